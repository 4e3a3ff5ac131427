/*
 * Exercises the org service through the dynamic call endpoints: org units, relations, relation
 * versions, and the detail nodes that place units under a parent node within one version. Helpers
 * add each kind of row through the service and return its new id, while departments, users and
 * groups are written through JDBC with generated keys. Trees are built top down, since each detail
 * needs its parent's od_id. The tests then check searches, the single valid version per relation,
 * deep copies of a version's tree, cascading deletes, and the org and department lists a login's
 * group allows.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

public class OrgsServiceTest extends AppTestBase {
	static final String SRV = "gp.web.main.service.OrgsService";
	/**
	 * JDBC on the routing data source, used for rows the service is not called to write and for
	 * reading ids back by code.
	 */
	static final JdbcTemplate JDBC = new JdbcTemplate(DBUtil.getRoutingDataSource());

	/**
	 * The caller's strings follow the service and method pairs unchanged.
	 */
	static Map<String, Object> callSrv(String service, String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 4];
		p[0] = "service"; p[1] = service; p[2] = "method"; p[3] = method;
		System.arraycopy(kv, 0, p, 4, kv.length);
		return get("/test/DynamicCallService.do", p);
	}

	static Map<String, Object> call(String method, String... kv) throws Exception {
		return callSrv(SRV, method, kv);
	}

	/**
	 * Sends a JSON payload as the data parameter and fails the test on any unsuccessful reply, so
	 * callers can rely on data being present.
	 */
	static Map<String, Object> curd(String service, String method, String json) throws Exception {
		Map<String, Object> resp = get("/test/DynamicCallCURD.do", "service", service, "method", method, "data", json);
		assertEquals(resp.toString(), true, resp.get("success"));
		return resp;
	}

	@SuppressWarnings("unchecked")
	static int addOne(String service, String method, String json, String key) throws Exception {
		return (Integer) ((List<Map<String, Object>>) curd(service, method, json).get("data")).get(0).get(key);
	}

	static int unit(String code) throws Exception {
		return addOne(SRV, "addOrgUnit", "{\"ou_code\":\"" + code + "\",\"ou_name\":\"N" + code + "\"}", "ou_id");
	}

	static int rel(String type) throws Exception {
		return addOne(SRV, "addOrgRel", "{\"or_type\":\"" + type + "\",\"name\":\"" + type + "\"}", "or_id");
	}

	static int ver(int or, String valid) throws Exception {
		return addOne(SRV, "addOrgRelVer", "{\"or_id\":" + or + ",\"is_valid\":\"" + valid + "\"}", "orv_id");
	}

	/**
	 * Roots in these tests are added with pod 0; children pass the od_id of their parent detail in
	 * the same version.
	 */
	static int detail(int orv, int ou, int pod, String leaf) throws Exception {
		return addOne(SRV, "addOrgrelDetail", "{\"orv_id\":" + orv + ",\"ou_id\":" + ou + ",\"pod_id\":" + pod + ",\"leaf\":\"" + leaf + "\"}", "od_id");
	}

	/** Inserts a row of another area's table (test input) and returns its generated key. */
	static int insert(final String sql, final Object... args) {
		// Asks the driver for generated keys so the new auto-increment id can be returned; getKey
		// expects a single key column.
		GeneratedKeyHolder kh = new GeneratedKeyHolder();
		JDBC.update(con -> {
			PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			return ps;
		}, kh);
		return kh.getKey().intValue();
	}

	static int dept(String code, int pd, int ou, String leaf) {
		return insert("insert into dept (d_code, d_name, pd_id, ou_id, leaf) values (?, ?, ?, ?, ?)", code, code, pd, ou, leaf);
	}

	/** A login whose only group sees the given org-tree nodes and departments. */
	static void scope(String login, int[] ods, int[] depts) {
		// The user and a group named after the login are created first, because the link and scope
		// rows need both ids.
		int u = insert("insert into users (login_id, name) values (?, ?)", login, login);
		int og = insert("insert into org_group (name) values (?)", login);
		insert("insert into user_group_role (u_id, og_id, role_id) values (?, ?, 0)", u, og);
		for (int od : ods) insert("insert into group_orgdetail (og_id, od_id) values (?, ?)", og, od);
		for (int d : depts) insert("insert into group_dept (og_id, d_id) values (?, ?)", og, d);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> resp) {
		assertEquals(resp.toString(), true, resp.get("success"));
		return (List<Map<String, Object>>) resp.get("data");
	}

	static List<Object> col(List<Map<String, Object>> rows, String key) {
		List<Object> ret = new ArrayList<Object>();
		for (Map<String, Object> r : rows) ret.add(r.get(key));
		return ret;
	}

	@Test
	public void orgUnitsAreAddedFoundUpdatedAndDeleted() throws Exception {
		int ou = unit("M10A");
		// getCodeExtis reports success false when the code is taken and true when it is free.
		assertEquals(false, call("getCodeExtis", "ou_code", "M10A").get("success"));
		assertEquals(true, call("getCodeExtis", "ou_code", "M10-free").get("success"));
		// allSearch finds the unit by part of its code and Screening by part of its name. A search
		// with no match leaves data null rather than an empty list.
		assertEquals(ou, list(call("getOrgUnitList", "mode", "allSearch", "condition", "10A")).get(0).get("ou_id"));
		assertEquals("NM10A", list(call("getOrgUnitList", "mode", "Screening", "condition", "NM10")).get(0).get("ou_name"));
		assertNull(call("getOrgUnitList", "mode", "allSearch", "condition", "no-such-unit").get("data"));
		// A second M10A is rejected, and the database error text comes back in message.
		Map<String, Object> dup = get("/test/DynamicCallCURD.do", "service", SRV, "method", "addOrgUnit", "data", "{\"ou_code\":\"M10A\"}");
		assertEquals(false, dup.get("success"));
		assertTrue(dup.get("message").toString(), dup.get("message").toString().contains("Duplicate entry 'M10A'"));

		curd(SRV, "updateOrgUnit", "[{\"ou_id\":" + ou + ",\"ou_code\":\"M10A\",\"ou_name\":\"Renamed\"}]");
		assertEquals("Renamed", list(call("getOrgUnitList", "mode", "main", "condition", "M10A")).get(0).get("ou_name"));

		int orv = ver(rel("M10"), "true");
		detail(orv, ou, 0, "true");
		// Once the unit is placed in a version's tree its detail count is 1; deleting the unit
		// also removes that detail.
		assertEquals(1, list(call("getOrgUnitInOrgDetail", "ou_id", "" + ou)).get(0));
		curd(SRV, "deleteOrgUnit", "[{\"ou_id\":" + ou + "}]");
		assertTrue(list(call("getOrgUnitList", "ou_id", "" + ou)).isEmpty());
		assertTrue(list(call("getOrgrelDetailList", "ou_id", "" + ou)).isEmpty());
	}

	@Test
	public void inLooseModeANewUnitGetsACopyOfItsTemplateDepartments() throws Exception {
		// Template tree: T at the top, A under T, A1 under A, all with ou_id 0.
		int t = dept("M10T", 0, 0, "false");
		int a = dept("M10T-A", t, 0, "false");
		dept("M10T-A1", a, 0, "true");
		// Passing d_id copies the departments under T into the new unit, so the copy has 2 rows
		// and T itself is not copied. A becomes a top department with pd_id 0, and A1 points at
		// the copy of A.
		int ou = addOne(SRV, "addOrgUnit", "{\"ou_code\":\"M10B\",\"ou_name\":\"B\",\"d_id\":" + t + "}", "ou_id");
		int newA = JDBC.queryForInt("select d_id from dept where ou_id = ? and d_code = 'M10T-A' and pd_id = 0", ou);
		assertEquals(newA, JDBC.queryForInt("select pd_id from dept where ou_id = ? and d_code = 'M10T-A1'", ou));
		assertEquals(2, JDBC.queryForInt("select count(*) from dept where ou_id = ?", ou));
	}

	@Test
	public void onlyOneVersionOfARelationIsValid() throws Exception {
		int or = rel("M11");
		// Adding v2 as valid turns v1 invalid, so the list in version order reads false, true and
		// the lookup by type returns v2; marking v1 valid below flips them back.
		int v1 = ver(or, "true");
		int v2 = ver(or, "true");
		List<Map<String, Object>> vers = list(call("getOrgRelVerList", "or_id", "" + or));
		assertEquals(v1, vers.get(0).get("orv_id"));
		assertEquals("[false, true]", col(vers, "is_valid").toString());
		assertEquals(v2, list(call("getOrgRelVerIdByType", "or_type", "M11")).get(0).get("orv_id"));

		curd(SRV, "updateOrgRelVer", "[{\"orv_id\":" + v1 + ",\"or_id\":" + or + ",\"is_valid\":\"true\"}]");
		assertEquals("[true, false]", col(list(call("getOrgRelVerList", "or_id", "" + or)), "is_valid").toString());

		detail(v1, unit("M11A"), 0, "true");
		// Deleting the relation also removes its versions and their detail nodes.
		curd(SRV, "deleteOrgRel", "[{\"or_id\":" + or + "}]");
		assertTrue(list(call("getOrgRelList", "or_type", "M11")).isEmpty());
		assertTrue(list(call("getOrgRelVerList", "or_id", "" + or)).isEmpty());
		assertTrue(list(call("getOrgrelDetailList", "orv_id", "" + v1)).isEmpty());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void copyingAVersionCopiesItsWholeTree() throws Exception {
		int or = rel("M11C");
		int v1 = ver(or, "true");
		int root = detail(v1, unit("M11R"), 0, "false");
		int child = detail(v1, unit("M11S"), root, "false");
		detail(v1, unit("M11T"), child, "true");

		// Copying v1 yields a new version v2 that becomes the valid one. It carries a new detail
		// tree with new ids, but the same units and nesting.
		Map<String, Object> copy = ((List<Map<String, Object>>) curd(SRV, "addCopyOrgUnit",
				"[{\"orv_id\":" + v1 + ",\"or_id\":" + or + ",\"is_valid\":\"true\"}]").get("data")).get(0);
		int v2 = (Integer) copy.get("orv_id");
		assertTrue(v2 != v1);
		assertEquals("[false, true]", col(list(call("getOrgRelVerList", "or_id", "" + or)), "is_valid").toString());

		// One root comes back, each node's children under data; the leaf is checked by text, which
		// for M11T is its unit's name NM11T.
		List<Map<String, Object>> tree = list(call("getOrgTreeNodeWithParent", "orv_id", "" + v2));
		assertEquals(1, tree.size());
		assertEquals("M11R", tree.get(0).get("ou_code"));
		assertTrue((Integer) tree.get(0).get("id") != root);
		Map<String, Object> s = ((List<Map<String, Object>>) tree.get(0).get("data")).get(0);
		assertEquals("M11S", s.get("ou_code"));
		assertEquals("NM11T", ((List<Map<String, Object>>) s.get("data")).get(0).get("text"));

		// Deleting the copy leaves all 3 nodes of v1 in place.
		curd(SRV, "deleteOrgRelVer", "[{\"orv_id\":" + v2 + "}]");
		assertTrue(list(call("getOrgrelDetailList", "orv_id", "" + v2)).isEmpty());
		assertEquals(3, list(call("getOrgrelDetailList", "orv_id", "" + v1)).size());
	}

	@Test
	public void theOrgTreeIsBrowsedAndEdited() throws Exception {
		int orv = ver(rel("M12"), "true");
		int root = detail(orv, unit("M12R"), 0, "false");
		int b = detail(orv, unit("M12B"), root, "true");
		int c = detail(orv, unit("M12C"), root, "true");

		// Only nodes right under the root are listed: B and C here, and just B once C is moved
		// under B.
		assertEquals("[M12B, M12C]", col(list(call("getOrgUnitInOrgDetailList", "or_type", "M12")), "ou_code").toString());
		// getOrTypeTree gives just the root node of the type's tree and reports failure for a type
		// with no relation.
		assertEquals("[" + root + "]", col(list(call("getOrTypeTree", "or_type", "M12")), "id").toString());
		assertEquals(false, call("getOrTypeTree", "or_type", "M12-none").get("success"));
		assertEquals("[" + b + ", " + c + "]", col(list(call("getOrgTreeNodeWithParentByUser", "orv_id", "" + orv, "node", "" + root)), "od_id").toString());
		// getOdIdByOrgTree returns the od_id alone in data, while getOdIdByOuOrv returns a row
		// holding it.
		assertEquals(b, call("getOdIdByOrgTree", "orv_id", "" + orv, "ou_code", "M12B").get("data"));
		assertEquals(c, ((Map<?, ?>) call("getOdIdByOuOrv", "ou_code", "M12C", "orv_id", "" + orv).get("data")).get("od_id"));

		// Re-parents C under B; C's unit id is read back by code because unit() was not kept for
		// it.
		curd(SRV, "updateOrgrelDetail", "[{\"od_id\":" + c + ",\"ou_id\":" + JDBC.queryForInt("select ou_id from org_unit where ou_code='M12C'")
				+ ",\"pod_id\":" + b + ",\"leaf\":\"true\"}]");
		assertEquals("[M12B]", col(list(call("getOrgUnitInOrgDetailList", "or_type", "M12")), "ou_code").toString());
		curd(SRV, "deleteOrgrelDetail", "[{\"od_id\":" + c + "}]");
		assertEquals("[" + root + ", " + b + "]", col(list(call("getOrgrelDetailList", "orv_id", "" + orv)), "od_id").toString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void subOrgsAndDepartmentsAreThoseInTheUsersScope() throws Exception {
		// Tree: U with S1 under it, S2 under S1, S3 under S2, and X beside S1. Departments D1, D2
		// and D3 chain under U, DX stands apart, and E1 belongs to S1's unit. The login's group
		// sees S1 to S3 and D1 to D3 plus E1, but not X or DX.
		int orv = ver(rel("M13"), "true");
		int u = unit("M13U");
		int odU = detail(orv, u, 0, "false");
		int s1 = detail(orv, unit("M13S1"), odU, "false");
		int s2 = detail(orv, unit("M13S2"), s1, "false");
		int s3 = detail(orv, unit("M13S3"), s2, "true");
		detail(orv, unit("M13X"), odU, "true");
		int d1 = dept("M13D1", 0, u, "false");
		int d2 = dept("M13D2", d1, u, "false");
		int d3 = dept("M13D3", d2, u, "true");
		dept("M13DX", 0, u, "true");
		int e1 = dept("M13E1", 0, JDBC.queryForInt("select ou_id from org_unit where ou_code='M13S1'"), "true");
		scope("m13", new int[] { s1, s2, s3 }, new int[] { d1, d2, d3, e1 });

		// With an empty d_id and the version's root node, org holds the scoped sub-nodes S1, S2
		// and S3, and dept holds the four scoped departments, each once.
		Map<String, Object> all = (Map<String, Object>) call("getSubOrgDept", "login_id", "m13", "ou_id", "" + u, "d_id", "",
				"od_id", "" + odU, "orv_id", "" + orv).get("data");
		assertEquals("[" + s1 + ", " + s2 + ", " + s3 + "]", col((List<Map<String, Object>>) all.get("org"), "id").toString());
		List<Object> depts = col((List<Map<String, Object>>) all.get("dept"), "d_code");
		assertEquals(4, depts.size());
		assertEquals(new HashSet<Object>(depts).toString(), 4, new HashSet<Object>(depts).size());
		assertTrue(depts.containsAll(java.util.Arrays.asList("M13D1", "M13D2", "M13D3", "M13E1")));

		// Given d_id D1, dept holds the scoped departments below D1, D2 then D3.
		Map<String, Object> sub = (Map<String, Object>) call("getSubOrgDept", "login_id", "m13", "ou_id", "" + u, "d_id", "" + d1).get("data");
		assertEquals("[M13D2, M13D3]", col((List<Map<String, Object>>) sub.get("dept"), "d_code").toString());
		// A login with no group gets an empty org list.
		assertTrue(((Map<?, ?>) call("getSubOrgDept", "login_id", "nobody", "ou_id", "" + u, "d_id", "", "od_id", "" + odU, "orv_id", "" + orv)
				.get("data")).get("org").toString().equals("[]"));
	}
}
