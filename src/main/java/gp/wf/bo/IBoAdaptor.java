package gp.wf.bo;

import org.activiti.engine.delegate.DelegateExecution;

/**
 * Adapter through which workflow executions read, evaluate and write business-object attributes.
 */
public interface IBoAdaptor {
	Object fn(DelegateExecution execution, String param,String resultTyp) throws Exception;
	BoAttr get(DelegateExecution execution, String param) throws Exception;
	boolean sts(DelegateExecution execution, String param) throws Exception;
	
	void set(BoAttr boAttr);
}
