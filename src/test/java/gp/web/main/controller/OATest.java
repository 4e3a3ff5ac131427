/*
 * Integration tests for the OA web endpoints. Each test posts a method name and name/value pairs
 * to /oa/OA.do or /oa/OAService.do, unwraps the reply with data, which fails unless success is
 * true, and then checks the database directly through q and content. The areas covered are news,
 * notices with their receivers, attachments, review and distribution, the personal inbox, user
 * lookup by organisation, quick links, portal layouts and the portlet catalogue. Workflow setup
 * goes through bo, which caches each BO type in the static bos map so the deploy runs once per
 * type for all tests in the JVM.
 */
package gp.web.main.controller;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.web.bo.controller.BOTest;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.task.Task;
import org.junit.Test;

public class OATest extends AppTestBase {
	/**
	 * Maps a BO type name to the bo_def_id that bo created for it; it is filled only inside the
	 * synchronized bo, so concurrent tests never deploy the same type twice.
	 */
	static Map<String, String> bos = new HashMap<String, String>();

	/**
	 * Puts "method" and its name in front of the caller's pairs; for example p("getNews",
	 * "parentId", "5") gives [method, getNews, parentId, 5]. Every caller passes kv as alternating
	 * names and values.
	 */
	static String[] p(String method, String... kv) {
		String[] p = new String[kv.length + 2];
		p[0] = "method";
		p[1] = method;
		System.arraycopy(kv, 0, p, 2, kv.length);
		return p;
	}

	/**
	 * Sends the call to OA.do, while srv below sends the same parameter shape to OAService.do.
	 */
	static Map<String, Object> curd(String method, String... kv) throws Exception {
		return post("/oa/OA.do", p(method, kv));
	}

	static Map<String, Object> srv(String method, String... kv) throws Exception {
		return post("/oa/OAService.do", p(method, kv));
	}

	/** OA.do with a model parsed from json (' for ") */
	static <T> T model(String method, String json) throws Exception {
		// Lets JSON be written inside Java strings with single quotes; every apostrophe is turned
		// into a double quote, so a value sent this way cannot itself hold an apostrophe.
		return data(curd(method, "data", json.replace('\'', '"')));
	}

	@SuppressWarnings("unchecked")
	static <T> T data(Map<String, Object> r) {
		// Uses the whole reply as the failure message so the server's message shows up; comparing
		// to Boolean true also fails when success is missing.
		assertEquals(r.toString(), true, r.get("success"));
		// Unchecked cast: a wrong expected type only fails later, as a ClassCastException where
		// the caller uses the value.
		return (T) r.get("data");
	}

	static List<String> ids(Object list, String key) {
		List<String> r = new ArrayList<String>();
		// Each element must be a Map; a missing key yields the text "null" through s, so a wrong
		// key name shows up in the asserted list rather than throwing.
		for (Object m : (List<?>) list) r.add(s(((Map<?, ?>) m).get(key)));
		return r;
	}

	static String s(Object o) {
		// Turns numeric ids into text so they compare equal to the ids read back as strings, and
		// turns null into "null" instead of throwing.
		return String.valueOf(o);
	}

	/** First column of the first row, or null */
	static Object q(String sql, Object... args) {
		// An empty result gives null, which is why assertNull(q(...)) is used throughout to mean
		// that no row remains.
		List<Map<String, Object>> l = BOTest.db().queryForList(sql, args);
		return l.isEmpty() ? null : l.get(0).values().iterator().next();
	}

	static Object content(Object pg) {
		// Reads the stored page bytes back as UTF-8 text so the Chinese content strings can be
		// compared directly.
		return q("select convert(pg_bytes using utf8) from ge_bytearray where pg_id = ?", pg);
	}

	static Map<String, Object> news(String title, String leaf, String parent) throws Exception {
		// leaf "false" makes a category node, which gets no pg_id (see createAndEditNews); parent
		// "0" puts the node at the top level.
		return data(srv("addNews", "parentId", parent, "title", title, "leaf", leaf, "pg_type", "news", "create_user", "oa_a"));
	}

