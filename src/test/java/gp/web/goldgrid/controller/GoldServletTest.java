/*
 * Exercises GoldServlet with the same iMsgServer2000 message class the document control uses,
 * encoding requests and decoding replies through it. gold sets field pairs and an optional body,
 * serializes them with Send into a response buffer, and replays those bytes as a POST to a freshly
 * initialized servlet. reply, body and error read what came back; save and saveBookMarks wrap
 * frequent calls. Signatures, bookmarks and templates are created through the GoldGridTest helpers
 * imported statically.
 */
package gp.web.goldgrid.controller;

import static gp.web.goldgrid.controller.GoldGridTest.*;
import static org.junit.Assert.*;
import gp.AppTestBase;

import java.util.Arrays;

import javax.servlet.ServletRequest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

import DBstep.iMsgServer2000;

public class GoldServletTest extends AppTestBase {

	/** Posts a message built as the control builds it (fields, then body) to GoldServlet?method=method */
	static MockHttpServletResponse gold(String method, String body, String... fields) throws Exception {
		iMsgServer2000 msg = new iMsgServer2000();
		for (int i = 0; i < fields.length; i += 2)
			msg.SetMsgByName(fields[i], fields[i + 1]);
		// A null body is passed through as null rather than as an empty array.
		msg.MsgFileBody(body == null ? null : body.getBytes("UTF-8"));
		MockHttpServletResponse out = new MockHttpServletResponse();
		// Send writes the wire format into the mock response, whose bytes then become the request
		// content.
		msg.Send(out);
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "POST", "/goldgrid/GoldServlet");
		req.setQueryString("method=" + method);
		// The method goes into both the query string and the parameter map, because a mock request
		// doesn't derive parameters from its query string.
		req.addParameter("method", method);
		req.setContentType("application/octet-stream");
		req.setContent(out.getContentAsByteArray());
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// A new servlet is created and initialized on every call, so no servlet state carries over
		// between calls.
		GoldServlet servlet = new GoldServlet();
		servlet.init(new MockServletConfig(servletContext, "GoldServlet"));
		// The cast selects the generic service(ServletRequest, ServletResponse) overload.
		servlet.service((ServletRequest) req, resp);
		return resp;
	}

	/** The reply as the control reads it; null when nothing was sent */
	static iMsgServer2000 reply(MockHttpServletResponse resp) throws Exception {
		// An empty response means the servlet sent no message, and callers assert null for that
		// case.
		if (resp.getContentAsByteArray().length == 0) return null;
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setContent(resp.getContentAsByteArray());
		iMsgServer2000 msg = new iMsgServer2000();
		msg.Load(req);
		return msg;
	}

	static String body(MockHttpServletResponse resp) throws Exception {
		byte[] b = reply(resp).MsgFileBody();
		return b == null ? null : new String(b, "UTF-8");
	}

	/** The error text of a reply (the stand-in has no getter for it): the second length of the header line */
	static String error(MockHttpServletResponse resp) throws Exception {
		// The first line holds space-separated lengths. The error text follows the first length's
		// worth of bytes after the newline. For a header "5 3\n" (nl=3), it spans bytes 9 to 12.
		byte[] b = resp.getContentAsByteArray();
		int nl = 0;
		while (b[nl] != '\n') nl++;
		String[] len = new String(b, 0, nl, "UTF-8").split(" ");
		return new String(Arrays.copyOfRange(b, nl + 1 + Integer.parseInt(len[0]), nl + 1 + Integer.parseInt(len[0]) + Integer.parseInt(len[1])), "UTF-8");
	}

	static String save(String body) throws Exception {
		// An empty RECORDID asks the servlet to allocate one, and the reply carries the new id.
		return reply(gold("save", body, "RECORDID", "")).GetMsgByName("RECORDID");
	}

	static void saveBookMarks(String rec, String... names) throws Exception {
		// Twelve fixed entries make six pairs, and each name adds a pair with an empty value. Two
		// names give 16 entries.
		String[] f = new String[12 + names.length * 2];
		System.arraycopy(new String[] { "OPTION", "SAVEBOOKMARKS", "RECORDID", rec, "USERNAME", "gg", "FILENAME", "t.doc", "FILETYPE", ".doc", "TEMPLATE", rec }, 0, f, 0, 12);
		for (int i = 0; i < names.length; i++) {
			f[12 + i * 2] = names[i];
			f[13 + i * 2] = "";
		}
		assertNull(reply(gold("saveBookMarks", null, f)));
	}

	@Test
	public void saveNewDocument() throws Exception {
		String id = save("正文A"), id2 = save("正文B");
		// New ids have 18 digits, and two saves never share one.
		assertTrue(id, id.matches("\\d{18}"));
		assertNotEquals(id, id2);
		assertEquals("正文A", body(gold("read", null, "RECORDID", id)));
	}

	@Test
	public void updateBody() throws Exception {
		String id = save("v1");
		assertNull(reply(gold("update", "v2", "RECORDID", id)));
		assertEquals("v2", body(gold("read", null, "RECORDID", id)));
		// A fresh save keeps its own body, untouched by the earlier update.
		assertEquals("v1", body(gold("read", null, "RECORDID", save("v1"))));
	}

	@Test
	public void openDocument() throws Exception {
		String id = save("打开");
		iMsgServer2000 r = reply(gold("read", null, "RECORDID", id));
		assertEquals("打开", new String(r.MsgFileBody(), "UTF-8"));
		assertEquals(id, r.GetMsgByName("RECORDID"));
		// An unknown id makes the servlet send nothing.
		assertNull(reply(gold("read", null, "RECORDID", "nope")));
	}

	@Test
	public void loadTemplate() throws Exception {
		String tpl = template("g04");
		assertNull(reply(gold("updateTemplate", "红头", "TEMPLATE", tpl)));
		assertEquals("红头", body(gold("readTemplate", null, "TEMPLATE", tpl)));
		assertEquals("红头", body(gold("loadFaWenTemp", null, "OPTION", "LOADTEMPLATE", "TEMPLATE", tpl)));
		assertNull(reply(gold("readTemplate", null, "TEMPLATE", "nope")));
	}

	@Test
	public void saveEditedTemplate() throws Exception {
		String tpl = template("g05");
		gold("updateTemplate", "v1", "TEMPLATE", tpl);
		gold("updateTemplate", "v2", "TEMPLATE", tpl);
		assertEquals("v2", body(gold("readTemplate", null, "TEMPLATE", tpl)));
		assertNull(reply(gold("deleteTemplate", null, "TEMPLATE", tpl)));
		assertNull(reply(gold("readTemplate", null, "TEMPLATE", tpl)));
		// Deleting a template also removes its s_cate_rel rows.
		assertEquals(0, count("select count(*) from s_cate_rel where recordid = ?", tpl));
	}

	@Test
	public void seals() throws Exception {
		model("addSignature", "{'markname':'g06章','username':'gg_g6','password':'pw','marktype':'.gif','markbody':'SU1H'}");
		MockHttpServletResponse r = gold("openSignature", null, "OPTION", "LOADMARKLIST");
		// Each mark name in MARKLIST ends with CRLF.
		assertTrue(reply(r).GetMsgByName("MARKLIST").contains("g06章\r\n"));
		r = gold("openSignature", null, "OPTION", "LOADMARKIMAGE", "IMAGENAME", "g06章", "USERNAME", "gg_g6", "PASSWORD", "pw");
		assertEquals("IMG", body(r));
		assertEquals(".gif", reply(r).GetMsgByName("IMAGETYPE"));
		assertEquals("打开成功!", reply(r).GetMsgByName("STATUS"));
		// The reply clears USERNAME rather than echoing it back.
		assertEquals("", reply(r).GetMsgByName("USERNAME"));
		assertEquals("", error(r));
		r = gold("openSignature", null, "OPTION", "LOADMARKIMAGE", "IMAGENAME", "g06章", "USERNAME", "gg_g6", "PASSWORD", "bad");
		// A wrong password sets the error text and returns no body.
		assertEquals("签名或密码错误!", error(r));
		assertNull(reply(r).MsgFileBody());
		String id = reply(gold("openSignature", null, "OPTION", "SAVESIGNATURE", "MARKNAME", "g06章", "MARKGUID", "G-6")).GetMsgByName("RECORDID");
		// The hostname is the mock request's default remote address, 127.0.0.1.
		assertEquals(1, count("select count(*) from document_signature where recordid = ? and markname = 'g06章' and markguid = 'G-6' and hostname = '127.0.0.1'", id));
	}

	@Test
	public void bookmarksListedAndFilled() throws Exception {
		model("addBookMark", "{'bookmarkName':'g07标题','bookmarkDesc':'标题','bookmarkText':'关于放假的通知'}");
		MockHttpServletResponse r = gold("openBookMarks", null, "OPTION", "LISTBOOKMARKS");
		// In these lists each entry ends with a bare LF, unlike the CRLF in MARKLIST.
		assertTrue(reply(r).GetMsgByName("BOOKMARK").contains("g07标题\n"));
		assertTrue(reply(r).GetMsgByName("DESCRIPT").contains("标题\n"));
		assertEquals("", error(r));
		saveBookMarks("T07", "g07标题");
		r = gold("loadBookMarks", null, "OPTION", "LOADBOOKMARKS", "RECORDID", "T07");
		// Loading sets a field named after each bookmark, holding the bookmarkText from the
		// catalogue.
		assertEquals("关于放假的通知", reply(r).GetMsgByName("g07标题"));
		assertEquals("", error(r));
		assertEquals("调入标签失败!", error(gold("loadBookMarks", null, "OPTION", "LOADBOOKMARKS", "RECORDID", "nope")));
	}

	@Test
	public void saveTemplateBookmarkSet() throws Exception {
		saveBookMarks("T08", "g08a", "g08b");
		// Saving a set for T08 again replaces the earlier set, leaving one row.
		saveBookMarks("T08", "g08b");
		assertEquals(1, count("select count(*) from template_bookmarks where recordid = 'T08'"));
		iMsgServer2000 r = reply(gold("loadBookMarks", null, "OPTION", "LOADBOOKMARKS", "RECORDID", "T08"));
		// g08b is the only bookmark left in the set, and it comes back as field 2 of 3.
		assertEquals(3, r.GetFieldCount());
		assertEquals("g08b", r.GetFieldName(2));
		// Both names stay in the bookmark catalogue, even though g08a has left the set.
		assertEquals(2, ((java.util.List<?>) data(curd("getBookMarkList", "bookmarkName", "g08"))).size());
	}
}
