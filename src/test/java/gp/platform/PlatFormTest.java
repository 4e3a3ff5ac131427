/*
 * Drives the platform servlet and its beans through mock requests and direct bean calls. It checks
 * configuration, shutdown in install mode, the licence and captcha endpoints, dynamic dispatch and
 * generic table DDL and CRUD. Some tests swap static WebUtil state or System.out and restore it in
 * finally, because every test in the JVM shares them.
 */
package gp.platform;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.service.DbUtilService;
import gp.util.GpLogger;
import gp.util.WebUtil;
import gp.util.web.AppNotifier;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class PlatFormTest extends AppTestBase {

	@Test
	public void bothContextsAreSetUp() {
		// Each context's display name identifies it: PlatForm for the platform context and GinPlus
		// for the application.
		assertTrue(WebUtil.getAppCtxPlatForm().getDisplayName().contains("PlatForm"));
		assertTrue(WebUtil.getAppCtx().getDisplayName().contains("GinPlus"));
		assertNotNull(WebUtil.getObjectMapper());
		assertNotNull(WebUtil.getJdbcProperties());
	}

	@Test
	public void closingInInstallModeWithoutGinPlusRunsThrough() {
		GpLogger gpLogger = WebUtil.getGplogger();
		// A null logger stands for the state in which only the platform context exists; the
		// finally restores it for later tests.
		WebUtil.setGplogger(null);
		try {
			// The close event must be handled without throwing.
			WebUtil.getAppCtxPlatForm().getBean(AppNotifier.class).onApplicationEvent(new ContextClosedEvent(WebUtil.getAppCtxPlatForm()));
		} finally {
			WebUtil.setGplogger(gpLogger);
		}
	}

	@Test
	public void testDbConnChecksTheLiveConfig() throws Exception {
		// The check runs against the configured connection, so data is true and the message
		// reports success.
		Map<String, Object> resp = get("/platform/testDbConn.act");
		assertEquals(true, resp.get("data"));
		assertEquals("连接成功!", resp.get("message"));
	}

	@Test
	public void captchaIsAnImageAndItsTextIsInTheSession() throws Exception {
		MockHttpServletResponse resp = send("GET", "/platform/getVerifyCode.act");
		assertEquals("image/jpeg", resp.getContentType());
		// The captcha decodes as a JPEG 90 pixels wide.
		assertEquals(90, ImageIO.read(new java.io.ByteArrayInputStream(resp.getContentAsByteArray())).getWidth());
	}

	@Test
	public void withoutAKeyTheLicenceChecksSayNo() throws Exception {
		// With no key device every licence query answers negatively, and the customer name falls
		// back to 临时客户.
		assertEquals(false, get("/platform/isExistsValidKey.act").get("data"));
		assertEquals("临时客户", get("/platform/getLegalCustName.act").get("data"));
		Map<String, Object> info = get("/platform/getKeyInfo.act");
		assertEquals(false, info.get("data"));
		assertEquals("未检测到Key设备!", info.get("message"));
	}

	@Test
	public void jsGlobals() throws Exception {
		String js = send("GET", "/platform/getJSGlobalVars.act").getContentAsString();
		// Without cookies the script still declares gp_debug_flag as false and an empty-prefixed
		// gp_cookie string.
		assertTrue(js, js.contains("var gp_debug_flag =false;") && js.contains("var gp_cookie='"));
		// The request is built by hand to attach cookies; the servlet path is set explicitly so
		// the servlet can map it.
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "GET", "/platform/getJSGlobalVars.act");
		req.setServletPath("/platform/getJSGlobalVars.act");
		req.setCookies(new Cookie("JSESSIONID", "s1"), new Cookie("theme", "it's"));
		MockHttpServletResponse resp = new MockHttpServletResponse();
		platForm.service(req, resp);
		// JSESSIONID is left out of gp_cookie and the apostrophe is escaped, so theme it's becomes
		// theme=it\'s.
		assertTrue(resp.getContentAsString(), resp.getContentAsString().endsWith("var gp_cookie='theme=it\\'s';"));
	}

	@Test
	public void dynamicDispatchToAPlatFormBean() throws Exception {
		// DynamicCallService resolves the bean by class name and invokes the named method.
		Map<String, Object> resp = get("/test/DynamicCallService.act", "service", "gp.platform.service.PlatFormService", "method", "getInitFlag");
		assertEquals(true, resp.get("success"));
		assertTrue(resp.get("data") instanceof Boolean);
		// Missing service or method parameters produce a message, not an exception.
		assertTrue(((String) get("/test/DynamicCallCURD.act").get("message")).startsWith("未指定需要调用的服务名或方法名"));
		Map<String, Object> bad = get("/test/DynamicCallCURD.act", "service", "gp.platform.service.PlatFormService", "method", "noSuchMethod");
		assertEquals(false, bad.get("success"));
		try {
			get("/test/DynamicCallCURD.act", "service", "gp.platform.data.DbUtilMapper", "method", "showTable", "tbl_name", "module");
			fail("a mapper is not a service");
		} catch (Exception e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}

	@Test
	public void threadLocalProbes() throws Exception {
		assertEquals("setTL ok!", get("/test/setThreadLocal.act", "sp", "probe").get("data"));
		assertEquals("probe", get("/test/getThreadLocal.act").get("data"));
		get("/test/setThreadLocal.act", "sp", "");
		assertEquals(true, get("/test/testSelect.act").get("success"));
	}

	/**
	 * Builds one column descriptor in the key layout DbUtilService reads; a null value leaves the
	 * column unset.
	 */
	private static Map<String, Object> field(String code, String type, String attr, Object value) {
		Map<String, Object> f = new HashMap<String, Object>();
		f.put("FIELD_CODE", code);
		f.put("FIELD_DATATYPE", type);
		f.put("FIELD_ATTR", attr);
		f.put("FIELD_VALUE", value);
		return f;
	}

	/**
	 * Sets both TABLE_NAME and tbl_name to frmt_pt, since the service methods read one key or the
	 * other.
	 */
	private static Map<String, Object> table(Object... fields) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("TABLE_NAME", "frmt_pt");
		m.put("tbl_name", "frmt_pt");
		List<Object> list = new ArrayList<Object>();
		for (Object f : fields) list.add(f);
		m.put("TABLE_FIELDS", list);
		return m;
	}

	@Test
	public void genericTableCrudAndDdl() throws Exception {
		DbUtilService db = WebUtil.getAppCtxPlatForm().getBean(DbUtilService.class);
		// Removes a table left by an earlier run; showTable returns the name if the table exists
		// and "" otherwise.
		if (db.showTable(table()).length() > 0) db.dropTable(table());
		// The third descriptor carries a table constraint as its FIELD_CODE, with an empty type.
		db.createTable(table(field("pk_id", "int", "auto_increment", null), field("name", "varchar(20)", "", null),
				field("primary key(pk_id)", "", "", null)));
		assertEquals("frmt_pt", db.showTable(table()));
		Object firstId = null;
		for (String n : new String[] { "a", "b", "c" }) {
			Map<String, Object> row = table(field("name", null, null, n));
			db.insertData(row);
			// insertData writes the generated key back into the map under pk_id.
			assertNotNull(row.get("pk_id"));
			if (firstId == null) firstId = row.get("pk_id");
		}
		Map<String, Object> sel = table(field("pk_id", null, null, null), field("name", null, null, null));
		// Paging with start 1 and limit 1 returns only the second row, b, while the full count 3
		// is stored in the map as total.
		sel.put("start", "1");
		sel.put("limit", "1");
		List<Map<String, Object>> page = db.selectData(sel);
		assertEquals(3, sel.get("total"));
		assertEquals("b", page.get(0).get("name"));
		Map<String, Object> upd = table(field("name", null, null, "z"));
		// WHERE_STR is inserted as raw SQL.
		upd.put("WHERE_STR", "pk_id = " + firstId);
		db.updateData(upd);
		Map<String, Object> del = table();
		del.put("WHERE_STR", "name = 'b'");
		db.deleteData(del);
		Map<String, Object> all = table(field("name", null, null, null));
		// An order clause can ride in WHERE_STR. After a becomes z and b is deleted, the rows sort
		// as c, z, so index 1 is z.
		all.put("WHERE_STR", "1=1 order by name");
		List<Map<String, Object>> rows = db.selectData(all);
		assertEquals(2, all.get("total"));
		assertEquals("z", rows.get(1).get("name"));
		db.dropTable(table());
		assertEquals("", db.showTable(table()));
	}

	@Test
	public void regexProgram() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Captures System.out to read the program's output and restores it in finally even if main
		// throws.
		System.setOut(new PrintStream(buf));
		try {
			gp.temp.Test2.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("dfsffsb", buf.toString().trim());
	}
}
