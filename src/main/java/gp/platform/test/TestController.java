/*
 * Provides GET endpoints under "test" that exercise platform plumbing. Two endpoints turn a class
 * name from the request into a Spring service bean and hand that bean to WebUtil for reflective
 * dispatch. Two endpoints store and read a value through SpObserver. One runs a fixed select
 * through DbUtilService, and one returns an empty reply. Every endpoint starts from
 * WebUtil.getDefaultResponseMap, and @ResponseBody writes the returned map into the response body.
 */
package gp.platform.test;

import gp.platform.db.SpObserver;
import gp.platform.service.DbUtilService;
import gp.util.WebUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("test")
public class TestController {
	/**
	 * Injected by Spring; only testSelect uses it.
	 */
	@Autowired
	private DbUtilService dbUtilService;
	/**
	 * 默认对方法没有限制，这里加上RequestMethod.GET，限定浏览器GET访问参数；
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/DynamicCallCURD.act",method=RequestMethod.GET)
	@ResponseBody
	//动态识别调用对象的方法
	public Map<String, Object> DynamicCallCURD(HttpServletRequest request,HttpServletResponse response) throws Exception{
		
		// Only service is resolved here; method is checked for presence and is otherwise read from
		// the request by WebUtil.DynamicCallCURD.
		String serviceName = request.getParameter("service");
		String methodName = request.getParameter("method");
		
		// Both parameters must be present, and an empty string still counts as present; if either
		// is missing, the code falls through to the usage message below.
		if(serviceName!=null&&methodName!=null){
			// Passing false to Class.forName loads the class without running its static
			// initializers. An unknown name throws ClassNotFoundException out of the handler.
			Class<?> srvClass = Class.forName(serviceName, false, getClass().getClassLoader()); // 只取服务类的bean,不初始化其他类
			// The @Service check runs before any bean lookup, so a class without that annotation
			// is rejected before the platform context is consulted.
			if (!srvClass.isAnnotationPresent(Service.class)) throw new IllegalArgumentException("不是服务类:" + serviceName);
			// The bean is looked up by type in the platform context, not the application context;
			// getBean throws if no single matching bean exists.
			Object srvObj = WebUtil.getAppCtxPlatForm().getBean(srvClass);
			return WebUtil.DynamicCallCURD(request, response, srvObj);
		}
		// Reached when service or method is absent; the reply carries only a usage hint in
		// message.
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		respMap.put("message", "未指定需要调用的服务名或方法名,调用示例为 main/DynamicCallCURD.act?service=gp.xx.service.xxxService&method=xxxMethod 后面紧接着需要的一些参数！");
		return respMap;
		
	}
	/**
	 * & 符号在链接里面有连接符，如果字符串的一部分里连续存在，需要进行丢失符号的转换 &amp;
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/DynamicCallService.act",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> DynamicCallService(HttpServletRequest request,HttpServletResponse response) throws Exception{
		// Follows the same steps as DynamicCallCURD but dispatches through
		// WebUtil.DynamicCallService.
		String serviceName = request.getParameter("service");
		String methodName = request.getParameter("method");
		
		// Requires both parameters; otherwise the usage message is returned.
		if(serviceName!=null&&methodName!=null){
			Class<?> srvClass = Class.forName(serviceName, false, getClass().getClassLoader()); // 只取服务类的bean,不初始化其他类
			if (!srvClass.isAnnotationPresent(Service.class)) throw new IllegalArgumentException("不是服务类:" + serviceName);
			Object srvObj = WebUtil.getAppCtxPlatForm().getBean(srvClass);
			return WebUtil.DynamicCallService(request, response, srvObj);
		}
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		respMap.put("message", "未指定需要调用的服务名或方法名,调用示例为 main/DynamicCallCURD.act?service=gp.xx.service.xxxService&method=xxxMethod 后面紧接着需要的一些参数！");
		return respMap;
	}

	@RequestMapping(value="/setThreadLocal.act",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> setThreadLocal(HttpServletRequest request,HttpServletResponse response) throws Exception{
		
		Map<String, Object> reqMap = WebUtil.getDefaultParamsMap(request);
		
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		StringBuilder sbErrMsg = new StringBuilder();
		// The sp parameter is required, because toString on a missing entry throws
		// NullPointerException.
		SpObserver.putSp(reqMap.get("sp").toString());
		
		respMap.put("data", "setTL ok!");
		respMap.put("message",sbErrMsg.toString());

		return respMap;
	}
	@RequestMapping(value="/getThreadLocal.act",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getThreadLocal(HttpServletRequest request,HttpServletResponse response) throws Exception{
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		StringBuilder sbErrMsg = new StringBuilder();
		// Returns whatever SpObserver.getSp yields on the thread serving this request.
		respMap.put("data",SpObserver.getSp());
		respMap.put("message",sbErrMsg.toString());

		return respMap;
	}
	@RequestMapping(value="/testDS.act",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> testDS(HttpServletRequest request,HttpServletResponse response) throws Exception{

		// Returns the default map with an empty message and no data.
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		StringBuilder sbErrMsg = new StringBuilder();
		
		
		respMap.put("message",sbErrMsg.toString());

		return respMap;
	}
	@RequestMapping(value="/testSelect.act",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> testSelect(HttpServletRequest request,HttpServletResponse response) throws Exception{

		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		StringBuilder sbErrMsg = new StringBuilder();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// cid is passed as the string "5", not a number.
		paramsMap.put("cid", "5");
		
		respMap.put("data",dbUtilService.testSelect(paramsMap));
		respMap.put("message",sbErrMsg.toString());

		return respMap;
	}	
}
