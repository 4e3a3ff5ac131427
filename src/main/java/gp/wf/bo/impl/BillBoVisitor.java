/*
 * Reads, writes and creates bill business objects stored as rows of a form's master table, named
 * frmt_ plus the code of the MASTER FrmTbl for the bo_def_id. getAttr and setAttr build a dynamic
 * select or update through DbUtilMapper, with the column list in TABLE_FIELDS and a pk_id filter.
 * Status is simply the column named status. create inserts a default row and stores its pk_id in
 * the process variable bo_<bo_def_id>. It then records a BoInst under the process business key,
 * creating that key for a new process first.
 */
package gp.wf.bo.impl;

import gp.platform.data.DbUtilMapper;
import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.ProcInstBo;
import gp.web.frm.data.FormsMapper;
import gp.web.frm.model.FrmFld;
import gp.web.frm.model.FrmTbl;
import gp.web.main.service.BaseSeqService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description 内建BO类型
 *
 *
 */
public  class BillBoVisitor extends BaseBoVisitor{
	public void setFormsMapper(FormsMapper formsMapper) {
		this.formsMapper = formsMapper;
	}


	/**
	 * Instances made by BoVisitorFactory through reflection get their mappers and services from
	 * these WebUtil application-context lookups in the field initializers.
	 */
	@Autowired
	private FormsMapper formsMapper = WebUtil.getAppCtx().getBean(FormsMapper.class);
	private DbUtilMapper dbUtilMapper = WebUtil.getAppCtxPlatForm().getBean(DbUtilMapper.class);
	@Autowired
	private BaseSeqService baseSeqService = WebUtil.getAppCtx().getBean(BaseSeqService.class);
	@Autowired
	private BOMapper boMapper = WebUtil.getAppCtx().getBean(BOMapper.class);
	protected static Logger logger = Logger.getLogger("service");
	@Override
	public void getStatus(String bo_inst_id, Map<String,Object> params) throws Exception {
		this.getAttr(bo_inst_id,"status",params);
	}

	@Override
	public void setStatus(String bo_inst_id, Object value, Map<String,Object> params) throws Exception {
		this.setAttr(bo_inst_id,"status",value,params);
	}
	
	@Override
	public void getAttr(String bo_inst_id,String attr_code, Map<String,Object> params) throws Exception {
		String bo_def_id = (String) params.get("bo_def_id");
		String tableName = null;
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("bo_def_id", bo_def_id);
		List<FrmTbl> frmtbl = formsMapper.getFrmTblList(paramMap);
		// When several tables are MASTER, the last one in the list sets tableName and ft_id.
		for(FrmTbl item:frmtbl){
			if(item.getType().equals("MASTER")){
				tableName = item.getCode();
				paramMap.put("ft_id",item.getFt_id());
			}
		}
		List<Map<String, Object>> flds =new ArrayList<Map<String,Object>>();
		Map<String, Object> fld = new HashMap<String, Object>();
		fld.put("FIELD_CODE", attr_code);
		flds.add(fld);
		paramMap.put("TABLE_FIELDS",flds);
		paramMap.put("TABLE_NAME", new StringBuilder("frmt_").append(tableName).toString());
		// The id is parsed to a long before it joins the WHERE text, so " 42 " gives pk_id =42 and
		// a non-numeric id throws NumberFormatException.
		paramMap.put("WHERE_STR",new StringBuilder( "pk_id =").append(Long.parseLong(bo_inst_id.trim())).toString());
		List<Map<String,Object>> list = dbUtilMapper.selectData(paramMap);
		// Only the first row is read, and an empty result throws IndexOutOfBoundsException. The
		// value goes back to the caller under result.
		Object value = list.get(0).get(attr_code);
		params.put("result", value);
	}

