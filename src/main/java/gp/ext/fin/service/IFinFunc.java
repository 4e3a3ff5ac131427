/*
 * Contract for a software-specific financial function that reports through its parameter map.
 */
package gp.ext.fin.service;

import java.util.Map;

public interface IFinFunc {
	
	public boolean doFunc(Map<String, String> paramsMap)throws Exception;  //执行函数功能，返回结果存储在paramsMap的内部参数里	
	
}
