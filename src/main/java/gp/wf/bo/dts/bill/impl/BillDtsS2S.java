/*
 * Copies rows linked by fk_id to a parent record. The parent BO definition of each side is looked
 * up, and its key is read from the execution variable "bo_<parent id>". Source rows whose fk_id
 * equals the source parent key are selected. Each one is inserted into the target table with fk_id
 * set to the target parent key. Updates never happen, and addnew is not consulted.
 */
package gp.wf.bo.dts.bill.impl;

import gp.web.bo.model.ProcDts;
import gp.wf.bo.dts.impl.Bill2Bill;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.delegate.DelegateExecution;

public class BillDtsS2S extends BaseBillDts {

	public BillDtsS2S(Bill2Bill bill2bill) {
		super(bill2bill);
	}
	@Override
	protected String getSrcMasterPk(DelegateExecution execution){
		ProcDts procDts = bill2bill.getProcDts() ;
		Integer pBoDefId = boMapper.getPBoDefIdByBoDefId(procDts.getFrom_bo_def_id());
		// A null or non-positive parent id returns null, which makes exec stop before selecting
		// anything.
		if(pBoDefId != null && pBoDefId > 0)
			return (String)execution.getVariable("bo_" + String.valueOf(pBoDefId));
		return null ;
	}	
	@Override
	protected String getTgtMasterPk(DelegateExecution execution)
	{
		ProcDts procDts = bill2bill.getProcDts() ;
		Integer pBoDefId = boMapper.getPBoDefIdByBoDefId(procDts.getTo_bo_def_id());
		if(pBoDefId != null && pBoDefId > 0)
			return (String)execution.getVariable("bo_"+String.valueOf( pBoDefId ));
		return null ;
	}	
	@Override
	protected void execTgtData(DelegateExecution execution,List<Map<String, Object>> srcData)
	{
		// Unlike the base class, a missing target parent key means no write at all, since there is
		// no parent to attach the rows to.
		tgt_master_pk = this. getTgtMasterPk(execution);
		if(tgt_master_pk != null && !tgt_master_pk.equals(""))
		{
			insertTgtDataIf(srcData);
		}
	}
	
	@Override
	protected void insertTgtDataIf(List<Map<String, Object>> srcData){
		for(Map<String, Object> item:srcData)
		{
			Map<String, Object> paramMap = new HashMap<String, Object>() ; 
			paramMap.put("TABLE_NAME", this.prepareTgtTableName()) ;
			paramMap.put("TABLE_FIELDS", this.prepareInsertTgtTableFields(item)) ;
			dbUtilService.insertData(paramMap) ;
		}
	}	
	@Override
	protected String prepareSrcWhere()
	{
		return "fk_id = "+ Long.parseLong(this.src_master_pk.trim()) ;
	}
	
	@Override
	protected List<Map<String, Object>> prepareInsertTgtTableFields(Map<String, Object> srcData)
	{
		List<Map<String, Object>> ret = super.prepareTgtTableFields(srcData);
		Map<String, Object> fieldvalue = new HashMap<String, Object>() ; 
		fieldvalue.put("FIELD_CODE","fk_id");
		// The target key is stored in fk_id as its raw string: with key "7", each inserted row
		// gets fk_id "7".
		fieldvalue.put("FIELD_VALUE",this.tgt_master_pk);
		ret.add(fieldvalue);
		return ret ;
	}
	@Override
	protected String prepareTgtWhere()
	{
		return "fk_id = "+ Long.parseLong(this.tgt_master_pk.trim()) ;
	}	

}