	static Map<String, Object> notice(String name) throws Exception {
		// Ids of "0" ask for a new notice; the returned map holds the generated nt_id and pg_id,
		// and the body is the name plus 正文, as draftNotice checks.
		return data(srv("saveMsgAsDraft", "nt_id", "0", "pg_id", "0", "nt_name", name, "pg_type", "notice", "create_user", "oa_a",
				"status", "D", "content", name + "正文"));
	}

	static String rcv(String nt, String json) throws Exception {
		// The json fragment is spliced in after nt_id inside the braces, so it must be plain
		// 'key':value pairs without a leading comma.
		return s(((Map<?, ?>) model("addMsgReciever", "{'nt_id':" + nt + "," + json + "}")).get("ntr_id"));
	}

	/** A posted employee with a login; role > 0 is given to the position */
	static void emp(String login, String ou, String d, int role) {
		// Uses the login as user name, employee code and position code, so each login must be new
		// to the database.
		BOTest.db().update("insert into users (login_id, name) values (?, ?)", login, login);
		BOTest.db().update("insert into employee (emp_code, lastname, login_id) values (?, ?, ?)", login, login, login);
		BOTest.db().update("insert into pst (pst_code, pst_name) values (?, ?)", login, login);
		// Finds the employee and position just inserted through max(eid) and max(id), which holds
		// only if no other insert into those tables runs in between; an empty d leaves the
		// employee outside any department.
		BOTest.db().update("insert into emp_position (eid, pst_id, ou_code, d_code, on_date) values ((select max(eid) from employee),"
				+ " (select max(id) from pst), ?, ?, now())", ou, d);
		// A role of 0 or less leaves the position with no role row.
		if (role > 0) BOTest.db().update("insert into position_role (pst_id, role_id) values ((select max(id) from pst), ?)", role);
	}

	/** A BO of its own type with the given visitor, bound to a deployed oa.bpmn20.xml and to app_code type */
	static synchronized String bo(String type, String visitor) throws Exception {
		// A later call for the same type reuses the first BO and deploy, even if visitor differs.
		if (bos.containsKey(type)) return bos.get(type);
		// The steps run in order: register the type, create the BO, create the process, fill the
		// BPMN template, save, deploy, then bind the app code and the BO to the process; each step
		// needs the id made by an earlier one.
		data(BOTest.curd("addBoType", "[{'bo_type':'" + type + "','type_name':'" + type + "','bo_v_id':'" + visitor + "'}]"));
		String bo = s(BOTest.data(BOTest.curd("addBussnessObject", "{'bo_type':'" + type + "','bo_code':'" + type + "','bo_name':'" + type + "'}")).get("bo_def_id"));
		String proc = s(((Map<?, ?>) data(get("/test/DynamicCallCURD.do", "service", "gp.web.main.service.ProcService", "method", "addProcDef",
				"data", "{\"proc_key\":\"" + type + "\"}"))).get("proc_id"));
		String xml = new String(Files.readAllBytes(Paths.get("src/test/resources/gp/web/main/oa.bpmn20.xml")), "UTF-8");
		// @KEY@ becomes the type and @BO@ the new bo_def_id, so each type deploys a separate
		// process key bound to its own BO.
		data(post("/op/save.do", "id", proc, "xml", xml.replace("@KEY@", type).replace("@BO@", bo)));
		// The deploy reply is checked by its message text, not by a success flag.
		assertEquals("发布成功", post("/repository/deploy.do", "id", proc).get("message"));
		data(get("/test/DynamicCallCURD.do", "service", "gp.web.main.service.ProcService", "method", "addAppProcRel", "app_code", type, "proc_id", proc));
		data(BOTest.srv("addProcBoRel", "proc_id", proc, "bo_def_id", bo));
		bos.put(type, bo);
		return bo;
	}

	/** The open task of the process started for BO instance id, or null when none was started */
	static Task task(String bo, String id) {
		// Links the BO instance to its process instance through business_key; without a row the
		// method returns null, meaning no process was started.
		Object pid = q("select p.proc_inst_id from bo_inst i join proc_inst_bo p on p.business_key = i.business_key"
				+ " where i.bo_def_id = ? and i.bo_inst_id = ?", bo, id);
		// singleResult expects at most one open task for the instance; Activiti raises an error if
		// there are more.
		return pid == null ? null : BOTest.tasks().createTaskQuery().processInstanceId(s(pid)).singleResult();
	}

