/*
 * Tests the repository endpoints against the wfTest process that WfTestBase.setUpProcess saves and
 * deploys. It checks that the deployed definition is listed and that the proc_def row gets
 * published and takes the engine's id. It also checks the failure message for an unknown design,
 * and GwfRepositoryService.deploy given a file path.
 */
package gp.wf.controller;

import static org.junit.Assert.*;
import gp.util.WebUtil;
import gp.wf.service.GwfRepositoryService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class GwfRepositoryActionTest extends WfTestBase {
	@BeforeClass
	public static void setUp() throws Exception {
		// The call returns at once once pdefId is set, so every class can call it and only the
		// first one in the JVM builds the fixture.
		setUpProcess();
	}

	@Test
	public void deployedDefinitionsAreListed() throws Exception {
		List<Map<String, Object>> defs = data(post("/repository/getAllProcessDef.do"));
		assertTrue(ids(defs, "id").contains(pdefId));
		// The same id list is searched again to find the position of the matching map in defs.
		Map<String, Object> d = defs.get(ids(defs, "id").indexOf(pdefId));
		assertEquals("报销测试", d.get("name"));
		assertEquals("gp.wf.test", d.get("category"));
	}

	/** The design becomes an engine definition, and the proc_def row is published with its id. */
	@Test
	public void deployPublishesTheProcDef() throws Exception {
		Map<String, Object> row = data(service("gp.web.main.service.ProcService", "getProcDef", "proc_id", procId)).get(0);
		assertEquals("1", row.get("published"));
		// act_pdef_id must equal the id the listing reports for the wfTest key.
		assertEquals(pdefId, row.get("act_pdef_id"));
	}

	@Test
	public void deployOfAnUnknownDesignFails() throws Exception {
		// The id is expected to have no proc_def row, so there is no design to deploy.
		assertEquals("发布失败", post("/repository/deploy.do", "id", "999999").get("message"));
	}

	/** A definition file deployed from its path, under its lock. */
	@Test
	public void deployFromAFile() throws Exception {
		File f = File.createTempFile("wfFile", ".bpmn20.xml");
		// The smallest definition the test uses: one executable process whose id, wfFile, is what
		// the listing reports as its key.
		Files.write(f.toPath(), ("<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" targetNamespace=\"t\">"
				+ "<process id=\"wfFile\" isExecutable=\"true\"><startEvent id=\"s\" /></process></definitions>").getBytes("UTF-8"));
		WebUtil.getAppCtx().getBean(GwfRepositoryService.class).deploy("文件发布", f.getPath());
		assertTrue(ids(data(post("/repository/getAllProcessDef.do")), "key").contains("wfFile"));
	}
}
