/*
 * Tests the HR service: employees, their postings to positions, listings limited to an org scope,
 * KPI report instances, links between accounts and employees, and the position tree. Org fixtures
 * and request helpers such as callSrv, list, col, addOne, insert and JDBC are static imports from
 * OrgsServiceTest. Each test uses its own M-prefixed codes and logins, so they do not see each
 * other's rows.
 */
package gp.web.main.service;

import static gp.web.main.service.OrgsServiceTest.*;
import static org.junit.Assert.*;
import gp.AppTestBase;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HRServiceTest extends AppTestBase {
	static final String HR = "gp.web.main.service.HRService";

	static Map<String, Object> hr(String method, String... kv) throws Exception {
		return callSrv(HR, method, kv);
	}

	/**
	 * login is optional; the helper asserts success and returns the new eid taken from "data".
	 */
	static int emp(String code, String login) throws Exception {
		Map<String, Object> resp = login == null ? hr("addNewEmployee", "emp_code", code, "lastname", "L" + code, "firstname", "F" + code)
				: hr("addNewEmployee", "emp_code", code, "lastname", "L" + code, "firstname", "F" + code, "login_id", login);
		assertEquals(resp.toString(), true, resp.get("success"));
		return ((Number) resp.get("data")).intValue();
	}

	/**
	 * Posts an employee to a position at a unit, and optionally a department, given by code;
	 * returns the new ep_id.
	 */
	static int post(int eid, int pst, String ou, String d) throws Exception {
		Map<String, Object> resp = hr("addEmpPosition", "eid", "" + eid, "pst_id", "" + pst, "ou_code", ou, "d_code", d);
		assertEquals(resp.toString(), true, resp.get("success"));
		return ((Number) resp.get("data")).intValue();
	}

	static int pst(String code, int parent) throws Exception {
		return addOne(HR, "addPosition", "{\"pst_code\":\"" + code + "\",\"pst_name\":\"N" + code + "\",\"parentId\":" + parent + "}", "id");
	}

	/**
	 * A set, so order and duplicates are ignored; an employee posted twice counts once.
	 */
	static Object eids(List<Map<String, Object>> rows) {
		return new HashSet<Object>(col(rows, "eid"));
	}

	@Test
	public void employeesAreAddedSearchedUpdatedAndDeleted() throws Exception {
		int e = emp("M14A", "m14");
		emp("M14B", null);
		assertEquals("M14A", list(hr("getEmployee", "eid", "" + e)).get(0).get("emp_code"));

		Map<String, Object> found = hr("getEmployeeInHelp", "mode", "allSearch", "condition", "M14A");
		assertEquals(1, list(found).size());
		assertEquals(1, found.get("total"));
		// allSearch also matches firstname, which is F plus the code.
		assertEquals(e, list(hr("getEmployeeInHelp", "mode", "allSearch", "condition", "FM14A")).get(0).get("eid"));

		// Empty in_date and out_date are accepted, and work_date is read back starting with the
		// same day.
		Map<String, Object> upd = hr("updateEmployee", "eid", "" + e, "phone", "123", "in_date", "", "out_date", "", "work_date", "2021-03-04");
		assertEquals(upd.toString(), true, upd.get("success"));
		Map<String, Object> row = list(hr("getEmployee", "eid", "" + e)).get(0);
		assertEquals("123", row.get("phone"));
		assertTrue(row.get("work_date").toString().startsWith("2021-03-04"));
		// An update carrying only phone is rejected.
		assertEquals(false, hr("updateEmployee", "eid", "" + e, "phone", "1").get("success"));

		assertEquals(true, hr("updateEmployeeSignature", "eid", "" + e, "signature", "77").get("success"));
		assertEquals(77, hr("getEmployeeSgnByLoginId", "login_id", "m14").get("data"));

		post(e, pst("M14P", 0), "M14OU", "");
		// Deleting the employee also removes their postings.
		assertEquals(true, hr("deleteEmployee", "eid", "" + e).get("success"));
		assertTrue(list(hr("getEmployee", "eid", "" + e)).isEmpty());
		assertTrue(list(hr("getEmpPositionListByEid", "eid", "" + e)).isEmpty());
	}

	/** Unit pU (department pD) with sub-unit pS in the scope of login p; returns the keys a request passes. */
	static String[] org(String p) throws Exception {
		int orv = ver(rel(p), "true");
		int u = unit(p + "U");
		int odU = detail(orv, u, 0, "false");
		int s = detail(orv, unit(p + "S"), odU, "true");
		scope(p, new int[] { s }, new int[] { dept(p + "D", 0, u, "true") });
		// Keys for a request from unit U's node, as alternating pairs; d_id and d_code are empty.
		return new String[] { "login_id", p, "ou_id", "" + u, "d_id", "", "od_id", "" + odU, "orv_id", "" + orv, "ou_code", p + "U", "d_code", "" };
	}

	@Test
	public void employeesArePostedAndTheHoldersInTheScopeListed() throws Exception {
		String[] scope = org("M15");
		int p = pst("M15P", 0);
		int e1 = emp("M15A", "h15"), e2 = emp("M15B", null), e3 = emp("M15C", null), e4 = emp("M15X", null);
		// e1 is posted twice, at the unit itself and at its department; e2 at the department; e3
		// at the sub-unit; e4 at a unit outside the scope.
		post(e1, p, "M15U", "");
		post(e1, p, "M15U", "M15D");
		post(e2, p, "M15U", "M15D");
		int ep3 = post(e3, p, "M15S", "");
		post(e4, p, "M15OTHER", "");

		// Only e1, e2 and e3 are in scope.
		assertEquals(new HashSet<Object>(java.util.Arrays.asList(e1, e2, e3)), eids(list(hr("getAllEmpPositionList", scope))));
		assertEquals(3, list(hr("getManList", scope)).size());
		assertEquals(true, hr("offDutyEmpPosition", "ep_id", "" + ep3).get("success"));
		assertEquals(new HashSet<Object>(java.util.Arrays.asList(e1, e2)), eids(list(hr("getAllEmpPositionList", scope))));
		// Four postings in scope still count once e3 is off duty, so this list includes off-duty
		// postings while getAllEmpPositionList does not.
		assertEquals(4, list(hr("getEmpPositionList", scope)).size());
		assertNotNull(list(hr("getEmpPositionListByEid", "eid", "" + e3)).get(0).get("off_date"));
		List<Map<String, Object>> mine = list(hr("getPositionListByLoginId", "login_id", "h15"));
		// Both of h15's postings are at M15U.
		assertEquals("[M15U, M15U]", col(mine, "ou_code").toString());
		assertEquals(p, mine.get(0).get("pst_id"));
	}

	@Test
	public void aKpiReportInstanceIsMadeForEachHolder() throws Exception {
		String[] scope = org("M16");
		int p = pst("M16P", 0);
		int e1 = emp("M16A", null), e2 = emp("M16B", null);
		post(e1, p, "M16U", "");
		post(e2, p, "M16S", "");
		// Appends report_name to the scope keys.
		String[] kv = java.util.Arrays.copyOf(scope, scope.length + 2);
		kv[scope.length] = "report_name";
		kv[scope.length + 1] = "KPI16";
		assertEquals(true, hr("addKpiInstByPst", kv).get("success"));
		// header_3 holds the eid as text, so it is cast for a numeric order; e1 was created first
		// and comes first.
		List<Map<String, Object>> rows = JDBC.queryForList("select header_1, header_2, header_3 from report_inst where report_name = 'KPI16' order by cast(header_3 as unsigned)");
		assertEquals(2, rows.size());
		// header_1 and header_2 hold the last and first names built by emp().
		assertEquals("LM16A", rows.get(0).get("header_1"));
		assertEquals("FM16A", rows.get(0).get("header_2"));
		assertEquals(new HashSet<Object>(java.util.Arrays.asList("" + e1, "" + e2)), new HashSet<Object>(col(rows, "header_3")));
	}

	@Test
	public void anAccountIsLinkedToOneEmployee() throws Exception {
		int u1 = insert("insert into users (login_id, name) values ('m17a', 'A')");
		int u2 = insert("insert into users (login_id, name) values ('m17b', 'B')");
		int e1 = emp("M17A", null), e2 = emp("M17B", null);
		assertEquals(true, hr("addEmpUser", "eid", "" + e1, "u_id", "" + u1).get("success"));
		assertEquals("m17a", list(hr("getEmpUser", "eid", "" + e1)).get(0).get("login_id"));

		// An account already linked to e1 cannot go to e2, and "data" names the current holder's
		// eid.
		Map<String, Object> taken = hr("addEmpUser", "eid", "" + e2, "u_id", "" + u1);
		assertEquals(false, taken.get("success"));
		assertEquals(e1, ((Map<?, ?>) taken.get("data")).get("eid"));

		// Linking e1 to u2 replaces its link to u1.
		assertEquals(true, hr("addEmpUser", "eid", "" + e1, "u_id", "" + u2).get("success"));
		assertEquals("[m17b]", col(list(hr("getEmpUser", "eid", "" + e1)), "login_id").toString());
		assertEquals("[M17A]", col(list(hr("getEmpByUid", "u_id", "" + u2)), "emp_code").toString());
		// Both m17 logins are listed; m17a, now unlinked, shows eid 0.
		assertEquals("[0, " + e1 + "]", col(list(hr("getLoginUserList", "login_id", "m17")), "eid").toString());

		hr("delEmpUser", "eid", "" + e1);
		assertTrue(list(hr("getEmpUser", "eid", "" + e1)).isEmpty());
		// After delEmpUser, e1 has no account, and e2 can take u1.
		assertEquals(true, hr("addEmpUser", "eid", "" + e2, "u_id", "" + u1).get("success"));
	}

	@Test
	public void thePositionTreeIsMaintained() throws Exception {
		int top = addOne(HR, "addPosition", "{\"pst_code\":\"M18\",\"pst_name\":\"Top\",\"parentId\":0,\"leaf\":\"false\"}", "id");
		int sub = pst("M18S", top);
		assertEquals("[" + sub + "]", col(list(hr("getPositionByParent", "node", "" + top)), "id").toString());
		// pst_level is sent as the string "2" and read back as "2".
		curd(HR, "updatePosition", "[{\"id\":" + sub + ",\"pst_code\":\"M18S\",\"pst_name\":\"Renamed\",\"parentId\":" + top + ",\"pst_level\":\"2\"}]");
		Map<String, Object> row = list(hr("getPositionList", "pst_code", "M18S")).get(0);
		assertEquals("Renamed", row.get("pst_name"));
		assertEquals("2", row.get("pst_level"));
		curd(HR, "deletePosition", "[{\"id\":" + sub + "}]");
		assertTrue(list(hr("getPositionByParent", "node", "" + top)).isEmpty());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void deepTreesAreListedOnceAndACodeWithAQuoteFindsItsHolders() throws Exception {
		// Builds a chain of four unit levels and three department levels; the top unit's code
		// contains a quote.
		int orv = ver(rel("M19"), "true");
		int u = unit("M19'U");
		int odU = detail(orv, u, 0, "false");
		int s1 = detail(orv, unit("M19S1"), odU, "false");
		int s2 = detail(orv, unit("M19S2"), s1, "false");
		int s3 = detail(orv, unit("M19S3"), s2, "true");
		int d1 = dept("M19D1", 0, u, "false");
		int d2 = dept("M19D2", d1, u, "false");
		scope("m19", new int[] { s1, s2, s3 }, new int[] { d1, d2, dept("M19D3", d2, u, "true") });
		String[] kv = { "login_id", "m19", "ou_id", "" + u, "d_id", "", "od_id", "" + odU, "orv_id", "" + orv, "ou_code", "M19'U", "d_code", "" };
		Map<String, Object> all = (Map<String, Object>) hr("getSubOrgDept", kv).get("data");
		// Each sub-unit appears exactly once, in depth order; the departments do the same.
		assertEquals("[" + s1 + ", " + s2 + ", " + s3 + "]", col((List<Map<String, Object>>) all.get("org"), "id").toString());
		assertEquals("[M19D1, M19D2, M19D3]", col((List<Map<String, Object>>) all.get("dept"), "d_code").toString());
		int e = emp("M19A", null);
		post(e, pst("M19P", 0), "M19'U", "");
		// The holder is found even though the unit code carries a quote.
		assertEquals("[" + e + "]", col(list(hr("getAllEmpPositionList", kv)), "eid").toString());
	}
}