	@Test
	public void browseNews() throws Exception {
		// Builds a category holding a published item and a draft sibling, so the tree lists both
		// while getNews lists only the published one.
		String cat = s(news("O1栏目", "false", "0").get("news_id"));
		Map<String, Object> n = news("O1新闻", "true", cat);
		String id = s(n.get("news_id")), pg = s(n.get("pg_id"));
		news("O1草稿", "true", cat);
		data(srv("createNewsWithoutProcess", "news_id", id, "title", "O1新闻", "img_src", "/img/o1.png", "pg_id", pg, "content", "O1正文"));
		data(srv("checkNews", "news_id", id, "pg_id", pg, "content", "O1正文"));
		assertTrue(ids(data(curd("getNewsNodeByParent", "node", "0")), "news_id").contains(cat));
		// The tree lists both children whatever their status.
		assertEquals(2, ids(data(curd("getNewsNodeByParent", "node", cat)), "news_id").size());
		// Only the item taken through createNewsWithoutProcess and checkNews is returned here.
		assertEquals("[" + id + "]", ids(data(curd("getNews", "parentId", cat)), "news_id").toString());
		assertEquals("[/img/o1.png]", ids(data(curd("getNewsWithPic", "parentId", cat)), "img_src").toString());
		Map<String, Object> one = data(srv("getSingleNewsById", "news_id", id));
		// checkNews leaves the item published (status P) with the checked content.
		assertEquals("O1正文|P", one.get("content") + "|" + one.get("status"));
		// An unknown id must fail with a non-empty message, not return empty data.
		Map<String, Object> none = srv("getSingleNewsById", "news_id", "-1");
		assertEquals(false, none.get("success"));
		assertNotEquals("", none.get("message"));
		assertEquals(200, send("POST", "/oa/OATest.do").getStatus());
	}

	@Test
	public void createAndEditNews() throws Exception {
		Map<String, Object> n = news("O2稿", "true", "0");
		String id = s(n.get("news_id")), pg = s(n.get("pg_id"));
		// A leaf item gets its page row linked in the news table as soon as it is added.
		assertEquals(pg, s(q("select pg_id from news where news_id = ?", id)));
		data(srv("updateNewsTitle", "news_id", id, "title", "O2新"));
		assertEquals("O2新", q("select title from news where news_id = ?", id));
		data(srv("saveDraft", "news_id", id, "title", "O2稿2", "pg_id", pg, "content", "草稿"));
		// saveDraft changes the title, sets status D and overwrites the page content in a single
		// call.
		assertEquals("O2稿2|D|草稿", q("select title from news where news_id = ?", id) + "|" + q("select status from news where news_id = ?", id) + "|" + content(pg));
		assertNull(news("O2栏目", "false", "0").get("pg_id"));
	}

	@Test
	public void publishNewsStartsItsReview() throws Exception {
		String bo = bo("OANews", "News");
		Map<String, Object> n = news("O3", "true", "0");
		String id = s(n.get("news_id"));
		// With an app_code bound to a deployed process, createNews sets status S and opens the 审核
		// task for this item.
		data(srv("createNews", "news_id", id, "title", "O3", "pg_id", s(n.get("pg_id")), "content", "O3正文", "app_code", "OANews", "create_user", "oa_a"));
		assertEquals("S|O3正文", q("select status from news where news_id = ?", id) + "|" + content(n.get("pg_id")));
		assertEquals("审核", task(bo, id).getName());
		// A second submit of an item already under review must fail and leave title and content as
		// they were.
		Map<String, Object> again = srv("createNews", "news_id", id, "title", "O3再", "pg_id", s(n.get("pg_id")), "content", "再", "app_code", "OANews", "create_user", "oa_a");
		assertEquals(false, again.get("success"));
		assertNotEquals("", again.get("message"));
		assertEquals("O3|O3正文", q("select title from news where news_id = ?", id) + "|" + content(n.get("pg_id")));
		String id2 = s(news("O3b", "true", "0").get("news_id"));
		// An app_code with no bound process still moves the item to S but starts no process, so
		// task gives null.
		data(srv("createNews", "news_id", id2, "title", "O3b", "app_code", "OA-none", "create_user", "oa_a"));
		assertEquals("S", q("select status from news where news_id = ?", id2));
		assertNull(task(bo, id2));
	}

