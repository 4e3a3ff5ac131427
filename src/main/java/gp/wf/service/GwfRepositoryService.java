/*
 * Deploys BPMN process definitions to Activiti, either from XML held in the local database or from
 * a file, and lists the latest definition versions. deploy(int) loads the ProcDef row and its
 * stored bytes, deploys the XML under the process name, then sets the ProcDef as published with
 * the engine's definition id. It returns that object, or null on any failure. The file overload
 * deploys only while holding an exclusive lock on the file.
 */
package gp.wf.service;

import gp.web.main.model.GeBytearray;
import gp.web.main.model.ProcDef;
import gp.web.main.service.GeBytearrayService;
import gp.web.main.service.ProcService;
import gp.wf.model.WrapProcessDef;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Repository service, for workflow repository operation. e.g. deploy and
 * querying process definitions.
 */
@Service
public class GwfRepositoryService {

	@Autowired
	private RepositoryService repositoryService;
	
	@Autowired
	private ProcService procService;
	
	@Autowired
	private GeBytearrayService byteService;
	
	
	/**
	 * 部署流程，成功后把流程定义的id设置到procDef对象中，并且返回procDef对象
	 * @param proc_id
	 */
	public ProcDef deploy(int proc_id) {
		
		try {
			ProcDef procDef = procService.getProcDefById(proc_id);
			if (procDef != null) {
				int pg_id = procDef.getPg_id();
				String proc_name = procDef.getProc_name();
				GeBytearray byteArray = byteService.getGeBytearray(pg_id);
				// The stored bytes are decoded as UTF-8.
				String xml = new String(byteArray.getPg_bytes(), "UTF-8");
				// The ".bpmn20.xml" suffix makes Activiti parse the resource as a process
				// definition.
				Deployment deployment = repositoryService.createDeployment().name(proc_name).addString(proc_name + ".bpmn20.xml", xml).deploy();
				String deploymentId = deployment.getId();
				procDef.setPublished("1");
				System.out.println(deploymentId);
				// singleResult throws when the deployment defines more than one process; the catch
				// below then returns null.
				ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery().deploymentId(deploymentId).singleResult();
				String act_pdef_id = processDefinition.getId();
				procDef.setAct_pdef_id(act_pdef_id);
			}
			// Returns null here when no ProcDef row has this id.
			return procDef;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}

	public void deploy(String deployName, String filePath) throws Exception {

		FileInputStream fis;
		try {
			fis = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			throw e;
		}
		// channel is opened writable so that an exclusive lock can be taken
		RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
		FileChannel fc = raf.getChannel();
		// tryLock returns null at once if another process holds the file.
		FileLock fl = fc.tryLock();
		if (fl != null) {
			try {
				repositoryService.createDeployment().name(deployName)
						.addInputStream(filePath, fis).deploy();
			} catch (Exception e) {
				throw e;
			} finally {
				// Releases the lock and closes both streams whether the deploy succeeds or throws.
				fl.release();
				fis.close();
				raf.close();
			}
		} else {
			fis.close();
			raf.close();
			throw new IOException("文件正在被其他用户使用");

		}
	}

	/**
	 * 查询所有流程定义，每个只返回最新版本
	 */
	public List<WrapProcessDef> getAllProcessDef() {

		List<WrapProcessDef> ret = new ArrayList<WrapProcessDef>();
		List<ProcessDefinition> pdefs = repositoryService
				.createProcessDefinitionQuery().latestVersion().list();
		for (ProcessDefinition pdef : pdefs) {
			ret.add(new WrapProcessDef(pdef));
		}
		return ret;

	}
}