	@Override
	public void setAttr(String bo_inst_id, String attr_code, Object value, Map<String,Object> params) {
		try {
			String bo_def_id = (String) params.get("bo_def_id");
			String tableName = null;
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("bo_def_id", bo_def_id);
			List<FrmTbl> frmtbl = formsMapper.getFrmTblList(paramMap);
			for(FrmTbl item:frmtbl){
				if(item.getType().equals("MASTER")){
					tableName = item.getCode();
					paramMap.put("ft_id",item.getFt_id());
				}
			}
			List<Map<String, Object>> flds =new ArrayList<Map<String,Object>>();
			Map<String, Object> fld = new HashMap<String, Object>();
			fld.put("FIELD_CODE", attr_code);
			fld.put("FIELD_VALUE", value);
			flds.add(fld);
			paramMap.put("TABLE_FIELDS",flds);
			paramMap.put("TABLE_NAME", new StringBuilder("frmt_").append(tableName).toString());
			paramMap.put("WHERE_STR",new StringBuilder( "pk_id =").append(Long.parseLong(bo_inst_id.trim())).toString());
			dbUtilMapper.updateData(paramMap);
			params.put("result", true);
		} catch (Exception e) {
			// Any failure, such as a bad id or a failed update, is caught and reported as result
			// false instead of being thrown.
			params.put("result", false);
		}

	}

	@Override
	public Object create(Map<String,Object> paramsMap){
		DelegateExecution execution = (DelegateExecution) paramsMap.get("execution");
		String bussnessKey = execution.getProcessBusinessKey();
		String bo_def_id = (String)paramsMap.get("bo_def_id");
		Map<String, Object> params = new HashMap<>();
		params.put("bo_def_id", bo_def_id);
		List<FrmTbl> frmtbl = formsMapper.getFrmTblList(params);
		for(FrmTbl item:frmtbl){
			if(item.getType().equals("MASTER")){
				params.put("TABLE_NAME", new StringBuilder("frmt_").append(item.getCode()).toString());
				params.put("ft_id", item.getFt_id());
			}
		}
		// The field list is fetched by the master ft_id, which is then removed so that insertData
		// receives only bo_def_id, TABLE_NAME and TABLE_FIELDS.
		List<FrmFld> frmFlds = formsMapper.getFrmFldList(params);
		params.remove("ft_id");
		List<Map<String,Object>> tableFields = new ArrayList<Map<String,Object>>();
		for(FrmFld item:frmFlds){
			Map<String, Object> tableField = new HashMap<>();
			tableField.put("FIELD_CODE", item.getCode());
			String ispk = item.getIspk();
			String nullable = item.getNullable();
			// A primary key gets 0, a non-nullable field an empty string and a nullable field
			// null. A field whose ispk is null gets no FIELD_VALUE entry.
			if(ispk!=null){
				if(ispk.equals("true"))
					tableField.put("FIELD_VALUE", 0);
				else if(nullable.equals("false"))
					tableField.put("FIELD_VALUE", "");
				else 
					tableField.put("FIELD_VALUE", null);
			}
			tableFields.add(tableField);
		}
		params.put("TABLE_FIELDS", tableFields);
		dbUtilMapper.insertData(params);
		// The generated key is read back from params, so insertData must write pk_id into the map
		// it is given.
		String bo_inst_id = params.get("pk_id").toString();
		// Other calls locate the instance through this variable, e.g. bo_12 for bo_def_id 12.
		execution.setVariable(new StringBuilder("bo_").append(bo_def_id).toString(), bo_inst_id);
		// Only a new process gets a business key and its process link, so this runs at most once
		// per process; every BO created is linked to the key.
		if(bussnessKey == null){//说明未创建BUSINESS_KEY，是新流程
			bussnessKey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");
			((ExecutionEntity) execution).getProcessInstance().updateProcessBusinessKey(bussnessKey);
			String proc_inst_id = execution.getProcessInstanceId();
			ProcInstBo procInstBo = new ProcInstBo();
			procInstBo.setBusiness_key(bussnessKey);
			procInstBo.setProc_inst_id(proc_inst_id);
			boMapper.addProcInstBo(procInstBo);
		}
		BoInst boInst = new BoInst();
		// bo_def_id must be numeric here, or parseInt throws after the row is already inserted.
		boInst.setBo_def_id(Integer.parseInt(bo_def_id));
		boInst.setBo_inst_id(bo_inst_id);
		boInst.setBusiness_key(bussnessKey);
		boMapper.addBoInst(boInst);
		// Returns null. Callers find the new instance id in the bo_ process variable.
		return null;
	}

}
