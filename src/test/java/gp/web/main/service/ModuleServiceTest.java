/*
 * Checks the module tree service against the database. The test writes a three-level module tree
 * directly and adds two functions through the code service. It then reads the tree back from the
 * given parent and checks order, urls and nesting. Finally it links the second child to a role, a
 * role function and a user menu, deletes it through the delete endpoint, and expects the module
 * and every one of those dependent rows to be gone.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ModuleServiceTest extends AppTestBase {
	static final String MS = "gp.web.main.service.ModuleService";

	/** The app has no service that adds modules (they come with the installation), so the test writes the rows. */
	static int mod(int parentId, String code, String leaf) {
		UsersServiceTest.jdbc().update("insert into module (parentId, mod_code, text, leaf, url) values (?, ?, ?, ?, ?)", parentId, code, code + " text",
				leaf, "/" + code + ".do");
		// Takes the highest id as the new row's id, which holds only while no other insert into
		// module runs between the two statements.
		return UsersServiceTest.count("select max(id) from module");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void moduleTreeAndDelete() throws Exception {
		int top = mod(0, "M46", "false");
		int c1 = mod(top, "M46A", "false");
		mod(c1, "M46A1", "true");
		int c2 = mod(top, "M46B", "true");
		for (String f : new String[] { "F1", "F2" })
			get("/test/DynamicCallCURD.do", "service", "gp.web.main.service.CodeService", "method", "addFuncP", "data", "{\"mod_id\":" + c2 + ",\"f_code\":\"" + f + "\"}");
		// The smaller func id under c2 is taken as F1, the first one added; it is linked to a role
		// below and checked again after the delete.
		int f1 = UsersServiceTest.count("select min(id) from func where mod_id = ?", c2);
		Map<String, Object> resp = get("/test/DynamicCallService.do", "service", MS, "method", "getAllModuleFuncsTree", "parentId", String.valueOf(top));
		List<Map<String, Object>> tree = UsersServiceTest.rows(resp);
		// Only the direct children of top come back at the first level, M46A before M46B. M46A1
		// sits in M46A's data list, and the functions F1 and F2 sit in M46B's.
		assertEquals(Arrays.asList("M46A", "M46B"), Arrays.asList(tree.get(0).get("mod_code"), tree.get(1).get("mod_code")));
		assertEquals("/M46B.do", tree.get(1).get("url"));
		assertEquals("M46A1", ((List<Map<String, Object>>) tree.get(0).get("data")).get(0).get("mod_code"));
		List<Map<String, Object>> funcs = (List<Map<String, Object>>) tree.get(1).get("data");
		assertEquals(Arrays.asList("F1", "F2"), Arrays.asList(funcs.get(0).get("f_code"), funcs.get(1).get("f_code")));

		UsersServiceTest.jdbc().update("insert into role_module (role_id, mod_id) values (1, ?)", c2);
		UsersServiceTest.jdbc().update("insert into role_func (role_id, func_id) values (1, ?)", f1);
		UsersServiceTest.jdbc().update("insert into user_menu (u_id, mod_id, text) values (1, ?, 'x')", c2);
		assertEquals(true, post("/test/testDelete.do", "data", "[{\"id\":" + c2 + "}]").get("success"));
		assertEquals(0, UsersServiceTest.count("select (select count(*) from module where id = ?) + (select count(*) from role_module where mod_id = ?)"
				+ " + (select count(*) from user_menu where mod_id = ?) + (select count(*) from func where mod_id = ?) + (select count(*) from role_func where func_id = ?)",
				c2, c2, c2, c2, f1));
		// After the delete only M46A remains under top.
		assertEquals(1, UsersServiceTest.rows(get("/test/DynamicCallCURD.do", "service", MS, "method", "getAllModuleFuncsTree", "parentId", String.valueOf(top)))
				.size());
	}
}
