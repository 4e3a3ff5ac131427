/*
 * Publishes process designs and lists published ones for the /repository endpoints. deploy.do
 * hands a proc_id to GwfRepositoryService.deploy, then persists the ProcDef it returns and passes
 * it to ProcMapper.setPassedVersionUnwork. getAllProcessDef.do returns the service's list. Both
 * answer JSON maps with success and message, and a detail key on failure.
 */
package gp.wf.controller;

import gp.web.main.data.ProcMapper;
import gp.web.main.model.ProcDef;
import gp.web.main.service.ProcService;
import gp.wf.service.GwfRepositoryService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/repository")
public class GwfRepositoryAction {
	@Autowired
	private GwfRepositoryService repositoryService;
	
	@Autowired
	private ProcService procService;
	
	@Autowired
	private ProcMapper procMapper;
	
	/**
	 * 根据流程定义信息发布流程，url: /repository/deploy.do
	 */
	@RequestMapping(value = "/deploy.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> deploy(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		try {
			String id = request.getParameter("id");
			// A missing or non-numeric id throws NumberFormatException, which is reported as a
			// publish failure.
			int proc_id = Integer.parseInt(id);
		
			ProcDef procDef = repositoryService.deploy(proc_id);
			// These three calls run in sequence on the same ProcDef. If a later one throws, this
			// method does not undo the earlier calls' effects, and the response still says
			// failure.
			procService.updateProcDef(procDef);
			procMapper.setPassedVersionUnwork(procDef);
			
			responseMap.put("success", true);
			responseMap.put("message", "发布成功");
		} catch (Exception e) {
			e.printStackTrace();
			
			responseMap.put("success", false);
			responseMap.put("message", "发布失败");
			responseMap.put("detail", e.getMessage());
		}
		
		return responseMap;
	}
	
	/**
	 * 获取所有已发布流程列表，url: /repository/getAllProcessDef.do
	 */
	@RequestMapping(value = "/getAllProcessDef.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getAllProcessDef(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		try {
			responseMap.put("success", true);
			responseMap.put("message", "发布成功");
			// The list is put under data only if getAllProcessDef returns without throwing. If it
			// throws, success and message are overwritten.
			responseMap.put("data", repositoryService.getAllProcessDef());
		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", "发布失败");
			responseMap.put("detail", e.getMessage());
		}
		
		return responseMap;
	}
	
}
