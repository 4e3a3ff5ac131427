/*
 * Exercises the BO adaptor inside running Activiti processes. The class setup makes two bill BOs
 * with a detail BO each, deploys the processes with the bill ids and configures a data transfer at
 * task big. The tests start instances and check the BO rows created, the path taken on BO values
 * and what reaches the target BO's table.
 */
package gp.wf.bo.impl;

import static gp.web.bo.controller.BOTest.*;
import static org.junit.Assert.*;
import gp.AppTestBase;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.activiti.engine.runtime.ProcessInstance;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs bo-test.bpmn20.xml, whose expressions call the boAdaptor bean as a designed process does. */
public class BoAdaptorTest extends AppTestBase {
	/**
	 * Definition ids of bills EM and ET and of their details EMD and ETD, plus the procDef id of
	 * boTest, all shared by every test.
	 */
	static int m, t, md, td, proc;
	/**
	 * Maps each process key to its deployed definition id.
	 */
	static Map<String, String> defs;

	@BeforeClass
	public static void setUp() throws Exception {
		m = bill("EM", "title VARCHAR(100)", "amount INT");
		t = bill("ET", "title VARCHAR(100)", "amount INT");
		md = bo("EMD", m, "DETAIL", "item VARCHAR(50)");
		td = bo("ETD", t, "DETAIL", "item VARCHAR(50)");
		defs = deploy("gp/wf/bo/impl/bo-test.bpmn20.xml", "BO_M", "" + m, "BO_T", "" + t);
		proc = procDef("boTest", defs.get("boTest"));
		// Transfer at task big from EM to ET, of type M2M with addnew true; only amount and title
		// are mapped below, so status is not copied.
		srv("addProcDtsByProcIdAndTaskId", "proc_id", proc, "task_id", "big", "from_bo_def_id", m, "to_bo_def_id", t, "seq_no", 1, "type", "M2M", "addnew", "true");
		// As the only transfer at big so far, it is the first row.
		Object dtsId = list(call("getProcDtsByProcIdAndTaskId", "proc_id", proc, "task_id", "big")).get(0).get("dts_id");
		srv("addProcDtsDetail", "dts_id", dtsId, "from_bo_attr_code", "amount", "to_bo_attr_code", "amount");
		srv("addProcDtsDetail", "dts_id", dtsId, "from_bo_attr_code", "title", "to_bo_attr_code", "title");
	}

	private static String var(ProcessInstance pi, int bo) {
		// Each instance keeps the instance id of BO n, as a string, in variable bo_n.
		return (String) runtime().getVariable(pi.getId(), "bo_" + bo);
	}

	/** Fills the source BO, completes "fill" and returns the activity the process waits in */
	private static String fillAndGo(ProcessInstance pi, int amount, String status) {
		// The string id is parsed to get the pk_id; singleResult needs exactly one open task both
		// before and after completing.
		db().update("update frmt_EM set amount = ?, title = ?, status = ? where pk_id = ?", amount, "t" + amount, status, Integer.parseInt(var(pi, m)));
		tasks().complete(tasks().createTaskQuery().processInstanceId(pi.getId()).singleResult().getId());
		return tasks().createTaskQuery().processInstanceId(pi.getId()).singleResult().getTaskDefinitionKey();
	}

	@Test
	public void boRowsCreatedWhenTheProcessStarts() throws Exception {
		// Starting boTest alone creates a row in both BO tables and a business key recorded in
		// proc_inst_bo; the BO instances list EM before ET.
		ProcessInstance pi = runtime().startProcessInstanceById(defs.get("boTest"));
		String key = runtime().createProcessInstanceQuery().processInstanceId(pi.getId()).singleResult().getBusinessKey();
		assertNotNull(key);
		assertNotNull(col(m, var(pi, m), "pk_id"));
		assertNotNull(col(t, var(pi, t), "pk_id"));
		assertEquals(key, db().queryForObject("select business_key from proc_inst_bo where proc_inst_id = ?", String.class, pi.getId()));
		List<Map<String, Object>> insts = list(call("getBoInstByProcInstId", "proc_inst_id", pi.getId()));
		assertEquals(2, insts.size());
		assertEquals(var(pi, m), insts.get(0).get("bo_inst_id"));
		assertEquals(var(pi, t), insts.get(1).get("bo_inst_id"));
	}