	@Test
	public void reviewNews() throws Exception {
		Map<String, Object> n = news("O4", "true", "0");
		String id = s(n.get("news_id")), pg = s(n.get("pg_id"));
		data(srv("createNewsWithoutProcess", "news_id", id, "title", "O4", "pg_id", pg, "content", "稿"));
		// checkNews sets status P, stamps news_date and replaces the content; backNews then sets B
		// and replaces it again.
		data(srv("checkNews", "news_id", id, "pg_id", pg, "content", "审定"));
		assertEquals("P|审定", q("select status from news where news_id = ? and news_date is not null", id) + "|" + content(pg));
		data(srv("backNews", "news_id", id, "pg_id", pg, "content", "退回"));
		assertEquals("B|退回", q("select status from news where news_id = ?", id) + "|" + content(pg));
	}

	@Test
	public void newsRecycleBin() throws Exception {
		Map<String, Object> n = news("O5", "true", "0");
		String id = s(n.get("news_id")), pg = s(n.get("pg_id"));
		// deleteNews is a soft delete: the item moves to the abandoned list and leaves the tree
		// until recoverNews.
		data(srv("deleteNews", "news_id", id));
		assertTrue(ids(data(curd("getNewsAbandoned")), "news_id").contains(id));
		assertFalse(ids(data(curd("getNewsNodeByParent", "node", "0")), "news_id").contains(id));
		data(srv("recoverNews", "news_id", id));
		assertTrue(ids(data(curd("getNewsNodeByParent", "node", "0")), "news_id").contains(id));
		assertFalse(ids(data(curd("getNewsAbandoned")), "news_id").contains(id));
		// The item is soft-deleted before dropNewsAbsolutely, which then removes both the news row
		// and its page bytes.
		data(srv("deleteNews", "news_id", id));
		data(srv("dropNewsAbsolutely", "news_id", id, "pg_id", pg));
		assertNull(q("select news_id from news where news_id = ?", id));
		assertNull(q("select pg_id from ge_bytearray where pg_id = ?", pg));
	}

	@Test
	public void draftNotice() throws Exception {
		Map<String, Object> d = notice("O6");
		String nt = s(d.get("nt_id")), pg = s(d.get("pg_id"));
		assertEquals("O6正文", content(pg));
		// Saving with the existing ids keeps both ids and overwrites the content of the same page
		// row.
		d = data(srv("saveMsgAsDraft", "nt_id", nt, "pg_id", pg, "nt_name", "O6改", "create_user", "oa_a", "status", "D", "content", "改"));
		assertEquals(nt + "|" + pg + "|改", d.get("nt_id") + "|" + d.get("pg_id") + "|" + content(pg));
		Map<String, Object> one = data(srv("getSingleNoticeById", "nt_id", nt));
		assertEquals("O6改|D|oa_a", one.get("nt_name") + "|" + one.get("status") + "|" + one.get("create_user"));
		assertTrue(ids(data(curd("getCoreMsg", "create_user", "oa_a")), "nt_id").contains(nt));
		d = data(srv("saveTextContent", "nt_id", nt, "nt_name", "O6三", "pg_type", "notice", "status", "D", "content", "三"));
		assertEquals("三", content(d.get("pg_id")));
		// saveTextContent returns the pg_id the notice now points to, and core_msg must hold that
		// same id.
		assertEquals(d.get("pg_id"), q("select pg_id from core_msg where nt_id = ?", nt));
		model("updateMsgStatus", "{'nt_id':" + nt + ",'status':'W'}");
		assertEquals("W", q("select status from core_msg where nt_id = ?", nt));
		// addMessage returns the generated nt_id as an Integer, which must be positive.
		assertTrue((Integer) ((Map<?, ?>) model("addMessage", "{'create_user':'oa_a','nt_name':'O6b'}")).get("nt_id") > 0);
		assertEquals(false, srv("getSingleNoticeById", "nt_id", "-1").get("success"));
	}

