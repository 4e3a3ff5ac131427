/*
 * One transfer step run against a workflow execution, returning nothing.
 */
package gp.wf.bo.dts;

import org.activiti.engine.delegate.DelegateExecution;

public interface IBoDts {
	public void exec(DelegateExecution execution);
}
