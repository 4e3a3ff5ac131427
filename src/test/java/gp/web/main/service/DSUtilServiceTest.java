/*
 * Covers the build number endpoint and the CRUD of external data source records. After creating a
 * record, it switches DBUtil's current data source to that record and back. The second test
 * empties db_ver_list to check the error reply, and restores the rows from a copy table in
 * finally.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

@SuppressWarnings("unchecked")
public class DSUtilServiceTest extends AppTestBase {
	static final String DS = "gp.web.main.service.DSUtilService";

	@Test
	public void buildNumberAndExternalDataSources() throws Exception {
		Map<String, Object> ver = get("/test/testABC.do");
		assertEquals("1.0.0", ver.get("data"));
		// The record points back at the test database named by DB on a local MySQL server, so
		// switching to it still reaches a working database.
		String eds = "{\"ds_code\":\"T47\",\"ds_name\":\"test\",\"db_type\":\"MYSQL\",\"db_srv\":\"127.0.0.1\",\"db_port\":3306,\"db_name\":\"" + DB
				+ "\",\"db_user\":\"root\",\"db_pwd\":\"\"}";
		Object id = ((Map<String, Object>) get("/test/DynamicCallCURD.do", "service", DS, "method", "addExtDataSource", "data", eds).get("data")).get("id");
		get("/test/DynamicCallCURD.do", "service", DS, "method", "updateExtDataSource", "data", eds.replace("\"test\"", "\"renamed\"").replace("{", "{\"id\":" + id + ","));
		List<Map<String, Object>> list = (List<Map<String, Object>>) get("/test/DynamicCallCURD.do", "service", DS, "method", "getExtDataSourceList", "ds_code", "T47").get("data");
		assertEquals("renamed", list.get(0).get("ds_name"));
		assertEquals("MYSQL", list.get(0).get("db_type"));
		StringBuilder sb = new StringBuilder();
		// Selects the external source by ds_code; sb is passed for messages. The default source is
		// restored before the record is deleted.
		DataSource ds = DBUtil.setCurExtDataSource("T47", sb);
		assertEquals("MYSQL", DBUtil.getDbType(ds));
		DBUtil.setDefaultDataSource(sb);
		get("/test/DynamicCallCURD.do", "service", DS, "method", "deleteExtDataSource", "data", "{\"id\":" + id + "}");
	}

	@Test
	public void anEmptyVersionListGivesItsMessage() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(DBUtil.getRoutingDataSource());
		// Copies the rows into t47_ver first so that the finally block can put them back, even if
		// the assertions fail.
		jdbc.execute("create table t47_ver as select * from db_ver_list");
		jdbc.update("delete from db_ver_list");
		try {
			Map<String, Object> resp = get("/test/DynamicCallService.do", "service", DS, "method", "getBuildNo");
			assertEquals(false, resp.get("success"));
			assertEquals("no version in db_ver_list", resp.get("message"));
		} finally {
			jdbc.update("insert into db_ver_list select * from t47_ver");
			jdbc.execute("drop table t47_ver");
		}
	}
}
