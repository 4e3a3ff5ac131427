package gp.wf.controller;

import static org.junit.Assert.*;
import gp.util.WebUtil;
import gp.wf.util.TimerEvent;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.junit.BeforeClass;
import org.junit.Test;

public class GwfFormActionTest extends WfTestBase {
	@BeforeClass
	public static void setUp() throws Exception {
		setUpProcess();
	}

	/** The typed start-form fields, with the enum's values and the date pattern. */
	@Test
	public void startFormData() throws Exception {
		List<Map<String, Object>> fps = data(post("/form/getStartFormData.do", "pdefId", pdefId));
		assertEquals("[gywf_fp_title, gywf_fp_amount, gywf_fp_kind, gywf_fp_due]", ids(fps, "id").toString());
		assertEquals(true, fps.get(0).get("isRequired"));
		assertEquals("差旅", ((Map<?, ?>) fps.get(2).get("info")).get("a"));
		// A date field's info is its pattern. An enum's info is a map from value id to label.
		assertEquals("yyyy-MM-dd HH:mm", fps.get(3).get("info"));
	}

	/** Submitting the start form starts the process as the given user, with the form's values (date + time). */
	@Test
	public void submitStartForm() throws Exception {
		Map<String, Object> apply = start("wf_u1");
		assertEquals("填写", apply.get("name"));
		Map<String, Object> vars = WebUtil.getAppCtx().getBean(RuntimeService.class).getVariables((String) apply.get("pid"));
		assertEquals("wf_u1", vars.get("initiator"));
		// The amount is stored as a Long.
		assertEquals(1500L, vars.get("amount"));
		assertEquals("2024-01-31 10:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(vars.get("due")));
	}

	@Test
	public void startFormChecksRequiredFields() throws Exception {
		Map<String, Object> r = post("/form/submitStartFormData.do", "pdefId", pdefId, "userId", "wf_u1", "gywf_fp_amount", "1");
		assertEquals(false, r.get("success"));
		// The missing required title is reported with the form property name title.
		assertTrue(r.get("message").toString().contains("form property 'title' is required"));
	}

	/** The task form's fields, and submitting it completes the task. */
	@Test
	public void taskForm() throws Exception {
		Map<String, Object> apply = start("wf_u1");
		String tid = (String) apply.get("id");
		List<Map<String, Object>> fps = data(post("/form/getTaskFormData.do", "taskId", tid));
		assertEquals("[gywf_fp_note]", ids(fps, "id").toString());
		// The note field is required, so submitting without it fails and the task stays open.
		assertEquals(false, post("/form/submitTaskFormData.do", "taskId", tid).get("success"));
		assertEquals(true, post("/form/submitTaskFormData.do", "taskId", tid, "gywf_fp_note", "好").get("success"));
		assertEquals("审批", openTask((String) apply.get("pid")).get("name"));
	}

	/** Candidates from the initiator's superior post (emp|up), assignee by role in the initiator's org/dept (role|@,@,id). */
	@Test
	public void assigneesComeFromOrgAndHr() throws Exception {
		Map<String, Object> approve = toApprove();
		String tid = (String) approve.get("id");
		List<Map<String, Object>> links = data(post("/task/getIdentityLink.do", "taskId", tid));
		assertTrue(links.toString(), ids(links, "userId").contains("wf_mgr"));
		assertTrue(links.toString(), ids(links, "groupId").contains(roleId));
		// Completing the approval task leads to a task assigned to wf_mgr.
		assertEquals(true, post("/task/complete.do", "taskId", tid).get("success"));
		assertEquals("wf_mgr", openTask((String) approve.get("pid")).get("assignee"));
	}

	/** With nobody found (wf_mgr's post has no superior) the task goes to admin. */
	@Test
	public void noneFoundGivesAdmin() throws Exception {
		Map<String, Object> apply = start("wf_mgr");
		post("/form/submitTaskFormData.do", "taskId", (String) apply.get("id"), "gywf_fp_note", "x");
		String tid = (String) openTask((String) apply.get("pid")).get("id");
		assertTrue(ids(data(post("/task/getIdentityLink.do", "taskId", tid)), "userId").contains("admin"));
	}

	/** ${timerEvent.due('timeDuration','P2D')} sets the apply task's due date two days ahead. */
	@Test
	public void dueDateHelper() throws Exception {
		Map<String, Object> t = openTask((String) start("wf_u1").get("pid"));
		long due = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) t.get("dueDate")).getTime();
		// P2D means 2 × 24 × 3600 × 1000 = 172,800,000 ms from now, with a minute of tolerance for
		// the run.
		assertEquals(2 * 24 * 3600 * 1000L, due - System.currentTimeMillis(), 60 * 1000L);
		// Epoch millis of that midnight in UTC. The one-day tolerance absorbs any local time zone.
		assertEquals(1704067200000L, new TimerEvent().due("timeDate", "2024-01-01T00:00:00").getTime(), 24 * 3600 * 1000L);
		// "2D" lacks the ISO-8601 "P", so due returns null.
		assertNull(new TimerEvent().due("timeDuration", "2D"));
	}
}
