/*
 * Stores a blob via addGeBytearray with base64-encoded pg_bytes, reads it back as text, and
 * replaces its content. It checks the result through both the endpoints and the service bean, then
 * deletes the blob and checks what a read returns afterwards. call() prepends the service and
 * method keys without checking success.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.util.WebUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GeBytearrayServiceTest extends AppTestBase {
	static final String SRV = "gp.web.main.service.GeBytearrayService";

	static Map<String, Object> call(String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 4];
		p[0] = "service"; p[1] = SRV; p[2] = "method"; p[3] = method;
		System.arraycopy(kv, 0, p, 4, kv.length);
		return get("/test/DynamicCallService.do", p);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void storeUpdateReadAndDeleteABlob() throws Exception {
		Map<String, Object> r = get("/test/DynamicCallCURD.do", "service", SRV, "method", "addGeBytearray",
				"data", "{\"pg_name\":\"a.txt\",\"pg_type\":\"Test\",\"pg_bytes\":\"" + java.util.Base64.getEncoder().encodeToString("abc".getBytes("UTF-8")) + "\"}");
		// The new pg_id is read from the "data" map and must be positive.
		int pgId = (Integer) ((Map<String, Object>) r.get("data")).get("pg_id");
		assertTrue(pgId > 0);
		assertEquals("abc", call("getGeBytearrayStringContent", "pg_id", "" + pgId).get("data"));

		// Replaces the stored bytes with the given text and returns the word "success" as "data".
		assertEquals("success", call("updateGeBytearrayWithContent", "pg_id", "" + pgId, "content", "正文").get("data"));
		assertEquals("正文", call("getGeBytearrayStringContent", "pg_id", "" + pgId).get("data"));
		GeBytearrayService srv = WebUtil.getAppCtx().getBean(GeBytearrayService.class);
		// getGeBytearray through the CURD endpoint takes the id itself as the data parameter.
		assertEquals("a.txt", ((Map<String, Object>) get("/test/DynamicCallCURD.do", "service", SRV, "method", "getGeBytearray", "data", "" + pgId).get("data")).get("pg_name"));
		assertTrue(((List<Object>) get("/test/DynamicCallCURD.do", "service", SRV, "method", "getPgIdList").get("data")).contains(pgId));

		get("/test/DynamicCallCURD.do", "service", SRV, "method", "updateGeBytearray",
				"data", "{\"pg_id\":" + pgId + ",\"pg_bytes\":\"" + java.util.Base64.getEncoder().encodeToString("xyz".getBytes("UTF-8")) + "\"}");
		// The update carries only pg_id and pg_bytes, and pg_name still reads a.txt afterwards, so
		// fields that are not sent are kept.
		assertEquals("xyz", new String(srv.getGeBytearray(pgId).getPg_bytes(), "UTF-8"));
		assertEquals("a.txt", srv.getGeBytearray(pgId).getPg_name());

		assertEquals(true, get("/test/DynamicCallCURD.do", "service", SRV, "method", "deleteGeBytearray", "data", "{\"pg_id\":" + pgId + "}").get("success"));
		assertNull(srv.getGeBytearray(pgId));
		// Reading text for a deleted id still succeeds and returns an empty string.
		r = call("getGeBytearrayStringContent", "pg_id", "" + pgId);
		assertEquals(true, r.get("success"));
		assertEquals("", r.get("data"));
	}

	@Test
	public void missingContentIsReported() throws Exception {
		// Without a content parameter the update reports failure.
		assertEquals(false, call("updateGeBytearrayWithContent", "pg_id", "1").get("success"));
	}
}
