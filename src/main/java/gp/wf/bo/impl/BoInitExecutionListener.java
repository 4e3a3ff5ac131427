/*
 * Creates the business objects listed in the boList field when the listener fires. The value is
 * split on | into entries of the form boId,boName,..., and each entry is created through
 * BoAdaptor.cb. Its id and name process variables are then set, and the definition ids are joined
 * back with | into the boList variable.
 */
package gp.wf.bo.impl;

import gp.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.delegate.ExecutionListener;
import org.activiti.engine.delegate.Expression;

//BO初始化执行监听器，用于创建BO
public class BoInitExecutionListener implements ExecutionListener {
	
	private Expression boList; //BO列表
	//通过<activiti:field name="boList" stringValue=""|""|"">
	
	private List<String> boIdList = new ArrayList<String>();
	
	// 引擎对同一流程定义只用一个监听器实例，同时运行的流程在boIdList上排队
	public synchronized void notify(DelegateExecution execution) throws Exception {
		String key = boList.getValue(execution).toString();
		// The list is an instance field, so leftovers from the previous notification must be
		// cleared first.
		boIdList.clear();
		if(key != null){
			String keys[] = key.split("\\|");
			for(String s : keys){
				// Empty segments, e.g. from a trailing |, are skipped.
				if(s.compareTo("")!=0){
					this.initBo(execution, s);
				}
			}
			StringBuilder boId = new StringBuilder();
			for(int i=0; i<boIdList.size(); i++){
				boId.append(boIdList.get(i));
				if(i!=(boIdList.size()-1)){
					boId.append("|");//以“|”连接的字符串（boId|boId|...）
				}
			}
			execution.setVariable("boList", boId.toString());
		}
	}

	
	private void initBo(DelegateExecution execution,String key) throws Exception{
		if(key != null){
			//BO参数key值的组成，boId,boName,boParam
			String keys[] = key.split(",",3);
			// 由BO定义的访问者创建BO(同 boAdaptor.cb)，实例id在流程变量 bo_<boId> 中
			((BoAdaptor) WebUtil.getAppCtx().getBean("boAdaptor")).cb(execution, keys[0]);
			String boId = execution.getVariable("bo_" + keys[0]).toString();
			//设置boId和name
			execution.setVariable(keys[0]+"_id", boId);
			execution.setVariable(keys[0]+"_name", keys[1]);
			boIdList.add(keys[0]);
		}else{
			throw new Exception("BO初始化异常");
		}
	}

}
