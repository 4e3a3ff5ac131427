/*
 * All three operations take their input through a String-to-Object map and may throw any
 * exception.
 */
package gp.wf.bo;

import java.util.Map;

public interface IBoVisitor {

	//实现获取BO的摘要，包括BO的list等
	void get(Map<String, Object> map) throws Exception;
	
	//实现保存数据，包括前、后台数据拆分，
	//后台对数据的多次调用。
	void set(Map<String, Object> map) throws Exception;
	
	
	//create空白数据
	Object create(Map<String, Object> map) throws Exception;
}