	@Test
	public void noticeReceiversAndAttachments() throws Exception {
		String nt = s(notice("O7").get("nt_id"));
		String r = rcv(nt, "'type':'C','user_code':'oa_u7'");
		rcv(nt, "'type':'H','ou_code':'OAOU','d_code':'OAD'");
		// Receivers can be a single user (user_code) or an organisation and department (ou_code,
		// d_code); the type column is read back in insertion order.
		assertEquals("[C, H]", ids(data(curd("getMsgReciever", "nt_id", nt)), "type").toString());
		model("deleteMsgReciever", "{'ntr_id':" + r + "}");
		assertEquals("[H]", ids(data(curd("getMsgReciever", "nt_id", nt)), "type").toString());
		// The byte row is created first so the attachment can point at an existing pg_id.
		String pg = s(((Map<?, ?>) data(get("/test/DynamicCallCURD.do", "service", "gp.web.main.service.GeBytearrayService",
				"method", "addGeBytearray", "data", "{\"pg_name\":\"a.doc\"}"))).get("pg_id"));
		String a = s(((Map<?, ?>) model("addMsgAtt", "{'nt_id':" + nt + ",'nt_att_name':'a.doc','pg_id':" + pg + "}")).get("nt_att_id"));
		assertEquals("[a.doc]", ids(data(curd("getMsgAtt", "nt_id", nt)), "nt_att_name").toString());
		// getSingleNoticeById also returns the id of the notice's attachment.
		assertEquals(a, s(((Map<?, ?>) data(srv("getSingleNoticeById", "nt_id", nt))).get("nt_att_id")));
		model("deleteMsgAtt", "{'nt_att_id':" + a + ",'pg_id':" + pg + "}");
		assertEquals("[]", ids(data(curd("getMsgAtt", "nt_id", nt)), "nt_att_name").toString());
		// deleteMsgAtt removes the attachment's byte row as well as the msg_att row.
		assertNull(q("select pg_id from ge_bytearray where pg_id = ?", pg));
	}

	@Test
	public void submitNoticeStartsItsProcess() throws Exception {
		String bo = bo("OANotice", "Notice");
		Map<String, Object> d = notice("O8");
		String nt = s(d.get("nt_id"));
		// With app_code set, sendMsgChecking saves the content, sets S and opens the 审核 task; the
		// WithoutProcess variant below does the same without any task.
		data(srv("sendMsgChecking", "nt_id", nt, "pg_id", s(d.get("pg_id")), "content", "O8提交", "status", "S", "app_code", "OANotice", "create_user", "oa_a"));
		assertEquals("S|O8提交", q("select status from core_msg where nt_id = ?", nt) + "|" + content(d.get("pg_id")));
		assertEquals("审核", task(bo, nt).getName());
		d = notice("O8b");
		data(srv("sendMsgCheckingWithoutProcess", "nt_id", s(d.get("nt_id")), "pg_id", s(d.get("pg_id")), "content", "无流程", "status", "S"));
		assertEquals("S|无流程", q("select status from core_msg where nt_id = ?", d.get("nt_id")) + "|" + content(d.get("pg_id")));
		assertNull(task(bo, s(d.get("nt_id"))));
		// A call without nt_id must fail.
		assertEquals(false, srv("sendMsgChecking", "status", "S").get("success"));
	}

