/*
 * Spring MVC controller mapped under bo that exposes three POST endpoints, each returning its map
 * as the response body. BO.do and BOService.do hand the request to WebUtil's dynamic CRUD and
 * service dispatch, passing the injected BOService. BoAction.do loads the IBoAction class named by
 * the action_code parameter and runs it on the request parameter map. It then returns that same
 * map, so anything the action writes into it, such as call_error_msg, reaches the client.
 */
package gp.web.bo.controller;

import gp.util.WebUtil;
import gp.web.bo.service.BOService;

import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 动态调用自定义的业务对象访问器
 *
 */
@Controller
@RequestMapping(value="bo") 
public class BO {
	
	@Autowired
	private BOService boService;
	
	protected static Logger logger = Logger.getLogger("service");
	
	@RequestMapping(value="/BO.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> bo(HttpServletRequest request, 
								HttpServletResponse response) throws Exception{
		
		return WebUtil.DynamicCallCURD(request, response, boService);
	}
	
	@RequestMapping(value="/BOService.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> boService(HttpServletRequest request, 
								HttpServletResponse response) throws Exception{
		return WebUtil.DynamicCallService(request, response, boService);
	}
	
	@RequestMapping(value="/BoAction.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> boAction(HttpServletRequest request, 
			HttpServletResponse response)  {
		/* 请求参数 */
		Map<String, Object> paramsMap = WebUtil.getServiceParamsMap(request);
		/* 返回参数 */
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		
		try {
			String action_code = (String)paramsMap.get("action_code");
			/* 只允许实例化 IBoAction 的实现类 */
			Class boActionClass = Class.forName(action_code, false, BO.class.getClassLoader());
			if (!IBoAction.class.isAssignableFrom(boActionClass)) {
				throw new ClassCastException(action_code + " is not an IBoAction");
			}
			// newInstance needs an accessible no-argument constructor. For example, action_code
			// gp.web.bo.action.BoStatusAction passes the check and is built this way.
			IBoAction bo_action = (IBoAction)boActionClass.newInstance();
			
			bo_action.ExeBoAction(paramsMap);
			
		} catch (Exception ex){
			WebUtil.makeErrorMsg(ex, paramsMap);
		}

		return paramsMap;

	} 

}
