/*
 * Saves and loads a process design's XML for the /op endpoints. Each design is a ProcDef row whose
 * pg_id points to a GeBytearray holding the XML as UTF-8 bytes. save.do writes those bytes and
 * links them, and open.do reads them back as a string. Both answer JSON maps with success and
 * message, plus a detail key holding the exception message when an exception is caught.
 */
package gp.wf.controller;

import gp.web.main.model.GeBytearray;
import gp.web.main.model.ProcDef;
import gp.web.main.service.GeBytearrayService;
import gp.web.main.service.ProcService;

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
@RequestMapping("/op")
public class GwfOpAction {
	
	@Autowired
	private GeBytearrayService byteService;
	
	@Autowired
	private ProcService procService;

	/**
	 * 保存流程设计， url: /op/save.do
	 */
	@RequestMapping(value = "/save.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> save(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		String xml = request.getParameter("xml");
		String id = request.getParameter("id");
		
		// A missing id or xml returns at once without touching storage. An empty xml string still
		// passes this check.
		if(id==null || xml==null){
			responseMap.put("success", false);
			responseMap.put("message", "缺少文件名或文件内容为空");
			return responseMap;
		}
		
		try {
			// A non-numeric id throws here and is reported through the catch's generic
			// save-failure message.
			int proc_id = Integer.parseInt(id);
			ProcDef procDef = procService.getProcDefById(proc_id);
			
			if (procDef != null) {
				GeBytearray byteArray = new GeBytearray();
				byteArray.setPg_bytes(xml.getBytes("UTF-8"));
				byteArray.setPg_type("Process");
				
				int pg_id = procDef.getPg_id();
				// pg_id 0 means no byte row is linked yet. In that case a new row is inserted, its
				// id is read back from byteArray after addGeBytearray, and that id is stored on
				// procDef. Otherwise the existing row is overwritten in place.
				if (pg_id == 0) {
					byteService.addGeBytearray(byteArray);
					pg_id = byteArray.getPg_id();
					procDef.setPg_id(pg_id);
				} else {
					byteArray.setPg_id(pg_id);
					byteService.updateGeBytearray(byteArray);
				}
				procDef.setProc_id(Integer.parseInt(id));
				procService.updateProcDef(procDef);
			}
			
			// success mirrors whether the design existed. A null procDef saves nothing and reports
			// the not-found message.
			responseMap.put("success", procDef != null);
			responseMap.put("message", procDef != null ? "文件保存成功" : "文件保存失败，流程设计不存在。");

		} catch (Exception e) {
			e.printStackTrace();
			
			responseMap.put("success", false);
			responseMap.put("message", "文件保存失败，可能正在被别的用户使用。");
			responseMap.put("detail", e.getMessage());
		}
		
		return responseMap;
	}

	/**
	 * 读取流程设计， url: /op/open.do
	 */
	@RequestMapping(value = "/open.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> open(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		String id = request.getParameter("id");
		
		if (id == null) {
			responseMap.put("success", false);
			responseMap.put("message", "缺少文件名");
			return responseMap;
		}
		
		try {			
			int proc_id = Integer.parseInt(id);
			ProcDef procDef = procService.getProcDefById(proc_id);
			
			if (procDef != null) {
				int pg_id = procDef.getPg_id();
				GeBytearray byteArray = byteService.getGeBytearray(pg_id);
				// Decodes with UTF-8, the same charset save uses, so the XML round-trips
				// unchanged.
				String xml = new String(byteArray.getPg_bytes(),"UTF-8");
				
				responseMap.put("success", true);
				responseMap.put("message", "文件读取成功");
				responseMap.put("data", xml);
			}

		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", "文件读取失败，可能文件不存在。");
			responseMap.put("detail", e.getMessage());
		}
		
		return responseMap;
	}
	
}