	@Test
	public void approveDistributesOncePerUserAndRejectSendsBack() throws Exception {
		// oa_e1 sits in OA9 with no department, oa_e2 in OA9/OA9D, and oa_e3 in another
		// organisation.
		emp("oa_e1", "OA9", "", 0);
		emp("oa_e2", "OA9", "OA9D", 0);
		emp("oa_e3", "OA9X", "", 0);
		Map<String, Object> d = notice("O9");
		String nt = s(d.get("nt_id"));
		// oa_u9 is named twice, as C and H, and the OA9/OA9D unit is named twice too.
		rcv(nt, "'type':'C','user_code':'oa_u9'");
		rcv(nt, "'type':'H','user_code':'oa_u9'");
		rcv(nt, "'type':'C','ou_code':'OA9','d_code':'OA9D'");
		rcv(nt, "'type':'H','ou_code':'OA9','d_code':'OA9D'");
		data(srv("checkNotice", "nt_id", nt, "pg_id", s(d.get("pg_id")), "content", "定稿", "login_id", "oa_a"));
		// Approval gives one msg_detail row per user: oa_u9 once despite two receiver rows, oa_e1
		// and oa_e2 from the unit, and never oa_e3.
		assertEquals("[oa_e1, oa_e2, oa_u9]", BOTest.db().queryForList("select user_code from msg_detail where nt_id = ? order by user_code", String.class, nt).toString());
		assertEquals("P|定稿", q("select status from core_msg where nt_id = ?", nt) + "|" + content(d.get("pg_id")));
		d = notice("O9b");
		data(srv("backNotice", "nt_id", s(d.get("nt_id")), "pg_id", s(d.get("pg_id")), "content", "退"));
		assertEquals("B|退", q("select status from core_msg where nt_id = ?", d.get("nt_id")) + "|" + content(d.get("pg_id")));
	}

	@Test
	public void deleteNoticeWithAllItsRows() throws Exception {
		Map<String, Object> d = notice("O10");
		String nt = s(d.get("nt_id"));
		rcv(nt, "'type':'C','user_code':'oa_u10'");
		String pg = s(((Map<?, ?>) data(get("/test/DynamicCallCURD.do", "service", "gp.web.main.service.GeBytearrayService",
				"method", "addGeBytearray", "data", "{\"pg_name\":\"b.doc\"}"))).get("pg_id"));
		model("addMsgAtt", "{'nt_id':" + nt + ",'nt_att_name':'b.doc','pg_id':" + pg + "}");
		data(srv("checkNotice", "nt_id", nt, "pg_id", s(d.get("pg_id")), "content", "x", "login_id", "oa_a"));
		model("deleteCoreMsg", "{'nt_id':" + nt + "}");
		// Adds the counts from all five tables, so a single leftover notice, receiver, attachment,
		// detail or byte row (content or attachment) makes the sum non-zero.
		assertEquals("0", s(q("select (select count(*) from core_msg where nt_id = ?) + (select count(*) from msg_reciever where nt_id = ?)"
				+ " + (select count(*) from msg_att where nt_id = ?) + (select count(*) from msg_detail where nt_id = ?)"
				+ " + (select count(*) from ge_bytearray where pg_id in (?, ?))", nt, nt, nt, nt, pg, d.get("pg_id"))));
	}

	@Test
	public void personalInbox() throws Exception {
		String u = "oa_u11";
		// Each notice is distributed to u by checkNotice, giving u two unread inbox rows.
		for (String name : new String[] { "O11a", "O11b" }) {
			Map<String, Object> d = notice(name);
			rcv(s(d.get("nt_id")), "'type':'C','user_code':'" + u + "'");
			data(srv("checkNotice", "nt_id", s(d.get("nt_id")), "pg_id", s(d.get("pg_id")), "content", name, "login_id", "oa_a"));
		}
		assertEquals(2, ((Map<?, ?>) data(curd("getMessageUnreadCount", "user_code", u))).get("unread_count"));
		assertEquals("2", s(data(curd("getMessageCount", "user_code", u))));
		// With start 0 and limit 1 a single row comes back, while total still reports both.
		Map<String, Object> page = curd("getMessage", "user_code", u, "start", "0", "limit", "1");
		assertEquals(1, ((List<?>) data(page)).size());
		assertEquals(2, page.get("total"));
		// The list is newest first, so dids has O11b at 0 and O11a at 1.
		List<String> dids = ids(data(curd("getMessage", "user_code", u)), "nt_detail_id");
		assertEquals("[O11b, O11a]", ids(data(curd("getMessage", "user_code", u)), "nt_name").toString());
		model("updateReadFlag", "{'nt_detail_id':" + dids.get(0) + "}");
		assertEquals(1, ((Map<?, ?>) data(curd("getMessageUnreadCount", "user_code", u))).get("unread_count"));
		// After updateMsgInvalid the default list hides O11a, and valid=Y lists just that row.
		model("updateMsgInvalid", "{'nt_detail_id':" + dids.get(1) + "}");
		assertEquals("[O11b]", ids(data(curd("getMessage", "user_code", u)), "nt_name").toString());
		assertEquals("[O11a]", ids(data(curd("getMessage", "user_code", u, "valid", "Y")), "nt_name").toString());
		model("updateMsgValid", "{'nt_detail_id':" + dids.get(1) + "}");
		assertEquals("2", s(data(curd("getMessageCount", "user_code", u))));
		// deleteMessageAbsolutely removes the row for good, unlike updateMsgInvalid, which
		// updateMsgValid can undo.
		model("deleteMessageAbsolutely", "{'nt_detail_id':" + dids.get(1) + "}");
		assertEquals("[O11b]", ids(data(curd("getMessage", "user_code", u)), "nt_name").toString());
	}

