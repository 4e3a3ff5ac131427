package gp.wf.controller;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

public class GwfOpActionTest extends WfTestBase {

	/** W2: the first save adds the design's blob, the next one updates it; open reads it back. */
	@SuppressWarnings("unchecked")
	@Test
	public void saveAndOpenADesign() throws Exception {
		Map<String, Object> pd = (Map<String, Object>) curd("gp.web.main.service.ProcService", "addProcDef", "{\"proc_key\":\"wfOp\",\"proc_name\":\"设计\"}").get("data");
		String id = String.valueOf(pd.get("proc_id"));
		assertEquals("文件保存成功", post("/op/save.do", "id", id, "xml", "<definitions>一</definitions>").get("message"));
		assertEquals("<definitions>一</definitions>", post("/op/open.do", "id", id).get("data"));
		assertEquals(true, post("/op/save.do", "id", id, "xml", "<definitions>二</definitions>").get("success"));
		assertEquals("<definitions>二</definitions>", post("/op/open.do", "id", id).get("data"));
		Map<String, Object> row = data(service("gp.web.main.service.ProcService", "getProcDefList", "proc_id", id)).get(0);
		assertEquals("0", row.get("published"));
	}

	@Test
	public void saveAndOpenNeedTheirParameters() throws Exception {
		assertEquals("缺少文件名或文件内容为空", post("/op/save.do", "id", "1").get("message"));
		assertEquals("缺少文件名", post("/op/open.do").get("message"));
	}
}
