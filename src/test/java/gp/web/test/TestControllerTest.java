/*
 * Drives the test controller's demo endpoints through the test base's request helpers and checks
 * their JSON answers. Side effects are read back with count on a separate connection. Log messages
 * are captured during the transaction demo. Office documents travel, packed by iMsgServer2000,
 * straight through the dispatcher.
 */
package gp.web.test;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import DBstep.iMsgServer2000;

public class TestControllerTest extends AppTestBase {

	private static int count(String sql) throws Exception {
		// Opens its own connection to the local MySQL test database and reads the first column of
		// the first row, so the query must yield a row, as count(*) does.
		Connection conn = DBUtil.openDbConn("MYSQL", "127.0.0.1", 3306, DB, "root", "", new StringBuilder());
		try {
			ResultSet rs = conn.createStatement().executeQuery(sql);
			rs.next();
			return rs.getInt(1);
		} finally {
			DBUtil.closeDbConn(conn);
		}
	}

	@Test
	public void dispatcherByBeanClass() throws Exception {
		String srv = "gp.web.test.TestService";
		// Without a service or method the call still answers, with a refusal message rather than
		// an exception.
		assertTrue(((String) get("/test/DynamicCallService.do").get("message")).startsWith("未指定需要调用的服务名或方法名"));
		assertEquals(true, get("/test/DynamicCallService.do", "service", srv, "method", "getLogService", "testValue", "1").get("success"));
		assertEquals(false, get("/test/DynamicCallService.do", "service", srv, "method", "getLogService").get("success"));
		Map<String, Object> err = get("/test/DynamicCallService.do", "service", srv, "method", "getLogService", "throw_error", "1");
		// A thrown error's message becomes the answer's message.
		assertEquals("throw_error", err.get("message"));
		List<?> rows = (List<?>) get("/test/DynamicCallCURD.do", "service", srv, "method", "getLogCURD").get("data");
		assertEquals("ssss", ((Map<?, ?>) rows.get(0)).get("s1"));
		// A null result leaves data null.
		assertNull(get("/test/DynamicCallCURD.do", "service", srv, "method", "getLogCURD", "return_null", "1").get("data"));
		try {
			get("/test/DynamicCallService.do", "service", "gp.web.main.data.TestMapper", "method", "selectData");
			fail("a mapper is not a service");
		} catch (Exception e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}

	@Test
	public void sequenceGeneratorChecks() throws Exception {
		String first = (String) get("/test/testSeq.do", "CgrCode", "business_key_cg").get("message");
		String second = (String) get("/test/testSeq.do", "CgrCode", "business_key_cg").get("message");
		// Two draws from the same sequence differ.
		assertNotEquals(first, second);
		assertEquals("已经清理,SeqCode=business_key_cg", get("/test/clearSeq.do", "CgrCode", "business_key_cg").get("message"));
		assertEquals("开始序列发生器测试...testBaseSeq...", get("/test/testSomeTest.do", "CgrCode", "gold_record_id", "thNum", "2", "nCount", "2").get("message"));
		Map<String, Object> upd = post("/test/testUpdate.do", "data", "[]");
		assertEquals(true, upd.get("success"));
	}

	@Test
	public void transactionDemoKeepsTheRowOfTheDirectCall() throws Exception {
		final List<String> logged = new ArrayList<String>();
		// Collects each message logged under the service logger during the request; it is detached
		// right after the call so later logging is not collected.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent e) { logged.add(String.valueOf(e.getMessage())); }
			public void close() {}
			public boolean requiresLayout() { return false; }
		};
		Logger.getLogger("service").addAppender(appender);
		Map<String, Object> resp = get("/test/doTestTrans.do", "tId", "701");
		Logger.getLogger("service").removeAppender(appender);
		// Both the direct call and the call through a separate bean log the user exception.
		assertTrue(logged.toString(), logged.contains("直接调用:user expception!") && logged.contains("独立bean调用:user expception!"));
		assertEquals(false, resp.get("success"));
		assertEquals("user expception!", resp.get("message"));
		// Despite the failed answer, row 701 of the direct call remains in test_model.
		assertEquals(1, count("select count(*) from test_model where id = 701 and s1 = 's1701'"));
		assertEquals("user expception!", get("/test/testTransaction.do", "tId", "702").get("message"));
	}

	@Test
	public void probesIntoOtherServices() throws Exception {
		assertEquals("1.0.0", get("/test/testABC.do").get("data"));
		assertEquals(true, get("/test/testSelect.do").get("success"));
		assertEquals(true, post("/test/testGetList.do", "ou_code", "none").get("success"));
		Map<String, Object> add = post("/test/testAdd.do", "data", "[{\"role_id\":91,\"mod_id\":92}]");
		assertEquals(true, add.get("success"));
		// The delete below is sent id 92 and checked by mod_id 92.
		assertEquals(1, count("select count(*) from role_module where role_id = 91 and mod_id = 92"));
		assertEquals(true, post("/test/testDelete.do", "data", "[{\"id\":92}]").get("success"));
		assertEquals(0, count("select count(*) from role_module where mod_id = 92"));
		assertEquals(true, post("/test/updateDept.do", "u_id", "1").get("success"));
		assertEquals(false, post("/test/testAdd.do", "data", "not json").get("success"));
	}

	private static MockHttpServletResponse goldFile(String url, String recordId, byte[] body) throws Exception {
		// Packs RECORDID and the body into a message and lets Send write it into a mock response.
		// Those bytes are then posted as an octet-stream request straight to the dispatcher, with
		// the servlet path mirroring the URL.
		iMsgServer2000 msg = new iMsgServer2000();
		msg.SetMsgByName("RECORDID", recordId);
		msg.MsgFileBody(body);
		MockHttpServletResponse packed = new MockHttpServletResponse();
		msg.Send(packed);
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "POST", url);
		req.setServletPath(url);
		req.setContentType("application/octet-stream");
		req.setContent(packed.getContentAsByteArray());
		MockHttpServletResponse resp = new MockHttpServletResponse();
		ginPlus.service(req, resp);
		return resp;
	}

	@Test
	public void officeFileUploadAndDownload() throws Exception {
		goldFile("/test/uploadGoldFile.do", "T5DOC", "office body".getBytes("UTF-8"));
		MockHttpServletResponse resp = goldFile("/test/downloadGoldFile.do", "T5DOC", null);
		MockHttpServletRequest back = new MockHttpServletRequest();
		// Load reads a request, so the download's bytes are wrapped in a fresh mock request.
		back.setContent(resp.getContentAsByteArray());
		iMsgServer2000 reply = new iMsgServer2000();
		reply.Load(back);
		assertEquals("打开成功！", reply.GetMsgByName("STATUS"));
		assertEquals("office body", new String(reply.MsgFileBody(), "UTF-8"));
	}
}
