/*
 * Serves the /form endpoints that read and submit workflow form data through GwfFormService. Start
 * forms are addressed by pdefId, task forms by taskId. Submissions pass through parse, which
 * collects only the form-field request parameters into a string map. Submitting a start form first
 * sets the acting user on GwfIdentityService. Every handler answers a JSON map with success and
 * message, plus data for the two read calls. Any exception becomes success false with the
 * exception class and message.
 */
package gp.wf.controller;

import gp.wf.service.GwfFormService;
import gp.wf.service.GwfIdentityService;

import java.util.Enumeration;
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
@RequestMapping("/form")
public class GwfFormAction {
	@Autowired
	private GwfFormService formService;
	
	@Autowired
	private GwfIdentityService identityService;
	
	/**
	 * 获取流程源数据，url: /form/getStartFormData.do
	 */
	@RequestMapping(value = "/getStartFormData.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getStartFormData(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		try {
			String pdefId = request.getParameter("pdefId");
			
			// success and message are set before the service call. If that call throws, the catch
			// overwrites both keys, so a failure never reports true.
			responseMap.put("success", true);
			responseMap.put("message", "成功");
			responseMap.put("data", formService.getStartFormData(pdefId));
		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
		}
		
		return responseMap;
	}
	
	/**
	 * 获取待办任务源数据，url: /form/getTaskFormData.do
	 */
	@RequestMapping(value = "/getTaskFormData.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getTaskFormData(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		try {			
			String tid = request.getParameter("taskId");
			
			responseMap.put("success", true);
			responseMap.put("message", "成功");
			responseMap.put("data", formService.getTaskFormData(tid));
			
		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
		}
		
		return responseMap;
	}
	
	/**
	 * 提交流程，url: /form/submitStartFormData.do
	 */
	@RequestMapping(value = "/submitStartFormData.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> submitStartFormData(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		try {
			String pdefId = request.getParameter("pdefId");
			
			// Sets the user from the userId parameter before submitStartFormData runs, so it is
			// already in place during that call.
			identityService.setAuthenticatedUserId(request.getParameter("userId"));
			formService.submitStartFormData(pdefId, parse(request));
			
			responseMap.put("success", true);
			responseMap.put("message", "成功");
		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
		}
		
		return responseMap;
	}
	
	/**
	 * 完成任务，url: /form/submitTaskFormData.do
	 */
	@RequestMapping(value = "/submitTaskFormData.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> submitTaskFormData(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		try {
			String tid = request.getParameter("taskId");
			// Unlike the start submission, no user is set here before submitting.
			formService.submitTaskFormData(tid, parse(request));
			
			responseMap.put("success", true);
			responseMap.put("message", "成功");
	
		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
		}
		
		return responseMap;
	}
	
	/**
	 * Builds the field map from every parameter whose name starts with "gywf_fp_", dropping that
	 * 8-character prefix; for example gywf_fp_amount=5 becomes key amount with value 5. Other
	 * parameters, such as taskId, pdefId or userId, are left out.
	 */
	private Map<String, String> parse(HttpServletRequest request){
		Map<String, String> ret = new HashMap<String, String>();
		Enumeration<String> pnames = request.getParameterNames();
		
		while(pnames.hasMoreElements()){
			String pname = pnames.nextElement();
			if(pname.startsWith("gywf_fp_")){
				String key=pname.substring(8);
				String value=request.getParameter(pname);
				
				// 时间值在另一个名为 time_[参数名] 的参数中，这里把日期值和时间值合而为一
				String time = request.getParameter("time_"+pname);
				// If time_gywf_fp_due is also sent, its value is appended after a space: date D
				// and time T give due = "D T". That time parameter's own name lacks the prefix, so
				// it is never added as a separate key.
				if(time!=null){
					value=value+" "+time;
				}
				
				ret.put(key, value);
			}
		}
		
		return ret;
	}
}
