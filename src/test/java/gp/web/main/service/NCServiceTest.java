/*
 * Checks notice delivery for one login, with rows written straight into nc. getNcNewList is
 * expected to return only the user's unnotified notice that is already due, and to return nothing
 * on a second call. getNcList then lists both of the user's due notices, newest first and paged by
 * start and limit. The delivered notice is by then marked notified.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.util.WebUtil;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

@SuppressWarnings("unchecked")
public class NCServiceTest extends AppTestBase {
	/**
	 * Puts the service and method pairs before the caller's key-value strings, and fails the test
	 * unless the call reports success.
	 */
	static List<Map<String, Object>> call(String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 4];
		p[0] = "service"; p[1] = "gp.web.main.service.NCService"; p[2] = "method"; p[3] = method;
		System.arraycopy(kv, 0, p, 4, kv.length);
		Map<String, Object> r = get("/test/DynamicCallService.do", p);
		assertEquals(r.toString(), true, r.get("success"));
		return (List<Map<String, Object>>) r.get("data");
	}

	@Test
	public void newNoticesAreDeliveredOnceThenListed() throws Exception {
		JdbcTemplate db = new JdbcTemplate(WebUtil.getAppCtx().getBean(DataSource.class));
		String ins = "insert into nc (user_code, notify_date, title, name, app_code, app_inst_id, notified) values ('u45', ";
		db.update(ins + "now() - interval 1 second, 'new', '审批', 'OA', '101', '0')");
		// Dated a day ahead, so neither list call should return it.
		db.update(ins + "now() + interval 1 day, 'later', '审批', 'OA', '102', '0')");
		db.update(ins + "'2020-01-02 10:00:00', 'old', '审批', 'OA', '103', '1')");
		db.update(ins.replace("'u45'", "'u45x'") + "now(), 'other user', '审批', 'OA', '104', '0')");

		List<Map<String, Object>> fresh = call("getNcNewList", "login_id", "u45");
		assertEquals(1, fresh.size());
		assertEquals("new", fresh.get(0).get("title"));
		assertEquals("今天", fresh.get(0).get("date_ch"));
		assertTrue(call("getNcNewList", "login_id", "u45").isEmpty());

		List<Map<String, Object>> seen = call("getNcList", "login_id", "u45", "start", "0", "limit", "1");
		assertEquals(1, seen.size());
		assertEquals("new", seen.get(0).get("title"));
		seen = call("getNcList", "login_id", "u45");
		assertEquals(2, seen.size());
		assertEquals("2020-01-02", seen.get(1).get("date_ch"));
		assertEquals("1", seen.get(0).get("notified"));
	}
}
