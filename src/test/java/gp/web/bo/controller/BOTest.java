/*
 * Exercises business-object definitions, attributes, types, statuses, process bindings, data
 * transfers and status actions through the three /bo endpoints, plus direct JDBC and Activiti
 * calls. The static helpers are public. bill and bo create a definition through the service and
 * then write the form metadata and a frmt_ table directly. row and col read and write that table,
 * and procDef and deploy prepare process records that the tests bind BOs to.
 */
package gp.web.bo.controller;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;
import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StreamUtils;

public class BOTest extends AppTestBase {

	/**
	 * Creates a new JdbcTemplate on the platform's routing DataSource for each call, so direct SQL
	 * reaches the database the services use.
	 */
	public static JdbcTemplate db() {
		return new JdbcTemplate(DBUtil.getRoutingDataSource());
	}

	/** /bo/BO.do: data is the JSON of the model (array) */
	public static Map<String, Object> curd(String method, String data) throws Exception {
		// Single quotes become double quotes so callers can write JSON in Java strings; a payload
		// therefore cannot carry a literal apostrophe.
		return post("/bo/BO.do", "method", method, "data", data.replace('\'', '"'));
	}

	/** /bo/BO.do with request parameters as the map */
	public static Map<String, Object> call(String method, Object... kv) throws Exception {
		return post("/bo/BO.do", params(method, kv));
	}

	/** /bo/BOService.do: boolean m(Map) answers in call_result / call_error_msg */
	public static Map<String, Object> srv(String method, Object... kv) throws Exception {
		return post("/bo/BOService.do", params(method, kv));
	}

