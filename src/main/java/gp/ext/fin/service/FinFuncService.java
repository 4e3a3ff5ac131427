/*
 * Dispatches a financial function request: deserializes the string under "data" into a map, picks
 * an IFinFunc bean by that map's "software" code, runs it, and copies its outcome back. Results
 * travel through the caller's map under "call_error_msg" and "call_result". The inner
 * implementation works only on the deserialized map, never on the caller's map.
 */
package gp.ext.fin.service;

import gp.ext.Define;
import gp.ext.ng.service.NGFinFunc;
import gp.ext.ng.service.SEFinFunc;
import gp.util.WebUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class FinFuncService {
	
	public boolean callFunc(Map<String, String> paramsMap)throws Exception{
		String callErrMsg = "";		
		boolean callResult = false;
		
		// Defaults are written first so the early returns below still leave a message and a zero
		// result for the caller.
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "0.00");
		
		Object dataObj = paramsMap.get("data");
		if (WebUtil.isEmpty(dataObj)){
			paramsMap.put("call_error_msg", "未指定调用参数[data]");			
			return false;
		}
		
		// The double cast makes HashMap.class typed as Class<Map<String,String>>, so readValue's
		// result can be assigned to a Map<String,String>.
		@SuppressWarnings({ "unchecked" })
		Class<Map<String, String>> objType = (Class<Map<String, String>>) (Class<?>) (new HashMap<String,String>().getClass());
		Map<String,String> dataMap = WebUtil.getObjectMapper().readValue(dataObj.toString(), objType);		
		
		String software = dataMap.get("software")==null?"":dataMap.get("software");
		
		IFinFunc ifinFunc = null;
		// Known codes map directly to their classes; anything else, including an empty code, falls
		// back to the bean-name convention below.
		if (software.equals(Define.EXT_SOFTWARE_NG))
			ifinFunc = WebUtil.getAppCtxPlatForm().getBean(NGFinFunc.class);
		else if (software.equals(Define.EXT_SOFTWARE_SE))
			ifinFunc = WebUtil.getAppCtxPlatForm().getBean(SEFinFunc.class);
		
		/*
		 * 根据约定的bean名称([software]FinFunc)自动匹配实现类
		 */
		if (ifinFunc==null){
			// Example: software "XY" looks up a bean named "XYFinFunc"; an empty code looks up
			// "FinFunc".
			String beanName = software + "FinFunc";
			if (!WebUtil.getAppCtxPlatForm().containsBean(beanName)){
				callErrMsg = String.format("无法支持所指定的软件[%s]", software);
				paramsMap.put("call_error_msg", callErrMsg);			
				return false;
			}			
			
			ifinFunc = (IFinFunc)WebUtil.getAppCtxPlatForm().getBean(beanName);
		}
		
		callResult = ifinFunc.doFunc(dataMap);	
		
		// The implementation reports through dataMap, so its message and result are copied back
		// here; either is null if the implementation never set it.
		paramsMap.put("call_error_msg", dataMap.get("call_error_msg"));
		paramsMap.put("call_result", dataMap.get("call_result"));
		return callResult;
	}
}
