/*
 * Drives the gold-grid web endpoints end to end through mocked HTTP posts, then checks the effects
 * in the returned JSON and with direct SQL counts. call puts the method parameter first, curd and
 * srv pick the endpoint, model sends one JSON data parameter, and data asserts success and unwraps
 * the payload. Fixture builders (cate, template, sw, fw, pg, employee) create their rows through
 * the same endpoints. bo deploys a process once per business-object type and caches the id in the
 * shared bos map, and task finds that process's open task. The tests cover seals, bookmarks,
 * templates, and the incoming and outgoing document flows: drafts, receivers, attachments,
 * submission, distribution, inboxes and deletion.
 */
package gp.web.goldgrid.controller;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.web.bo.controller.BOTest;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class GoldGridTest extends AppTestBase {
	/**
	 * Fully qualified service class names, passed as the service parameter to the dynamic-call
	 * test endpoints through dyn.
	 */
	static final String GEB = "gp.web.main.service.GeBytearrayService", HR = "gp.web.main.service.HRService";
	/**
	 * Maps a business-object type to its bo_def_id. Only bo fills it, and the static map lives
	 * across tests, so each type is deployed once per JVM run.
	 */
	static Map<String, String> bos = new HashMap<String, String>();
	/**
	 * Position id, created lazily by the first employee call and reused for every later employee.
	 */
	static String pst;

	/**
	 * Builds the flat key/value array that post expects, with the method pair first. kv must hold
	 * whole pairs; for example call(u, "x", "a", "1") sends method=x and a=1.
	 */
	static Map<String, Object> call(String url, String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 2];
		p[0] = "method";
		p[1] = method;
		System.arraycopy(kv, 0, p, 2, kv.length);
		return post(url, p);
	}

	static Map<String, Object> curd(String method, String... kv) throws Exception {
		return call("/goldgrid/goldgrid.do", method, kv);
	}

	static Map<String, Object> srv(String method, String... kv) throws Exception {
		return call("/goldgrid/goldService.do", method, kv);
	}

	/** goldgrid.do with a model parsed from json (' for ") */
	static Map<String, Object> model(String method, String json) throws Exception {
		// Swapping quotes lets JSON be written inside Java literals without escapes, but it also
		// turns any apostrophe inside a value into a double quote.
		return data(curd(method, "data", json.replace('\'', '"')));
	}

	@SuppressWarnings("unchecked")
	static <T> T data(Map<String, Object> r) {
		// Uses the whole response as the message so a failure shows the server's reply. success
		// must be Boolean true; the string "true" fails.
		assertEquals(r.toString(), true, r.get("success"));
		// The cast is unchecked, so a type mismatch shows up as a ClassCastException where the
		// caller assigns the result.
		return (T) r.get("data");
	}

	/**
	 * Compares through String.valueOf so numeric ids match string values, and returns the first
	 * match or null. A null val matches a row whose key is missing or null, because both sides
	 * become "null".
	 */
	static Map<String, Object> row(List<Map<String, Object>> l, String key, Object val) {
		for (Map<String, Object> m : l)
			if (String.valueOf(val).equals(String.valueOf(m.get(key)))) return m;
		return null;
	}

	static String s(Object o) {
		return String.valueOf(o);
	}

	static int count(String sql, Object... args) {
		// queryForObject needs exactly one result row, which a count(*) query always gives.
		return BOTest.db().queryForObject(sql, Integer.class, args);
	}

	/**
	 * Unlike call, this uses GET, with the service and method pairs placed before kv. kind picks
	 * the endpoint suffix, here "Service" or "CURD".
	 */
	static Map<String, Object> dyn(String kind, String service, String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 4];
		p[0] = "service";
		p[1] = service;
		p[2] = "method";
		p[3] = method;
		System.arraycopy(kv, 0, p, 4, kv.length);
		return get("/test/DynamicCall" + kind + ".do", p);
	}

	static String content(String pg) throws Exception {
		// Returns the stored text content of the ge_bytearray record pg.
		return data(dyn("Service", GEB, "getGeBytearrayStringContent", "pg_id", pg));
	}

	static String pg() throws Exception {
		// Creates a ge_bytearray row and returns its pg_id. Tests use it as an attachment target
		// and later count that pg_id to prove deletion.
		return s(((Map<?, ?>) data(dyn("CURD", GEB, "addGeBytearray", "data", "{\"pg_name\":\"att\"}"))).get("pg_id"));
	}

	static String cate(String text) throws Exception {
		// Adds a root node (parent 0), then finds it among the root's children by text. If two
		// root nodes share the text, the first one listed wins.
		data(curd("addTreeNode", "parentId", "0", "text", text));
		return s(row(data(curd("getTemplateCateNodeByParent", "node", "0")), "text", text).get("id"));
	}

	static String template(String name) throws Exception {
		String cate = cate(name);
		data(curd("addTemplate", "id", cate, "filename", name, "username", "gg", "descript", "d"));
		// The category was just created, so its template list holds only this template and index 0
		// is it.
		return s(((List<Map<String, Object>>) data(curd("getTemplateListByCate", "id", cate))).get(0).get("recordid"));
	}

	static String sw(String name) throws Exception {
		// An r_text_id of 0 asks for a new incoming record. The record always gets recordid R1,
		// author gg_a and org codes GGOU/GGD, and the method returns the generated r_text_id.
		return s(((Map<?, ?>) data(srv("saveHighMsgAsDraft", "r_text_id", "0", "recordid", "R1", "create_user", "gg_a", "name", name,
				"status", "D", "modelType", "H", "ou_code", "GGOU", "d_code", "GGD"))).get("r_text_id"));
	}

	static String fw(String name) throws Exception {
		// The outgoing twin of sw. s_text_id 0 creates a record with recordid F1, which
		// outgoingInbox later finds in the receiver's inbox.
		return s(((Map<?, ?>) data(srv("saveMsgAsDraft", "s_text_id", "0", "recordid", "F1", "create_user", "gg_a", "name", name,
				"status", "D", "ou_code", "GGOU", "d_code", "GGD"))).get("s_text_id"));
	}

	static Map<String, Object> sw1(String r) throws Exception {
		List<Map<String, Object>> l = data(srv("getShouWenSingleNoticeById", "r_text_id", r));
		// Returns null when the record is gone, which the delete tests assert on.
		return l.isEmpty() ? null : l.get(0);
	}

	static Map<String, Object> fw1(String id) throws Exception {
		List<Map<String, Object>> l = data(srv("getFaWenSingleNoticeById", "s_text_id", id));
		return l.isEmpty() ? null : l.get(0);
	}

	/** A BO of its own type with the given visitor, bound to a deployed gold.bpmn20.xml and to app_code type */
	static synchronized String bo(String type, String visitor) throws Exception {
		// The method is synchronized, and the cache check means a repeat call for a type returns
		// the stored id without deploying again.
		if (bos.containsKey(type)) return bos.get(type);
		// Registers the BO type with its visitor, then creates a BO definition whose code and name
		// are the type itself.
		data(BOTest.curd("addBoType", "[{'bo_type':'" + type + "','type_name':'" + type + "','bo_v_id':'" + visitor + "'}]"));
		String bo = s(BOTest.data(BOTest.curd("addBussnessObject", "{'bo_type':'" + type + "','bo_code':'" + type + "','bo_name':'" + type + "'}")).get("bo_def_id"));
		// Creates a process definition whose proc_key is the type, so each BO type gets its own
		// process.
		String proc = s(((Map<?, ?>) data(dyn("CURD", "gp.web.main.service.ProcService", "addProcDef", "data", "{\"proc_key\":\"" + type + "\"}"))).get("proc_id"));
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		String xml = new String(Files.readAllBytes(Paths.get("src/test/resources/gp/web/goldgrid/gold.bpmn20.xml")), "UTF-8");
		// Fills the @KEY@ and @BO@ placeholders so the deployed process carries this type's key
		// and BO definition id.
		data(post("/op/save.do", "id", proc, "xml", xml.replace("@KEY@", type).replace("@BO@", bo)));
		// Deployment counts as successful only when the response message equals this exact text.
		assertEquals("发布成功", post("/repository/deploy.do", "id", proc).get("message"));
		// Binds the app code (the type) and the BO to the process. GoldSW and GoldFW later pass
		// this app_code when they submit.
		data(dyn("CURD", "gp.web.main.service.ProcService", "addAppProcRel", "app_code", type, "proc_id", proc));
		data(BOTest.srv("addProcBoRel", "proc_id", proc, "bo_def_id", bo));
		// The id is cached only after every step succeeds, so a failed deployment is attempted
		// again on the next call.
		bos.put(type, bo);
		return bo;
	}

	/** The open task of the process started for BO instance id */
	static Task task(String bo, String id) {
		// Reaches the process instance through business_key. bo is parsed because bo_def_id is
		// numeric. queryForObject throws when no row or more than one row matches.
		String pid = BOTest.db().queryForObject("select p.proc_inst_id from bo_inst i join proc_inst_bo p on p.business_key = i.business_key"
				+ " where i.bo_def_id = ? and i.bo_inst_id = ?", String.class, Integer.parseInt(bo), id);
		// singleResult returns null when no task is open and throws when more than one is.
		return BOTest.tasks().createTaskQuery().processInstanceId(pid).singleResult();
	}

	static void employee(String login) throws Exception {
		// addPosition answers with a list, so the new id comes from its first element.
		if (pst == null) pst = s(((List<Map<?, ?>>) data(dyn("CURD", HR, "addPosition", "data", "{\"pst_code\":\"GGP\",\"pst_name\":\"文员\"}"))).get(0).get("id"));
		String eid = s(data(dyn("Service", HR, "addNewEmployee", "emp_code", login, "lastname", login, "login_id", login)));
		// Puts the employee in GGOU/GGD, the org codes of an H receiver in the distribution tests,
		// which is how gg_e18 and gg_e24 receive details.
		data(dyn("Service", HR, "addEmpPosition", "eid", eid, "pst_id", pst, "ou_code", "GGOU", "d_code", "GGD"));
	}

	static String upload(String old, byte[] img) throws Exception {
		// Builds a multipart/form-data body by hand. Each field part is boundary, headers, blank
		// line, value, CRLF.
		String b = "GGBOUNDARY";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Signature carries the id of the seal to replace; an empty string means a new upload.
		String[] kv = { "userName", "gg_s", "passWord", "pw", "markName", "seal9", "Signature", old };
		for (int i = 0; i < kv.length; i += 2)
			out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n").getBytes("UTF-8"));
		// Passing null leaves out the file part, which the upload test uses to provoke a failure.
		if (img != null) {
			out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"s.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			out.write(img);
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing delimiter adds "--" after the boundary; without it the multipart parser sees
		// a truncated body.
		out.write(("--" + b + "--\r\n").getBytes("UTF-8"));
		// Builds the request directly instead of calling post, because the body is a raw multipart
		// stream rather than form parameters.
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "POST", "/goldgrid/uploadFile.do");
		// Sets the servlet path so the dispatcher maps the request to the upload handler.
		req.setServletPath("/goldgrid/uploadFile.do");
		req.setContentType("multipart/form-data; boundary=" + b);
		req.setContent(out.toByteArray());
		MockHttpServletResponse resp = new MockHttpServletResponse();
		ginPlus.service(req, resp);
		// Returns the raw response text, which the test compares literally with "{success: true}"
		// and "{success: false}".
		return resp.getContentAsString();
	}

	@Test
	public void uploadOrReplaceSeal() throws Exception {
		assertEquals("{success: true}", upload("", "IMG1".getBytes()));
		Map<String, Object> old = row(data(curd("getSignatureList", "username", "gg_s")), "markname", "seal9");
		assertEquals(".jpg", old.get("marktype"));
		// Replacing with the old id leaves one seal under a new signatureid, so the old row is
		// removed and a fresh one inserted.
		assertEquals("{success: true}", upload(s(old.get("signatureid")), "IMG2".getBytes()));
		List<Map<String, Object>> l = data(curd("getSignatureList", "username", "gg_s"));
		assertEquals(1, l.size());
		assertNotEquals(old.get("signatureid"), l.get(0).get("signatureid"));
		// No row for gg_s holds the form password as sent.
		assertEquals(0, count("select count(*) from signature where username = 'gg_s' and password = 'pw'"));
		// An upload with no file part fails.
		assertEquals("{success: false}", upload("", null));
	}

	@Test
	public void sealCatalogue() throws Exception {
		String id = s(model("addSignature", "{'markname':'财务章','username':'gg_c','password':'p','marktype':'.gif','markbody':'SU1H'}").get("signatureid"));
		assertEquals("财务章", row(data(curd("getSignature")), "signatureid", id).get("markname"));
		// signatureid goes into the JSON unquoted, so the server receives a number.
		model("updateSignature", "{'signatureid':" + id + ",'markname':'合同章','username':'gg_c','password':'q'}");
		assertEquals("合同章", row(data(curd("getSignatureList", "markname", "合同")), "signatureid", id).get("markname"));
		model("delSignature", "{'signatureid':" + id + "}");
		assertNull(row(data(curd("getSignature")), "signatureid", id));
	}

	@Test
	public void bookmarkCatalogue() throws Exception {
		String id = s(model("addBookMark", "{'bookmarkName':'g11','bookmarkDesc':'标题','bookmarkText':'通知'}").get("bookmarkid"));
		// A second add with an existing bookmarkName is ignored: the list below still holds one
		// row with the first id.
		model("addBookMark", "{'bookmarkName':'g11','bookmarkDesc':'again'}");
		List<Map<String, Object>> l = data(curd("getBookMarkList", "bookmarkName", "g11"));
		assertEquals(1, l.size());
		assertEquals(id, s(l.get(0).get("bookmarkid")));
		model("updateBookMark", "{'bookmarkid':" + id + ",'bookmarkName':'g11b','bookmarkDesc':'d','bookmarkText':'公告'}");
		assertEquals("公告", row(data(curd("getBookMarkList", "bookmarkName", "g11")), "bookmarkid", id).get("bookmarkText"));
		model("delBookMark", "{'bookmarkid':" + id + "}");
		assertTrue(((List<?>) data(curd("getBookMarkList", "bookmarkName", "g11"))).isEmpty());
	}

	@Test
	public void templateCategories() throws Exception {
		String p = cate("g12");
		// Adds a child under p, so the category tree is two levels deep.
		data(curd("addTreeNode", "parentId", p, "text", "红头"));
		String c = s(row(data(curd("getTemplateCateNodeByParent", "node", p)), "text", "红头").get("id"));
		data(curd("updateTreeNode", "id", c, "parentId", p, "text", "红头文件"));
		assertEquals("红头文件", row(data(curd("getTemplateCateNodeByParent", "parentId", p)), "id", c).get("text"));
		data(curd("delTreeNode", "id", c));
		assertTrue(((List<?>) data(curd("getTemplateCateNodeByParent", "node", p))).isEmpty());
	}

	@Test
	public void templateCatalogue() throws Exception {
		String cate = cate("g13");
		// id here is the category node id, not a template id.
		data(curd("addTemplate", "id", cate, "filename", "请示.doc", "username", "gg", "descript", "请示模板"));
		Map<String, Object> t = ((List<Map<String, Object>>) data(curd("getTemplateListByCate", "id", cate))).get(0);
		assertEquals("请示模板", t.get("descript"));
		String id = s(t.get("recordid"));
		// recordid has 18 digits, which the pattern checks as 8 followed by 10.
		assertTrue(id, id.matches("\\d{8}\\d{10}"));
		data(srv("updateDocumentTemplate", "recordid", id, "filename", "报告.doc", "username", "gg", "descript", "报告模板"));
		assertEquals("报告.doc", row(data(curd("getTemplateListByCate", "id", cate)), "recordid", id).get("filename"));
		data(srv("deleteTemplateList", "recordid", id));
		assertTrue(((List<?>) data(curd("getTemplateListByCate", "id", cate))).isEmpty());
		// Checks the table directly, confirming the row is gone and not only hidden from the list.
		assertEquals(0, count("select count(*) from document_template where recordid = ?", id));
		// Uses curd rather than data because data would assert success. A non-numeric category id
		// must make addTemplate fail.
		assertEquals(false, curd("addTemplate", "id", "g13", "filename", "g13.doc").get("success"));
	}

	@Test
	public void serverUrl() throws Exception {
		Map<String, Object> r = post("/goldgrid/goldUrl.do");
		// The mock request defaults to localhost on port 80, so ctxPath is the full URL of this
		// call.
		assertEquals("http://localhost:80/goldgrid/goldUrl.do", r.get("ctxPath"));
		assertEquals(true, r.get("success"));
	}

	@Test
	public void draftIncoming() throws Exception {
		String r = sw("来文");
		assertEquals("来文", sw1(r).get("name"));
		// Saving with an existing r_text_id updates that record and returns the same id.
		Map<String, Object> d = data(srv("saveHighMsgAsDraft", "r_text_id", r, "recordid", "R2", "create_user", "gg_a", "name", "来文2", "modelType", "H"));
		assertEquals(r, s(d.get("r_text_id")));
		data(srv("saveHighTextContent", "r_text_id", r, "recordid", "R3", "name", "来文3", "status", "D", "modelType", "H"));
		assertEquals("R3", sw1(r).get("recordid"));
		assertEquals("来文3", sw1(r).get("name"));
		// pg_id 0 creates both a new incoming record and a new ge_bytearray. The returned recordid
		// is that bytearray's pg_id, which content reads.
		d = data(srv("saveLowerMsgAsDraft", "r_text_id", "0", "pg_id", "0", "content", "正文", "create_user", "gg_a", "name", "文本", "modelType", "L"));
		String rl = s(d.get("r_text_id")), pg = s(d.get("recordid"));
		assertEquals("正文", content(pg));
		assertEquals("L", sw1(rl).get("model"));
		// Saving again with the same pg_id overwrites the bytearray content in place.
		data(srv("saveLowerMsgAsDraft", "r_text_id", rl, "pg_id", pg, "content", "正文2", "name", "文本", "modelType", "L"));
		assertEquals("正文2", content(pg));
		d = data(srv("saveLowerTextContent", "r_text_id", rl, "content", "正文3", "name", "文本", "modelType", "L"));
		// saveLowerTextContent stores the text under a new bytearray, so the record's recordid
		// changes.
		assertNotEquals(pg, d.get("recordid"));
		assertEquals("正文3", content(s(sw1(rl).get("recordid"))));
	}

	@Test
	public void incomingReceiversAndAttachments() throws Exception {
		String r = sw("收文附件");
		model("addShouWenReciever", "{'r_text_id':" + r + ",'type':'C','user_code':'gg_u1','user_name':'甲'}");
		model("addShouWenReciever", "{'r_text_id':" + r + ",'type':'H','ou_code':'GGOU','d_code':'GGD'}");
		assertEquals(2, ((List<?>) data(srv("getShouWenReciever", "r_text_id", r))).size());
		// Deletes every receiver of the text at once, unlike deleteFaWenReciever, which takes one
		// s_rcv_id.
		data(srv("deleteShouWenReciever", "r_text_id", r));
		assertTrue(((List<?>) data(srv("getShouWenReciever", "r_text_id", r))).isEmpty());
		String pg = pg();
		String att = s(model("addShouWenAtt", "{'r_text_id':" + r + ",'r_att_name':'a.doc','pg_id':" + pg + "}").get("r_att_id"));
		assertEquals("a.doc", row(data(srv("getShouWenAtt", "r_text_id", r)), "r_att_id", att).get("r_att_name"));
		model("deleteShouWenAtt", "{'r_att_id':" + att + ",'pg_id':" + pg + "}");
		assertTrue(((List<?>) data(srv("getShouWenAtt", "r_text_id", r))).isEmpty());
		// Deleting the attachment also removes its ge_bytearray row.
		assertEquals(0, count("select count(*) from ge_bytearray where pg_id = ?", pg));
	}

	@Test
	public void submitIncoming() throws Exception {
		String bo = bo("GoldSW", "RecieveText"), r = sw("报送");
		// flag 0 submits through the process bound to app_code GoldSW. With status S the first
		// open task is "check"; statusLookupRoutesTheProcess shows that status D leads to "other".
		data(srv("sendHighLowerMsgChecking", "flag", "0", "r_text_id", r, "status", "S", "app_code", "GoldSW", "create_user", "gg_a"));
		assertEquals("S", sw1(r).get("status"));
		assertEquals("check", task(bo, r).getTaskDefinitionKey());
		Map<String, Object> d = data(srv("saveLowerMsgAsDraft", "r_text_id", "0", "pg_id", "0", "content", "稿", "name", "n", "modelType", "L"));
		String rl = s(d.get("r_text_id"));
		// flag 1 without a process writes the content into the bytearray and sets the status, but
		// creates no bo_inst row, as the last assertion checks.
		data(srv("sendHighLowerMsgCheckingWithoutProcess", "flag", "1", "recordid", s(d.get("recordid")), "content", "定稿", "r_text_id", rl, "status", "S"));
		assertEquals("定稿", content(s(d.get("recordid"))));
		assertEquals("S", sw1(rl).get("status"));
		assertEquals(0, count("select count(*) from bo_inst where bo_inst_id = ? and bo_def_id = ?", rl, Integer.parseInt(bo)));
	}

	@Test
	public void approveAndDistributeOrReject() throws Exception {
		String bo = bo("GoldSW", "RecieveText"), r = sw("分发");
		// The employee sits in GGOU/GGD, so the H receiver added below reaches gg_e18.
		employee("gg_e18");
		model("addShouWenReciever", "{'r_text_id':" + r + ",'type':'C','user_code':'gg_u18'}");
		// The duplicate C receiver and the X receiver check the totals: u18 once, e18 once, two
		// rows overall, so the duplicate collapses and gg_x18 gets no detail.
		model("addShouWenReciever", "{'r_text_id':" + r + ",'type':'C','user_code':'gg_u18'}");
		model("addShouWenReciever", "{'r_text_id':" + r + ",'type':'H','ou_code':'GGOU','d_code':'GGD'}");
		model("addShouWenReciever", "{'r_text_id':" + r + ",'type':'X','user_code':'gg_x18'}");
		data(srv("sendHighLowerMsgChecking", "flag", "0", "r_text_id", r, "status", "S", "app_code", "GoldSW", "create_user", "gg_a"));
		// Completes the "check" task through the form endpoint before checkShouWen distributes the
		// document.
		data(post("/form/submitTaskFormData.do", "taskId", task(bo, r).getId()));
		assertEquals("success", srv("checkShouWen", "r_text_id", r, "login_id", "gg_a").get("call_result"));
		assertEquals("P", sw1(r).get("status"));
		for (String u : new String[] { "gg_u18", "gg_e18" })
			assertEquals(u, 1, count("select count(*) from s_rcv_deta where r_text_id = ? and user_code = ?", r, u));
		assertEquals(2, count("select count(*) from s_rcv_deta where r_text_id = ?", r));
		data(srv("backShouWen", "r_text_id", r, "status", "B"));
		assertEquals("B", sw1(r).get("status"));
	}

	@Test
	public void incomingAuthorListAndDelete() throws Exception {
		String r = sw("作者"), pg = pg();
		assertNotNull(row(data(srv("getReceiveList", "create_user", "gg_a")), "r_text_id", r));
		model("updateMsgStatus", "{'r_text_id':" + r + ",'status':'Z'}");
		assertEquals("Z", row(data(srv("getReceiveList", "create_user", "gg_a", "status", "Z")), "r_text_id", r).get("status"));
		model("addShouWenReciever", "{'r_text_id':" + r + ",'type':'C','user_code':'gg_u19'}");
		model("addShouWenAtt", "{'r_text_id':" + r + ",'r_att_name':'a','pg_id':" + pg + "}");
		data(srv("checkShouWen", "r_text_id", r, "login_id", "gg_a"));
		model("deleteCoreMsg", "{'r_text_id':" + r + "}");
		assertNull(sw1(r));
		for (String t : new String[] { "s_rcv_deta", "s_rcv_rcv", "s_rcv_att" })
			assertEquals(t, 0, count("select count(*) from " + t + " where r_text_id = ?", r));
		assertEquals(0, count("select count(*) from ge_bytearray where pg_id = ?", pg));
		String r2 = sw("草稿"), pg2 = pg();
		model("addShouWenReciever", "{'r_text_id':" + r2 + ",'type':'C','user_code':'gg_u19'}");
		model("addShouWenAtt", "{'r_text_id':" + r2 + ",'r_att_name':'a','pg_id':" + pg2 + "}");
		model("deleteShouWenMsg", "{'r_text_id':" + r2 + "}");
		assertNull(sw1(r2));
		assertEquals(0, count("select count(*) from s_rcv_rcv where r_text_id = ?", r2) + count("select count(*) from ge_bytearray where pg_id = ?", pg2));
	}

	/** The inbox of user: getMsgDetails (incoming) or getDetails (outgoing). */
	static List<Map<String, Object>> inbox(String method, String user, String... kv) throws Exception {
		// Same layout as call, with user_code as the first pair.
		String[] p = new String[kv.length + 2];
		p[0] = "user_code";
		p[1] = user;
		System.arraycopy(kv, 0, p, 2, kv.length);
		return data(srv(method, p));
	}

	static List<Map<String, Object>> inSw(String user, String... kv) throws Exception {
		return inbox("getMsgDetails", user, kv);
	}

	@Test
	public void incomingInbox() throws Exception {
		String r = sw("收件");
		model("addShouWenReciever", "{'r_text_id':" + r + ",'type':'C','user_code':'gg_u20'}");
		// Distribution creates the receiver's detail row, which the inbox lists with readFlag "0".
		data(srv("checkShouWen", "r_text_id", r, "login_id", "gg_a"));
		Map<String, Object> m = row(inSw("gg_u20"), "r_text_id", r);
		assertEquals("收件", m.get("name"));
		assertEquals("0", m.get("readFlag"));
		String d = "{'r_detail_id':" + m.get("r_detail_id") + "}";
		model("updateShouWenReadFlag", d);
		assertEquals("1", row(inSw("gg_u20"), "r_text_id", r).get("readFlag"));
		// Marking a detail invalid hides it from the default inbox; passing valid Y lists it
		// again.
		model("updateShouWenMsgInvalid", d);
		assertTrue(inSw("gg_u20").isEmpty());
		assertNotNull(row(inSw("gg_u20", "valid", "Y"), "r_text_id", r));
		model("updateMsgValid", d);
		assertNotNull(row(inSw("gg_u20"), "r_text_id", r));
		// After an absolute delete the detail appears in neither view.
		model("deleteMessageAbsolutely", d);
		assertTrue(inSw("gg_u20").isEmpty());
		assertTrue(inSw("gg_u20", "valid", "Y").isEmpty());
	}

	@Test
	public void draftOutgoing() throws Exception {
		String id = fw("发文");
		assertEquals("发文", fw1(id).get("name"));
		// As with incoming drafts, an existing s_text_id is updated and returned unchanged.
		Map<String, Object> d = data(srv("saveMsgAsDraft", "s_text_id", id, "recordid", "F2", "create_user", "gg_a", "name", "发文2", "status", "D"));
		assertEquals(id, s(d.get("s_text_id")));
		data(srv("saveTextContent", "s_text_id", id, "recordid", "F3", "name", "发文3", "status", "D", "ou_code", "GGOU"));
		assertEquals("F3", fw1(id).get("recordid"));
		assertEquals("GGOU", fw1(id).get("ou_code"));
	}

	@Test
	public void outgoingReceiversAndAttachments() throws Exception {
		String id = fw("发文附件");
		String rc = s(model("addFaWenReciever", "{'s_text_id':" + id + ",'type':'C','user_code':'gg_u1'}").get("s_rcv_id"));
		model("addFaWenReciever", "{'s_text_id':" + id + ",'type':'H','ou_code':'GGOU','d_code':'GGD'}");
		assertEquals("gg_u1", row(data(srv("getFaWenReciever", "s_text_id", id)), "s_rcv_id", rc).get("user_code"));
		// Removes only the receiver with this s_rcv_id, leaving the H receiver.
		data(srv("deleteFaWenReciever", "s_text_id", id, "s_rcv_id", rc));
		assertEquals(1, ((List<?>) data(srv("getFaWenReciever", "s_text_id", id))).size());
		String pg = pg();
		String att = s(model("addFaWenAtt", "{'s_text_id':" + id + ",'s_att_name':'b.xls','pg_id':" + pg + "}").get("s_att_id"));
		assertEquals(pg, s(row(data(srv("getFaWenAtt", "s_text_id", id)), "s_att_id", att).get("pg_id")));
		model("deleteFaWenAtt", "{'s_att_id':" + att + ",'pg_id':" + pg + "}");
		assertTrue(((List<?>) data(srv("getFaWenAtt", "s_text_id", id))).isEmpty());
		assertEquals(0, count("select count(*) from ge_bytearray where pg_id = ?", pg));
	}

	@Test
	public void submitOutgoing() throws Exception {
		String bo = bo("GoldFW", "SendText"), id = fw("发文报送");
		data(srv("sendMsgChecking", "s_text_id", id, "status", "S", "app_code", "GoldFW", "create_user", "gg_a"));
		assertEquals("S", fw1(id).get("status"));
		assertEquals("check", task(bo, id).getTaskDefinitionKey());
		String id2 = fw("无流程"), pg = pg();
		// Without a process, the content goes into the given pg_id and the status is set directly.
		data(srv("sendMsgCheckingWithoutProcess", "s_text_id", id2, "status", "S", "pg_id", pg, "content", "说明"));
		assertEquals("S", fw1(id2).get("status"));
		assertEquals("说明", content(pg));
	}

	@Test
	public void approveAndDistributeOrRejectOutgoing() throws Exception {
		String bo = bo("GoldFW", "SendText"), id = fw("分发");
		employee("gg_e24");
		model("addFaWenReciever", "{'s_text_id':" + id + ",'type':'C','user_code':'gg_u24'}");
		// gg_u24 is listed as both a C and an H receiver, yet gets exactly one s_fwen_deta row.
		model("addFaWenReciever", "{'s_text_id':" + id + ",'type':'H','user_code':'gg_u24'}");
		model("addFaWenReciever", "{'s_text_id':" + id + ",'type':'H','ou_code':'GGOU','d_code':'GGD'}");
		data(srv("sendMsgChecking", "s_text_id", id, "status", "S", "app_code", "GoldFW", "create_user", "gg_a"));
		assertEquals("check", task(bo, id).getTaskDefinitionKey());
		assertEquals("success", srv("checkFaWen", "s_text_id", id, "login_id", "gg_a").get("call_result"));
		assertEquals("P", fw1(id).get("status"));
		for (String u : new String[] { "gg_u24", "gg_e24" })
			assertEquals(u, 1, count("select count(*) from s_fwen_deta where s_text_id = ? and user_code = ?", id, u));
		data(srv("backFaWen", "s_text_id", id, "status", "B"));
		assertEquals("B", fw1(id).get("status"));
	}

	@Test
	public void outgoingAuthorListAndDelete() throws Exception {
		String id = fw("作者发文"), pg = pg();
		assertNotNull(row(data(srv("getSendTextList", "create_user", "gg_a")), "s_text_id", id));
		model("updateStatus", "{'s_text_id':" + id + ",'status':'Z'}");
		assertEquals("Z", row(data(srv("getSendTextList", "create_user", "gg_a", "status", "Z")), "s_text_id", id).get("status"));
		model("addFaWenReciever", "{'s_text_id':" + id + ",'type':'C','user_code':'gg_u25'}");
		model("addFaWenAtt", "{'s_text_id':" + id + ",'s_att_name':'a','pg_id':" + pg + "}");
		data(srv("checkFaWen", "s_text_id", id, "login_id", "gg_a"));
		model("delSendText", "{'s_text_id':" + id + "}");
		assertNull(fw1(id));
		for (String t : new String[] { "s_fwen_deta", "s_wen_rcv", "s_att_text_inf" })
			assertEquals(t, 0, count("select count(*) from " + t + " where s_text_id = ?", id));
		assertEquals(0, count("select count(*) from ge_bytearray where pg_id = ?", pg));
		String id2 = fw("发文草稿"), pg2 = pg();
		model("addFaWenReciever", "{'s_text_id':" + id2 + ",'type':'C','user_code':'gg_u25'}");
		model("addFaWenAtt", "{'s_text_id':" + id2 + ",'s_att_name':'a','pg_id':" + pg2 + "}");
		model("deleteFaWenMsg", "{'s_text_id':" + id2 + "}");
		assertNull(fw1(id2));
		assertEquals(0, count("select count(*) from s_wen_rcv where s_text_id = ?", id2) + count("select count(*) from ge_bytearray where pg_id = ?", pg2));
	}

	static List<Map<String, Object>> inFw(String user, String... kv) throws Exception {
		return inbox("getDetails", user, kv);
	}

	@Test
	public void outgoingInbox() throws Exception {
		String id = fw("发文收件");
		model("addFaWenReciever", "{'s_text_id':" + id + ",'type':'C','user_code':'gg_u26'}");
		data(srv("checkFaWen", "s_text_id", id, "login_id", "gg_a"));
		Map<String, Object> m = row(inFw("gg_u26"), "s_text_id", id);
		// The inbox row carries the draft's recordid, which fw always sets to F1.
		assertEquals("F1", m.get("recordid"));
		assertEquals("0", m.get("readFlag"));
		String d = "{'s_detail_id':" + m.get("s_detail_id") + "}";
		model("updateReadFlag", d);
		assertEquals("1", row(inFw("gg_u26"), "s_text_id", id).get("readFlag"));
		model("updateMsgInvalid", d);
		assertTrue(inFw("gg_u26").isEmpty());
		assertEquals("Y", row(inFw("gg_u26", "valid", "Y"), "s_text_id", id).get("valid"));
		model("updateValid", d);
		assertNotNull(row(inFw("gg_u26"), "s_text_id", id));
		model("deleteFaWenAbsolutely", d);
		assertTrue(inFw("gg_u26").isEmpty() && inFw("gg_u26", "valid", "Y").isEmpty());
	}

	@Test
	public void statusLookupRoutesTheProcess() throws Exception {
		// Both types are deployed, and both submissions use status D so the process takes its
		// other branch.
		String bs = bo("GoldSW", "RecieveText"), bf = bo("GoldFW", "SendText"), r = sw("状态"), id = fw("状态");
		data(srv("sendHighLowerMsgChecking", "flag", "0", "r_text_id", r, "status", "D", "app_code", "GoldSW", "create_user", "gg_a"));
		data(srv("sendMsgChecking", "s_text_id", id, "status", "D", "app_code", "GoldFW", "create_user", "gg_a"));
		assertEquals("other", task(bs, r).getTaskDefinitionKey());
		assertEquals("other", task(bf, id).getTaskDefinitionKey());
	}

	@Test
	public void failedDistributionRollsBack() throws Exception {
		// Each text gets one valid receiver and one whose detail insert will fail.
		String r = sw("分发失败"), id = fw("分发失败");
		model("addShouWenReciever", "{'r_text_id':" + r + ",'type':'C','user_code':'gg_u27'}");
		model("addShouWenReciever", "{'r_text_id':" + r + ",'type':'C','user_code':'gg_bad27'}");
		model("addFaWenReciever", "{'s_text_id':" + id + ",'type':'C','user_code':'gg_u27'}");
		model("addFaWenReciever", "{'s_text_id':" + id + ",'type':'C','user_code':'gg_bad27'}");
		for (String t : new String[] { "s_rcv_deta", "s_fwen_deta" }) // 这位收件人的明细插入失败
			BOTest.db().execute("create trigger " + t + "_27 before insert on " + t + " for each row if new.user_code = 'gg_bad27' then signal sqlstate '45000'; end if");
		try {
			assertEquals(false, srv("checkShouWen", "r_text_id", r, "login_id", "gg_a").get("success"));
			assertEquals(false, srv("checkFaWen", "s_text_id", id, "login_id", "gg_a").get("success"));
		} finally {
			// The triggers are dropped in finally, so a failed assertion doesn't leave later
			// inserts broken.
			BOTest.db().execute("drop trigger s_rcv_deta_27");
			BOTest.db().execute("drop trigger s_fwen_deta_27");
		}
		// A zero sum shows that the gg_u27 details from the same call were rolled back along with
		// the failed one.
		assertEquals(0, count("select count(*) from s_rcv_deta where r_text_id = ?", r) + count("select count(*) from s_fwen_deta where s_text_id = ?", id));
	}
}
