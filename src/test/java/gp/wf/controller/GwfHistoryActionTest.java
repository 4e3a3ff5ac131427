/*
 * Checks a user's process history: counts, unfinished and finished briefs and instance traces. All
 * of it runs on instances that wf_u1 starts from the shared test process.
 */
package gp.wf.controller;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class GwfHistoryActionTest extends WfTestBase {
	@BeforeClass
	public static void setUp() throws Exception {
		setUpProcess();
	}

	private static long count(String key) throws Exception {
		// Reads one figure of wf_u1's process counts as a long, whatever number type the JSON
		// holds.
		return ((Number) post("/history/getProcessCounts.do", "userId", "wf_u1").get(key)).longValue();
	}

	private static List<Map<String, Object>> brief(String action) throws Exception {
		// Returns one page of up to 1000 briefs of the given action for wf_u1.
		return data(post("/history/getProcessBrief.do", "userId", "wf_u1", "action", action, "start", "0", "limit", "1000"));
	}

	/** The processes wf_u1 started, unfinished then finished, with counts and the proc_def id. */
	@Test
	public void myProcesses() throws Exception {
		// Taken as a baseline because other tests may already have finished processes; the check
		// below is finished + 1.
		long finished = count("finishedProcess");
		Map<String, Object> approve = toApprove();
		String pid = (String) approve.get("pid");
		List<Map<String, Object>> open = brief("getUnfinishedProcess");
		// If the instance is missing, indexOf gives -1 and get throws.
		Map<String, Object> p = open.get(ids(open, "id").indexOf(pid));
		assertEquals("wfTest", p.get("key"));
		assertEquals(Integer.valueOf(procId), p.get("procId"));
		Map<String, Object> r = post("/history/getProcessByStartUser.do", "userId", "wf_u1", "start", "0", "limit", "1000");
		assertTrue(r.toString(), r.toString().contains(pid));
		post("/task/complete.do", "taskId", (String) approve.get("id"));
		// Two completions, approve and the task after it, end the instance.
		post("/task/complete.do", "taskId", (String) openTask(pid).get("id"));
		assertEquals(finished + 1, count("finishedProcess"));
		assertTrue(ids(brief("getFinishedProcess"), "id").contains(pid));
		assertFalse(ids(brief("getUnfinishedProcess"), "id").contains(pid));
	}

	/** The activities passed and the instance's tasks. */
	@Test
	public void traceAnInstance() throws Exception {
		String pid = (String) toApprove().get("pid");
		String acts = data(post("/history/getHistoryActivityDetail.do", "pid", pid)).toString();
		// apply is done and approve is open, and the task list keeps that order, with apply
		// completed by its initiator.
		assertTrue(acts, acts.contains("{actId=apply, isFinished=true}") && acts.contains("{actId=approve, isFinished=false}"));
		List<Map<String, Object>> tasks = data(post("/task/getProcessTasks.do", "pid", pid));
		assertEquals("[apply, approve]", ids(tasks, "defKey").toString());
		assertEquals("wf_u1", tasks.get(0).get("assignee"));
		assertEquals("completed", tasks.get(0).get("reason"));
	}
}
