/*
 * Copies mapped columns from a source form table to a target form table during a workflow run.
 * Both table names are "frmt_" plus the form table code of the from and to BO definitions, fixed
 * at construction. exec reads the source key from an execution variable and selects that row's
 * mapped columns. It then updates the target row when the execution also holds a target key, or
 * inserts new rows when addnew is "true". The key fields are set inside exec before the where
 * builders read them, so those builders only work within an exec run.
 */
package gp.wf.bo.dts.bill.impl;

import gp.platform.service.DbUtilService;
import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.ProcDts;
import gp.web.bo.model.ProcDtsDetail;
import gp.web.frm.data.FormsMapper;
import gp.wf.bo.dts.IBillDts;
import gp.wf.bo.dts.impl.Bill2Bill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.delegate.DelegateExecution;
import org.apache.log4j.Logger;

public class BaseBillDts implements IBillDts {

	protected BOMapper boMapper = WebUtil.getAppCtx().getBean(BOMapper.class);
	protected FormsMapper formsMapper = WebUtil.getAppCtx().getBean(FormsMapper.class) ;
	protected DbUtilService dbUtilService = WebUtil.getAppCtxPlatForm().getBean(DbUtilService.class) ;
	protected Bill2Bill bill2bill ;
	
	private static Logger logger = Logger.getLogger("service");
	
    
	/**
	 * src_table and tgt_table are fixed at construction; the two master key fields are overwritten
	 * on each exec.
	 */
	protected String src_table ;
	protected String src_master_pk ;
	protected String tgt_table ;
	protected String tgt_master_pk ;
	
	public BaseBillDts(Bill2Bill bill2bill){
		this.bill2bill = bill2bill ;
		this.src_table = "frmt_"+formsMapper.getFrmTblCodeByBoDefId(bill2bill.getProcDts().getFrom_bo_def_id());
		this.tgt_table = "frmt_"+formsMapper.getFrmTblCodeByBoDefId(bill2bill.getProcDts().getTo_bo_def_id());
	}

	
	@Override
	public void exec(DelegateExecution execution)
	{
		// A missing or empty source key ends the run with no database access.
		src_master_pk = this. getSrcMasterPk(execution);
		if(src_master_pk == null || src_master_pk.equals("") )
			return ;
		List<Map<String    , Object>> srcData = selectSrcData() ;
		// No selected source rows means nothing is written to the target.
		if(srcData == null || srcData.size() <=0)
			return ;
		
		execTgtData(execution,srcData);	
	}

	protected String getSrcMasterPk(DelegateExecution execution){
		ProcDts procDts = bill2bill.getProcDts() ;
		// With from_bo_def_id 12 the variable read is "bo_12"; a non-String value there throws
		// ClassCastException from the cast.
		return (String)execution.getVariable("bo_" + String.valueOf(procDts.getFrom_bo_def_id()));
	}
	protected String getTgtMasterPk(DelegateExecution execution)
	{
		ProcDts procDts = bill2bill.getProcDts() ;
		return (String)execution.getVariable("bo_"+String.valueOf( procDts.getTo_bo_def_id() ));
	}	
	/**
	 * dbUtilService receives the table name, a list of {FIELD_CODE} maps naming the source
	 * attribute codes, and a WHERE string.
	 */
	protected List<Map<String, Object>> selectSrcData(){
		Map<String, Object> paramMap = new HashMap<String, Object>() ; 
		paramMap.put("TABLE_NAME", this.prepareSrcTableName()) ;
		paramMap.put("TABLE_FIELDS", this.prepareSrcTableFields()) ;
		paramMap.put("WHERE_STR", this.prepareSrcWhere()) ;
		return dbUtilService.selectData(paramMap) ;

	}
	protected void execTgtData(DelegateExecution execution,List<Map<String, Object>> srcData)
	{
		tgt_master_pk = this. getTgtMasterPk(execution);
		// A non-empty target key selects update mode; otherwise insertion is attempted.
		if(tgt_master_pk != null && !tgt_master_pk.equals(""))
		{
			updateTgtDataIf(srcData);
		}else{
			insertTgtDataIf(srcData);
		}
	}
	
