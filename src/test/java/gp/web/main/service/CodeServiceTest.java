/*
 * Tests the code dictionary service through the dynamic-call endpoints. call() is for methods that
 * read request parameters, and curd() is for methods that take a JSON "data" payload. Each test
 * uses its own T-prefixed codes for codes, code types, accounting subjects, cash flow relations,
 * business partners, function points, code help, positions, position roles and replacement tokens.
 * Several tests seed rows directly through jdbc. Existence checks differ in sense: isExistsCode
 * and isExistsCodeType report success when the code exists, while getAcCodeExist, getFcodeExist
 * and exsitCode report success when it is free.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;
import gp.util.WebUtil;
import gp.util.web.ObjectTypeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

@SuppressWarnings("unchecked")
public class CodeServiceTest extends AppTestBase {
	/**
	 * Built when the class loads, so the routing DataSource must already be available at that
	 * point; it is used only for direct seeding and counting.
	 */
	static final JdbcTemplate jdbc = new JdbcTemplate(DBUtil.getRoutingDataSource());

	/**
	 * kv is a list of alternating keys and values appended after the service and method keys; the
	 * response is returned without checking success.
	 */
	static Map<String, Object> call(String method, String... kv) throws Exception {
		List<String> p = new ArrayList<String>(Arrays.asList("service", "gp.web.main.service.CodeService", "method", method));
		p.addAll(Arrays.asList(kv));
		return get("/test/DynamicCallService.do", p.toArray(new String[0]));
	}

	/**
	 * Unlike rows(), this does not check success, so tests that only prepare or remove data carry
	 * on even if the call fails.
	 */
	static Map<String, Object> curd(String method, String data) throws Exception {
		return get("/test/DynamicCallCURD.do", "service", "gp.web.main.service.CodeService", "method", method, "data", data);
	}

	static List<Map<String, Object>> rows(Map<String, Object> resp) {
		assertEquals(resp.toString(), true, resp.get("success"));
		return (List<Map<String, Object>>) resp.get("data");
	}

	/**
	 * Takes the first row when "data" is a list, or "data" itself when it is a single map. With an
	 * empty list or null data it throws, so it suits only calls that must return something.
	 */
	static Object first(Map<String, Object> resp, String key) {
		Object data = resp.get("data");
		return ((Map<String, Object>) (data instanceof List ? ((List<?>) data).get(0) : data)).get(key);
	}

	@Test
	public void codeDictionaryCombosAndTree() throws Exception {
		// addCode accepts a JSON array and returns the created rows; the root's cid is then used
		// as the child's parentId. The next call sends a single object, so both payload forms are
		// exercised.
		Object root = first(curd("addCode", "[{\"type_code\":\"T19\",\"code\":\"A\",\"name\":\"Alpha\",\"value\":\"1\",\"f1\":\"X\"}]"), "cid");
		curd("addCode", "{\"type_code\":\"T19\",\"code\":\"A1\",\"name\":\"Alpha one\",\"value\":\"2\",\"parentId\":" + root + "}");
		// allSearch with "one" matches only the child, whose name is "Alpha one".
		List<Map<String, Object>> found = rows(call("getCodeList", "type_code", "T19", "mode", "allSearch", "condition", "one"));
		assertEquals(1, found.size());
		assertEquals("A1", found.get(0).get("code"));
		// With limit 1 the page holds one row while total still counts both T19 codes.
		Map<String, Object> page = call("getCodeList", "type_code", "T19", "start", "0", "limit", "1");
		assertEquals(1, rows(page).size());
		assertEquals(2, page.get("total"));
		// Finds root A, whose f1 column is X.
		assertEquals("A", first(call("getComboListByF", "type_code", "T19", "flag", "1", "code", "X"), "code"));
		// Level 2 returns one top node, whose "data" list holds its children.
		List<Map<String, Object>> tree = rows(call("getTreeCodeListByParentIdAsLevel", "type_code", "T19", "level", "2"));
		assertEquals(1, tree.size());
		assertEquals("Alpha one", ((List<Map<String, Object>>) tree.get(0).get("data")).get(0).get("name"));
		assertEquals("A1", first(call("getCodeComboxByParentId", "type_code", "T19", "parentId", root.toString()), "code"));
		curd("updateCode", "[{\"cid\":" + root + ",\"type_code\":\"T19\",\"code\":\"A\",\"name\":\"Alpha\",\"value\":\"9\"}]");
		assertEquals("9", first(call("getComboList", "type_code", "T19", "code", "A"), "value"));
		curd("deleteCode", "[{\"cid\":" + root + "}]");
		// After the delete, isExistsCode reports failure because code A is no longer found.
		assertEquals(false, call("isExistsCode", "type_code", "T19", "code", "A").get("success"));
		CodeService cs = WebUtil.getAppCtx().getBean(CodeService.class);
		assertEquals("ext-all", cs.getDefaultStyleCSS());
		// Relies on a DEPTMNG_PATTERN code already present in the database, not on rows created by
		// this test.
		assertEquals("DEPTMNG_PATTERN_LOOSE", first(call("getComboList", "code", "DEPTMNG_PATTERN"), "value"));
	}

	@Test
	public void codeTypes() throws Exception {
		Object id = first(curd("addCodeType", "[{\"type_code\":\"T20_TYPE\",\"name\":\"t20\"}]"), "id");
		assertEquals(true, call("isExistsCodeType", "type_code", "T20_TYPE").get("success"));
		curd("updateCodeType", "[{\"id\":" + id + ",\"type_code\":\"T20_TYPE\",\"name\":\"renamed\"}]");
		assertEquals("renamed", first(call("getCodeTypeList", "type_code", "T20_TYPE"), "name"));
		curd("deleteCodeTypeByFreg", "[{\"type_code\":\"T20_TYPE\"}]");
		assertEquals(false, call("isExistsCodeType", "type_code", "T20_TYPE").get("success"));
	}

	@Test
	public void codeTypeStoreMap() throws Exception {
		assertTrue(rows(call("getCodeTypeAsCodeType")).size() > 0);
		assertEquals("gp.store.setup.Codes", WebUtil.getAppCtx().getBean(ObjectTypeUtil.class).getStoreName("sys_parameters"));
	}

	@Test
	public void accountingSubjectsWithTheParentUnits() throws Exception {
		jdbc.update("insert into org_unit (ou_code, ou_name) values ('T21P', 'parent'), ('T21C', 'child')");
		int pOu = jdbc.queryForObject("select ou_id from org_unit where ou_code = 'T21P'", Integer.class);
		int cOu = jdbc.queryForObject("select ou_id from org_unit where ou_code = 'T21C'", Integer.class);
		// orv_id -21 is not tied to any org_rel_ver row. The parent detail has pod_id 0 and the
		// child detail points at it, giving a two-level tree.
		jdbc.update("insert into org_rel_detail (orv_id, ou_id, pod_id, leaf) values (-21, ?, 0, 'false')", pOu);
		// Looks up by ou_id alone, which works because each new unit has exactly one detail row.
		int pOd = jdbc.queryForObject("select od_id from org_rel_detail where ou_id = ?", Integer.class, pOu);
		jdbc.update("insert into org_rel_detail (orv_id, ou_id, pod_id) values (-21, ?, ?)", cOu, pOd);
		int cOd = jdbc.queryForObject("select od_id from org_rel_detail where ou_id = ?", Integer.class, cOu);
		curd("addAccSubject", "{\"ac_code\":\"1001\",\"ac_name\":\"库存现金\",\"h_code\":\"KCXJ\",\"ou_code\":\"T21P\",\"ban_direct\":\"BORROW\"}");
		Object id = first(curd("addAccSubject", "{\"ac_code\":\"1002\",\"ac_name\":\"银行存款\",\"ou_code\":\"T21C\"}"), "id");
		// Listing for the child node returns its own subject 1002 first, followed by 1001 from the
		// parent unit.
		List<Map<String, Object>> all = rows(call("getAccSubjectList", "ou_code", "T21C", "od_id", "" + cOd));
		assertEquals(2, all.size());
		assertEquals("1002", all.get(0).get("ac_code"));
		assertEquals("1001", all.get(1).get("ac_code"));
		// allSearch also matches the h_code column, so KCXJ finds 库存现金.
		Map<String, Object> help = call("getAccSubjectList", "ou_code", "T21P", "mode", "allSearch", "condition", "KCXJ");
		assertEquals("库存现金", first(help, "ac_name"));
		assertEquals(1, help.get("total"));
		// Reports failure because 1002 is already used for T21C.
		assertEquals(false, call("getAcCodeExist", "ou_code", "T21C", "ac_code", "1002").get("success"));
		curd("updateAccSubject", "{\"id\":" + id + ",\"ac_code\":\"1003\",\"ou_code\":\"T21C\"}");
		curd("deleteAccSubject", "[{\"id\":" + id + "}]");
		// After 1002 is renamed to 1003 and deleted, a code containing % is reported as free for
		// T21C.
		assertEquals(true, call("getAcCodeExist", "ou_code", "T21C", "ac_code", "100%").get("success"));
	}

	@Test
	public void cashFlowItemsMappedToSubjects() throws Exception {
		curd("addCode", "[{\"type_code\":\"T22\",\"code\":\"T22S\",\"name\":\"subject\"}]");
		Map<String, Object> added = curd("addCashFlowRel", "{\"item_code\":\"CF22\",\"subject_code\":\"T22S\"}");
		// The add response's "data" is a map whose "code" list holds the dictionary row of the
		// subject code, here named "subject".
		assertEquals("subject", ((List<Map<String, Object>>) ((Map<String, Object>) added.get("data")).get("code")).get(0).get("name"));
		Object id = first(call("getCashFlowRelList", "item_code", "CF22"), "cf_rel_id");
		// Moves the relation to T22X, a code that has no dictionary row, and the new value is
		// still stored and returned.
		curd("updateCashFlowRel", "{\"cf_rel_id\":" + id + ",\"item_code\":\"CF22\",\"subject_code\":\"T22X\"}");
		assertEquals("T22X", first(call("getCashFlowRelList", "item_code", "CF22"), "subject_code"));
		curd("deleteCashFlowRel", "{\"cf_rel_id\":" + id + "}");
		assertEquals(0, rows(call("getCashFlowRelList", "item_code", "CF22")).size());
	}

	@Test
	public void businessPartners() throws Exception {
		Object bid = first(curd("addBussnessUnit", "{\"unit_code\":\"T23-01\",\"unit_name\":\"甲公司\",\"h_code\":\"JGS\",\"user\":\"u\",\"ou_code\":\"T23\"}"), "bid");
		// Searches through /test/testGetList.do rather than the service; allSearch matches the
		// h_code JGS, and the row also carries the user field.
		Map<String, Object> found = post("/test/testGetList.do", "mode", "allSearch", "condition", "JGS");
		assertEquals("甲公司", first(found, "unit_name"));
		assertEquals("u", first(found, "user"));
		curd("updateBussnessUnit", "{\"bid\":" + bid + ",\"unit_code\":\"T23-01\",\"unit_name\":\"乙公司\",\"ou_code\":\"T23\"}");
		assertEquals("乙公司", first(call("getBussnessUnitList", "ou_code", "T23"), "unit_name"));
		// With no match, "data" is null rather than an empty list.
		assertNull(post("/test/testGetList.do", "mode", "allSearch", "condition", "no such unit").get("data"));
		curd("deleteBussnessUnit", "{\"bid\":" + bid + "}");
		assertEquals(0, rows(call("getBussnessUnitList", "ou_code", "T23")).size());
	}

	@Test
	public void functionPoints() throws Exception {
		Object pid = first(curd("addFuncP", "{\"f_code\":\"T24P\",\"f_name\":\"parent\",\"leaf\":\"false\"}"), "id");
		curd("addFuncP", "{\"f_code\":\"T24C\",\"f_name\":\"child\",\"parentId\":" + pid + "}");
		assertEquals("T24C", first(call("getFuncP", "parentId", "" + pid), "f_code"));
		// Reports failure because T24P is taken.
		assertEquals(false, call("getFcodeExist", "f_code", "T24P").get("success"));
		curd("updateFuncP", "{\"id\":" + pid + ",\"f_code\":\"T24P\",\"f_name\":\"renamed\",\"leaf\":\"false\"}");
		assertEquals("renamed", first(call("getFuncP", "f_code", "T24P"), "f_name"));
		// Deleting the parent also frees the child's code, since T24C is reported free afterwards.
		curd("deleteFuncP", "{\"id\":" + pid + "}");
		assertEquals(true, call("getFcodeExist", "f_code", "T24C").get("success"));
		assertEquals(true, call("getFcodeExist", "f_code", "T24P").get("success"));
	}

	@Test
	public void codeHelpDefinitions() throws Exception {
		Object id = first(curd("addCodeHelp", "[{\"type_code\":\"T25_TYPE\",\"name\":\"往来单位帮助\",\"window_type\":\"grid\"}]"), "id");
		// getSelectCodeObject returns the window_type of the type's code help as "data", and
		// reports failure once the entry is gone.
		assertEquals("grid", call("getSelectCodeObject", "type_code", "T25_TYPE").get("data"));
		// Screening mode matches a partial name; both the page and the total count one row.
		Map<String, Object> byName = call("getCodeHelpList", "mode", "Screening", "condition", "往来单位帮");
		assertEquals(1, rows(byName).size());
		assertEquals(1, byName.get("total"));
		// The unfiltered total must equal the table's row count.
		assertEquals(call("getCodeHelpList").get("total"), jdbc.queryForObject("select count(*) from code_help", Integer.class));
		curd("updateCodeHelp", "[{\"id\":" + id + ",\"type_code\":\"T25_TYPE\",\"name\":\"n\",\"window_type\":\"tree\"}]");
		assertEquals("tree", call("getSelectCodeObject", "type_code", "T25_TYPE").get("data"));
		curd("deleteCodeHelp", "[{\"id\":" + id + "}]");
		assertEquals(false, call("getSelectCodeObject", "type_code", "T25_TYPE").get("success"));
	}

	@Test
	public void positionTree() throws Exception {
		Object a = first(curd("addPostion", "[{\"pst_code\":\"T26A\",\"pst_name\":\"经理\"}]"), "id");
		Object b = first(curd("addPostion", "[{\"pst_code\":\"T26B\",\"pst_name\":\"助理\",\"parentId\":" + a + "}]"), "id");
		// Listing from node a returns the child first and then a itself.
		List<Map<String, Object>> list = rows(call("getPostionList", "node", "" + a));
		assertEquals(Arrays.asList("T26B", "T26A"), Arrays.asList(list.get(0).get("pst_code"), list.get(1).get("pst_code")));
		assertEquals("T26B", first(call("getSelectedPostionWithParent", "node", "0", "pst_id", "" + b), "pst_code"));
		assertEquals("T26A", first(call("getPositionUpdatedList", "mode", "allSearch", "condition", "T26A"), "pst_code"));
		assertEquals(false, call("exsitCode", "pst_code", "T26A").get("success"));
		curd("updatePostion", "[{\"id\":" + b + ",\"pst_code\":\"T26B\",\"pst_name\":\"助理\",\"parentId\":" + a + ",\"func_code\":\"F26\"}]");
		assertEquals("T26B", first(call("getPstListByFuncCode", "func_code", "F26"), "pst_code"));
		// Both positions get role 1 so the checks after the delete can confirm that their role
		// rows are removed too.
		curd("addPositionRole", "[{\"pst_id\":" + a + ",\"role_id\":1},{\"pst_id\":" + b + ",\"role_id\":1}]");
		// Deleting a also removes b: T26B is reported free afterwards, and no role rows remain for
		// either id.
		curd("deletePostion", "[{\"id\":" + a + "}]");
		assertEquals(true, call("exsitCode", "pst_code", "T26B").get("success"));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from position_role where pst_id in (?, ?)", Integer.class, a, b));
		// Listing positions without a node parameter fails.
		assertEquals(false, call("getPostionList").get("success"));
	}

	@Test
	public void rolesOfPositions() throws Exception {
		// pst_id -27 has no position row; role rows are stored and listed without one.
		curd("addPositionRole", "[{\"pst_id\":-27,\"role_id\":5}]");
		Object id = first(call("getPositionRoleList", "pst_id", "-27"), "id");
		assertEquals(5, first(call("getPositionRoleList", "pst_id", "-27"), "role_id"));
		curd("deletePositionRoleById", "[{\"id\":" + id + "}]");
		assertEquals(0, rows(call("getPositionRoleList", "pst_id", "-27")).size());
	}

	@Test
	public void replacementTokens() throws Exception {
		// The token code includes braces.
		Object id = first(curd("addCodeObject", "[{\"code\":\"{T28}\",\"name\":\"token\",\"value\":\"a\"}]"), "id");
		curd("updateCodeObject", "[{\"id\":" + id + ",\"code\":\"{T28}\",\"name\":\"token\",\"value\":\"b\"}]");
		assertEquals("b", first(call("getCodeObjectList", "code", "{T28}"), "value"));
		curd("deleteCodeObject", "[{\"id\":" + id + "}]");
		assertEquals(0, rows(call("getCodeObjectList", "code", "{T28}")).size());
		// Calling without a data parameter fails with a message that names the missing parameter.
		assertEquals("缺少参数[data]", get("/test/DynamicCallCURD.do", "service", "gp.web.main.service.CodeService", "method", "addCodeObject").get("message"));
	}
}
