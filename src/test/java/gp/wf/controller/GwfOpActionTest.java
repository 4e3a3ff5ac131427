/*
 * Tests the design-file endpoints and GwfOpService.save. /op/save.do stores a design's XML against
 * a proc_def row, and /op/open.do returns it. The first test creates that row through the dynamic
 * CURD call and saves twice, checking that open returns the latest XML. The second checks the
 * messages for missing parameters. The third saves to a file on disk while another channel holds a
 * lock on it, then saves again after the lock is released.
 */
package gp.wf.controller;

import static org.junit.Assert.*;
import gp.util.WebUtil;
import gp.wf.service.GwfOpService;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

public class GwfOpActionTest extends WfTestBase {

	/** The first save adds the design's blob, the next one updates it; open reads it back. */
	@SuppressWarnings("unchecked")
	@Test
	public void saveAndOpenADesign() throws Exception {
		// addProcDef returns its new row under "data", and that row's proc_id is the id both save
		// and open take.
		Map<String, Object> pd = (Map<String, Object>) curd("gp.web.main.service.ProcService", "addProcDef", "{\"proc_key\":\"wfOp\",\"proc_name\":\"设计\"}").get("data");
		String id = String.valueOf(pd.get("proc_id"));
		assertEquals("文件保存成功", post("/op/save.do", "id", id, "xml", "<definitions>一</definitions>").get("message"));
		assertEquals("<definitions>一</definitions>", post("/op/open.do", "id", id).get("data"));
		assertEquals(true, post("/op/save.do", "id", id, "xml", "<definitions>二</definitions>").get("success"));
		assertEquals("<definitions>二</definitions>", post("/op/open.do", "id", id).get("data"));
		Map<String, Object> row = data(service("gp.web.main.service.ProcService", "getProcDefList", "proc_id", id)).get(0);
		// Saving alone leaves the row unpublished; GwfRepositoryActionTest sees "1" only after
		// /repository/deploy.do.
		assertEquals("0", row.get("published"));
	}

	@Test
	public void saveAndOpenNeedTheirParameters() throws Exception {
		// A save with an id but no xml, and an open with no id at all, each fail with their own
		// message.
		assertEquals("缺少文件名或文件内容为空", post("/op/save.do", "id", "1").get("message"));
		assertEquals("缺少文件名", post("/op/open.do").get("message"));
	}

	/** A design file that another user holds locked keeps its content when the save is refused. */
	@Test
	public void aLockedFileKeepsItsContent() throws Exception {
		File f = File.createTempFile("wfOp", ".xml");
		Files.write(f.toPath(), "<definitions>旧的设计</definitions>".getBytes("UTF-8"));
		GwfOpService op = WebUtil.getAppCtx().getBean(GwfOpService.class);
		RandomAccessFile other = new RandomAccessFile(f, "rw");
		// lock() with no range takes an exclusive lock over the whole file, held on a channel
		// separate from the one save uses.
		FileLock lock = other.getChannel().lock();
		try {
			// The catch below takes Exception only, so the AssertionError that fail() throws is
			// not swallowed and still fails the test.
			op.save(f.getPath(), "<definitions>新</definitions>");
			fail("saved a locked file");
		} catch (Exception e) {
		} finally {
			// Released and closed in finally so the save at the end can write even if the first
			// save did not throw.
			lock.release();
			other.close();
		}
		// Unchanged bytes show the refused save neither truncated nor partly wrote the file.
		assertEquals("<definitions>旧的设计</definitions>", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		op.save(f.getPath(), "<definitions>新</definitions>");
		assertEquals("<definitions>新</definitions>", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
	}
}