	protected String prepareSrcTableName()
	{
		logger.debug("prepareSrcTableName:*******************");
		logger.debug(this.src_table);
		logger.debug("prepareSrcTableName:*******************");
		return this.src_table ;
	}
	protected List<Map<String, Object>> prepareSrcTableFields()
	{
		List<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();
		List<ProcDtsDetail> list = bill2bill.getProcDtsDetailList() ;
		for(ProcDtsDetail item:list)
		{
			Map<String, Object> fieldvalue = new HashMap<String, Object>() ; 
			fieldvalue.put("FIELD_CODE",item.getFrom_bo_attr_code());
			ret.add(fieldvalue);
		}
		return ret ;
	}
	protected String prepareSrcWhere()
	{
		logger.debug("prepareSrcWhere:*******************");
		logger.debug(this.src_master_pk);
		logger.debug("prepareSrcWhere:*******************");
		// The key is parsed as a long before concatenation, so non-numeric text throws
		// NumberFormatException and only a number reaches the WHERE string: " 42 " gives "pk_id =
		// 42".
		return "pk_id = "+ Long.parseLong(this.src_master_pk.trim()) ;
	}
	
	protected void insertTgtDataIf(List<Map<String, Object>> srcData){
		ProcDts procDts = bill2bill.getProcDts() ;
		// Only the exact string "true" enables insertion; any other value skips it, and a null
		// value throws NullPointerException.
		if(procDts.getAddnew().equals("true"))
		{
			for(Map<String, Object> item:srcData)
			{
				Map<String, Object> paramMap = new HashMap<String, Object>() ; 
				paramMap.put("TABLE_NAME", this.prepareTgtTableName()) ;
				paramMap.put("TABLE_FIELDS", this.prepareInsertTgtTableFields(item)) ;
				dbUtilService.insertData(paramMap) ;
			}
		}
	}
	/**
	 * Every source row is written with the same target WHERE, so with several source rows each
	 * later update overwrites the earlier ones.
	 */
	protected void updateTgtDataIf(List<Map<String, Object>> srcData){
		for(Map<String, Object> item:srcData)
		{
			Map<String, Object> paramMap = new HashMap<String, Object>() ; 
			paramMap.put("TABLE_NAME", this.prepareTgtTableName()) ;
			paramMap.put("TABLE_FIELDS", this.prepareUpdateTgtTableFields(item)) ;
			paramMap.put("WHERE_STR", this.prepareTgtWhere()) ;
			dbUtilService.updateData(paramMap) ;
		}
	}
	
	protected String prepareTgtTableName()
	{
		return this.tgt_table ;
	}
	/**
	 * Each mapping detail gives one pair: a detail from "amt" to "total" with source row {amt=5}
	 * yields {FIELD_CODE=total, FIELD_VALUE=5}. A source code absent from the row gives a null
	 * value.
	 */
	protected List<Map<String, Object>> prepareTgtTableFields(Map<String, Object> srcData)
	{
		List<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();
		List<ProcDtsDetail> list = bill2bill.getProcDtsDetailList() ;
		for(ProcDtsDetail item:list)
		{
			Map<String, Object> fieldvalue = new HashMap<String, Object>() ; 
			fieldvalue.put("FIELD_CODE",item.getTo_bo_attr_code());
			fieldvalue.put("FIELD_VALUE",srcData.get(item.getFrom_bo_attr_code()));
			ret.add(fieldvalue);
		}
		return ret ;
	}
	/**
	 * The insert and update field lists are separate hooks, so a subclass can change one without
	 * the other.
	 */
	protected List<Map<String, Object>> prepareInsertTgtTableFields(Map<String, Object> srcData)
	{
		return prepareTgtTableFields(srcData);
	}
	protected List<Map<String, Object>> prepareUpdateTgtTableFields(Map<String, Object> srcData)
	{
		return prepareTgtTableFields(srcData);
	}
	protected String prepareTgtWhere()
	{
		// Parsed the same way as prepareSrcWhere, so a non-numeric target key throws before any
		// update is sent.
		return "pk_id = "+ Long.parseLong(this.tgt_master_pk.trim()) ;
	}
	
	
}
