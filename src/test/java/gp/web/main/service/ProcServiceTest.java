/*
 * Exercises the process service through the dynamic call endpoints and the designer and repository
 * endpoints. One test follows a process definition through versions per key, saving and deploying
 * BPMN for each, the published states that result, copying and deleting. Others cover categories
 * and process organisations: a copy gets a new version with a copied unit tree and attachment, and
 * a delete only invalidates. Further tests cover the unit tree, links from applications to
 * processes, and copies that fail without leaving rows.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.util.WebUtil;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

@SuppressWarnings("unchecked")
public class ProcServiceTest extends AppTestBase {
	static final String SRV = "gp.web.main.service.ProcService";

	/**
	 * Unlike curd, returns the whole reply, so tests can check a false success or read data that
	 * is a map.
	 */
	static Map<String, Object> call(String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 4];
		p[0] = "service"; p[1] = SRV; p[2] = "method"; p[3] = method;
		System.arraycopy(kv, 0, p, 4, kv.length);
		return get("/test/DynamicCallService.do", p);
	}

	/**
	 * Fails the test unless the call succeeds and returns only data, which in these tests is a row
	 * map or a list of rows.
	 */
	static Object curd(String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 4];
		p[0] = "service"; p[1] = SRV; p[2] = "method"; p[3] = method;
		System.arraycopy(kv, 0, p, 4, kv.length);
		Map<String, Object> r = get("/test/DynamicCallCURD.do", p);
		assertEquals(r.toString(), true, r.get("success"));
		return r.get("data");
	}

	static Map<String, Object> first(Object list) {
		return ((List<Map<String, Object>>) list).get(0);
	}

	/**
	 * Builds a minimal executable BPMN definition whose process id and name are both key, with one
	 * start event flowing to one end event.
	 */
	static String bpmn(String key) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" targetNamespace=\"http://gp\">"
				+ "<process id=\"" + key + "\" name=\"" + key + "\" isExecutable=\"true\"><startEvent id=\"s\"/><sequenceFlow id=\"f\" sourceRef=\"s\" targetRef=\"e\"/>"
				+ "<endEvent id=\"e\"/></process></definitions>";
	}

	static Map<String, Object> procDef(int id) throws Exception {
		return (Map<String, Object>) curd("getProcDefById", "data", "" + id);
	}

	@Test
	public void registryVersionsPublishCopyAndDelete() throws Exception {
		Map<String, Object> v1 = (Map<String, Object>) curd("addProcDef", "data", "{\"proc_key\":\"m34\",\"proc_name\":\"M34\",\"category\":\"c\"}");
		Map<String, Object> v2 = (Map<String, Object>) curd("addProcDef", "data", "{\"proc_key\":\"m34\",\"proc_name\":\"M34\",\"category\":\"c\"}");
		// Each add for the same proc_key gets the next version, starting at 1, and a new version
		// starts with published 0; while none is deployed exisProcPunshied reports false.
		assertEquals(1, v1.get("version"));
		assertEquals(2, v2.get("version"));
		assertEquals("0", v2.get("published"));
		int id1 = (Integer) v1.get("proc_id"), id2 = (Integer) v2.get("proc_id");
		assertEquals(false, call("exisProcPunshied", "proc_key", "m34").get("success"));

		for (int id : new int[] { id1, id2 }) {
			// Each version in turn is saved, read back unchanged and deployed.
			assertEquals(true, post("/op/save.do", "id", "" + id, "xml", bpmn("m34")).get("success"));
			assertEquals(bpmn("m34"), post("/op/open.do", "id", "" + id).get("data"));
			assertEquals("发布成功", post("/repository/deploy.do", "id", "" + id).get("message"));
		}
		// Deploying v2 after v1 leaves v1 at published 2 and v2 at 1, and v2 is the one found by
		// its engine definition id and by the published list for the key.
		assertEquals("2", procDef(id1).get("published"));
		Map<String, Object> p2 = procDef(id2);
		assertEquals("1", p2.get("published"));
		assertEquals(id2, call("getProcIdByActDefId", "act_pdef_id", (String) p2.get("act_pdef_id")).get("data"));
		assertEquals(true, call("exisProcPunshied", "proc_key", "m34").get("success"));
		assertEquals("m34", first(curd("getProcDefKeyList", "category", "c")).get("proc_key"));
		assertEquals(id2, first(curd("getProcDefPublishedList", "proc_key", "m34")).get("proc_id"));

		// The copy becomes version 3 of the key, unpublished and with no engine definition id, and
		// gets its own pg_id holding the same BPMN.
		Map<String, Object> copy = (Map<String, Object>) curd("copyProcDef", "data", "{\"proc_id\":" + id2 + ",\"proc_key\":\"m34\",\"proc_name\":\"M34\",\"pg_id\":"
				+ p2.get("pg_id") + "}");
		Map<String, Object> c = procDef((Integer) copy.get("proc_id"));
		assertEquals(3, c.get("version"));
		assertEquals("0", c.get("published"));
		assertNull(c.get("act_pdef_id"));
		assertFalse(c.get("pg_id").equals(p2.get("pg_id")));
		assertEquals(bpmn("m34"), post("/op/open.do", "id", "" + c.get("proc_id")).get("data"));

		// Deleting the copy also removes its stored BPMN, so looking up its pg_id returns null.
		curd("deleteProcDef", "data", JSON.writeValueAsString(c));
		assertTrue(((List<?>) curd("getProcDefList", "proc_id", "" + c.get("proc_id"))).isEmpty());
		assertNull(WebUtil.getAppCtx().getBean(GeBytearrayService.class).getGeBytearray((Integer) c.get("pg_id")));
	}

	@Test
	public void processCategories() throws Exception {
		Map<String, Object> pc = (Map<String, Object>) curd("addProcCateDef", "data", "{\"pc_name\":\"cat35\",\"description\":\"d\"}");
		int pcId = (Integer) pc.get("pc_id");
		curd("updateProcCateDef", "data", "{\"pc_id\":" + pcId + ",\"pc_name\":\"cat35b\",\"description\":\"d\"}");
		assertEquals("cat35b", first(curd("getProcCateDefList", "pc_id", "" + pcId)).get("pc_name"));
		// A new process organisation gets a root unit relation, which the category unit is added
		// under.
		Map<String, Object> po = (Map<String, Object>) curd("addProcCateOrg", "data", "{\"po_code\":\"o35\",\"po_name\":\"O35\"}");
		Map<String, Object> root = (Map<String, Object>) call("getProcUnitRelRoot", "po_id", "" + po.get("po_id")).get("data");
		Map<String, Object> r = call("addProcUnitRel", "pu_type", "C", "pc_id", "" + pcId, "po_id", "" + po.get("po_id"),
				"parent_rel_id", "" + root.get("pu_rel_id"), "pu_rel_name", "u");
		Object puId = ((Map<String, Object>) r.get("data")).get("pu_id");
		// The category is found again from the new unit's pu_id and shows the updated name.
		assertEquals("cat35b", ((Map<String, Object>) call("getProcCateDefByPuId", "pu_id", "" + puId).get("data")).get("pc_name"));
		curd("deleteProcCateDef", "data", "{\"pc_id\":" + pcId + "}");
		assertTrue(((List<?>) curd("getProcCateDefList", "pc_id", "" + pcId)).isEmpty());
	}

	@Test
	public void versionedProcessOrganisationCopyAndSoftDelete() throws Exception {
		Map<String, Object> po = (Map<String, Object>) curd("addProcCateOrg", "data", "{\"po_code\":\"o36\",\"po_name\":\"O36\"}");
		String poId = "" + po.get("po_id");
		assertEquals(1, po.get("version"));
		// The child is a P unit with proc_id 0, and a doc attachment is tied to it.
		int rootId = (Integer) ((Map<String, Object>) call("getProcUnitRelRoot", "po_id", poId).get("data")).get("pu_rel_id");
		Map<String, Object> child = (Map<String, Object>) call("addProcUnitRel", "pu_type", "P", "proc_id", "0", "po_id", poId,
				"parent_rel_id", "" + rootId, "pu_rel_name", "child").get("data");
		curd("addProcUnitAtt", "data", "{\"po_id\":" + poId + ",\"pu_rel_id\":" + child.get("pu_rel_id") + ",\"att_type\":\"doc\"}");

		// Copying keeps po_code and raises the version to 2. The new root is named O36 after the
		// source organisation, not after the new name. The child is copied with a new id, and the
		// attachment points at the copied node.
		Map<String, Object> r = call("copyProcCateOrg", "po_id", poId, "po_code", "o36", "po_name", "O36 v2", "description", "copy");
		Map<String, Object> po2 = (Map<String, Object>) r.get("data");
		String po2Id = "" + po2.get("po_id");
		assertEquals(2, first(curd("getProcCateOrgList", "po_id", po2Id)).get("version"));
		Map<String, Object> root2 = (Map<String, Object>) call("getProcUnitRelRoot", "po_id", po2Id).get("data");
		assertEquals("O36", root2.get("pu_rel_name"));
		Map<String, Object> child2 = first(curd("getProcUnitRelNodeByParent", "po_id", po2Id, "node", "" + root2.get("pu_rel_id")));
		assertEquals("child", child2.get("text"));
		assertFalse(child2.get("id").equals(child.get("pu_rel_id")));
		assertEquals(child2.get("id"), first(curd("getProcUnitAttList", "po_id", po2Id)).get("pu_rel_id"));
		assertTrue(curd("getProcCateOrgTypeList").toString().contains("po_code=o36"));

		// Deleting the first version keeps its row but sets valid to 0 and fills end_date.
		curd("deleteProcCateOrg", "data", "{\"po_id\":" + poId + ",\"po_code\":\"o36\",\"po_name\":\"O36\"}");
		Map<String, Object> old = first(curd("getProcCateOrgList", "po_id", poId));
		assertEquals("0", old.get("valid"));
		assertNotNull(old.get("end_date"));
	}

	@Test
	public void unitTreeOfAProcessOrganisation() throws Exception {
		Map<String, Object> po = (Map<String, Object>) curd("addProcCateOrg", "data", "{\"po_code\":\"o37\",\"po_name\":\"O37\"}");
		String poId = "" + po.get("po_id");
		String rootId = "" + ((Map<String, Object>) call("getProcUnitRelRoot", "po_id", poId).get("data")).get("pu_rel_id");
		Map<String, Object> r = call("addProcUnitRel", "pu_type", "P", "proc_id", "7", "po_id", poId, "parent_rel_id", rootId, "pu_rel_name", "n1");
		Map<String, Object> rel = (Map<String, Object>) r.get("data");
		// The unit keeps the given proc_id 7, and the new node shows as a leaf under the root.
		assertEquals(7, first(curd("getProcUnitList", "pu_id", "" + rel.get("pu_id"))).get("proc_id"));
		Map<String, Object> node = first(curd("getProcUnitRelNodeByParent", "po_id", poId, "node", rootId));
		assertEquals("true", node.get("leaf"));
		assertEquals("success", call("updateProcUnitRelWithPgId", "pu_rel_id", "" + rel.get("pu_rel_id"), "pg_id", "9").get("data"));
		assertEquals(9, first(curd("getProcUnitRelList", "pu_rel_id", "" + rel.get("pu_rel_id"))).get("pg_id"));
		// Invalidating the relation hides it from the root's children.
		assertEquals("success", call("invalidProcUnitRel", "pu_rel_id", "" + rel.get("pu_rel_id")).get("data"));
		assertTrue(((List<?>) curd("getProcUnitRelNodeByParent", "po_id", poId, "node", rootId)).isEmpty());

		// With only po_id and parent_rel_id given, the add reports failure.
		r = call("addProcUnitRel", "po_id", poId, "parent_rel_id", rootId);
		assertEquals(false, r.get("success"));
	}

	@Test
	public void applicationsBoundToPublishedProcesses() throws Exception {
		// The application row is written straight into app_proc_def and read back through
		// getAppRel.
		new JdbcTemplate(WebUtil.getAppCtx().getBean(DataSource.class)).update("insert into app_proc_def (app_code, app_name) values ('A38', 'app')");
		Map<String, Object> v = (Map<String, Object>) curd("addProcDef", "data", "{\"proc_key\":\"m38\",\"proc_name\":\"M38\"}");
		int id = (Integer) v.get("proc_id");
		// Setting published to 1 by update is enough for getProcDefPublished to return the
		// definition.
		curd("updateProcDef", "data", "{\"proc_id\":" + id + ",\"published\":\"1\"}");
		assertEquals(id, first(curd("getProcDefPublished", "proc_key", "m38")).get("proc_id"));
		assertEquals("app", first(curd("getAppRel", "app_code", "A38")).get("app_name"));

		assertEquals(true, call("addAppProcRel", "app_code", "A38", "proc_id", "" + id).get("success"));
		Map<String, Object> rel = first(curd("getAppProcRel", "app_code", "A38"));
		assertEquals(id, rel.get("proc_id"));
		// updateAppProcRel changes a link by its id, while updateAppProcReled sets proc_id 6 by
		// app_code, which is what the read back shows.
		assertEquals("success", call("updateAppProcRel", "id", "" + rel.get("id"), "app_code", "A38", "proc_id", "5").get("data"));
		call("updateAppProcReled", "app_code", "A38", "proc_id", "6");
		assertEquals(6, first(curd("getAppProcRel", "app_code", "A38")).get("proc_id"));
		call("deleteAppProcRel", "id", "" + rel.get("id"));
		assertTrue(((List<?>) curd("getAppProcRel", "app_code", "A38")).isEmpty());
	}

	@Test
	public void failedCopiesAreNotKept() throws Exception {
		Object poId = ((Map<String, Object>) curd("addProcCateOrg", "data", "{\"po_code\":\"o40\",\"po_name\":\"O40\"}")).get("po_id");
		curd("addProcUnitAtt", "data", "{\"po_id\":" + poId + ",\"att_type\":\"doc\"}");
		// The copy is asked with an empty po_id; it must fail and leave no organisation with code
		// o40c.
		assertEquals(false, call("copyProcCateOrg", "po_id", "", "po_code", "o40c", "po_name", "O40c").get("success"));
		assertTrue(((List<?>) curd("getProcCateOrgList", "po_code", "o40c")).isEmpty());
		// Pads 0 to 201 digits, giving a name of 201 zeros, which copyProcDef is expected to
		// reject.
		String name = String.format("%0201d", 0);
		assertEquals(false, get("/test/DynamicCallCURD.do", "service", SRV, "method", "copyProcDef", "data",
				"{\"proc_key\":\"m34c\",\"proc_name\":\"" + name + "\"}").get("success"));
	}
}
