/*
 * Declares keyed access to business-object data inside a running workflow execution, returning
 * BoAttr values.
 */
package gp.wf.bo;

import org.activiti.engine.delegate.DelegateExecution;

public interface IBoAdaptor {
	Object fn(DelegateExecution execution, String key,String param) throws Exception;
	BoAttr get(DelegateExecution execution, String key) throws Exception;
	boolean sts(DelegateExecution execution, String key) throws Exception;
	
	void set(BoAttr boAttr);
}
