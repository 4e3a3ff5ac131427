/*
 * Checks workflow comments on the shared test process: sending them, reading all comments of an
 * instance and a task's event log, and refusing an empty message.
 */
package gp.wf.controller;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class GwfCommentActionTest extends WfTestBase {
	@BeforeClass
	public static void setUp() throws Exception {
		setUpProcess();
	}

	/** Comments of the whole instance, and the task's event log explained. */
	@Test
	public void commentsAndEvents() throws Exception {
		Map<String, Object> apply = start("wf_u1");
		String tid = (String) apply.get("id");
		// The reply names the user who sent the comment.
		assertEquals("张三", ((Map<?, ?>) post("/comment/send.do", "userId", "wf_u1", "taskId", tid, "message", "请审批").get("data")).get("username"));
		post("/task/addPeople.do", "taskId", tid, "loginId", "wf_u1", "userIds", "wf_g");
		post("/form/submitTaskFormData.do", "taskId", tid, "gywf_fp_note", "x");
		String next = (String) openTask((String) apply.get("pid")).get("id");
		post("/comment/send.do", "userId", "wf_g", "taskId", next, "message", "同意");
		// type all spans the whole instance, returning both the apply task's comment and this one.
		List<Map<String, Object>> all = data(post("/comment/get.do", "taskId", next, "type", "all"));
		assertEquals(2, all.size());
		assertTrue(all.toString(), all.toString().contains("username=张三, message=请审批"));
		// Without a type, the apply task's events come back: the added participant and the
		// comment, each with a relative date.
		String events = data(post("/comment/get.do", "taskId", tid)).toString();
		assertTrue(events, events.contains("message=增加用户  王五 作为 参与者, date=刚刚, type=action"));
		assertTrue(events, events.contains("message=请审批, date=刚刚, type=comment"));
	}

	@Test
	public void anEmptyCommentIsRefused() throws Exception {
		// A message of only a space is refused.
		assertEquals("发送失败", post("/comment/send.do", "userId", "wf_u1", "taskId", "1", "message", " ").get("message"));
	}
}
