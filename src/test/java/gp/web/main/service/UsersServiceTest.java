/*
 * Exercises user, role, group, department and personal-menu operations of the users service,
 * mostly through the DynamicCallCURD endpoint with JSON arrays of rows in a "data" parameter. Some
 * tests reach the HR, org and code services the same way, and call the UsersService and
 * UsersMapper beans directly for queries that take structured maps. JDBC on the context's
 * dataSource is used to plant dependent rows (group roles, menus, permission links) and to check
 * that deletes remove them as well. rows asserts success before unwrapping, so a failed call stops
 * the test with the whole reply as the message.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.util.WebUtil;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class UsersServiceTest extends AppTestBase {
	static final String US = "gp.web.main.service.UsersService";
	static final String HR = "gp.web.main.service.HRService";
	static final String OS = "gp.web.main.service.OrgsService";

	/**
	 * Joins the service and method routing pairs with the caller's key/value pairs, in that order,
	 * and sends them to the CURD endpoint.
	 */
	static Map<String, Object> call(String srv, String method, String... kv) throws Exception {
		List<String> p = new ArrayList<String>(Arrays.asList("service", srv, "method", method));
		p.addAll(Arrays.asList(kv));
		return get("/test/DynamicCallCURD.do", p.toArray(new String[0]));
	}

	/**
	 * Fails the test unless success is true, so it cannot be used on calls that are expected to
	 * fail; it then returns the data list.
	 */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> rows(Map<String, Object> resp) {
		assertEquals(resp.toString(), true, resp.get("success"));
		return (List<Map<String, Object>>) resp.get("data");
	}

	/**
	 * Add calls return the inserted rows, so a generated key such as u_id or role_id is read from
	 * the first row.
	 */
	static Object key(Map<String, Object> resp, String name) {
		return rows(resp).get(0).get(name);
	}

	static String str(Object o) {
		return String.valueOf(o);
	}

	/**
	 * Builds a template over the shared dataSource bean, bypassing the services so tests can seed
	 * or inspect tables directly.
	 */
	static JdbcTemplate jdbc() {
		return new JdbcTemplate(WebUtil.getAppCtx().getBean("dataSource", DataSource.class));
	}

	/**
	 * The query must yield exactly one row with one integer column.
	 */
	static int count(String sql, Object... args) {
		return jdbc().queryForObject(sql, args, Integer.class);
	}

	/**
	 * The login is also used as the display name, and the password is always p1, which
	 * userAccounts relies on when it checks and changes the password.
	 */
	static String addUser(String login) throws Exception {
		return str(key(call(US, "addUser", "data", "[{\"login_id\":\"" + login + "\",\"name\":\"" + login + "\",\"password\":\"p1\"}]"), "u_id"));
	}

	static String addRole(String name, String creator) throws Exception {
		return str(key(call(US, "addRole", "data", "[{\"role_name\":\"" + name + "\",\"creator\":\"" + creator + "\"}]"), "role_id"));
	}

	@Test
	public void userAccounts() throws Exception {
		// The seeded admin account must exist exactly once before anything is added.
		assertEquals(1, rows(call(US, "getUserList", "login_id", "admin")).size());
		String uid = addUser("m1u");
		// isExistsUser goes through the service endpoint, and success carries the answer: true for
		// a taken login, false for an unknown one.
		assertEquals(true, get("/test/DynamicCallService.do", "service", US, "method", "isExistsUser", "login_id", "m1u").get("success"));
		assertEquals(false, get("/test/DynamicCallService.do", "service", US, "method", "isExistsUser", "login_id", "nobody").get("success"));
		assertEquals(true, call(US, "chkUserPwd", "login_id", "m1u", "password", "p1").get("success"));
		// After the change only the new password p2 is accepted and p1 is refused.
		call(US, "updateUserPwd", "data", "[{\"u_id\":" + uid + ",\"password\":\"p2\"}]");
		assertEquals(false, call(US, "chkUserPwd", "login_id", "m1u", "password", "p1").get("success"));
		assertEquals(true, call(US, "chkUserPwd", "login_id", "m1u", "password", "p2").get("success"));
		call(US, "updateUser", "data", "[{\"u_id\":" + uid + ",\"login_id\":\"m1u\",\"name\":\"Renamed\"}]");
		Map<String, Object> u = rows(call(US, "getUserList", "u_id", uid)).get(0);
		assertEquals("Renamed", u.get("name"));
		assertNotNull(u.get("modify_dt"));
		// The user list must not return the password column even though one is set.
		assertNull(u.get("password"));

		// Rows in user_group_role and user_menu are planted directly, so the next lines can check
		// that deleteUser removes them together with the user.
		jdbc().update("insert into user_group_role (u_id, og_id, role_id) values (?, 1, 1)", Integer.valueOf(uid));
		jdbc().update("insert into user_menu (u_id, text) values (?, 'x')", Integer.valueOf(uid));
		rows(call(US, "deleteUser", "data", "[{\"u_id\":" + uid + "}]"));
		assertEquals(0, count("select count(*) from users where u_id = ?", uid));
		assertEquals(0, count("select (select count(*) from user_group_role where u_id = ?) + (select count(*) from user_menu where u_id = ?)", uid, uid));
	}

	@Test
	public void usersOfEmployees() throws Exception {
		// addNewEmployee returns the new eid as data, which then links the user account to the
		// employee.
		String eid = str(get("/test/DynamicCallService.do", "service", HR, "method", "addNewEmployee", "emp_code", "E-M1", "lastname", "L").get("data"));
		assertEquals(true, call(US, "addUserByEmp", "login_id", "m1e", "eid", eid, "name", "Emp").get("success"));
		assertEquals(eid, str(rows(call(US, "getUserList", "login_id", "m1e")).get(0).get("eid")));
		assertEquals("m1e", rows(call(HR, "getEmployee", "eid", eid)).get(0).get("login_id"));

		// Deleting by login must also clear login_id on the employee row; new_login_id is sent
		// empty.
		call(US, "deleteUserByLoginId", "login_id", "m1e", "eid", eid, "new_login_id", "");
		assertEquals(0, rows(call(US, "getUserList", "login_id", "m1e")).size());
		assertNull(rows(call(HR, "getEmployee", "eid", eid)).get(0).get("login_id"));

		// A second user is bound to the same employee and removed by eid instead of by login.
		call(US, "addUserByEmp", "login_id", "m1f", "eid", eid);
		call(US, "deleteUserByEid", "eid", eid);
		assertEquals(0, rows(call(US, "getUserList", "login_id", "m1f")).size());
	}

	@Test
	public void usersHoldingARoleInAScope() throws Exception {
		// Sets up four postings for three logins: m2a twice on the fin position (once without a
		// department, once in M2D), m2b on the other position in M2D, and m2c on fin in M2X; only
		// fin carries the role and the fin function code.
		String role = addRole("M2 role", "admin");
		String fin = str(key(call(HR, "addPosition", "data", "[{\"pst_code\":\"M2F\",\"pst_name\":\"fin\",\"func_code\":\"fin\"}]"), "id"));
		String other = str(key(call(HR, "addPosition", "data", "[{\"pst_code\":\"M2O\",\"pst_name\":\"other\"}]"), "id"));
		rows(call("gp.web.main.service.CodeService", "addPositionRole", "data", "[{\"pst_id\":" + fin + ",\"role_id\":" + role + "}]"));
		String[][] posts = { { "m2a", fin, "" }, { "m2a", fin, "M2D" }, { "m2b", other, "M2D" }, { "m2c", fin, "M2X" } };
		// An employee and user are created only for the first posting of a login, so m2a's second
		// posting reuses the existing employee instead of making a duplicate.
		for (String[] p : posts) {
			List<Map<String, Object>> emp = rows(call(HR, "getEmployee", "login_id", p[0]));
			String eid = emp.isEmpty() ? null : str(emp.get(0).get("eid"));
			if (eid == null) {
				eid = str(get("/test/DynamicCallService.do", "service", HR, "method", "addNewEmployee", "emp_code", p[0]).get("data"));
				call(US, "addUserByEmp", "login_id", p[0], "eid", eid);
			}
			assertEquals(true, get("/test/DynamicCallService.do", "service", HR, "method", "addEmpPosition", "eid", eid, "pst_id", p[1],
					"ou_code", "M2OU", "d_code", p[2]).get("success"));
		}
		UsersService us = WebUtil.getAppCtx().getBean(UsersService.class);
		// The scope names organisation M2OU and its department M2D; with role_id only m2a
		// qualifies (fin in M2D), and without it both users posted in M2D qualify, while m2c in
		// M2X is left out.
		Map<String, Object> scope = new HashMap<String, Object>(), dept = new HashMap<String, Object>();
		dept.put("ou_code", "M2OU");
		dept.put("d_code", "M2D");
		scope.put("allOrgStr", Arrays.asList("M2OU"));
		scope.put("allDeptStr", Arrays.asList(dept));
		scope.put("role_id", role);
		assertEquals(Arrays.asList("m2a"), loginsOf(us.getUserInfoByOrgDept(scope)));
		scope.remove("role_id");
		assertEquals(Arrays.asList("m2a", "m2b"), loginsOf(us.getUserInfoByOrgDept(scope)));

		// Calls the mapper directly: filtering by organisation, role and function code matches m2a
		// and m2c, the two users on the fin position, and adding d_code M2X narrows the department
		// query to m2c.
		UsersMapper m = WebUtil.getAppCtx().getBean(UsersMapper.class);
		Map<String, Object> c = new HashMap<String, Object>();
		c.put("ou_code", "M2OU");
		c.put("role_id", role);
		c.put("func_code", "fin");
		assertEquals(Arrays.asList("m2a", "m2c"), loginsOf(m.getUserListByOrg(c)));
		assertEquals(Arrays.asList("m2a", "m2c"), loginsOf(m.getUserListByDeptFunc(c)));
		c.put("d_code", "M2X");
		assertEquals(Arrays.asList("m2c"), loginsOf(m.getUserListByDept(c)));
	}

	/**
	 * Keeps the query's order, so the assertions also check the order in which users are returned.
	 */
	static List<Object> loginsOf(List<UserInfo> users) {
		List<Object> l = new ArrayList<Object>();
		for (UserInfo u : users) l.add(u.getLogin_id());
		return l;
	}

	@Test
	public void roles() throws Exception {
		// In allSearch mode getUpdatedRoleList matches part of the role name; a search with no
		// hits returns null data rather than an empty list.
		String role = addRole("M3 manager", "admin");
		addRole("M3 clerk", "admin");
		List<Map<String, Object>> found = rows(call(US, "getUpdatedRoleList", "mode", "allSearch", "condition", "M3 man"));
		assertEquals(1, found.size());
		assertEquals(role, str(found.get(0).get("role_id")));
		assertNull(call(US, "getUpdatedRoleList", "mode", "allSearch", "condition", "no such role").get("data"));
		// Without a mode it pages all roles; total must equal the full row count of the role
		// table, not the page size.
		Map<String, Object> page = call(US, "getUpdatedRoleList", "start", "0", "limit", "1");
		assertEquals(1, rows(page).size());
		assertEquals(count("select count(*) from role"), page.get("total"));
		call(US, "updateRole", "data", "[{\"role_id\":" + role + ",\"role_name\":\"M3 boss\",\"creator\":\"admin\"}]");
		assertEquals("M3 boss", rows(call(US, "getRoleList", "role_id", role)).get(0).get("role_name"));

		// Each entry opens an insert column list; user_group_role takes an extra og_id, so the
		// startsWith test picks the three-value form for it. For example "position_role (pst_id"
		// becomes "insert into position_role (pst_id, role_id) values (1, ?)".
		for (String t : new String[] { "position_role (pst_id", "user_group_role (u_id, og_id", "role_module (mod_id", "role_func (func_id",
				"role_service (service_id" })
			jdbc().update("insert into " + t + (t.startsWith("user") ? ", role_id) values (1, 1, ?)" : ", role_id) values (1, ?)"), Integer.valueOf(role));
		// deleteRole must clear all five link tables as well as the role.
		rows(call(US, "deleteRole", "data", "[{\"role_id\":" + role + "}]"));
		assertEquals(0, rows(call(US, "getRoleList", "role_id", role)).size());
		for (String t : new String[] { "position_role", "user_group_role", "role_module", "role_func", "role_service" })
			assertEquals(t, 0, count("select count(*) from " + t + " where role_id = ?", role));
	}

	@Test
	public void roleSubordination() throws Exception {
		String own = addRole("M4 own", "m4boss");
		String given = addRole("M4 given", "someone");
		// Adds two rows allowing m4boss to hand out the given role and its own role;
		// getRoleConUserList is expected to list the own role first, which is not the insert
		// order.
		Map<String, Object> con = call(US, "addRoleCon", "data", "[{\"creator\":\"m4boss\",\"con_id\":" + given + "},{\"creator\":\"m4boss\",\"con_id\":" + own + "}]");
		List<Map<String, Object>> roles = rows(call(US, "getRoleConUserList", "creator", "m4boss"));
		assertEquals(Arrays.asList(own, given), Arrays.asList(str(roles.get(0).get("role_id")), str(roles.get(1).get("role_id"))));
		assertEquals(2, roles.size());
		assertEquals(2, rows(call(US, "getRoleConList", "creator", "m4boss")).size());
		// The first returned row is the link for the given role; moving it to m4other and deleting
		// m4boss's remaining link leaves m4boss none and m4other one.
		String id = str(rows(con).get(0).get("id"));
		call(US, "updateRoleCon", "data", "[{\"id\":" + id + ",\"creator\":\"m4other\",\"con_id\":" + given + "}]");
		call(US, "deleteRoleCon", "data", "[{\"creator\":\"m4boss\",\"con_id\":" + own + "}]");
		assertEquals(0, rows(call(US, "getRoleConList", "creator", "m4boss")).size());
		assertEquals(1, rows(call(US, "getRoleConUserList", "creator", "m4other")).size());
	}

	@Test
	public void groupsWithUsersAndRoles() throws Exception {
		// The group is renamed and then receives two roles for one user; removing r1 must leave
		// only r2 in the login's role list.
		String og = str(key(call(US, "addOrgGroup", "data", "[{\"name\":\"M5 group\"}]"), "og_id"));
		call(US, "updateOrgGroup", "data", "[{\"og_id\":" + og + ",\"name\":\"M5 team\"}]");
		assertEquals("M5 team", rows(call(US, "getOrgGroupList", "og_id", og)).get(0).get("name"));
		String uid = addUser("m5u"), r1 = addRole("M5 r1", "admin"), r2 = addRole("M5 r2", "admin");
		call(US, "addUserGroupRole", "data", "[{\"u_id\":" + uid + ",\"og_id\":" + og + ",\"role_id\":" + r1 + "},{\"u_id\":" + uid + ",\"og_id\":" + og
				+ ",\"role_id\":" + r2 + "}]");
		assertEquals(2, rows(call(US, "getUserGroupRoleList", "u_id", uid)).size());
		assertEquals(2, rows(call(US, "getRoleListByLoginId", "login_id", "m5u")).size());
		call(US, "deleteUserGroupRole", "data", "[{\"u_id\":" + uid + ",\"og_id\":" + og + ",\"role_id\":" + r1 + "}]");
		List<Map<String, Object>> left = rows(call(US, "getRoleListByLoginId", "login_id", "m5u"));
		assertEquals(r2, str(left.get(0).get("role_id")));
		assertEquals(1, left.size());

		// group_dept and group_orgdetail rows are added with od_id and d_id 1, so deleteOrgGroup
		// can be checked to remove them along with the user_group_role rows.
		call(US, "addGroupDept", "data", "[{\"og_id\":" + og + ",\"od_id\":1,\"d_id\":1}]");
		call(US, "addGroupOrgrelOrDetail", "data", "[{\"og_id\":" + og + ",\"od_id\":1}]");
		rows(call(US, "deleteOrgGroup", "data", "[{\"og_id\":" + og + "}]"));
		assertEquals(0, rows(call(US, "getOrgGroupList", "og_id", og)).size());
		assertEquals(0, count("select (select count(*) from user_group_role where og_id = ?) + (select count(*) from group_dept where og_id = ?)"
				+ " + (select count(*) from group_orgdetail where og_id = ?)", og, og, og));
	}

	@Test
	public void rolePermissions() throws Exception {
		String role = addRole("M6 role", "admin");
		// Role-module links are posted to a separate test endpoint; its reply must hold an id on
		// the first row.
		Map<String, Object> added = post("/test/testAdd.do", "data", "[{\"role_id\":" + role + ",\"mod_id\":61},{\"role_id\":" + role + ",\"mod_id\":62}]");
		assertNotNull(key(added, "id"));
		assertEquals(2, rows(call(US, "getRoleModuleList", "role_id", role)).size());
		call(US, "deleteRoleModule", "data", "[{\"role_id\":" + role + ",\"mod_id\":61}]");
		assertEquals("62", str(rows(call(US, "getRoleModuleList", "role_id", role)).get(0).get("mod_id")));
		// The ByRId deletes take the bare role id as data instead of a JSON array.
		call(US, "deleteRoleModuleByRId", "data", role);
		assertEquals(0, rows(call(US, "getRoleModuleList", "role_id", role)).size());

		// addFuncP returns a map, not a list, so the id is read directly from data; at first only
		// f1 is granted, so the user must see exactly M6F1 for module 63.
		String f1 = str(((Map<?, ?>) call("gp.web.main.service.CodeService", "addFuncP", "data", "{\"mod_id\":63,\"f_code\":\"M6F1\",\"f_name\":\"print\",\"leaf\":\"true\"}")
				.get("data")).get("id"));
		String f2 = str(((Map<?, ?>) call("gp.web.main.service.CodeService", "addFuncP", "data", "{\"mod_id\":63,\"f_code\":\"M6F2\",\"leaf\":\"true\"}").get("data")).get("id"));
		call(US, "addRoleFunc", "data", "[{\"role_id\":" + role + ",\"func_id\":" + f1 + "}]");
		String og = str(key(call(US, "addOrgGroup", "data", "[{\"name\":\"M6\"}]"), "og_id"));
		call(US, "addUserGroupRole", "data", "[{\"u_id\":" + addUser("m6u") + ",\"og_id\":" + og + ",\"role_id\":" + role + "}]");
		List<Map<String, Object>> funcs = rows(call(US, "getFuncListByUserModule", "login_id", "m6u", "mod_id", "63"));
		assertEquals(1, funcs.size());
		assertEquals("M6F1", funcs.get(0).get("f_code"));
		assertEquals(1, rows(call(US, "getRoleFuncList", "role_id", role)).size());
		call(US, "deleteRoleFunc", "data", "[{\"role_id\":" + role + ",\"func_id\":" + f1 + "}]");
		assertEquals(0, rows(call(US, "getFuncListByUserModule", "login_id", "m6u", "mod_id", "63")).size());
		call(US, "addRoleFunc", "data", "[{\"role_id\":" + role + ",\"func_id\":" + f2 + "}]");
		call(US, "deleteRoleFuncByRId", "data", role);
		assertEquals(0, rows(call(US, "getRoleFuncList", "role_id", role)).size());

		// The first link uses the role id as its service id too, so deleteRoleServiceBySId with
		// that value must remove that link and leave service 66, which shows the call matches on
		// service_id.
		call(US, "addRoleService", "data", "[{\"role_id\":" + role + ",\"service_id\":" + role + "},{\"role_id\":" + role + ",\"service_id\":66}]");
		call(US, "deleteRoleServiceBySId", "data", role);
		List<Map<String, Object>> services = rows(call(US, "getRoleServiceList", "role_id", role));
		assertEquals(1, services.size());
		assertEquals("66", str(services.get(0).get("service_id")));
		call(US, "deleteRoleService", "data", "[{\"role_id\":" + role + ",\"service_id\":66}]");
		assertEquals(0, rows(call(US, "getRoleServiceList", "role_id", role)).size());
	}

	@Test
	public void departments() throws Exception {
		// getTemplateList is expected to include the parentless M7T but not its child M7T1.
		String t1 = str(key(call(US, "addDept", "data", "[{\"d_code\":\"M7T\",\"d_name\":\"template\",\"leaf\":\"false\"}]"), "d_id"));
		String t11 = str(key(call(US, "addDept", "data", "[{\"d_code\":\"M7T1\",\"d_name\":\"sub\",\"pd_id\":" + t1 + ",\"leaf\":\"true\"}]"), "d_id"));
		List<Object> tpl = new ArrayList<Object>();
		for (Map<String, Object> d : rows(call(US, "getTemplateList"))) tpl.add(d.get("d_code"));
		assertTrue(tpl.contains("M7T"));
		assertFalse(tpl.contains("M7T1"));
		// With the DEPTMNG_PATTERN_CENTRAL parameter the reply is a one-element tree whose nested
		// data lists the child.
		List<Map<String, Object>> tree = rows(call(US, "getDeptWithParent", "sysparams", "DEPTMNG_PATTERN_CENTRAL", "d_id", t1));
		assertEquals(1, tree.size());
		assertEquals("M7T1", ((Map<?, ?>) ((List<?>) tree.get(0).get("data")).get(0)).get("d_code"));
		assertEquals(1, call(US, "getCountByPId", "pd_id", t1).get("data"));
		assertEquals(1, rows(call(US, "getDeptWithParent", "ou_id", "0", "node", t1)).size());

		// allSearch by code matches both M7T and M7T1, while Screening by name with ou_id 0
		// matches only the template.
		Map<String, Object> byCode = call(US, "getDeptList", "mode", "allSearch", "condition", "M7T");
		assertEquals(2, byCode.get("total"));
		Map<String, Object> byName = call(US, "getDeptList", "mode", "Screening", "condition", "templ", "ou_id", "0");
		assertEquals(1, byName.get("total"));
		assertEquals(t1, str(key(byName, "d_id")));

		// success is true when the code is free or belongs to the same d_id being edited, and
		// false when another department already uses it.
		assertEquals(true, call(US, "ExsitDeptCode", "data", "[{\"d_id\":" + t11 + ",\"d_code\":\"M7T1\"}]").get("success"));
		assertEquals(false, call(US, "ExsitDeptCode", "data", "[{\"d_code\":\"M7T1\"}]").get("success"));
		assertEquals(true, call(US, "ExsitDeptCode", "data", "[{\"d_code\":\"M7NEW\"}]").get("success"));

		call(US, "updateDept", "data", "[{\"d_id\":" + t11 + ",\"d_code\":\"M7T1\",\"d_name\":\"renamed\",\"pd_id\":" + t1 + ",\"leaf\":\"true\"}]");
		assertEquals("renamed", rows(call(US, "getDeptChartList", "pd_id", t1)).get(0).get("d_name"));
		// A group_dept row for the child is planted so deleteDept can be checked to remove it
		// together with the department.
		call(US, "addGroupDept", "data", "[{\"og_id\":1,\"d_id\":" + t11 + "}]");
		rows(call(US, "deleteDept", "data", "[{\"d_id\":" + t11 + "}]"));
		assertEquals(0, count("select (select count(*) from dept where d_id = ?) + (select count(*) from group_dept where d_id = ?)", t11, t11));
		// The department under unit 7007 is removed by unit id rather than by d_id.
		call(US, "addDept", "data", "[{\"d_code\":\"M7U\",\"ou_id\":7007,\"leaf\":\"true\"}]");
		call(US, "deleteDeptByUnitId", "data", "[{\"ou_id\":7007}]");
		assertEquals(0, rows(call(US, "getDeptList", "mode", "main", "ou_id", "7007")).size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void groupDataScopeTree() throws Exception {
		// Builds a relation version with unit A at the root and B beneath it, two departments of B
		// (D2 under D1), and a group granted B and D2 with operation flags; the two update calls
		// then set has_op1 and has_op2.
		String ouA = str(key(call(OS, "addOrgUnit", "data", "[{\"ou_code\":\"M8A\",\"ou_name\":\"A\"}]"), "ou_id"));
		String ouB = str(key(call(OS, "addOrgUnit", "data", "[{\"ou_code\":\"M8B\",\"ou_name\":\"B\"}]"), "ou_id"));
		String or = str(key(call(OS, "addOrgRel", "data", "[{\"or_type\":\"M8\",\"name\":\"M8\"}]"), "or_id"));
		String orv = str(key(call(OS, "addOrgRelVer", "data", "[{\"or_id\":" + or + ",\"is_valid\":\"true\"}]"), "orv_id"));
		String odA = str(key(call(OS, "addOrgrelDetail", "data", "[{\"orv_id\":" + orv + ",\"ou_id\":" + ouA + ",\"pod_id\":0,\"leaf\":\"false\"}]"), "od_id"));
		String odB = str(key(call(OS, "addOrgrelDetail", "data", "[{\"orv_id\":" + orv + ",\"ou_id\":" + ouB + ",\"pod_id\":" + odA + ",\"leaf\":\"true\"}]"), "od_id"));
		String d1 = str(key(call(US, "addDept", "data", "[{\"d_code\":\"M8D1\",\"ou_id\":" + ouB + ",\"leaf\":\"false\"}]"), "d_id"));
		String d2 = str(key(call(US, "addDept", "data", "[{\"d_code\":\"M8D2\",\"ou_id\":" + ouB + ",\"pd_id\":" + d1 + ",\"leaf\":\"true\"}]"), "d_id"));
		String og = str(key(call(US, "addOrgGroup", "data", "[{\"name\":\"M8\"}]"), "og_id"));
		call(US, "addGroupOrgrelOrDetail", "data", "[{\"og_id\":" + og + ",\"od_id\":" + odB + ",\"has_op\":\"true\"}]");
		call(US, "addGroupDept", "data", "[{\"og_id\":" + og + ",\"od_id\":" + odB + ",\"d_id\":" + d2 + ",\"has_op\":\"true\"}]");
		call(US, "updateGroupDept", "data", "[{\"og_id\":" + og + ",\"od_id\":" + odB + ",\"d_id\":" + d2 + ",\"has_op1\":\"true\"}]");
		call(US, "updateGroupOrgrelOrDetail", "data", "[{\"og_id\":" + og + ",\"od_id\":" + odB + ",\"has_op2\":\"true\"}]");

		// node NaN with the loose pattern asks for the whole tree of the relation, filtered for
		// the group.
		List<Map<String, Object>> tree = rows(call(US, "getAllUnitDeptTree", "node", "NaN", "type", "DEPTMNG_PATTERN_LOOSE", "og_id", og, "or_id", or));
		Map<String, Object> a = tree.get(0);
		// A is expected unchecked because only B was granted; values are compared through str so
		// booleans and strings compare alike.
		assertEquals(Arrays.asList(odA, "0", "false"), Arrays.asList(str(a.get("id")), str(a.get("parentId")), str(a.get("checked"))));
		Map<String, Object> b = ((List<Map<String, Object>>) a.get("data")).get(0);
		assertEquals(Arrays.asList(odB, odA, "true", "null", "true", "false"),
				Arrays.asList(str(b.get("id")), str(b.get("parentId")), str(b.get("checked")), str(b.get("has_op")), str(b.get("has_op2")), b.get("leaf")));
		Map<String, Object> dept1 = ((List<Map<String, Object>>) b.get("data")).get(0);
		// Department nodes carry the d_id plus the unit id times 1000000; for example unit 3 and
		// department 12 give id 3000012.
		assertEquals(Integer.parseInt(d1) + Integer.parseInt(ouB) * 1000000, dept1.get("id"));
		Map<String, Object> dept2 = ((List<Map<String, Object>>) dept1.get("data")).get(0);
		// D2 must be checked and keep has_op1 from the update, while has_op reads as null.
		assertEquals(Arrays.asList("M8D2", "true", "null", "true"), Arrays.asList(dept2.get("code"), str(dept2.get("checked")), str(dept2.get("has_op")),
				str(dept2.get("has_op1"))));
		assertEquals(1, tree.size());

		assertEquals(1, rows(call(US, "getGroupOrgrelOrDetailList", "og_id", og)).size());
		call(US, "deleteGroupDept", "data", "[{\"og_id\":" + og + ",\"od_id\":" + odB + ",\"d_id\":" + d2 + "}]");
		call(US, "deleteGroupOrgrelOrDetail", "data", "[{\"og_id\":" + og + ",\"od_id\":" + odB + "}]");
		assertEquals(0, rows(call(US, "getGroupDeptList", "og_id", og)).size() + rows(call(US, "getGroupOrgrelOrDetailList", "og_id", og)).size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void personalMenu() throws Exception {
		// ModuleServiceTest.mod creates a module under a parent and returns its id; this builds M9
		// with a non-leaf M9S (holding M9S1) and a leaf M9L.
		int top = ModuleServiceTest.mod(0, "M9", "false");
		int sub = ModuleServiceTest.mod(top, "M9S", "false");
		ModuleServiceTest.mod(sub, "M9S1", "true");
		ModuleServiceTest.mod(top, "M9L", "true");
		String uid = addUser("m9u");
		// Adding a menu entry for the non-leaf module M9 also copies its module subtree, which is
		// why four user_menu rows exist afterwards.
		Map<String, Object> menu = (Map<String, Object>) call(US, "addUserMenu", "data", "{\"u_id\":" + uid + ",\"mod_id\":" + top
				+ ",\"parentId\":0,\"code\":\"M9\",\"text\":\"mine\",\"leaf\":\"false\"}").get("data");
		String id = str(menu.get("id"));
		List<Map<String, Object>> kids = rows(call(US, "getUserMenuList", "u_id", uid, "node", id));
		assertEquals(Arrays.asList("M9S", "M9L"), Arrays.asList(kids.get(0).get("code"), kids.get(1).get("code")));
		assertEquals("false", kids.get(0).get("expand"));
		// The grandchildren come from the /test/updateDept.do endpoint by POST, with the child's
		// id as node; it must return the single M9S1 entry.
		List<Map<String, Object>> grand = rows(post("/test/updateDept.do", "u_id", uid, "node", str(kids.get(0).get("id"))));
		assertEquals(1, grand.size());
		assertEquals(String.valueOf(sub), str(kids.get(0).get("mod_id")));
		assertEquals(4, count("select count(*) from user_menu where u_id = ?", uid));

		call(US, "updateUserMenu", "data", "{\"id\":" + id + ",\"u_id\":" + uid + ",\"text\":\"renamed\",\"leaf\":\"false\",\"parentId\":0}");
		assertEquals("renamed", rows(call(US, "getUserMenuList", "u_id", uid, "node", "0")).get(0).get("text"));
		// Deleting the non-leaf entry must remove all four rows of the copied subtree.
		assertEquals(true, call(US, "deleteUserMenu", "data", "{\"id\":" + id + ",\"u_id\":" + uid + ",\"leaf\":\"false\"}").get("success"));
		assertEquals(0, count("select count(*) from user_menu where u_id = ?", uid));
	}
}