	/** The BO-init listener creates each BO of its boList through the BO definition's visitor. */
	@Test
	public void boInitListenerCreatesTheListedBos() throws Exception {
		// The instance waits at first, with boList naming both bills joined by | and each BO's id
		// stored under <id>_id; a second start gets the same boList.
		ProcessInstance pi = runtime().startProcessInstanceById(defs.get("boInit"));
		assertEquals("first", tasks().createTaskQuery().processInstanceId(pi.getId()).singleResult().getTaskDefinitionKey());
		Map<String, Object> vars = runtime().getVariables(pi.getId());
		assertEquals(m + "|" + t, vars.get("boList"));
		assertEquals("附件", vars.get(t + "_name"));
		assertEquals(var(pi, m), vars.get(m + "_id"));
		assertEquals(var(pi, t), vars.get(t + "_id"));
		assertNotNull(col(m, var(pi, m), "pk_id"));
		assertNotNull(col(t, var(pi, t), "pk_id"));
		assertEquals(2, list(call("getBoInstByProcInstId", "proc_inst_id", pi.getId())).size());
		assertEquals(m + "|" + t, runtime().getVariable(runtime().startProcessInstanceById(defs.get("boInit")).getId(), "boList"));
	}

	@Test
	public void boDrivenConditions() throws Exception {
		// big needs a high amount and status submitted together: 1500 submitted goes to big, while
		// 500 submitted or 1500 draft go to small.
		assertEquals("big", fillAndGo(runtime().startProcessInstanceById(defs.get("boTest")), 1500, "submitted"));
		assertEquals("small", fillAndGo(runtime().startProcessInstanceById(defs.get("boTest")), 500, "submitted"));
		assertEquals("small", fillAndGo(runtime().startProcessInstanceById(defs.get("boTest")), 1500, "draft"));
		// started as OAService/GoldGridService/ReportService start theirs: variable "bo_<bo_def_id>"
		String sub = row(m, "status", "submitted"), draft = row(m, "status", "draft");
		// Here the variable holds an Integer, not the string that the other starts store.
		ProcessInstance yes = runtime().startProcessInstanceById(defs.get("boOa"), Collections.<String, Object> singletonMap("bo_" + m, Integer.valueOf(sub)));
		ProcessInstance no = runtime().startProcessInstanceById(defs.get("boOa"), Collections.<String, Object> singletonMap("bo_" + m, Integer.valueOf(draft)));
		assertEquals("yes", tasks().createTaskQuery().processInstanceId(yes.getId()).singleResult().getTaskDefinitionKey());
		assertEquals("no", tasks().createTaskQuery().processInstanceId(no.getId()).singleResult().getTaskDefinitionKey());
		try {
			// Without the bo_ variable, the start fails inside the boAdaptor.sts expression.
			runtime().startProcessInstanceById(defs.get("boOa"));
			fail("a process without its BO");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("boAdaptor.sts"));
		}
	}

	@Test
	public void dataTransfersRunAtAnActivity() throws Exception {
		ProcessInstance pi = runtime().startProcessInstanceById(defs.get("boTest"));
		// ET's amount stays empty until the transfer; completing fill on the way to big copies
		// amount and title but leaves status null.
		assertNull(col(t, var(pi, t), "amount"));
		assertEquals("big", fillAndGo(pi, 2000, "submitted"));
		assertEquals("2000", col(t, var(pi, t), "amount"));
		assertEquals("t2000", col(t, var(pi, t), "title"));
		assertNull(col(t, var(pi, t), "status"));
	}

	@Test
	public void detailRowsFollowTheirMasters() throws Exception {
		// A second transfer, S2S between the detail BOs with seq_no 2, is read back as row 1 and
		// deleted in finally so later tests on the shared proc do not run it.
		srv("addProcDtsByProcIdAndTaskId", "proc_id", proc, "task_id", "big", "from_bo_def_id", md, "to_bo_def_id", td, "seq_no", 2, "type", "S2S");
		Object dtsId = list(call("getProcDtsByProcIdAndTaskId", "proc_id", proc, "task_id", "big")).get(1).get("dts_id");
		try {
			srv("addProcDtsDetail", "dts_id", dtsId, "from_bo_attr_code", "item", "to_bo_attr_code", "item");
			ProcessInstance pi = runtime().startProcessInstanceById(defs.get("boTest"));
			// Detail rows a and b hang on the EM instance by fk_id; after big they must appear
			// under the ET instance.
			row(md, "fk_id", var(pi, m), "item", "a");
			row(md, "fk_id", var(pi, m), "item", "b");
			assertEquals("big", fillAndGo(pi, 2000, "submitted"));
			assertEquals("[a, b]", db().queryForList("select item from frmt_ETD where fk_id = ? order by item", String.class, Integer.parseInt(var(pi, t))).toString());
		} finally {
			srv("delProcDts", "dts_id", dtsId);
		}
	}
}
