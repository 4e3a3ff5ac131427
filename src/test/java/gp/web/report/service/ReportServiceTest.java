/*
 * Drives the report service through the dynamic-call endpoints and checks results both in the
 * replies and directly in the MySQL test database. Helper builders set up templates, index
 * definitions with attributes, report instances and issued tasks that later tests combine; names
 * come from uniq because rows stay in the database between tests. data asserts success before
 * unwrapping, so a failed call stops the test with the service's message. Calculation tests create
 * ledger databases from a SQL script and swap config/jdbc.properties on the context class loader,
 * so the service connects to those databases and loads the Echo function class.
 */
package gp.web.report.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;
import gp.supcan.IFunction;
import gp.web.report.model.ReportIndexDef;
import gp.web.report.model.ReportIndexTree;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.jdom2.Element;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class ReportServiceTest extends AppTestBase {
	static final String RS = "gp.web.report.service.ReportService";

	/** /test/DynamicCallService.do (boolean m(Map) 形式) */
	static Map<String, Object> call(String service, String method, String... params) throws Exception {
		return get("/test/DynamicCallService.do", join(new String[] { "service", service, "method", method }, params));
	}

	/** /test/DynamicCallCURD.do (Map 或 data 中的 model) */
	static Map<String, Object> curd(String service, String method, String... params) throws Exception {
		return get("/test/DynamicCallCURD.do", join(new String[] { "service", service, "method", method }, params));
	}

	/**
	 * Copies a before b; call and curd need the routing pairs first, while tpl puts the caller's
	 * extras ahead of its fixed pairs.
	 */
	static String[] join(String[] a, String[] b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	static Object data(Map<String, Object> resp) {
		// The reply's message becomes the assertion text, so a failing service call shows its own
		// error.
		assertEquals(String.valueOf(resp.get("message")), true, resp.get("success"));
		return resp.get("data");
	}

	static String id(Map<String, Object> resp) {
		return String.valueOf(data(resp));
	}

	/** 在测试库执行SQL; select返回各行 */
	static List<Map<String, Object>> sql(String sql, Object... args) throws Exception {
		// Opens a fresh connection to the local schema named DB for each statement, binds args by
		// position and closes the connection in finally even when a statement fails. execute
		// returns false for updates, which then yield an empty list; rows are keyed by column
		// label, so select aliases become keys.
		StringBuilder sb = new StringBuilder();
		Connection conn = DBUtil.openDbConn("MYSQL", "127.0.0.1", 3306, DB, "root", "", sb);
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (!ps.execute()) return rows;
			ResultSet rs = ps.getResultSet();
			while (rs.next()) {
				Map<String, Object> row = new HashMap<String, Object>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) row.put(rs.getMetaData().getColumnLabel(i), rs.getObject(i));
				rows.add(row);
			}
			return rows;
		} finally {
			DBUtil.closeDbConn(conn);
		}
	}

	/**
	 * Returns the first column of the first row, or null when there are no rows; on a row with
	 * several columns the value picked follows HashMap iteration order, so callers select exactly
	 * one column.
	 */
	static Object one(String sql, Object... args) throws Exception {
		List<Map<String, Object>> rows = sql(sql, args);
		return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
	}

	/**
	 * yr is fixed to 2024, while ou and dp use @ for the attributes that index declares with
	 * inherit; fillInAndReadValues checks that the stored row takes the instance's ou_code and
	 * d_code.
	 */
	static final String ATTR = "yr=2024;ou=@;dp=@";
	static int seq = 0;

	/**
	 * Joins a counter to the low five digits of nanoTime, so a third call uniq("T") gives a value
	 * such as T3_48213; the counter keeps names apart within a run and the time part across runs
	 * on the same database.
	 */
	static String uniq(String prefix) {
		return prefix + (++seq) + "_" + System.nanoTime() % 100000;
	}

	/** 新建二进制文件(报表模板文件)，返回pg_id */
	static String blob(String text) throws Exception {
		// The template text travels Base64-encoded in pg_bytes inside the JSON model.
		String json = "{\"pg_name\":\"tpl\",\"pg_type\":\"ReportTpl\",\"pg_bytes\":\"" + java.util.Base64.getEncoder().encodeToString(text.getBytes("UTF-8")) + "\"}";
		return String.valueOf(((Map<?, ?>) data(curd("gp.web.main.service.GeBytearrayService", "addGeBytearray", "data", json))).get("pg_id"));
	}

	static String tpl(String name, String... more) throws Exception {
		// Type S and owner u1 are added after the caller's extras.
		return id(call(RS, "addReportTpl", join(more, new String[] { "rt_name", name, "rt_type", "S", "user_code", "u1" })));
	}

	static String inst(String rt, String ou, String d, String... more) throws Exception {
		Map<?, ?> r = (Map<?, ?>) data(call(RS, "addReportInst", join(new String[] { "rt_id", rt, "ou_code", ou, "d_code", d,
				"report_name", "r", "user_code", "u1", "fiscal_year", "2024" }, more)));
		return String.valueOf(r.get("report_id"));
	}

	/** 叶子指标(index_code = <id>:<code>)及其属性 yr(fiscal_year)、ou(ou_code)、dp(d_code)，后两者取报表实例的值 */
	static String index(String rt, String code) throws Exception {
		// The code must contain the leaf's own id, which is known only after insert, so the leaf
		// is first created as a non-leaf with the prefix 0: and then updated to id:code with leaf
		// 1. Template attributes ou and dp, mapped to report instance columns, are added next to
		// the index attributes; the returned string is the name that sheet cells use.
		String leaf = id(call(RS, "addReportIndexDef", "index_code", "0:" + code, "index_name", code, "index_type", "int", "leaf", "0"));
		call(RS, "updateReportIndexDef", "index_def_id", leaf, "index_code", leaf + ":" + code, "leaf", "1");
		call(RS, "addIndexAstDef", "index_def_id", leaf, "ast_code", "yr", "ast_name", "年度", "report_index_col", "fiscal_year", "type", "string");
		call(RS, "addIndexAstDef", "index_def_id", leaf, "ast_code", "ou", "ast_name", "机构", "report_index_col", "ou_code", "type", "string", "inherit", "true");
		call(RS, "addIndexAstDef", "index_def_id", leaf, "ast_code", "dp", "ast_name", "部门", "report_index_col", "d_code", "type", "string", "inherit", "true");
		call(RS, "addReportAstDef", "rt_id", rt, "rt_ast_code", "ou", "type", "string", "report_inst_col", "ou_code");
		call(RS, "addReportAstDef", "rt_id", rt, "rt_ast_code", "dp", "type", "string", "report_inst_col", "d_code");
		return leaf + ":" + code;
	}

	static String sheet(String name, String value) {
		// Builds the smallest workbook the tests send: one data cell at B2 named by the index code
		// and carrying ATTR.
		return "<Book><Sheet><data name=\"" + name + "\" attr=\"" + ATTR + "\" Cell=\"B2\">" + value + "</data></Sheet></Book>";
	}

	@Test
	public void indexDefinitionTree() throws Exception {
		// yr is attached to definition 0 rather than to the new leaf, yet the tree XML must still
		// contain an attr element for it.
		call(RS, "addIndexAstDef", "index_def_id", "0", "ast_code", "yr", "ast_name", "年度", "report_index_col", "fiscal_year");
		String group = id(call(RS, "addReportIndexDef", "index_name", "利润表", "leaf", "0"));
		String leaf = id(call(RS, "addReportIndexDef", "index_code", "0:REV", "index_name", "营业收入", "index_type", "float",
				"description", "收入", "parent_index_id", group, "leaf", "1"));
		call(RS, "updateReportIndexDef", "index_def_id", leaf, "index_code", leaf + ":REV");
		String xml = (String) data(call(RS, "getReportIndexDefTree"));
		assertTrue(xml, xml.contains("<project name=\"利润表\">"));
		// The item text is the part of index_code after the colon, and the description becomes its
		// tip.
		assertTrue(xml, xml.contains("<item id=\"" + leaf + ":REV\" tip=\"收入\" dataType=\"float\" text=\"REV\">"));
		assertTrue(xml, xml.contains("<attr name=\"yr\" text=\"年度\" />"));
		List<?> nodes = (List<?>) data(curd(RS, "getReportIndexDefNodeByParent", "node", group));
		assertEquals("营业收入", ((Map<?, ?>) nodes.get(0)).get("text"));
		// Invalidating the group must remove it from the tree XML.
		call(RS, "invalidReportIndexDef", "index_def_id", group);
		assertFalse(((String) data(call(RS, "getReportIndexDefTree"))).contains("利润表"));
	}

	@Test
	public void indexTreeAsText() {
		// A leaf with no tip or type renders as a bare item whose id is the code and whose text is
		// the name.
		ReportIndexDef d = new ReportIndexDef();
		d.setIndex_code("1:REV");
		d.setIndex_name("营业收入");
		d.setLeaf('1');
		ReportIndexTree tree = new ReportIndexTree();
		tree.setList(Collections.singletonList(d));
		assertTrue(tree.toString(), tree.toString().contains("<item id=\"1:REV\">营业收入</item>"));
	}

	@Test
	public void indexAttributes() throws Exception {
		String def = id(call(RS, "addReportIndexDef", "index_code", "0:X", "index_name", "X", "leaf", "0"));
		String ast = id(call(RS, "addIndexAstDef", "index_def_id", def, "ast_code", "pj", "ast_name", "项目", "report_index_col", "pj_code"));
		call(RS, "updateIndexAstDef", "index_ast_id", ast, "ast_name", "工程");
		call(RS, "checkIndexAstDef", "index_ast_id", ast, "checked", "false");
		List<?> list = (List<?>) data(call(RS, "getIndexAstDefList", "index_def_id", def));
		assertEquals("工程", ((Map<?, ?>) list.get(0)).get("ast_name"));
		assertEquals(0, ((List<?>) data(call(RS, "getIndexAstDefList", "index_def_id", def, "checked", "true"))).size());
		call(RS, "invalidIndexAstDef", "index_ast_id", ast);
		assertEquals(0, ((List<?>) data(call(RS, "getIndexAstDefList", "index_def_id", def))).size());
		call(RS, "deleteIndexAstDef", "index_ast_id", ast);
		assertNull(one("select index_ast_id from index_ast_def where index_ast_id = ?", ast));
	}

	@Test
	public void reportTemplates() throws Exception {
		// A field on rt_id 0 works as a default: addReportTpl is expected to copy dflt onto the
		// new template, and copyReportTpl onto the copy.
		call(RS, "addReportAstDef", "rt_id", "0", "rt_ast_code", "dflt", "rt_ast_name", "缺省", "report_inst_col", "ou_code");
		String pst = uniq("P");
		String pg = blob("<book/>");
		// Creating the template must also make u1 its owner and link it to the position code pst.
		String rt = tpl("月报", "rt_type", "M", "module_type", "K", "pst_code", pst, "pj_code", "", "pg_id", pg);
		assertEquals("true", one("select is_owner from report_auth where rt_id = ? and user_code = 'u1'", rt));
		assertEquals(rt, String.valueOf(one("select rt_id from tpl_pst_rel where pst_code = ?", pst)));
		assertEquals("dflt", one("select rt_ast_code from report_ast_def where rt_id = ?", rt));
		assertFalse(((List<?>) data(curd(RS, "getReportTplByAuth", "user_code", "u1", "module_type", "K"))).isEmpty());
		call(RS, "updateReportTpl", "rt_id", rt, "rt_name", "季报");
		call(RS, "updateReportTplProcId", "rt_id", rt, "proc_id", "7");
		// The copy must get its own byte array (a pg_id different from the source) and keep
		// proc_id 7.
		curd(RS, "copyReportTpl", "rt_id", rt, "pg_id", pg, "rt_name", "季报副本");
		Map<String, Object> copy = sql("select rt_id, pg_id, proc_id from report_tpl where rt_name = '季报副本'").get(0);
		assertFalse(pg.equals(String.valueOf(copy.get("pg_id"))));
		assertEquals(7, copy.get("proc_id"));
		assertEquals("dflt", one("select rt_ast_code from report_ast_def where rt_id = ?", copy.get("rt_id")));
		// Invalidation hides the template from the list, while only deleteReportTpl removes its
		// row.
		call(RS, "invalidReportTpl", "rt_id", rt);
		assertEquals(0, ((List<?>) data(curd(RS, "getReportTplList", "rt_id", rt))).size());
		curd(RS, "deleteReportTpl", "data", "{\"rt_id\":" + rt + "}");
		assertNull(one("select rt_id from report_tpl where rt_id = ?", rt));
	}

	@Test
	public void templateDataFields() throws Exception {
		String rt = tpl(uniq("T"));
		String f = id(call(RS, "addReportAstDef", "rt_id", rt, "rt_ast_code", "dc", "rt_ast_name", "部门", "report_inst_col", "d_code", "category", "org"));
		call(RS, "updateReportAstDef", "rt_ast_id", f, "rt_ast_name", "科室");
		call(RS, "checkReportAstDef", "rt_ast_id", f, "checked", "false");
		Map<?, ?> row = (Map<?, ?>) ((List<?>) data(curd(RS, "getReportAstDefList", "rt_id", rt))).get(0);
		assertEquals("科室", row.get("rt_ast_name"));
		assertEquals("org", row.get("category"));
		assertEquals("false", row.get("checked"));
		call(RS, "deleteReportAstDef", "rt_ast_id", f);
		assertEquals(0, ((List<?>) data(curd(RS, "getReportAstDefList", "rt_id", rt))).size());
	}

	@Test
	public void issueAndKpiTemplates() throws Exception {
		String pg = blob("<kpi/>");
		String rt = tpl("考核表", "pg_id", pg, "module_type", "K");
		// Issuing must copy the template for OU9 with its own pg_id and carry over its data
		// fields.
		call(RS, "addReportAstDef", "rt_id", rt, "rt_ast_code", "who", "report_inst_col", "header_1");
		Map<?, ?> issued = (Map<?, ?>) data(curd(RS, "issueTpl", "data", "{\"old_rt_id\":" + rt + ",\"pg_id\":" + pg + ",\"ou_code\":\"OU9\",\"d_code\":\"D9\"}"));
		Map<String, Object> row = sql("select ou_code, pg_id from report_tpl where rt_id = ?", issued.get("rt_id")).get(0);
		assertEquals("OU9", row.get("ou_code"));
		assertFalse(pg.equals(String.valueOf(row.get("pg_id"))));
		assertEquals("who", one("select rt_ast_code from report_ast_def where rt_id = ?", issued.get("rt_id")));
		String pst = uniq("KP");
		// copyKpiTpl binds a copy to a new position; the second updateKpiTpl targets a position
		// with no link yet, so it must create one as well as update.
		curd(RS, "copyKpiTpl", "rt_id", rt, "pg_id", pg, "pst_code", pst);
		Map<?, ?> kpi = (Map<?, ?>) ((List<?>) data(curd(RS, "getKpiTplList", "pst_code", pst))).get(0);
		assertEquals("考核表", kpi.get("rt_name"));
		curd(RS, "updateKpiTpl", "pst_code", pst, "rt_id", rt);
		assertEquals(rt, String.valueOf(one("select rt_id from tpl_pst_rel where pst_code = ?", pst)));
		String pst2 = uniq("KP");
		curd(RS, "updateKpiTpl", "pst_code", pst2, "rt_id", rt);
		assertEquals(rt, String.valueOf(one("select rt_id from tpl_pst_rel where pst_code = ?", pst2)));
	}

	@Test
	public void templateAuthorisation() throws Exception {
		String rt = tpl(uniq("A"));
		// Only is_viewer is given, so is_reporter must default to false; after u2's right is
		// deleted, one row is still listed for the template.
		call(RS, "addReportAuth", "rt_id", rt, "user_code", "u2", "is_viewer", "true");
		Map<?, ?> auth = (Map<?, ?>) ((List<?>) data(curd(RS, "getReportAuthList", "rt_id", rt, "user_code", "u2"))).get(0);
		assertEquals("true", auth.get("is_viewer"));
		assertEquals("false", auth.get("is_reporter"));
		call(RS, "changeReportAuth", "auth_id", String.valueOf(auth.get("auth_id")), "is_reporter", "true");
		assertEquals("true", one("select is_reporter from report_auth where auth_id = ?", auth.get("auth_id")));
		call(RS, "deleteReportAuth", "auth_id", String.valueOf(auth.get("auth_id")));
		assertEquals(1, ((List<?>) data(curd(RS, "getReportAuthList", "rt_id", rt))).size());
	}

	@Test
	public void cellAreaPermissions() throws Exception {
		String rt = tpl(uniq("L"));
		// Each call stores a limit on a sheet area and reports how it relates to those already
		// stored: C4:E10 partly overlaps B3:D9 and is expected to give the intersection relation
		// with allow false, while C4:D5 lies inside B3:D9 and gives the containment relation with
		// allow true.
		Map<?, ?> a = (Map<?, ?>) data(curd(RS, "CountChoicedCellArea", "rt_id", rt, "sheet", "0", "edt_area", "B3:D9", "privilege", "+R", "type", "U", "users", "u1,u2"));
		assertEquals(true, a.get("allow"));
		Map<?, ?> b = (Map<?, ?>) data(curd(RS, "CountChoicedCellArea", "rt_id", rt, "sheet", "0", "edt_area", "C4:E10", "privilege", "-W", "type", "O", "ou_code", "OU1", "d_code", "D1"));
		assertEquals(false, b.get("allow"));
		assertEquals("交集关系", b.get("relation"));
		Map<?, ?> c = (Map<?, ?>) data(curd(RS, "CountChoicedCellArea", "rt_id", rt, "sheet", "0", "edt_area", "C4:D5", "privilege", "+RW", "type", "O", "ou_code", "OU1", "d_code", "D1"));
		assertEquals("包含关系", c.get("relation"));
		assertEquals(true, c.get("allow"));
		List<?> ops = (List<?>) data(curd(RS, "getReportTplLimitsWithOpInfo", "rt_id", rt, "login_id", "u1", "ou_code", "OU1", "d_code", "D1"));
		// All three limits are listed for u1 in OU1/D1, and the operation must be enabled on two
		// of them.
		assertEquals(3, ops.size());
		int enabled = 0;
		for (Object o : ops) if (Boolean.TRUE.equals(((Map<?, ?>) o).get("enable_op"))) enabled++;
		assertEquals(2, enabled);
		List<?> detail = (List<?>) data(curd(RS, "getReportTplLimitDetail", "rt_id", rt, "sheet", "0"));
		String limitId = String.valueOf(((Map<?, ?>) detail.get(0)).get("limit_id"));
		curd(RS, "deleteReportTplLimit", "limit_id", limitId);
		assertEquals(2, ((List<?>) data(curd(RS, "getReportTplLimitsByReportIdAndSheet", "rt_id", rt, "sheet", "0"))).size());
	}

	@Test
	public void roleAndPositionLimits() throws Exception {
		// User a holds position a, which carries the new role, and user b holds position b, which
		// carries none; the role limit must then be enabled only for a and the position limit only
		// for b.
		String rt = tpl(uniq("L")), t = uniq("");
		sql("insert into role (role_name) values (?)", "R" + t);
		Object role = one("select role_id from role where role_name = ?", "R" + t);
		sql("insert into pst (pst_code, pst_name) values (?, '甲'), (?, '乙')", "a" + t, "b" + t);
		sql("insert into position_role (pst_id, role_id) select id, ? from pst where pst_code = ?", role, "a" + t);
		for (String who : new String[] { "a", "b" }) {
			sql("insert into users (login_id, name) values (?, ?)", who + t, who);
			sql("insert into employee (emp_code, login_id) values (?, ?)", who + t, who + t);
			sql("insert into emp_position (eid, pst_id, ou_code, d_code) select e.eid, p.id, 'OUL', 'DL' from employee e, pst p "
					+ "where e.login_id = ? and p.pst_code = ?", who + t, who + t);
		}
		curd(RS, "CountChoicedCellArea", "rt_id", rt, "sheet", "0", "edt_area", "B3:D9", "privilege", "+R", "type", "R", "roles", String.valueOf(role));
		curd(RS, "CountChoicedCellArea", "rt_id", rt, "sheet", "0", "edt_area", "F3:G9", "privilege", "+R", "type", "P", "psts", "b" + t);
		for (String who : new String[] { "a", "b" }) {
			List<?> ops = (List<?>) data(curd(RS, "getReportTplLimitsWithOpInfo", "rt_id", rt, "login_id", who + t, "ou_code", "OUL", "d_code", "DL", "d_id", "0"));
			assertEquals(who, who.equals("a"), ((Map<?, ?>) ops.get(0)).get("enable_op"));
			assertEquals(who, who.equals("b"), ((Map<?, ?>) ops.get(1)).get("enable_op"));
		}
	}

	@Test
	public void reportInstances() throws Exception {
		String pg = blob("<r/>");
		String rt = tpl(uniq("I"));
		String ou = uniq("OU");
		// A new instance must copy the template bytes to its own pg_id, and header_1 must be
		// readable through getReportInstById.
		Map<?, ?> r = (Map<?, ?>) data(call(RS, "addReportInst", "rt_id", rt, "pg_id", pg, "ou_code", ou, "d_code", "D5", "report_name", "五月",
				"user_code", "u5", "fiscal_year", "2024", "header_1", "张"));
		String rid = String.valueOf(r.get("report_id"));
		assertFalse(pg.equals(String.valueOf(r.get("pg_id"))));
		assertEquals("张", ((Map<?, ?>) data(call(RS, "getReportInstById", "report_id", rid))).get("header_1"));
		call(RS, "updateReportInst", "report_id", rid, "report_name", "六月");
		Map<String, Object> page = curd(RS, "getReportInstByOuid", "ou_code", ou, "start", "0", "limit", "10");
		assertEquals(1, page.get("total"));
		assertEquals("六月", first(page).get("report_name"));
		assertEquals(rid, String.valueOf(first(curd(RS, "getReportInstList", "category", "self", "user_code", "u5", "rt_id", rt)).get("report_id")));
		call(RS, "addReportAuth", "rt_id", rt, "user_code", "u6", "is_viewer", "true");
		assertEquals("true", first(curd(RS, "getReportInstList", "category", "authority", "user_code", "u6")).get("is_viewer"));
		// Uploading HTML twice keeps the same html_id and replaces the bytes stored under it.
		curd(RS, "uploadHtml", "report_id", rid, "html", "<p>1</p>");
		Object html = one("select html_id from report_inst where report_id = ?", rid);
		curd(RS, "uploadHtml", "report_id", rid, "html", "<p>2</p>");
		assertEquals(html, one("select html_id from report_inst where report_id = ?", rid));
		assertEquals("<p>2</p>", new String((byte[]) one("select pg_bytes from ge_bytearray where pg_id = ?", html), "UTF-8"));
		// An employee posted in the unit lets addKpiInstByPst create a KPI instance whose header_1
		// must be the employee's last name.
		sql("insert into employee (emp_code, lastname, firstname) values (?, '李', '四')", ou);
		sql("insert into emp_position (eid, pst_id, ou_code, d_code) select eid, 1, ?, 'D5' from employee where emp_code = ?", ou, ou);
		data(curd("gp.web.main.service.HRService", "addKpiInstByPst", "ou_code", ou, "d_code", "D5", "d_id", "0", "rt_id", rt,
				"report_name", "考核", "module_type", "K"));
		assertEquals("李", one("select header_1 from report_inst where rt_id = ? and report_name = '考核'", rt));
		// After the first instance is deleted, only the KPI instance is left for the unit.
		call(RS, "deleteReportInst", "report_id", rid);
		assertEquals(1, curd(RS, "getReportInstByOuid", "ou_code", ou, "start", "0", "limit", "10").get("total"));
	}

	@Test
	public void fillInAndReadValues() throws Exception {
		String rt = tpl(uniq("F"));
		String name = index(rt, "AMT");
		String rid = inst(rt, "OU6", "D6");
		String xml = sheet(name, "100");
		// The stored row takes fiscal_year from the instance and ou_code and d_code from the @
		// attributes; a second upload by u2 must update reporter_code.
		data(call(RS, "setReportIndex", "uploadXML", xml, "report_id", rid, "user_code", "u1"));
		Map<String, Object> row = sql("select * from report_index where report_id = ?", rid).get(0);
		assertEquals(2024, row.get("fiscal_year"));
		assertEquals("OU6", row.get("ou_code"));
		assertEquals("D6", row.get("d_code"));
		data(call(RS, "setReportIndex", "uploadXML", sheet(name, "130"), "report_id", rid, "user_code", "u2"));
		assertEquals("u2", one("select reporter_code from report_inst where report_id = ?", rid));
		// A second cell 0:- is added to the layout; the page must report two cells, with B2 first.
		Map<String, Object> page = call(RS, "getReportIndexByReportId", "uploadXML", xml.replace("<Sheet>", "<Sheet><data name=\"0:-\" Cell=\"A1\"/>"),
				"report_id", rid, "start", "1", "limit", "10");
		assertEquals(2, page.get("total"));
		Map<?, ?> v = (Map<?, ?>) ((List<?>) data(page)).get(0);
		assertEquals("B2", v.get("cell_name"));
		assertEquals("130", v.get("index_value"));
		assertEquals("100", v.get("original_value"));
		// dif_value is the new value minus the original: 130 minus 100 gives 30.0, and the history
		// row keeps the original 100 along with the user who changed it.
		assertEquals("30.0", v.get("dif_value"));
		Map<?, ?> his = (Map<?, ?>) ((List<?>) data(curd(RS, "getReportIndexHistory", "report_index_id", String.valueOf(v.get("report_index_id"))))).get(0);
		assertEquals("100", his.get("original_value"));
		assertEquals("u2", his.get("user_code"));
		// A malformed workbook must make setReportIndex return success false.
		assertEquals(false, call(RS, "setReportIndex", "uploadXML", "<Book>", "report_id", rid).get("success"));
	}

	/** 任务定义(两个下达机构)、任务组，下达任务；返回tid */
	static String task(String rt, String app, String ou1, String ou2) throws Exception {
		// The tid is looked up by tdef_id; the issued task is for fiscal year 2024 and takes the
		// given app code.
		String tdef = String.valueOf(((Map<?, ?>) data(call(RS, "addReportTaskDef", "tdef_name", "月报任务", "rt_id", rt, "ou_code", "OU0",
				"pg_id", blob("<t/>"), "type", "M", "app_code", app))).get("tdef_id"));
		call(RS, "addReportTaskDefDetail", "tdef_id", tdef, "ou_code", ou1, "d_code", "D1");
		call(RS, "addReportTaskDefDetail", "tdef_id", tdef, "ou_code", ou2, "d_code", "D2");
		String gt = String.valueOf(((Map<?, ?>) data(call(RS, "addReportGroupTask", "gt_name", "任务组", "ou_code", "OU0"))).get("gt_id"));
		data(call(RS, "addReportTask", "user_code", "u1", "tdef_id", tdef, "task_name", "五月任务", "app_code", app, "rt_id", rt,
				"gt_id", gt, "fiscal_year", "2024"));
		return String.valueOf(one("select tid from report_task where tdef_id = ?", tdef));
	}

	static List<Map<String, Object>> details(String tid) throws Exception {
		// Ordering by did puts the detail for ou1 first, which later tests rely on.
		return sql("select report_id, ou_code from report_task_detail where tid = ? order by did", tid);
	}

	@Test
	public void reviewStates() throws Exception {
		// Walks a detail through issued, completed, approved and readjust and back to completed;
		// ReportBoVisitor.getStatus puts the status into the given map under result.
		String tid = task(tpl(uniq("R")), "none", "OU7", "OU8");
		String rid = String.valueOf(details(tid).get(0).get("report_id"));
		assertEquals("issued", first(curd(RS, "getReportTaskDetail", "report_id", rid)).get("status"));
		curd(RS, "completeReportTaskDetail", "report_id", rid);
		Map<String, Object> bo = new HashMap<String, Object>();
		new gp.wf.bo.impl.ReportBoVisitor().getStatus(rid, bo);
		assertEquals("completed", bo.get("result"));
		data(call(RS, "approveReport", "report_id", rid, "user_code", "boss"));
		curd(RS, "approveReportTaskDetail", "report_id", rid);
		// approveReport must record the reviewer together with a review_date, and readjustReport
		// must clear review_date.
		assertEquals("boss", one("select reviewer_code from report_inst where report_id = ? and review_date is not null", rid));
		assertEquals("approved", first(curd(RS, "getReportTaskDetail", "report_id", rid)).get("status"));
		curd(RS, "readjustReportTaskDetail", "report_id", rid);
		data(call(RS, "readjustReport", "report_id", rid));
		assertNull(one("select review_date from report_inst where report_id = ?", rid));
		assertEquals("readjust", first(curd(RS, "getReportTaskDetailByTid", "tid", tid)).get("status"));
		data(call(RS, "updateReportStatus", "report_id", rid, "status", "completed"));
		assertEquals("completed", one("select status from report_task_detail where report_id = ?", rid));
	}

	@Test
	public void taskDefinitions() throws Exception {
		String ou = uniq("OU");
		Map<?, ?> def = (Map<?, ?>) data(call(RS, "addReportTaskDef", "tdef_name", "年报", "ou_code", ou, "type", "Y"));
		assertNotNull(def.get("create_date"));
		String tdef = String.valueOf(def.get("tdef_id"));
		call(RS, "updateReportTaskDef", "tdef_id", tdef, "tdef_name", "年度报");
		call(RS, "changeReportTaskDefType", "tdef_id", tdef, "type", "Q");
		Map<?, ?> got = first(curd(RS, "getReportTaskDefByOuid", "ou_code", ou));
		assertEquals("年度报", got.get("tdef_name"));
		assertEquals("Q", got.get("type"));
		call(RS, "addReportTaskDefDetail", "tdef_id", tdef, "ou_code", "OUa", "d_code", "Da");
		String detail = String.valueOf(first(curd(RS, "getReportTaskDefDetailList", "tdef_id", tdef)).get("id"));
		call(RS, "deleteReportTaskDefDetail", "id", detail);
		assertEquals(0, ((List<?>) data(curd(RS, "getReportTaskDefDetailList", "tdef_id", tdef))).size());
		call(RS, "deleteReportTaskDef", "tdef_id", tdef);
		assertEquals(0, ((List<?>) data(curd(RS, "getReportTaskDefByOuid", "ou_code", ou))).size());
		// period_name in the reply is expected to come from the description column.
		sql("replace into report_period_def (period_code, category, description, seq) values ('Q1', 'Q', '一季度', 0)");
		assertEquals("一季度", first(curd(RS, "getReportPeriodDefList", "category", "Q")).get("period_name"));
	}

	@Test
	public void issueTaskStartsProcesses() throws Exception {
		String key = uniq("rpt");
		org.springframework.context.ApplicationContext ctx = gp.util.WebUtil.getAppCtx();
		org.activiti.engine.RepositoryService repo = ctx.getBean(org.activiti.engine.RepositoryService.class);
		org.activiti.engine.RuntimeService runtime = ctx.getBean(org.activiti.engine.RuntimeService.class);
		// Deploys a minimal process of start, one user task and end, so each started instance
		// waits at the user task and can be counted. The rows that follow bind the process to a
		// report business object and to an app code equal to the key, which task then passes as
		// app_code.
		repo.createDeployment().addString(key + ".bpmn20.xml", "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" "
				+ "targetNamespace=\"t\"><process id=\"" + key + "\" isExecutable=\"true\"><startEvent id=\"s\"/><sequenceFlow id=\"f1\" "
				+ "sourceRef=\"s\" targetRef=\"u\"/><userTask id=\"u\"/><sequenceFlow id=\"f2\" sourceRef=\"u\" targetRef=\"e\"/>"
				+ "<endEvent id=\"e\"/></process></definitions>").deploy();
		String act = repo.createProcessDefinitionQuery().processDefinitionKey(key).singleResult().getId();
		sql("insert into proc_def (proc_key, act_pdef_id, published) values (?, ?, '1')", key, act);
		Object proc = one("select proc_id from proc_def where proc_key = ?", key);
		sql("insert ignore into bo_type (bo_type, type_name, bo_v_id) values ('Report', '报表', 'Report')");
		sql("insert into bo_def (bo_type, bo_code, bo_name) values ('Report', ?, '报表')", key);
		Object bo = one("select bo_def_id from bo_def where bo_code = ?", key);
		sql("insert into proc_bo_rel (proc_id, bo_def_id) values (?, ?)", proc, bo);
		sql("insert into app_proc_rel (app_code, proc_id) values (?, ?)", key, proc);
		String tid = task(tpl(uniq("W")), key, "OUb", "OUc");
		List<Map<String, Object>> ds = details(tid);
		assertEquals(2, ds.size());
		// Issuing the task must start one process instance per detail, two here.
		assertEquals(2, runtime.createProcessInstanceQuery().processDefinitionId(act).count());
		Object rid = ds.get(1).get("report_id");
		// The instance for the second detail is found through bo_inst and proc_inst_bo, which
		// share a business key; its variables must hold the report id under bo_ plus the
		// bo_def_id, and the receiving unit.
		String pi = (String) one("select p.proc_inst_id from bo_inst i join proc_inst_bo p on p.business_key = i.business_key where i.bo_inst_id = ? and i.bo_def_id = ?", String.valueOf(rid), bo);
		assertEquals(rid, runtime.getVariable(pi, "bo_" + bo));
		assertEquals("OUc", runtime.getVariable(pi, "ou_code"));
		String gt = String.valueOf(one("select gt_id from report_task where tid = ?", tid));
		assertEquals("五月任务", first(curd(RS, "getReportTaskByGroup", "gt_id", gt)).get("task_name"));
		assertEquals(tid, String.valueOf(first(curd(RS, "getReportGroupTaskDetail", "gt_id", gt)).get("tid")));
		// Deleting a detail must end its process instance and remove both the report instance and
		// the detail row.
		curd(RS, "deleteReportTaskDetail", "report_id", String.valueOf(rid));
		assertEquals(1, runtime.createProcessInstanceQuery().processDefinitionId(act).count());
		assertNull(one("select report_id from report_inst where report_id = ?", rid));
		assertEquals(1, details(tid).size());
	}

	@Test
	public void failedIssueLeavesNothing() throws Exception {
		String rt = tpl(uniq("E"));
		String tdef = String.valueOf(((Map<?, ?>) data(call(RS, "addReportTaskDef", "tdef_name", "月报任务", "rt_id", rt, "ou_code", "OU0",
				"pg_id", blob("<t/>"), "type", "M", "app_code", "none"))).get("tdef_id"));
		call(RS, "addReportTaskDefDetail", "tdef_id", tdef, "ou_code", "OUx", "d_code", "D1");
		// The count is taken before the failing calls; only the blob made as an argument for
		// addReportInst may be added, so neither failure may leave other byte arrays behind (the 0
		// is the delta of the double comparison).
		Object blobs = one("select count(*) from ge_bytearray");
		assertEquals(false, call(RS, "addReportTask", "user_code", "u1", "tdef_id", tdef, "task_name", "无年度", "app_code", "none",
				"rt_id", rt, "fiscal_year", "").get("success"));
		assertEquals(false, call(RS, "addReportInst", "rt_id", rt, "pg_id", blob("<r/>"), "fiscal_year", "").get("success"));
		assertEquals(num(blobs) + 1, num(one("select count(*) from ge_bytearray")), 0);
	}

	@Test
	public void consolidateTask() throws Exception {
		String rt = tpl(uniq("C"));
		String name = index(rt, "QTY");
		String tid = task(rt, "none", "OUd", "OUe");
		List<Map<String, Object>> ds = details(tid);
		// The two units report 10 and 32; summed over the task, the summary cell must show 42.0.
		data(call(RS, "setReportIndex", "uploadXML", sheet(name, "10"), "report_id", String.valueOf(ds.get(0).get("report_id"))));
		data(call(RS, "setReportIndex", "uploadXML", sheet(name, "32"), "report_id", String.valueOf(ds.get(1).get("report_id"))));
		String summary = String.valueOf(one("select report_id from report_task where tid = ?", tid));
		String xml = (String) data(call(RS, "getReportIndexByTid", "uploadXML", sheet(name, ""), "tid", tid, "report_id", summary, "type", "index_value"));
		assertTrue(xml, xml.contains(">42.0</data>"));
		// For unit OUd and department D1 only its own 10 is shown, to three decimals, with one
		// detail in rtdList; clearing d_code on the other detail must not change that count.
		Map<?, ?> stat = (Map<?, ?>) data(call(RS, "getReportStatIndex", "uploadXML", sheet(name, ""), "tid", tid, "report_id", summary,
				"type", "index_value", "ou_code", "OUd", "d_code", "D1", "d_id", "0", "login_id", "u1"));
		assertTrue((String) stat.get("xml"), ((String) stat.get("xml")).contains(">10.000</data>"));
		assertEquals(1, ((List<?>) stat.get("rtdList")).size());
		sql("update report_task_detail set d_code = null where tid = ? and ou_code = 'OUe'", tid);
		assertEquals(1, ((List<?>) ((Map<?, ?>) data(call(RS, "getReportStatIndex", "uploadXML", sheet(name, ""), "tid", tid, "report_id", summary,
				"type", "index_value", "ou_code", "OUd", "d_code", "D1", "d_id", "0", "login_id", "u1"))).get("rtdList")).size());
	}

	@Test
	public void controlBudgetPairing() throws Exception {
		String rt = tpl(uniq("B"));
		String name = index(rt, "BUD");
		String rid = inst(rt, "OUf", "Df", "pg_id", blob("<b/>"));
		String pg = String.valueOf(one("select pg_id from report_inst where report_id = ?", rid));
		// An empty ref_report_id makes a control report: the reply gives its id and a new
		// control_pg_id, and both instances then point at each other through ref_report_id;
		// calling again with that id must return the same control_pg_id.
		Map<?, ?> r = (Map<?, ?>) data(call(RS, "getControlReportPgId", "ref_report_id", "", "report_id", rid, "pg_id", pg));
		String ctl = String.valueOf(r.get("ref_report_id"));
		assertFalse(pg.equals(String.valueOf(r.get("control_pg_id"))));
		assertEquals(ctl, String.valueOf(one("select ref_report_id from report_inst where report_id = ?", rid)));
		assertEquals(rid, String.valueOf(one("select ref_report_id from report_inst where report_id = ?", ctl)));
		Map<?, ?> again = (Map<?, ?>) data(call(RS, "getControlReportPgId", "ref_report_id", ctl, "report_id", rid, "pg_id", pg));
		assertEquals(r.get("control_pg_id"), again.get("control_pg_id"));
		data(call(RS, "setReportIndex", "uploadXML", sheet(name, "500"), "report_id", ctl));
		data(call(RS, "setReportIndex", "uploadXML", sheet(name, "450"), "report_id", rid));
		// Reading the budget report gives its own 450 together with the control report's 500 as
		// control_value.
		Map<?, ?> v = (Map<?, ?>) ((List<?>) data(call(RS, "getReportIndexByReportId", "uploadXML", sheet(name, ""), "report_id", rid,
				"start", "0", "limit", "10"))).get(0);
		assertEquals("450", v.get("index_value"));
		assertEquals("500", v.get("control_value"));
	}

	/** 自定义函数(func.functionClass): 返回 函数名(参数,...) */
	public static class Echo implements IFunction {
		public String exe(String params) {
			return params + "()";
		}

		/**
		 * A comma goes only between element texts, because the builder is still empty when the
		 * first text is appended; for SUMX with a and b this gives SUMX(a,b).
		 */
		public String exe(String params, List<Element> elems) {
			StringBuilder sb = new StringBuilder();
			for (Element e : elems) sb.append(sb.length() > 0 ? "," : "").append(e.getText());
			return params + "(" + sb + ")";
		}
	}

	/** 以替换后的 config/jdbc.properties 运行(ReportService 每次计算都从类路径读它) */
	static String withJdbcProperties(String functionClass, Callable<String> body) throws Exception {
		// Copies the real settings and points the _ng connection at databases named DB_ng_{db},
		// with {db} filled in per ledger; ngDb creates them under the same pattern, such as
		// DB_ng_NGSoft and DB_ng_acc1.
		Properties p = PropertiesLoaderUtils.loadProperties(new ClassPathResource("config/jdbc.properties"));
		p.setProperty("jdbc.driverClassName_ng", "com.mysql.jdbc.Driver");
		p.setProperty("jdbc.databaseurl_ng", "jdbc:mysql://127.0.0.1:3306/" + DB + "_ng_{db}?useSSL=false");
		p.setProperty("jdbc.username_ng", "root");
		p.setProperty("jdbc.password_ng", "");
		p.setProperty("func.functionClass", functionClass);
		File f = File.createTempFile("jdbc", ".properties");
		OutputStream out = new FileOutputStream(f);
		p.store(out, null);
		out.close();
		final URL url = f.toURI().toURL();
		ClassLoader orig = Thread.currentThread().getContextClassLoader();
		// The child loader answers only config/jdbc.properties with the temp file and delegates
		// every other lookup; finally restores the original loader and deletes the file even if
		// the body throws.
		Thread.currentThread().setContextClassLoader(new ClassLoader(orig) {
			@Override
			public URL getResource(String name) {
				return "config/jdbc.properties".equals(name) ? url : super.getResource(name);
			}
		});
		try {
			return body.call();
		} finally {
			Thread.currentThread().setContextClassLoader(orig);
			f.delete();
		}
	}

	/**
	 * Set once the shared ledger databases exist, so later tests in the same JVM skip rebuilding
	 * them.
	 */
	static boolean ngMade;

	/** NG 替身库(stubs/ng/ng.sql): 管理库 NGSoft 与账套库 acc1，及本测试的行 */
	static void ng() throws Exception {
		if (ngMade) return;
		// NGSoft maps user 001 to acc1 and lists the years 2023 and 2024; acc1 holds opening sums
		// and three gl_trn tables of entries for account 1001 in offices 0001 and 0002.
		ngDb("NGSoft", "insert into ngusers values ('001', 'acc1')", "insert into ngyeardb_for_org values (2023), (2024)");
		ngDb("acc1", "insert into gl_post (ocode, ap01, ap02) values ('0001', 1, 1)",
				"insert into gl_def values (1, '0001', 1), (1, '0002', 1)",
				"insert into gl_assistant (ac_code, ocode, uyear, de_sum, cr_sum) values ('1001', '0001', 2024, 1000, 300), ('1001', '0002', 2024, 50, 0)",
				"insert into gl_trn01 (ac_code, ocode, uyear, tr_de, tr_cr) values ('1001', '0001', 2024, 10, 1), ('1001', '0002', 2024, 4, 0)",
				"insert into gl_trn02 (ac_code, ocode, uyear, tr_de, tr_cr) values ('1001', '0001', 2024, 20, 2)",
				"insert into gl_trn03 (ac_code, ocode, uyear, tr_de, tr_cr) values ('1001', '0001', 2024, 150, 5), ('1001', '0002', 2024, 7, 0)");
		ngMade = true;
	}

	static void ngDb(String name, String... rows) throws Exception {
		// Drops and recreates the database each time, then runs every statement of the script with
		// -- line comments stripped, then the given rows; the script is split on semicolons, so no
		// statement may hold one inside a literal.
		String db = DB + "_ng_" + name;
		Connection conn = DBUtil.openDbConn("MYSQL", "127.0.0.1", 3306, "mysql", "root", "", new StringBuilder());
		Statement st = conn.createStatement();
		st.execute("drop database if exists " + db);
		st.execute("create database " + db + " default character set utf8");
		st.execute("use " + db);
		String script = new String(Files.readAllBytes(Paths.get("stubs/ng/ng.sql")), "UTF-8").replaceAll("(?m)^--.*$", "");
		for (String stmt : script.split(";")) if (stmt.trim().length() > 0) st.execute(stmt);
		for (String row : rows) st.execute(row);
		DBUtil.closeDbConn(conn);
	}

	/**
	 * fn("F", "a") gives <Function name="F"><Para>a</Para></Function>, the form the batch
	 * calculation reads.
	 */
	static String fn(String name, String... paras) {
		StringBuilder sb = new StringBuilder("<Function name=\"" + name + "\">");
		for (String p : paras) sb.append("<Para>").append(p).append("</Para>");
		return sb.append("</Function>").toString();
	}

	static String calc(String functionClass, String reportId, String functions) throws Exception {
		// Addition carries the report the functions run against; the reply must replace each
		// Function's Para children with its quoted result.
		final String xml = "<Root><Functions Addition=\"" + reportId + "\">" + functions + "</Functions></Root>";
		return withJdbcProperties(functionClass, new Callable<String>() {
			public String call() throws Exception {
				return (String) data(curd(RS, "CalcBatchFunctions", "xml", xml));
			}
		});
	}

	/**
	 * Parameters of a ledger function: software ng, user 001, year, month, account 1001, office,
	 * then @ for the four remaining filters; batchFunctions also passes @ as month and office.
	 */
	static String[] jd(String year, String month, String ocode) {
		return new String[] { "ng", "001", year, month, "1001", ocode, "@", "@", "@", "@" };
	}

	@Test
	public void batchFunctions() throws Exception {
		ng();
		String rt = tpl(uniq("G"));
		String name = index(rt, "GET");
		String ou = uniq("OG");
		sql("insert into org_unit (ou_code, ou_name) values (?, '测试公司')", ou);
		String rid = inst(rt, ou, "Dg");
		data(call(RS, "setReportIndex", "uploadXML", sheet(name, "77"), "report_id", rid, "user_code", "admin"));
		// The expected figures match sums of the acc1 rows: JLJE for office 0001 month 03 is 1000
		// plus the 10 and 20 debits of gl_trn01 and gl_trn02, giving 1030.0, and DLJE is 300 plus
		// 1 and 2, giving 303.0; no Para may remain in the output.
		String out = calc(Echo.class.getName(), rid, fn("REFBB", rid, name, ATTR) + fn("GETOCODE") + fn("GETORG") + fn("getReporterName")
				+ fn("JFE", jd("2024", "03", "0002")) + fn("JFE", jd("2024", "@", "@")) + fn("JLJE", jd("2024", "03", "0001"))
				+ fn("DLJE", jd("2024", "03", "0001")) + fn("DFE", jd("2024", "3", "0002")));
		assertTrue(out, out.contains("<Function name=\"REFBB\">'77'</Function>"));
		assertTrue(out, out.contains("<Function name=\"GETOCODE\">'" + ou + "'</Function>"));
		assertTrue(out, out.contains("<Function name=\"GETORG\">'测试公司'</Function>"));
		assertTrue(out, out.contains("<Function name=\"getReporterName\">'系统管理员'</Function>"));
		assertTrue(out, out.contains("<Function name=\"JFE\">'7.0'</Function>"));
		assertTrue(out, out.contains("<Function name=\"JFE\">'150.0'</Function>"));
		assertFalse(out, out.contains("<Para>"));
		assertTrue(out, out.contains("<Function name=\"JLJE\">'1030.0'</Function>"));
		assertTrue(out, out.contains("<Function name=\"DLJE\">'303.0'</Function>"));
		assertTrue(out, out.contains("<Function name=\"DFE\">'0.0'</Function>"));
	}

	@Test
	public void customFunctionPlugIn() throws Exception {
		String rid = inst(tpl(uniq("P")), "OUp", "Dp");
		// With Echo as the function class, unknown names such as SUMX and TODAY are answered by
		// it; with a class that cannot be loaded, the function must come back empty.
		String out = calc(Echo.class.getName(), rid, fn("SUMX", "a", "b") + fn("TODAY"));
		assertTrue(out, out.contains("<Function name=\"SUMX\">'SUMX(a,b)'</Function>"));
		assertTrue(out, out.contains("<Function name=\"TODAY\">'TODAY()'</Function>"));
		String bad = calc("gp.no.SuchFunction", rid, fn("SUMX", "a"));
		assertTrue(bad, bad.contains("<Function name=\"SUMX\" />"));
	}

	@Test
	public void reportCharts() throws Exception {
		ng();
		String rt = tpl(uniq("H"));
		String name = index(rt, "SAL");
		String[][] rows = { { "OUh", "Dh", "5" }, { "OUi", "Di", "7" }, { "OUh", "Dj", "11" } };
		for (String[] r : rows) data(call(RS, "setReportIndex", "uploadXML", sheet(name, r[2]), "report_id", inst(rt, r[0], r[1])));
		// Grouped by ou_code, OUh sums 5 and 11 to 16 and OUi gives 7; the template is expected to
		// show two organisations and the year 2024.
		List<?> sums = (List<?>) data(curd(RS, "CHARTREFBB", "rt_id", rt, "alias", name, "attr", ATTR, "groupName", "ou_code",
				"groupStr", "'OUh','OUi'", "groupType", "", "compareType", "year:2024"));
		assertEquals(16, ((Map<?, ?>) sums.get(0)).get("indexValue"));
		assertEquals(7, ((Map<?, ?>) sums.get(1)).get("indexValue"));
		assertEquals(2, ((List<?>) data(curd(RS, "getReportOrg", "rt_id", rt))).size());
		assertEquals(2024, first(curd(RS, "getReportYear", "rt_id", rt)).get("fiscal_year"));
		// For month 02, JFE of office 0001 must be the 20 of gl_trn02, and JLJE per office must be
		// 1000 plus 10 (1010.0) and 50 plus 4 (54.0), with the office code quoted in ocode.
		final String[] chart = { "software", "ng", "ucode", "001", "year", "2024", "month", "02", "ac_code", "1001", "ocode", "",
				"tr_dept", "", "tr_indivi", "", "tr_custom", "", "tr_vendor", "", "groupName", "ocode", "groupStr", "('0001','0002')",
				"groupType", "", "compareType", "" };
		String json = withJdbcProperties(Echo.class.getName(), new Callable<String>() {
			public String call() throws Exception {
				return JSON.writeValueAsString(new Object[] { data(curd(RS, "CHARTJDFUNBasic", join(chart, new String[] { "funName", "JFE" }))),
						data(curd(RS, "CHARTJDFUNBasic", join(chart, new String[] { "funName", "JLJE" }))) });
			}
		});
		List<?> both = JSON.readValue(json, List.class);
		assertEquals(20.0, ((Map<?, ?>) ((List<?>) both.get(0)).get(0)).get("sum"));
		List<?> jlje = (List<?>) both.get(1);
		assertEquals(2, jlje.size());
		assertEquals(1010.0, ((Map<?, ?>) jlje.get(0)).get("sum"));
		assertEquals(54.0, ((Map<?, ?>) jlje.get(1)).get("sum"));
		assertEquals("'0002'", ((Map<?, ?>) jlje.get(1)).get("ocode"));
	}

	@Test
	public void ledgerPeriodsAndConnections() throws Exception {
		ng();
		// The 2023 figures sit in a separate database named acc1 followed by the year; JFE for
		// 2023 month 03 must read its 9.0.
		ngDb("acc12023", "insert into gl_trn03 (ac_code, ocode, uyear, tr_de, tr_cr) values ('1001', '0001', 2023, 9, 0)");
		String out = calc(Echo.class.getName(), inst(tpl(uniq("Y")), "OUy", "Dy"), fn("JFE", jd("2023", "03", "0001")));
		assertTrue(out, out.contains("<Function name=\"JFE\">'9.0'</Function>"));
		final String[] chart = { "software", "ng", "ucode", "001", "year", "2024", "month", "03", "ac_code", "1001", "groupName", "ocode",
				"groupStr", "('0001','0002')", "compareType", "", "funName", "JLJE" };
		List<?> sums = JSON.readValue(withJdbcProperties(Echo.class.getName(), new Callable<String>() {
			public String call() throws Exception {
				return JSON.writeValueAsString(data(curd(RS, "CHARTJDFUNBasic", chart)));
			}
		}), List.class);
		assertEquals(2, sums.size());
		assertEquals(1030.0, ((Map<?, ?>) sums.get(0)).get("sum"));
		// After a short pause no connection to any DB_ng_ database may stay open; the underscores
		// are escaped so LIKE matches them literally.
		Thread.sleep(300);
		assertEquals(0, num(one("select count(*) from information_schema.processlist where db like ?", DB + "\\_ng\\_%")), 0);
	}

	@Test
	public void functionCatalogue() throws Exception {
		String fname = uniq("FN");
		// The function is looked up by its unique name, because addReportFunction's reply is not
		// used for the id.
		curd(RS, "addReportFunction", "cate_name", "财务", "func_name", fname, "func_type", "chart", "user_code", "u1");
		String fid = String.valueOf(one("select func_id from report_function where func_name = ?", fname));
		curd(RS, "updateReportFunction", "func_id", fid, "description", "借方");
		curd(RS, "addFunctionParameter", "func_id", fid, "param_name", "科目", "param_type", "string", "seq", "1");
		Map<?, ?> param = first(curd(RS, "getParamsByFuncId", "func_id", fid));
		curd(RS, "updateFunctionParameter", "param_id", String.valueOf(param.get("param_id")), "param_name", "科目编码");
		assertEquals("科目编码", first(curd(RS, "getParamsByFuncId", "func_id", fid)).get("param_name"));
		curd(RS, "delParamByParamId", "param_id", String.valueOf(param.get("param_id")));
		assertEquals(0, ((List<?>) data(curd(RS, "getParamsByFuncId", "func_id", fid))).size());
		assertTrue(JSON.writeValueAsString(data(curd(RS, "getChartReportFunction"))).contains("\"description\":\"借方\""));
		curd(RS, "delFuncByFuncId", "func_id", fid);
		assertFalse(JSON.writeValueAsString(data(curd(RS, "getReportFunction", "cate_name", "财务"))).contains(fname));
		sql("insert into code (type_code, code, name) values ('RPT_T', ?, '测试码')", fname);
		String cid = String.valueOf(one("select cid from code where code = ?", fname));
		assertEquals("测试码", data(curd(RS, "getCodeNameById", "id", cid)));
	}

	@Test
	public void taskCronSchedules() throws Exception {
		// A tdef_id made distinct with seq is enough here; addReportTaskCron returns a list whose
		// first row holds cron_id.
		String tdef = String.valueOf(9000 + (++seq));
		Map<?, ?> cron = (Map<?, ?>) ((List<?>) data(curd(RS, "addReportTaskCron", "data", "{\"tdef_id\":" + tdef + ",\"cron_expr\":\"0 0 1 * * ?\"}"))).get(0);
		String id = String.valueOf(cron.get("cron_id"));
		curd(RS, "updateReportTaskCron", "data", "[{\"cron_id\":" + id + ",\"tdef_id\":" + tdef + ",\"cron_expr\":\"0 0 2 * * ?\"}]");
		assertEquals("0 0 2 * * ?", first(curd(RS, "getReportTaskCronList", "tdef_id", tdef)).get("cron_expr"));
		curd(RS, "deleteReportTaskCron", "data", "[{\"cron_id\":" + id + "}]");
		assertEquals(0, ((List<?>) data(curd(RS, "getReportTaskCronList", "tdef_id", tdef))).size());
	}

	@Test
	public void workflowBindingLookups() throws Exception {
		String app = uniq("app");
		sql("insert into app_proc_rel (app_code, proc_id) values (?, 42)", app);
		// The proc_id bound to the app must come back as data, and an unknown app must make the
		// call fail.
		assertEquals(42, data(call(RS, "getProcIdByAppCode", "app_code", app)));
		assertEquals(false, call(RS, "getProcIdByAppCode", "app_code", "no-such-app").get("success"));
	}

	static double num(Object o) {
		// Parses through the string form, so counts returned as Long or BigDecimal compare as
		// doubles.
		return Double.parseDouble(String.valueOf(o));
	}

	static Map<?, ?> first(Map<String, Object> resp) {
		return (Map<?, ?>) ((List<?>) data(resp)).get(0);
	}
}