	/**
	 * Prepends method to the name/value list, so kv must alternate names and values;
	 * params("getBoDetailList", "bo_def_id", 5) gives method, getBoDetailList, bo_def_id, "5".
	 */
	private static String[] params(String method, Object... kv) {
		String[] p = new String[kv.length + 2];
		p[0] = "method";
		p[1] = method;
		for (int i = 0; i < kv.length; i++) p[i + 2] = String.valueOf(kv[i]);
		return p;
	}

	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> list(Map<String, Object> resp) {
		assertEquals(resp.toString(), true, resp.get("success"));
		return (List<Map<String, Object>>) resp.get("data");
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> data(Map<String, Object> resp) {
		assertEquals(resp.toString(), true, resp.get("success"));
		return (Map<String, Object>) resp.get("data");
	}

	/** A Bill BO (through /bo/BO.do) with a MASTER form table frmt_<code>(pk_id, status, fields...) */
	public static int bill(String code, String... fields) throws Exception {
		// A top-level BO with parent 0 and a MASTER table.
		return bo(code, 0, "MASTER", fields);
	}

	/**
	 * The definition comes from addBussnessObject, and frm_reg, frm_tbl, frm_render and frm_fld
	 * are then written by JDBC. The lookups by code use queryForObject, which fails unless exactly
	 * one row matches, so code must be new to those tables.
	 */
	public static int bo(String code, int parent, String tblType, String... fields) throws Exception {
		int id = (Integer) data(curd("addBussnessObject", "{'bo_type':'Bill','bo_code':'" + code + "','bo_name':'" + code + "单','p_bo_def_id':" + parent + "}")).get("bo_def_id");
		JdbcTemplate db = db();
		db.update("insert into frm_reg (code, name) values (?, ?)", code, code);
		int freg = db.queryForObject("select freg_id from frm_reg where code = ?", Integer.class, code);
		db.update("insert into frm_tbl (freg_id, bo_def_id, code, name, type) values (?, ?, ?, ?, ?)", freg, id, code, code, tblType);
		int ft = db.queryForObject("select ft_id from frm_tbl where code = ?", Integer.class, code);
		db.update("insert into frm_render (freg_id, code, name, master_ftid) values (?, ?, ?, ?)", freg, code, code, ft);
		// Only DETAIL tables get fk_id.
		String fk = "DETAIL".equals(tblType) ? "fk_id INT, " : "";
		StringBuilder ddl = new StringBuilder("create table frmt_" + code + " (pk_id INT AUTO_INCREMENT PRIMARY KEY, " + fk + "status VARCHAR(32)");
		// pk_id and status are registered first, at order 0 and 1 and not editable; caller fields
		// start at 2.
		db.update("insert into frm_fld (ft_id, code, name, datatype, nullable, ispk, editable, order_seq) values (?, 'pk_id', '主键', 'int', 'false', 'true', 'false', 0)", ft);
		db.update("insert into frm_fld (ft_id, code, name, datatype, nullable, ispk, editable, order_seq) values (?, 'status', '状态', 'varchar', 'true', 'false', 'false', 1)", ft);
		int seq = 2;
		// Each field is "code TYPE" split on spaces: "title VARCHAR(100)" adds that column to the
		// DDL and a frm_fld row with code title, name title名 and datatype VARCHAR(100); only the
		// second piece is stored as datatype.
		for (String f : fields) {
			String[] cn = f.split(" ");
			ddl.append(", ").append(f);
			db.update("insert into frm_fld (ft_id, code, name, datatype, nullable, ispk, editable, order_seq) values (?, ?, ?, ?, 'true', 'false', 'true', ?)", ft, cn[0], cn[0] + "名", cn[1], seq++);
		}
		// Drops any frmt_ table left by an earlier run before creating it.
		db.execute("drop table if exists frmt_" + code);
		db.execute(ddl.append(")").toString());
		return id;
	}

	/** Inserts a row into the BO's MASTER (or only) table; returns its pk_id */
	public static String row(int boDefId, Object... colVals) {
		// Finds the table through frm_tbl by bo_def_id; a BO with more than one frm_tbl row would
		// make queryForObject fail.
		String tbl = "frmt_" + db().queryForObject("select code from frm_tbl where bo_def_id = ?", String.class, boDefId);
		StringBuilder cols = new StringBuilder(), qs = new StringBuilder();
		Object[] vals = new Object[colVals.length / 2];
		// colVals alternates column and value: row(id, "status", "draft") inserts into frmt_<code>
		// (status) values (?) with "draft".
		for (int i = 0; i < colVals.length; i += 2) {
			cols.append(i == 0 ? "" : ",").append(colVals[i]);
			qs.append(i == 0 ? "?" : ",?");
			vals[i / 2] = colVals[i + 1];
		}
		db().update("insert into " + tbl + " (" + cols + ") values (" + qs + ")", vals);
		// The new key is taken as max(pk_id), which is only right while nothing else inserts into
		// the table meanwhile.
		return String.valueOf(db().queryForObject("select max(pk_id) from " + tbl, Integer.class));
	}

	public static String col(int boDefId, String pk, String col) {
		String tbl = "frmt_" + db().queryForObject("select code from frm_tbl where bo_def_id = ?", String.class, boDefId);
		return db().queryForObject("select " + col + " from " + tbl + " where pk_id = ?", String.class, Integer.parseInt(pk));
	}

	public static int procDef(String key, String actPdefId) {
		db().update("insert into proc_def (proc_key, proc_name, published, act_pdef_id, create_date) values (?, ?, '1', ?, now())", key, key, actPdefId);
		// Returns the highest proc_id for the key, which is the row just inserted.
		return db().queryForObject("select max(proc_id) from proc_def where proc_key = ?", Integer.class, key);
	}

	/** Deploys a BPMN resource with placeholders replaced; returns process key to definition id */
	public static Map<String, String> deploy(String resource, String... repl) throws Exception {
		String xml = StreamUtils.copyToString(BOTest.class.getClassLoader().getResourceAsStream(resource), java.nio.charset.Charset.forName("UTF-8"));
		// repl holds search and replacement pairs, applied in order to the raw XML.
		for (int i = 0; i < repl.length; i += 2) xml = xml.replace(repl[i], repl[i + 1]);
		RepositoryService rs = WebUtil.getAppCtx().getBean(RepositoryService.class);
		// The deployment resource keeps the file name, so its .bpmn20.xml suffix lets Activiti
		// parse it as BPMN.
		Deployment d = rs.createDeployment().name(resource).addString(resource.substring(resource.lastIndexOf('/') + 1), xml).deploy();
		Map<String, String> defs = new HashMap<String, String>();
		// Only definitions from this deployment are returned, keyed by process key.
		for (ProcessDefinition pd : rs.createProcessDefinitionQuery().deploymentId(d.getId()).list()) defs.put(pd.getKey(), pd.getId());
		return defs;
	}

	public static RuntimeService runtime() {
		return WebUtil.getAppCtx().getBean(RuntimeService.class);
	}

	public static TaskService tasks() {
		return WebUtil.getAppCtx().getBean(TaskService.class);
	}

	private static int count(String sql, Object... args) {
		return db().queryForObject(sql, Integer.class, args);
	}

	@Test
	public void boDefinitions() throws Exception {
		int id = (Integer) data(curd("addBussnessObject", "{'bo_type':'Bill','bo_code':'B1A','bo_name':'报销单'}")).get("bo_def_id");
		// extisBoCode succeeds only for a code not yet used.
		assertEquals(false, srv("extisBoCode", "bo_code", "B1A").get("success"));
		assertEquals(true, srv("extisBoCode", "bo_code", "B1NEW").get("success"));
		assertEquals(1, list(call("getBussnessObjectList", "type_code", "Bill", "bo_code", "B1A")).size());
		// Screening mode matches the condition against both the name and the code.
		assertEquals("B1A", list(call("getBussnessObjectList", "mode", "Screening", "condition", "报销")).get(0).get("bo_code"));
		assertEquals("报销单", list(call("getBussnessObjectList", "mode", "Screening", "condition", "B1A")).get(0).get("bo_name"));
		Map<String, Object> d = list(call("getBoDetailList", "bo_def_id", id)).get(0);
		assertEquals("gp.wf.bo.impl.BillBoVisitor", d.get("bo_v_class"));
		assertEquals("单据", d.get("type_name"));
		curd("updateBussnessObject", "{'bo_def_id':" + id + ",'bo_type':'Bill','bo_code':'B1A','bo_name':'差旅单'}");
		assertEquals("差旅单", list(call("getBussnessObjectList", "bo_code", "B1A")).get(0).get("bo_name"));
		Map<String, Object> dup = curd("addBussnessObject", "{'bo_type':'Bill','bo_code':'B1A','bo_name':'x'}");
		assertEquals(false, dup.get("success"));
		// The duplicate bo_code is rejected by the database, and the driver's Duplicate text
		// reaches the message.
		assertTrue((String) dup.get("message"), ((String) dup.get("message")).contains("Duplicate"));
		// deleting a BO also removes its process and task bindings
		srv("addProcBoRel", "proc_id", 99, "bo_def_id", id);
		curd("addBoTaskRel", "{'proc_id':99,'task_def_id':'t','bo_def_id':'" + id + "','status_code':'s','allow_status':'A'}");
		assertEquals(true, curd("deleteBussnessObject", "{'bo_def_id':" + id + "}").get("success"));
		assertEquals(0, count("select count(*) from bo_def where bo_def_id = ?", id));
		assertEquals(0, count("select count(*) from proc_bo_rel where bo_def_id = ?", id));
		assertEquals(0, count("select count(*) from bo_task_rel where bo_def_id = ?", id));
	}

	@Test
	public void attributesAndTheirImportFromFormFields() throws Exception {
		int id = bill("B2A", "title VARCHAR(100)", "amount INT");
		// Imports the four frm_fld rows that bill wrote: pk_id, status, title and amount.
		assertEquals(true, srv("addAttrForm", "bo_def_id", id).get("success"));
		List<Map<String, Object>> attrs = list(call("getBussnessAttrs", "bo_def_id", id));
		assertEquals(4, attrs.size());
		// Expected positions fit an ordering by attribute code: amount, pk_id, status, title.
		assertEquals("amount", attrs.get(0).get("bo_attr_code"));
		assertEquals("INT", attrs.get(0).get("data_type"));
		curd("updateBussnessAttr", "{'bo_def_id':" + id + ",'bo_attr_code':'title','bo_attr_name':'标题','readonly':'false','data_type':'varchar'}");
		assertEquals("标题", list(call("getBussnessAttrs", "bo_def_id", id, "bo_attr_code", "title")).get(0).get("bo_attr_name"));
		curd("deleteBussnessAttr", "{'bo_def_id':" + id + ",'bo_attr_code':'title'}");
		assertEquals(3, list(call("getBussnessAttrs", "bo_def_id", id)).size());
		curd("addBussnessAttrs", "{'bo_def_id':" + id + ",'bo_attr_code':'note','bo_attr_name':'备注'}");
		assertEquals(4, list(call("getBussnessAttrs", "bo_def_id", id)).size());
		// re-import replaces the attributes by the form's fields
		assertEquals(true, srv("updateAtt", "bo_def_id", id).get("success"));
		attrs = list(call("getBussnessAttrs", "bo_def_id", id));
		assertEquals(4, attrs.size());
		assertEquals("title名", attrs.get(3).get("bo_attr_name"));
	}

	@Test
	public void typesVisitorsStatusesFunctions() throws Exception {
		List<Map<String, Object>> vs = list(call("getBussnessObjectVistor"));
		// Seven visitor rows are expected in the installed data.
		assertEquals(7, vs.size());
		assertEquals("gp.wf.bo.impl.NewsBoVisitor", list(call("getBussnessObjectVistor", "bo_v_id", "News")).get(0).get("bo_v_class"));
		assertEquals(true, curd("addBoType", "[{'bo_type':'B3T','type_name':'新闻类','bo_v_id':'News'}]").get("success"));
		// isExistBoType succeeds only when the type does not yet exist.
		assertEquals(false, srv("isExistBoType", "bo_type", "B3T").get("success"));
		curd("updateBoType", "[{'bo_type':'B3T','type_name':'新闻','bo_v_id':'News'}]");
		assertEquals("新闻", list(call("getBussnessObjectTypes", "bo_type", "B3T")).get(0).get("type_name"));
		// one failing row rolls the whole array back
		assertEquals(false, curd("addBoType", "[{'bo_type':'B3U'},{'bo_type':'B3U'}]").get("success"));
		// B3U still counts as free, so the batch's first row was not kept.
		assertEquals(true, srv("isExistBoType", "bo_type", "B3U").get("success"));
		int id = (Integer) data(curd("addBussnessObject", "{'bo_type':'B3T','bo_code':'B3A','bo_name':'新闻稿'}")).get("bo_def_id");
		curd("addBussnessObjectStatus", "{'bo_type':'B3T','bo_status_code':'draft','bo_status_name':'草稿'}");
		assertEquals(false, srv("isStatusCodeExist", "bo_type", "B3T", "bo_status_code", "draft").get("success"));
		// The status belongs to type B3T and is found through the BO of that type.
		assertEquals("草稿", list(call("getBoStatusByBoDefId", "bo_def_id", id)).get(0).get("bo_status_name"));
		curd("updateBussnessObjectStatus", "{'bo_type':'B3T','bo_status_code':'draft','bo_status_name':'起草'}");
		assertEquals("起草", list(call("getBussnessObjectStatusByBoType", "bo_type", "B3T")).get(0).get("bo_status_name"));
		curd("deleteBussnessObjectStatus", "{'bo_type':'B3T','bo_status_code':'draft'}");
		assertEquals(0, list(call("getBussnessObjectStatus", "bo_type", "B3T")).size());
		curd("addBussnessObjectFunc", "{'bo_def_id':" + id + ",'bo_func_code':'print','bo_func_name':'打印'}");
		curd("updateBussnessObjectFunc", "{'bo_def_id':" + id + ",'bo_func_code':'print','bo_func_name':'打印预览'}");
		assertEquals("打印预览", list(call("getBussnessObjectFunc", "bo_def_id", id)).get(0).get("bo_func_name"));
		curd("deleteBussnessObjectFunc", "{'bo_def_id':" + id + ",'bo_func_code':'print'}");
		assertEquals(0, list(call("getBussnessObjectFunc", "bo_def_id", id)).size());
		curd("deleteBoType", "[{'bo_type':'B3T'}]");
		assertEquals(true, srv("isExistBoType", "bo_type", "B3T").get("success"));
	}

	@Test
	public void bosBoundToAProcess() throws Exception {
		int bo = bill("B4A");
		int proc = procDef("b4", "b4:1:1");
		Map<String, Object> r = srv("addProcBoRel", "proc_id", proc, "bo_def_id", bo);
		assertEquals("success", r.get("data"));
		Map<String, Object> rel = list(call("getBoDefByProcId", "proc_id", proc)).get(0);
		assertEquals("B4A", rel.get("bo_code"));
		assertEquals("单据", rel.get("type_name"));
		// Lookup by the Activiti definition id goes through proc_def.act_pdef_id.
		assertEquals(bo, list(call("getBoDefByActDefId", "act_pdef_id", "b4:1:1")).get(0).get("bo_def_id"));
		Map<String, Object> dup = srv("addProcBoRel", "proc_id", proc, "bo_def_id", bo);
		assertEquals(false, dup.get("success"));
		assertTrue(((String) dup.get("message")).contains("Duplicate"));
		assertEquals(true, srv("delProcBoRel", "proc_id", proc, "bo_def_id", bo).get("success"));
		assertEquals(0, list(call("getBoDefByProcId", "proc_id", proc)).size());
	}

	@Test
	public void boInstancesOfAProcessAndTheFormLayout() throws Exception {
		int bo = bill("B5A");
		// proc_inst_bo links instance 5005 to BK5, and bo_inst links BO instance 7 to the same
		// key.
		curd("addProcInstBo", "{'business_key':'BK5','proc_inst_id':'5005'}");
		curd("addBoInst", "{'bo_inst_id':'7','bo_def_id':" + bo + ",'business_key':'BK5'}");
		Map<String, Object> inst = list(call("getBoInstByBusinessKey", "business_key", "BK5")).get(0);
		assertEquals("7", inst.get("bo_inst_id"));
		// bo_v_id comes from the BO's Bill type.
		assertEquals("Bill", inst.get("bo_v_id"));
		assertEquals("BK5", list(call("getBoInstByProcInstId", "proc_inst_id", "5005")).get(0).get("business_key"));
		// a (sub)process without proc_inst_bo rows: the bo_<id> variables
		String pi = runtime().startProcessInstanceById(deploy("gp/wf/bo/impl/bo-test.bpmn20.xml").get("boWait"),
				java.util.Collections.<String, Object> singletonMap("bo_" + bo, "8")).getId();
		inst = list(call("getBoInstByProcInstId", "proc_inst_id", pi)).get(0);
		assertEquals("8", inst.get("bo_inst_id"));
		// The variable name bo_<id> supplies the definition, so bo_def_id and the name B5A单 from
		// bo come back.
		assertEquals(bo, inst.get("bo_def_id"));
		assertEquals("B5A单", inst.get("bo_name"));
		Map<String, Object> layout = list(call("getFreg_idByBo_def_id", "bo_def_id", bo)).get(0);
		assertEquals("B5A", ((List<Map<String, Object>>) layout.get("tbl")).get(0).get("code"));
		assertEquals(1, ((List<?>) layout.get("render")).size());
	}

	@Test
	public void taskLevelControlOfABoForm() throws Exception {
		int bo = bill("B6A");
		String pk = row(bo, "status", "draft");
		String defId = deploy("gp/wf/bo/impl/bo-test.bpmn20.xml").get("boWait");
		int proc = procDef("b6", defId);
		// singleResult needs exactly one active task in the new instance.
		String task = tasks().createTaskQuery().processInstanceId(runtime().startProcessInstanceById(defId).getId()).singleResult().getId();
		Map<String, Object> rel = data(curd("addBoTaskRel", "{'proc_id':" + proc + ",'task_def_id':'wait','bo_def_id':'" + bo + "','status_code':'draft','allow_status':'B'}"));
		// Rule allow_status B yields lookOnly; after the update to C it yields notAllow, and once
		// the rule is deleted the result is allow.
		assertEquals("lookOnly", srv("getCtrlCode", "bo_def_id", bo, "bo_inst_id", pk, "task_id", task).get("data"));
		curd("updateTaskRel", "{'bo_task_rel_id':" + rel.get("bo_task_rel_id") + ",'proc_id':" + proc + ",'task_def_id':'wait','bo_def_id':'" + bo + "','status_code':'draft','allow_status':'C'}");
		assertEquals("notAllow", srv("getCtrlCode", "bo_def_id", bo, "bo_inst_id", pk, "task_id", task).get("data"));
		Map<String, Object> r = list(call("getBoTaskRelList", "proc_id", proc)).get(0);
		assertEquals("B6A", ((List<Map<String, Object>>) r.get("bussnessObject")).get(0).get("bo_code"));
		assertEquals(defId, ((List<Map<String, Object>>) r.get("procDef")).get(0).get("act_pdef_id"));
		curd("deleteTaskRel", "{'bo_task_rel_id':" + rel.get("bo_task_rel_id") + "}");
		assertEquals("allow", srv("getCtrlCode", "bo_def_id", bo, "bo_inst_id", pk, "task_id", task).get("data"));
		// An unknown task id makes the call fail.
		assertEquals(false, srv("getCtrlCode", "bo_def_id", bo, "bo_inst_id", pk, "task_id", "nope").get("success"));
	}

	@Test
	public void dataTransfersPerActivity() throws Exception {
		int a = bill("B7A", "title VARCHAR(50)"), b = bill("B7B", "title VARCHAR(50)");
		// Only B7A's attributes are imported, which the from_bo_attr_name check below reads.
		srv("addAttrForm", "bo_def_id", a);
		int proc = procDef("b7", "b7:1:1");
		assertEquals(true, srv("addProcDtsByProcIdAndTaskId", "proc_id", proc, "task_id", "big", "from_bo_def_id", a, "to_bo_def_id", b,
				"seq_no", 1, "type", "M2M", "addnew", "true").get("success"));
		Map<String, Object> dts = list(call("getProcDtsByProcIdAndTaskId", "proc_id", proc, "task_id", "big")).get(0);
		assertEquals("B7A单", dts.get("from_bo_def_name"));
		Object dtsId = dts.get("dts_id");
		assertEquals(true, srv("addProcDtsDetail", "dts_id", dtsId, "from_bo_attr_code", "title", "to_bo_attr_code", "title").get("success"));
		// The batch form takes a JSON array string of detail rows.
		assertEquals(true, srv("addProcDtsDetailBatch", "details", "[{\"dts_id\":" + dtsId + ",\"from_bo_attr_code\":\"status\",\"to_bo_attr_code\":\"status\"}]").get("success"));
		List<Map<String, Object>> det = list(call("getProcDtsDetail", "dts_id", dtsId));
		assertEquals(2, det.size());
		assertEquals("title名", det.get(0).get("from_bo_attr_name"));
		// a copied process version gets its own transfers (ProcService.copyProcDef)
		int proc2 = procDef("b7", "b7:2:1");
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("oldProcId", proc);
		p.put("proc_id", proc2);
		BOMapper m = WebUtil.getAppCtx().getBean(BOMapper.class);
		// p carries the source and target proc ids for both copy statements.
		m.copyProcDts(p);
		m.copyProcDtsDetail(p);
		Object dts2 = list(call("getProcDtsByProcIdAndTaskId", "proc_id", proc2)).get(0).get("dts_id");
		// The copied transfer under proc2 has both details.
		assertEquals(2, list(call("getProcDtsDetail", "dts_id", dts2)).size());
		assertEquals(true, srv("delProcDtsDetail", "dts_detail_id", det.get(0).get("dts_detail_id")).get("success"));
		assertEquals(1, list(call("getProcDtsDetail", "dts_id", dtsId)).size());
		assertEquals(true, srv("delProcDts", "dts_id", dtsId).get("success"));
		assertEquals(0, list(call("getProcDtsByProcIdAndTaskId", "proc_id", proc)).size());
		// Deleting the transfer also removed its remaining detail row.
		assertEquals(0, count("select count(*) from proc_dts_detail where dts_id = ?", dtsId));
		// A details value that is not JSON makes the call fail.
		assertEquals(false, srv("addProcDtsDetailBatch", "details", "x").get("success"));
	}

	@Test
	public void statusTransitionsAndWhoMayRunThem() throws Exception {
		int bo = bill("B8A");
		// The second transition has no bo_code.
		List<Map<String, Object>> seqs = list(curd("addBoStatusSeq", "[{'bo_type':'Bill','bo_code':'B8A','start_status':'draft','end_status':'submitted','op_name':'提交',"
				+ "'action_code':'gp.web.bo.action.BoStatusAction'},{'bo_type':'Bill','start_status':'submitted','end_status':'closed','op_name':'关闭'}]"));
		Object sid = seqs.get(0).get("id");
		// By bo_def_id both transitions come back; by bo_code only the one that names B8A.
		assertEquals(2, list(call("getBoStatusSeqByBoDefId", "bo_def_id", bo)).size());
		assertEquals(1, list(call("getBoStatusSeq", "bo_code", "B8A")).size());
		assertEquals(true, srv("updateBoStatusSeqAuth", "id", sid, "auth", "U").get("success"));
		curd("updateBoStatusSeq", "[{'id':" + sid + ",'bo_type':'Bill','bo_code':'B8A','start_status':'draft','end_status':'submitted','op_name':'送审','auth':'U'}]");
		Map<String, Object> s = list(call("getBoStatusSeq", "id", sid)).get(0);
		assertEquals("送审", s.get("op_name"));
		assertEquals("U", s.get("auth"));
		assertEquals(true, srv("addBoStatusAuth", "sid", sid, "privilege", "+X", "type", "U", "user_code", "u1", "role_id", "").get("success"));
		Map<String, Object> auth = list(call("getBoStatusAuth", "sid", sid)).get(0);
		assertEquals("u1", auth.get("user_code"));
		assertEquals(1, list(call("getBoStatusAuthByBoDefId", "bo_def_id", bo)).size());
		srv("updateBoStatusAuth", "id", auth.get("id"), "sid", sid, "privilege", "+X", "type", "R", "role_id", "3");
		// role_id comes back as the number 3, not a string.
		assertEquals(3, list(call("getBoStatusAuth", "sid", sid)).get(0).get("role_id"));
		assertEquals(true, srv("deleteBoStatusAuth", "id", auth.get("id")).get("success"));
		assertEquals(0, list(call("getBoStatusAuth", "sid", sid)).size());
		curd("deleteBoStatusSeq", "[{'id':" + sid + "},{'id':" + seqs.get(1).get("id") + "}]");
		assertEquals(0, list(call("getBoStatusSeqByBoDefId", "bo_def_id", bo)).size());
	}

	@Test
	public void changeTheStatusOfABoInstance() throws Exception {
		int bo = bill("B9A");
		String pk = row(bo, "status", "draft");
		// BoAction.do instantiates the class named by action_code; an empty call_error_msg means
		// the action ran.
		Map<String, Object> r = post("/bo/BoAction.do", "action_code", "gp.web.bo.action.BoStatusAction", "bo_def_id", "" + bo, "bo_inst_id", pk, "status", "submitted");
		assertEquals("", r.get("call_error_msg"));
		assertEquals("submitted", col(bo, pk, "status"));
		assertEquals(true, srv("updateBoStatus", "bo_def_id", bo, "bo_inst_id", pk, "status", "closed").get("success"));
		assertEquals("closed", col(bo, pk, "status"));
		assertEquals(true, srv("ExeBoAction", "bo_def_id", bo, "bo_inst_id", pk, "status", "draft").get("success"));
		assertEquals("draft", col(bo, pk, "status"));
		// A class that does not implement IBoAction is rejected with that message.
		r = post("/bo/BoAction.do", "action_code", "java.lang.String", "bo_def_id", "" + bo, "bo_inst_id", pk, "status", "x");
		assertEquals(false, r.get("success"));
		assertEquals("java.lang.String is not an IBoAction", r.get("message"));
		// With an unknown bo_def_id the action reports an error and the row keeps its status.
		r = post("/bo/BoAction.do", "action_code", "gp.web.bo.action.BoStatusAction", "bo_def_id", "99999", "bo_inst_id", pk, "status", "x");
		assertNotEquals("", r.get("call_error_msg"));
		assertEquals("draft", col(bo, pk, "status"));
	}
}