	@Test
	public void usersUnderOrgDeptOrRole() throws Exception {
		// oa_o1 to oa_o4 are in OA12 under no department, OA12D, OA12D with role 9012, and OA12E;
		// oa_o5 has role 9012 but sits in OA12X.
		emp("oa_o1", "OA12", "", 0);
		emp("oa_o2", "OA12", "OA12D", 0);
		emp("oa_o3", "OA12", "OA12D", 9012);
		emp("oa_o4", "OA12", "OA12E", 0);
		emp("oa_o5", "OA12X", "", 9012);
		// The last value is role_id and kv[11] holds ou_code; the tests below change them in
		// place.
		String[] kv = { "login_id", "oa_a", "ou_id", "0", "d_id", "0", "od_id", "0", "orv_id", "0", "ou_code", "OA12", "d_code", "OA12D", "role_id", "" };
		// For ou OA12 and department OA12D the result is the department's users plus those of OA12
		// with no department; oa_o4 and oa_o5 are left out.
		assertEquals("[oa_o1, oa_o2, oa_o3]", ids(data(curd("getUsersByOrg", kv)), "login_id").toString());
		// A role_id of "" or "0" applies no role filter; 9012 keeps only oa_o3, because oa_o5 is
		// outside OA12.
		kv[kv.length - 1] = "0";
		assertEquals("[oa_o1, oa_o2, oa_o3]", ids(data(curd("getUsersByOrg", kv)), "login_id").toString());
		kv[kv.length - 1] = "9012";
		assertEquals("[oa_o3]", ids(data(curd("getUsersByOrg", kv)), "login_id").toString());
		// Given only ou_code, the call succeeds but returns null data.
		assertNull(data(curd("getUsersByOrg", "ou_code", "OA12")));
		// This call goes through curd, not model, so the apostrophe in OA'12 reaches the server as
		// is and must still match exactly one user.
		emp("oa_o6", "OA'12", "", 0);
		kv[11] = "OA'12";
		kv[kv.length - 1] = "0";
		assertEquals("[oa_o6]", ids(data(curd("getUsersByOrg", kv)), "login_id").toString());
	}

	@Test
	public void quickLinks() throws Exception {
		data(curd("addQuickLink", "user_code", "oa_q", "name", "B", "url", "/b", "sort_no", "2"));
		data(curd("addQuickLink", "user_code", "oa_q", "name", "A", "url", "/a", "sort_no", "1"));
		// The list is ordered by sort_no, so qls[0] is A and qls[1] is B.
		List<String> qls = ids(data(curd("getQuickLink", "user_code", "oa_q")), "ql_id");
		assertEquals("[A, B]", ids(data(curd("getQuickLink", "user_code", "oa_q")), "name").toString());
		// Moving A to sort_no 3 puts it after B.
		data(curd("updateQuickLink", "ql_id", qls.get(0), "name", "A2", "url", "/a2", "sort_no", "3"));
		assertEquals("[B, A2]", ids(data(curd("getQuickLink", "user_code", "oa_q")), "name").toString());
		data(curd("delQuickLink", "ql_id", qls.get(1)));
		assertTrue(ids(data(curd("getAllQuickLink")), "ql_id").contains(qls.get(0)));
		assertEquals("[A2]", ids(data(curd("getQuickLink", "user_code", "oa_q")), "name").toString());
	}

