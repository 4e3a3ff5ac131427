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
		return UsersServiceTest.count("select max(id) from module");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void m46ModuleTreeAndDelete() throws Exception {
		int top = mod(0, "M46", "false");
		int c1 = mod(top, "M46A", "false");
		mod(c1, "M46A1", "true");
		int c2 = mod(top, "M46B", "true");
		Map<String, Object> resp = get("/test/DynamicCallService.do", "service", MS, "method", "getAllModuleFuncsTree", "parentId", String.valueOf(top));
		List<Map<String, Object>> tree = UsersServiceTest.rows(resp);
		assertEquals(Arrays.asList("M46A", "M46B"), Arrays.asList(tree.get(0).get("mod_code"), tree.get(1).get("mod_code")));
		assertEquals("/M46B.do", tree.get(1).get("url"));
		assertEquals("M46A1", ((List<Map<String, Object>>) tree.get(0).get("data")).get(0).get("mod_code"));
		assertNull(tree.get(1).get("data"));

		UsersServiceTest.jdbc().update("insert into role_module (role_id, mod_id) values (1, ?)", c2);
		UsersServiceTest.jdbc().update("insert into user_menu (u_id, mod_id, text) values (1, ?, 'x')", c2);
		assertEquals(true, post("/test/testDelete.do", "data", "[{\"id\":" + c2 + "}]").get("success"));
		assertEquals(0, UsersServiceTest.count("select (select count(*) from module where id = ?) + (select count(*) from role_module where mod_id = ?)"
				+ " + (select count(*) from user_menu where mod_id = ?)", c2, c2, c2));
		assertEquals(1, UsersServiceTest.rows(get("/test/DynamicCallCURD.do", "service", MS, "method", "getAllModuleFuncsTree", "parentId", String.valueOf(top)))
				.size());
	}
}
