/*
 * Tests task-detail flags, the people and group links on a task, and attachments. Uploads are
 * built as mock multipart requests and handed straight to ginPlus.service; other calls use post,
 * which returns the parsed reply, or send, which returns the raw response. The replies to upload
 * and delete are read as text, because they are JavaScript object literals with bare names and
 * single quotes, not JSON. Tests that need a task of their own call start, which gives a fresh
 * apply task assigned to wf_u1.
 */
package gp.wf.controller;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser.Feature;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;

public class GwfTaskDetailActionTest extends WfTestBase {
	@BeforeClass
	public static void setUp() throws Exception {
		setUpProcess();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> detail(String tid, String userId) throws Exception {
		Map<String, Object> r = post("/task/getTaskDetail.do", "taskId", tid, "userId", userId);
		// The whole reply is the assertion message, so a failure shows the server's error text.
		assertEquals(r.toString(), true, r.get("success"));
		return (Map<String, Object>) r.get("data");
	}

	/** The flags for a candidate through the role only, for the assignee, and for a finished task. */
	@Test
	public void taskDetailFlags() throws Exception {
		Map<String, Object> approve = toApprove();
		String tid = (String) approve.get("id");
		Map<String, Object> d = detail(tid, "wf_g");
		assertEquals("审批", d.get("name"));
		assertEquals("wfTest", d.get("processDefinitionKey"));
		// procId is kept as a string in the fixture, but the detail returns it as a JSON number.
		assertEquals(Integer.valueOf(procId), d.get("procId"));
		// wf_g can claim through the role but cannot complete a task that he does not hold.
		assertEquals(true, d.get("ableToClaim"));
		assertEquals(false, d.get("ableToComplete"));
		// wf_u1 started the instance but is not a candidate for approval, so he cannot claim.
		assertEquals(false, detail(tid, "wf_u1").get("ableToClaim"));
		post("/task/claim.do", "taskId", tid, "userId", "wf_g");
		d = detail(tid, "wf_g");
		assertEquals(false, d.get("ableToClaim"));
		assertEquals(true, d.get("ableToComplete"));
		post("/task/complete.do", "taskId", tid);
		// A finished task cannot be completed again by its last assignee.
		assertEquals(false, detail(tid, "wf_g").get("ableToComplete"));
	}

	/** Reassign, add and remove people, add a group; the link list names them. */
	@Test
	public void taskPeople() throws Exception {
		String tid = (String) start("wf_u1").get("id");
		// The reply to reassign names the new assignee, which is wf_mgr.
		assertEquals("李四", ((Map<?, ?>) post("/task/reassign.do", "taskId", tid, "loginId", "wf_u1", "userId", "wf_mgr").get("data")).get("userName"));
		// The space after the comma is accepted: two users are added, and one row comes back for
		// each.
		assertEquals(2, data(post("/task/addPeople.do", "taskId", tid, "loginId", "wf_mgr", "userIds", "wf_g, wf_u1")).size());
		assertEquals(true, post("/task/deletePeople.do", "taskId", tid, "loginId", "wf_mgr", "userId", "wf_u1").get("success"));
		Map<?, ?> g = (Map<?, ?>) post("/task/addGroup.do", "taskId", tid, "loginId", "wf_mgr", "groupId", roleId, "identityLinkType", "candidate").get("data");
		// The group name is looked up from the role with that id.
		assertEquals("审批人", g.get("groupName"));
		List<Map<String, Object>> links = data(post("/task/getIdentityLink.do", "taskId", tid));
		// The first two links are checked by position and the rest only by their text.
		assertEquals("系统流程", links.get(0).get("userName"));
		assertEquals("李四", links.get(1).get("userName"));
		String s = links.toString();
		assertTrue(s, s.contains("type=参与者, userId=wf_g, userName=王五"));
		// The participant link removed above is gone from the list.
		assertFalse(s, s.contains("userId=wf_u1"));
		// A group link has no user fields, so the list shows them as null.
		assertTrue(s, s.contains("type=candidate, userId=null, userName=null, groupId=" + roleId + ", groupName=审批人"));
	}

	/** Upload a file and a URL, list, download, delete. */
	@Test
	public void attachments() throws Exception {
		String tid = (String) start("wf_u1").get("id");
		MockMultipartHttpServletRequest req = new MockMultipartHttpServletRequest();
		req.setRequestURI("/task/uploadFile.do");
		// The servlet path is set as well as the URI, since the dispatch goes by the servlet path.
		req.setServletPath("/task/uploadFile.do");
		req.addFile(new MockMultipartFile("file", "发票.txt", "text/plain", "票据123".getBytes("UTF-8")));
		req.addParameter("taskId", tid);
		req.addParameter("userId", "wf_u1");
		req.addParameter("attachmentDescription", "发票");
		MockHttpServletResponse resp = new MockHttpServletResponse();
		ginPlus.service(req, resp);
		String up = resp.getContentAsString();
		assertTrue(up, up.startsWith("{success: true"));
		// The regex pulls the quoted id out of the JS text; for example "{success: true, id:
		// '42'}" gives 42.
		String fileId = up.replaceAll(".*id: '([^']*)'.*", "$1");
		assertTrue(send("POST", "/task/uploadUrl.do", "taskId", tid, "userId", "wf_u1", "type", "url", "attachmentName", "链接", "url", "http://example.com/a").getContentAsString().startsWith("{success: true"));
		List<Map<String, Object>> atts = data(post("/task/getAttachment.do", "taskId", tid));
		assertEquals(2, atts.size());
		assertTrue(atts.toString().contains("url=http://example.com/a"));
		// Download goes by attachment id; the file name and content type come from the caller, and
		// the body must be the uploaded bytes.
		MockHttpServletResponse dl = send("GET", "/task/downloadAttachment.do", "id", fileId, "fileName", "a.txt", "contentType", "text/plain");
		assertEquals("票据123", new String(dl.getContentAsByteArray(), "UTF-8"));
		assertTrue(send("POST", "/task/deleteAttachment.do", "userId", "wf_u1", "id", fileId).getContentAsString().startsWith("{success: true"));
		assertEquals(1, data(post("/task/getAttachment.do", "taskId", tid)).size());
		// An unknown id gives exactly this reply, with no other fields.
		assertEquals("{success: false}", send("POST", "/task/deleteAttachment.do", "userId", "wf_u1", "id", "nope").getContentAsString());
	}

	/** The upload replies (JS object text) carry names with a quote as they are. */
	@Test
	public void attachmentNamesWithAQuote() throws Exception {
		String tid = (String) start("wf_u1").get("id");
		MockMultipartHttpServletRequest req = new MockMultipartHttpServletRequest();
		// No userId is sent here, unlike in the test above.
		req.setServletPath("/task/uploadFile.do");
		req.addFile(new MockMultipartFile("file", "O'Neil.txt", "text/plain", "x".getBytes("UTF-8")));
		req.addParameter("taskId", tid);
		MockHttpServletResponse resp = new MockHttpServletResponse();
		ginPlus.service(req, resp);
		// These settings read the JS text: bare names, single-quoted strings, and a backslash
		// before any character, so an escaped quote inside a name decodes back to the quote.
		ObjectMapper js = new ObjectMapper().configure(Feature.ALLOW_UNQUOTED_FIELD_NAMES, true).configure(Feature.ALLOW_SINGLE_QUOTES, true)
				.configure(Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
		assertEquals("O'Neil.txt", js.readValue(resp.getContentAsString(), Map.class).get("name"));
		String url = send("POST", "/task/uploadUrl.do", "taskId", tid, "type", "url", "attachmentName", "O'Brien", "url", "http://example.com/b").getContentAsString();
		assertEquals("O'Brien", js.readValue(url, Map.class).get("name"));
	}

	/** A group link whose group has no record is listed under its id. */
	@Test
	public void groupLinkWithoutItsGroup() throws Exception {
		String tid = (String) start("wf_u1").get("id");
		// "nogroup" has no role record, so the listing falls back to the id as its name.
		post("/task/addGroup.do", "taskId", tid, "loginId", "wf_u1", "groupId", "nogroup", "identityLinkType", "candidate");
		assertTrue(data(post("/task/getIdentityLink.do", "taskId", tid)).toString().contains("groupId=nogroup, groupName=nogroup"));
	}
}