	@Test
	public void portalConfigString() throws Exception {
		// Relies on a seeded portal_config row for user_code 'default', which any user without a
		// config of their own gets back.
		String def = (String) q("select config from portal_config where user_code = 'default'");
		assertEquals(def, data(curd("getPortalConfig", "user_code", "oa_p")));
		data(curd("setPortalConfig", "user_code", "oa_p", "config", "[1]"));
		assertEquals("[1]", data(curd("getPortalConfig", "user_code", "oa_p")));
		// Setting an empty config makes the user fall back to the default again.
		data(curd("setPortalConfig", "user_code", "oa_p", "config", ""));
		assertEquals(def, data(curd("getPortalConfig", "user_code", "oa_p")));
		data(curd("setPortalConfig", "user_code", "oa_p", "config", "[2]"));
		// resetWorkDesk returns the default, and the default is still what the user gets
		// afterwards.
		assertEquals(def, data(curd("resetWorkDesk", "user_code", "oa_p")));
		assertEquals(def, data(curd("getPortalConfig", "user_code", "oa_p")));
	}

	@Test
	public void portalLayoutRows() throws Exception {
		String u = "oa_l";
		String a = s(((Map<?, ?>) data(curd("addPortalConfig1", "user_code", u, "portlet_type", "news", "row", "0", "col", "0", "width", "300", "height", "200"))).get("pc_id"));
		data(curd("addPortalConfig2", "user_code", u, "portlet_type", "msg", "row", "1", "col", "0"));
		// setAddPortal opens row 0 of column 0, so link can be placed above news and msg, as the
		// next assert expects.
		data(curd("setAddPortal", "user_code", u, "col", "0", "row", "0"));
		data(curd("addPortalConfig2", "user_code", u, "portlet_type", "link", "row", "0", "col", "0"));
		assertEquals("[link, news, msg]", ids(data(curd("getPortalConfig1", "user_code", u)), "portlet_type").toString());
		// Moves news to column 1, and setSubPortal then closes the gap in column 0, so msg ends at
		// row 1: rows [0, 1, 0] sorted by column, then row.
		data(curd("setPortalConfig1", "pc_id", a, "row", "0", "col", "1", "width", "400", "height", "100"));
		data(curd("setSubPortal", "user_code", u, "col", "0", "row", "1"));
		data(curd("updatePortalConfigParams", "pc_id", a, "params", "{n:5}"));
		List<Object> rows = data(curd("getPortalConfig1", "user_code", u));
		assertEquals("[link, msg, news]", ids(rows, "portlet_type").toString());
		assertEquals("[0, 1, 0]", ids(rows, "row").toString());
		assertEquals("{n:5}|400", ((Map<?, ?>) rows.get(2)).get("params") + "|" + ((Map<?, ?>) rows.get(2)).get("width"));
		data(curd("delPortalConfig1", "pc_id", a));
		assertEquals("[link, msg]", ids(data(curd("getPortalConfig1", "user_code", u)), "portlet_type").toString());
		data(curd("addPortalConfig2", "user_code", "default", "portlet_type", "todo", "row", "0", "col", "0", "width", "1", "height", "2", "params", "p"));
		assertEquals("[todo]", ids(data(curd("resetWorkDesk1", "user_code", u)), "portlet_type").toString());
		data(curd("delPortalConfig1", "user_code", "default"));
	}

	@Test
	public void portletCatalogue() throws Exception {
		// addPortletSet fills modify_date on the returned model.
		Map<String, Object> ps = model("addPortletSet", "{'portlet_type':'oa16','name':'新闻','url':'/n'}");
		assertNotNull(ps.get("modify_date"));
		String id = s(ps.get("ps_id"));
		assertEquals("[新闻]", ids(data(curd("getPortletList", "portlet_type", "oa16")), "name").toString());
		model("updatePortletSet", "{'ps_id':" + id + ",'portlet_type':'oa16','name':'通知','url':'/m'}");
		assertEquals("[/m]", ids(data(curd("getPortletList", "portlet_type", "oa16")), "url").toString());
		model("delPortletSet", "{'ps_id':" + id + "}");
		assertEquals("[]", ids(data(curd("getPortletList", "portlet_type", "oa16")), "name").toString());
	}
}
