/*
 * Tests the /task endpoints for inbox counts and lists, ad-hoc tasks, claim, complete and
 * resolving a delegated task. Each test starts its own wfTest instance through toApprove, which
 * leaves an unassigned "approve" task. wf_g is a candidate for that task through the role and
 * wf_mgr through the manager post. The fixture and database are shared by all tests, so counts are
 * checked as differences from values read before acting, never as absolute numbers.
 */
package gp.wf.controller;

import static org.junit.Assert.*;
import gp.util.WebUtil;

import java.util.Map;

import org.activiti.engine.TaskService;
import org.junit.BeforeClass;
import org.junit.Test;

public class GwfTaskActionTest extends WfTestBase {
	@BeforeClass
	public static void setUp() throws Exception {
		setUpProcess();
	}

	private static long count(String key, String userId) throws Exception {
		// One call returns every category's count keyed by name; the JSON number may come back as
		// Integer or Long, hence Number.longValue.
		return ((Number) post("/task/getTaskCounts.do", "userId", userId).get(key)).longValue();
	}

	/** Each inbox category, its total and its count. */
	@Test
	public void inboxByCategory() throws Exception {
		// Read before the instance is started so that only its effect is measured.
		long assigned = count("assignedTasks", "wf_u1"), candidate = count("candidateTasks", "wf_g");
		Map<String, Object> approve = toApprove();
		String tid = (String) approve.get("id");
		// start adds the apply task to wf_u1 and toApprove completes it, so wf_u1's assigned count
		// ends where it began.
		assertEquals(assigned, count("assignedTasks", "wf_u1"));
		assertEquals(candidate + 1, count("candidateTasks", "wf_g"));
		assertTrue(ids(tasks("getCandidateTasks", "wf_g"), "id").contains(tid));
		// wf_mgr is not in the role directly; he sees the task because the manager post he holds
		// carries the role.
		assertTrue(ids(tasks("getCandidateTasks", "wf_mgr"), "id").contains(tid));
		assertTrue(ids(data(post("/task/getTaskBrief.do", "action", "getCandidateGroupTasks", "gid", roleId, "start", "0", "limit", "1000")), "id").contains(tid));
		// wf_u1 completed the apply task, so the instance's pid shows among his completed tasks.
		assertTrue(ids(tasks("getMyCompletedTasks", "wf_u1"), "pid").contains(approve.get("pid")));
		// With limit 1, total still counts every involved task, so it must match the separate
		// count while the page holds at most one row.
		Map<String, Object> r = post("/task/getTaskBrief.do", "action", "getInvolvedTasks", "userId", "wf_mgr", "start", "0", "limit", "1");
		assertEquals(count("involvedTasks", "wf_mgr"), ((Number) r.get("total")).longValue());
		assertTrue(data(r).size() <= 1);
	}

	/** An ad-hoc task is one of "the tasks I created"; a name is required. */
	@Test
	public void newTask() throws Exception {
		long mine = count("iCreatedTasks", "wf_g");
		// The due date is accepted in the yyyy年MM月dd日 form, and the reply's data is the new task's
		// name.
		assertEquals("随手记", post("/task/newTask.do", "userId", "wf_g", "taskName", "随手记", "taskDescription", "说明", "dueDate", "2030年01月02日", "priority", "80").get("data"));
		assertEquals(mine + 1, count("iCreatedTasks", "wf_g"));
		assertTrue(tasks("getTasksICreated", "wf_g").toString().contains("随手记"));
		// A name made only of a space counts as empty, and the empty due date does not fail first.
		assertEquals("任务名不能为空", post("/task/newTask.do", "userId", "wf_g", "taskName", " ", "dueDate", "", "priority", "1").get("message"));
	}

	/** A candidate claims and completes; a claimed task cannot be claimed by another. */
	@Test
	public void claimAndComplete() throws Exception {
		Map<String, Object> approve = toApprove();
		String tid = (String) approve.get("id");
		assertEquals(true, post("/task/claim.do", "taskId", tid, "userId", "wf_g").get("success"));
		assertTrue(ids(tasks("getAssignedTasks", "wf_g"), "id").contains(tid));
		// Once wf_g holds the task, a claim by wf_mgr fails, and the engine's "already claimed"
		// text is passed through in the message.
		Map<String, Object> r = post("/task/claim.do", "taskId", tid, "userId", "wf_mgr");
		assertEquals(false, r.get("success"));
		assertTrue(r.get("message").toString().contains("already claimed"));
		assertEquals(true, post("/task/complete.do", "taskId", tid).get("success"));
		// Completing the approve task moves the instance on, and its next open task is "确认".
		assertEquals("确认", openTask((String) approve.get("pid")).get("name"));
	}

	/** A delegated task is resolved back to its owner. */
	@Test
	public void resolveADelegatedTask() throws Exception {
		Map<String, Object> approve = toApprove();
		String tid = (String) approve.get("id");
		// wf_mgr claims first, so he is the assignee whom delegation records as owner.
		post("/task/claim.do", "taskId", tid, "userId", "wf_mgr");
		// Delegation goes straight through the engine's TaskService: the owner stays wf_mgr and
		// wf_g becomes the assignee while the delegation is pending.
		WebUtil.getAppCtx().getBean(TaskService.class).delegateTask(tid, "wf_g");
		assertEquals(true, post("/task/getTaskDetail.do", "taskId", tid, "userId", "wf_g").get("success"));
		assertEquals(true, ((Map<?, ?>) post("/task/getTaskDetail.do", "taskId", tid, "userId", "wf_g").get("data")).get("ableToResolve"));
		Map<String, Object> r = post("/task/resolve.do", "taskId", tid, "userId", "wf_g");
		assertEquals(r.toString(), true, r.get("success"));
		// Resolving hands the task back, so the assignee is the owner wf_mgr again.
		assertEquals("wf_mgr", openTask((String) approve.get("pid")).get("assignee"));
		assertEquals(true, ((Map<?, ?>) post("/task/getTaskDetail.do", "taskId", tid, "userId", "wf_mgr").get("data")).get("ableToComplete"));
	}
}
