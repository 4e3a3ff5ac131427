/*
 * Runs one data-transfer step of a process. The constructor keeps the given ProcDts and loads its
 * detail rows from BOMapper by dts_id. exec does nothing here, so subclasses override it to act on
 * those details.
 */
package gp.wf.bo.dts.impl;

import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.ProcDts;
import gp.web.bo.model.ProcDtsDetail;
import gp.wf.bo.dts.IBoDts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.delegate.DelegateExecution;

/**
 * 基础数据转换类 
 */
public class BaseDts implements IBoDts{

	protected BOMapper boMapper = WebUtil.getAppCtx().getBean(BOMapper.class);
	
	protected ProcDts procDts;
	
	protected List<ProcDtsDetail> procDtsDetailList;
	

	public ProcDts getProcDts() {
		return procDts;
	}
	public void setProcDts(ProcDts procDts) {
		this.procDts = procDts;
	}

	public List<ProcDtsDetail> getProcDtsDetailList() {
		return procDtsDetailList;
	}
	public void setProcDtsDetailList(List<ProcDtsDetail> procDtsDetailList) {
		this.procDtsDetailList = procDtsDetailList;
	}


	
	/**
	 * The details are loaded during construction, so a subclass constructor can read
	 * procDtsDetailList once super() returns.
	 */
	public BaseDts(ProcDts procdts){
		this.procDts = procdts;
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("dts_id", procdts.getDts_id());
		this.procDtsDetailList = boMapper.getProcDtsDetail(param);
	}

	@Override
	public void exec(DelegateExecution execution) {
		
	}

}
