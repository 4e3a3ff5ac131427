/*
 * Exercises the project service end to end through the DynamicCallService endpoint; each test
 * creates its own rows with distinct codes and then reads them back. The call helper puts the
 * service class and method name in front of the caller's pairs, and list unwraps the "data"
 * element of the JSON reply. Ids returned by the add calls are passed into later calls, so each
 * assertion depends on the earlier steps of the same test having succeeded.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;

import java.util.List;
import java.util.Map;

import org.junit.Test;

@SuppressWarnings("unchecked")
public class ProjectServiceTest extends AppTestBase {
	static final String SRV = "gp.web.main.service.ProjectService";

	/**
	 * Builds the flat array that get expects: the four routing entries come first and the caller's
	 * pairs follow unchanged, so kv must have an even length for names and values to stay paired.
	 */
	static Map<String, Object> call(String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 4];
		p[0] = "service"; p[1] = SRV; p[2] = "method"; p[3] = method;
		System.arraycopy(kv, 0, p, 4, kv.length);
		return get("/test/DynamicCallService.do", p);
	}

	static List<Map<String, Object>> list(Map<String, Object> r) {
		return (List<Map<String, Object>>) r.get("data");
	}

	@Test
	public void projectsAndCategoriesTreeSearchAndInvalidate() throws Exception {
		String cat = "" + call("addProjectCate", "pj_code", "C39", "pj_name", "cat39").get("data");
		String sub = "" + call("addProjectCate", "parentId", cat, "pj_code", "C39S", "pj_name", "sub39").get("data");
		String p1 = "" + call("addProject", "parentId", cat, "pj_code", "P39A", "pj_name", "alpha39", "ou_code", "OU39").get("data");
		call("addProject", "parentId", cat, "pj_code", "P39B", "pj_name", "beta39");

		Map<String, Object> top = null;
		// Scans the root nodes (parent "0") for the new category because other rows may also sit
		// at the root; if none matches, top stays null and the next line throws a
		// NullPointerException.
		for (Map<String, Object> n : list(call("getProjectCateByParent", "node", "0"))) if (cat.equals("" + n.get("id"))) top = n;
		assertEquals("false", top.get("leaf"));
		List<Map<String, Object>> kids = list(call("getProjectByParent", "node", cat));
		// The category holds one sub-category and two projects; the sub-category is expected
		// first, and the project after it is a leaf.
		assertEquals(3, kids.size());
		assertEquals(sub, "" + kids.get(0).get("id"));
		assertEquals("true", kids.get(1).get("leaf"));

		// With start 1 and limit 1 the page has one row while total still counts both P39
		// projects, so paging limits the rows but not the count.
		Map<String, Object> r = call("getProjectList", "mode", "allSearch", "condition", "P39", "start", "1", "limit", "1");
		assertEquals(1, list(r).size());
		assertEquals(2, r.get("total"));
		assertEquals("P39A", list(call("getProjectList", "mode", "Screening", "condition", "alpha39")).get(0).get("pj_code"));

		assertEquals(true, call("updateProject", "pj_id", p1, "pj_name", "gamma39").get("success"));
		assertEquals(true, call("updateProjectPgId", "pj_id", p1, "pg_id", "5").get("success"));
		Map<String, Object> p = list(call("getProjectList", "mode", "allSearch", "condition", "gamma39")).get(0);
		assertEquals(5, p.get("pg_id"));
		assertNotNull(p.get("create_date"));
		// After invalidation only P39B still matches "P39", so invalidated projects drop out of
		// the search.
		call("invalidProject", "pj_id", p1);
		assertEquals(1, list(call("getProjectList", "mode", "allSearch", "condition", "P39")).size());
	}

	@Test
	public void projectsOfOrganisations() throws Exception {
		String pj = "" + call("addProject", "pj_code", "P40", "pj_name", "p40").get("data");
		Map<String, Object> r = call("addProjectOrg", "pj_id", pj, "ou_code", "OU40");
		assertEquals(true, r.get("success"));
		Object orgId = r.get("data");
		assertEquals(orgId, list(call("getProjectOrg", "pj_id", pj)).get(0).get("pj_org_id"));
		assertEquals("p40", list(call("getProjectByOrg", "ou_code", "OU40")).get(0).get("text"));
		assertEquals(true, call("deleteProjectOrg", "pj_org_id", "" + orgId).get("success"));
		assertTrue(list(call("getProjectByOrg", "ou_code", "OU40")).isEmpty());
		// Without ou_code the call must fail, and its message must name the missing field.
		r = call("addProjectOrg", "pj_id", pj);
		assertEquals(false, r.get("success"));
		assertTrue("" + r.get("message"), ("" + r.get("message")).contains("ou_code"));
	}

	@Test
	public void projectAttachments() throws Exception {
		String pj = "" + call("addProject", "pj_code", "P41", "pj_name", "p41").get("data");
		// Attachments go through the CURD endpoint with a JSON object in "data"; the reply's data
		// is a map that holds the new pj_att_id.
		Map<String, Object> r = get("/test/DynamicCallCURD.do", "service", SRV, "method", "addProjectAtt",
				"data", "{\"pj_id\":" + pj + ",\"pj_att_name\":\"plan.doc\",\"url\":\"/f/plan.doc\",\"att_type\":\"doc\"}");
		Object attId = ((Map<String, Object>) r.get("data")).get("pj_att_id");
		Map<String, Object> att = list(call("getProjectAttList", "pj_id", pj)).get(0);
		assertEquals(attId, att.get("pj_att_id"));
		assertEquals("plan.doc", att.get("pj_att_name"));
		get("/test/DynamicCallCURD.do", "service", SRV, "method", "deleteProjectAtt", "data", "{\"pj_att_id\":" + attId + "}");
		assertTrue(list(call("getProjectAttList", "pj_id", pj)).isEmpty());
	}
}
