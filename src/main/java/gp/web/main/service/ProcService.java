/*
 * Service layer over the process-definition, organization-chart and unit mappers. Most methods
 * pass a model or parameter map straight to ProcMapper, BOMapper or GeBytearrayMapper. The rest
 * combine several calls: cascading deletes, copies of a definition or an organization that re-key
 * dependent rows from old ids to new ones, and inserts that read generated values back onto the
 * caller's object. Several map-based methods report back through the same map, putting call_result
 * or call_error_msg into it and returning true or false instead of throwing.
 */
package gp.web.main.service;

import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoTaskRel;
import gp.web.main.data.GeBytearrayMapper;
import gp.web.main.data.ProcMapper;
import gp.web.main.model.AppProcRel;
import gp.web.main.model.AppRel;
import gp.web.main.model.ProcCateDef;
import gp.web.main.model.ProcCateOrg;
import gp.web.main.model.ProcCateOrgType;
import gp.web.main.model.ProcDef;
import gp.web.main.model.ProcDefKey;
import gp.web.main.model.ProcUnit;
import gp.web.main.model.ProcUnitAtt;
import gp.web.main.model.ProcUnitRel;
import gp.web.main.model.ProcUnitRelNode;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ProcService {
	@Autowired
	private ProcMapper procMapper;
	@Autowired
	private BOMapper boMapper;
	@Autowired
	private GeBytearrayMapper byteMapper;
	protected static Logger logger = Logger.getLogger("service");

	public List<ProcDefKey> getProcDefKeyList(Map<String,Object> params) {
		return procMapper.getProcDefKeyList(params);
	}
	
	public List<ProcDef> getProcDefList(Map<String,Object> params) {
		return procMapper.getProcDefList(params);
	}
	
	public List<ProcDef> getProcDefPublishedList(Map<String,Object> params) {
		return procMapper.getProcDefPublishedList(params);
	}
	public ProcDef getProcDefById(int id) {
		return procMapper.getProcDefById(id);
	}
	
	public Integer getProcIdByActDefId(Map<String,Object> params) {
		return procMapper.getProcIdByActDefId(params);
	}
	
	public List<ProcDef> getProcDef(Map<String,Object> params) {
		return procMapper.getProcDef(params);
	}
	/**
	 * Returns false instead of throwing. On success the fetched ProcDef is under call_result, and
	 * on failure the exception message is under call_error_msg, so callers check the flag and then
	 * read the map.
	 */
	public boolean getProcDefByPuId(Map<String,Object> params) {
		try {
			ProcDef rec = procMapper.getProcDefByPuId(params);
			params.put("call_result", rec);
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * Relies on the insert leaving the generated proc_id on procDef. The row is then read back so
	 * the caller's object also carries version and published, whose values come from the stored
	 * row rather than from this method.
	 */
	public void addProcDef(ProcDef procDef) {
		procDef.setCreate_date(new Date());
		procMapper.addProcDef(procDef);
		
		ProcDef pd = getProcDefById(procDef.getProc_id());
		procDef.setVersion(pd.getVersion());
		procDef.setPublished(pd.getPublished());
	}
	/**
	 * modify_date is stamped on the caller's object before the update, so it reflects the time of
	 * this call.
	 */
	public void updateProcDef(ProcDef procDef) {
		procDef.setModify_date(new Date());
		procMapper.updateProcDef(procDef);
	}
	public void updateProcDefPgId(ProcDef procDef) {
		procDef.setModify_date(new Date());
		procMapper.updateProcDefPgId(procDef);
	}
	/**
	 * 级联删除：
	 */
	public void deleteProcDef(ProcDef procDef) {
		// Link rows that depend on this proc_id are removed first and the definition row after
		// them. The stored binary goes last, and only when pg_id is nonzero, since 0 is treated as
		// having none.
		int proc_id = procDef.getProc_id();
		// 1 -- 流程对象关联
		procMapper.deleteProcBoRel(proc_id);
		// 2 -- 岗位 and 流程关联
		procMapper.deleteProcUnitRelByProcId(proc_id);
		// 3 -- 岗位 and 业务 and 流程关联
		procMapper.deleteProcUnitByProcId(proc_id);
		// 4 -- 删除 角色 and 工作流 关联
		BoTaskRel boTaskRel = new BoTaskRel();
		boTaskRel.setProc_id(proc_id);
		boMapper.deleteBoTaskRel(boTaskRel);
		procMapper.deleteProcDef(procDef);
		// 5 -- 删除 流程二进制数据
		int pg_id = procDef.getPg_id();
		if(pg_id!=0){
			byteMapper.deleteByteArray(pg_id);
		}
	}
	
	/*
	 * 判断流程是否有被发布过
	 */
	public boolean exisProcPunshied(Map<String, Object> paramMap) {
		// True as soon as getProcDef finds any row for the given filters; for example, one
		// matching row gives true and zero rows give false.
		List<ProcDef> list = procMapper.getProcDef(paramMap);
		if(list.size()<=0){
			return false;
		}else{
			return true;
		}
	}
	
	public List<ProcCateDef> getProcCateDefList(Map<String,Object> params) {
		return procMapper.getProcCateDefList(params);
	}
	public boolean getProcCateDefByPuId(Map<String,Object> params){
		try{
			ProcCateDef rec = procMapper.getProcCateDefByPuId(params);
			params.put("call_result", rec);
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public void addProcCateDef(ProcCateDef procCateDef) {
		procMapper.addProcCateDef(procCateDef);
	}
	public void updateProcCateDef(ProcCateDef procCateDef) {
		procMapper.updateProcCateDef(procCateDef);
	}
	public void deleteProcCateDef(ProcCateDef procCateDef) {
		procMapper.deleteProcCateDef(procCateDef);
	}
	
	public List<ProcCateOrg> getProcCateOrgList(Map<String,Object> params) {
		return procMapper.getProcCateOrgList(params);
	}
	@Transactional
	public void addProcCateOrg(ProcCateOrg procCateOrg) {
		// A null argument is silently ignored. The insert must leave the new po_id on procCateOrg,
		// because both the read-back and the root node below depend on it.
		if(procCateOrg!=null){
			procCateOrg.setCreate_date(new Date());
			procMapper.addProcCateOrg(procCateOrg);
		
			List<ProcCateOrg> saved = procMapper.getProcCateOrgByKey(procCateOrg.getPo_id());
		
			// version is copied only when the read-back finds a row, and the first row is used.
			if(saved.size()>0){
				ProcCateOrg data = saved.get(0);
				procCateOrg.setVersion(data.getVersion());
			}
		
			// 创建组织机构，默认创建根节点
			ProcUnitRel pur = new ProcUnitRel();
			pur.setPo_id(procCateOrg.getPo_id());
			// -1 is the parent value this service uses for a root node; the root takes the
			// organization's name.
			pur.setParent_rel_id(-1);
			pur.setPu_rel_name(procCateOrg.getPo_name());
			procMapper.addProcUnitRel(pur);
		}
	}
	
	@Transactional
	public boolean copyProcCateOrg(Map<String, Object> params) {
		// Only code, name and description are taken from params. Unlike addProcCateOrg, no root
		// node is inserted here: unit relations and attributes come from the two copy calls, which
		// are keyed by old_po_id and new_po_id.
		try {
			ProcCateOrg procCateOrg = new ProcCateOrg();
			procCateOrg.setCreate_date(new Date());
			procCateOrg.setPo_code((String) params.get("po_code"));
			procCateOrg.setPo_name((String) params.get("po_name"));
			procCateOrg.setDescription((String) params.get("description"));
			procMapper.addProcCateOrg(procCateOrg);
			// 把就的组织机构 id 添加进 params， 关联新旧 id 们
			params.put("old_po_id", params.get("po_id"));
			params.put("new_po_id", procCateOrg.getPo_id());
			procMapper.copyProcUnitRel(params);
			procMapper.copyProcUnitAtt(params);

			params.put("call_result", procCateOrg);
			return true;
		} catch (Exception e) {
			// Marking the transaction rollback-only undoes the new organization and any copied
			// rows, while the method still returns false rather than propagating the exception.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public void updateProcCateOrg(ProcCateOrg procCateOrg) {
		procMapper.updateProcCateOrg(procCateOrg);
	}
	public void deleteProcCateOrg(ProcCateOrg procCateOrg) {
		if(procCateOrg!=null){
			// 逻辑删除
			procCateOrg.setValid("0");
			// The row stays in place: valid becomes "0" and end_date records when it was retired,
			// all through the ordinary update call.
			procCateOrg.setEnd_date(new Date());
			procMapper.updateProcCateOrg(procCateOrg);
		}
	}
	
	public List<ProcUnitAtt> getProcUnitAttList(Map<String,Object> params) {
		return procMapper.getProcUnitAttList(params);
	}
	public void addProcUnitAtt(ProcUnitAtt procUnitAtt) {
		procMapper.addProcUnitAtt(procUnitAtt);
	}
	public void updateProcUnitAtt(ProcUnitAtt procUnitAtt) {
		procMapper.updateProcUnitAtt(procUnitAtt);
	}
	public void deleteProcUnitAtt(ProcUnitAtt procUnitAtt) {
		procMapper.deleteProcUnitAtt(procUnitAtt);
	}
	
	public List<ProcUnitRel> getProcUnitRelList(Map<String,Object> params) {
		return procMapper.getProcUnitRelList(params);
	}
	public boolean getProcUnitRelRoot(Map<String,Object> params) {
		try {
			params.put("call_result", procMapper.getProcUnitRelRoot(params));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	@Transactional
	public boolean addProcUnitRel(Map<String, Object> params) {
		try {
			// 维护岗位，它是多对多关系的表
			ProcUnit procUnit = new ProcUnit();
			String pu_type = (String) params.get("pu_type");
			procUnit.setPu_type(pu_type);
			// pu_type "C" ties the unit to pc_id, and any other value ties it to proc_id. For
			// example, pu_type "C" with pc_id "12" gives a unit with pc_id 12 and no proc_id set.
			// A missing pu_type or a non-numeric id throws, which the catch turns into a rollback
			// and a false result.
			if(pu_type.equals("C")){
				String pc_id = (String) params.get("pc_id");
				procUnit.setPc_id(Integer.parseInt(pc_id));
			}else{
				String proc_id = (String) params.get("proc_id");
				procUnit.setProc_id(Integer.parseInt(proc_id));
			}
			procMapper.addProcUnit(procUnit);
			// 维护 组织架构与岗位的 关联
			ProcUnitRel pur = new ProcUnitRel();
			// pu_id is read from procUnit, so this step depends on addProcUnit having written the
			// generated id back.
			pur.setPu_id(procUnit.getPu_id());
			String po_id = (String) params.get("po_id");
			pur.setPo_id(Integer.parseInt(po_id));
			String parent_rel_id = (String) params.get("parent_rel_id");
			pur.setParent_rel_id(Integer.parseInt(parent_rel_id));
			pur.setPu_rel_name((String) params.get("pu_rel_name"));
			procMapper.addProcUnitRel(pur);
			params.put("call_result", pur);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// As in copyProcCateOrg, a failure in any step undoes both inserts.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public void updateProcUnitRel(ProcUnitRel procUnitRel) {
		procMapper.updateProcUnitRel(procUnitRel);
	}
	public boolean updateProcUnitRelWithPgId(Map<String,Object> params){
		try {
			procMapper.updateProcUnitRelWithPgId(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean invalidProcUnitRel(Map<String,Object> params){
		try {
			procMapper.invalidProcUnitRel(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public void deleteProcUnitRel(ProcUnitRel procUnitRel) {
		procMapper.deleteProcUnitRel(procUnitRel);
	}
	
	public List<ProcUnit> getProcUnitList(Map<String,Object> params) {
		return procMapper.getProcUnitList(params);
	}
	public void addProcUnit(ProcUnit procUnit) {
		procMapper.addProcUnit(procUnit);
	}
	public void updateProcUnit(ProcUnit procUnit) {
		procMapper.updateProcUnit(procUnit);
	}
	public void deleteProcUnit(ProcUnit procUnit) {
		procMapper.deleteProcUnit(procUnit);
	}
	
	public List<ProcUnitRelNode> getProcUnitRelNodeByParent(Map<String,Object> params) {
		return procMapper.getProcUnitRelNodeByParent(params);
	}
	
	public List<ProcCateOrgType> getProcCateOrgTypeList(Map<String,Object> params) {
		return procMapper.getProcCateOrgTypeList(params);
	}
	
	public void addAppProcRel(Map<String,Object> params) {
		procMapper.addAppProcRel(params);
	}
	public void deleteAppProcRel(Map<String,Object> params) {
		procMapper.deleteAppProcRel(params);
	}
	public List<AppProcRel> getAppProcRel(Map<String,Object> params) {
		return procMapper.getAppProcRel(params);
	}
	public List<AppRel> getAppRel(Map<String,Object> params) {
		return procMapper.getAppRel(params);
	}
	public List<ProcDef> getProcDefPublished(Map<String,Object> params) {
		return procMapper.getProcDefPublished(params);
	}
	public void updateAppProcReled(Map<String,Object> params) {
		procMapper.updateAppProcReled(params);
	}
	public boolean updateAppProcRel(Map<String,Object> params) {
		try {
			procMapper.updateAppProcRel(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/*
	 * 复制工作流
	 */
	@Transactional
	public void copyProcDef(ProcDef procDef){
		Map<String,Object> params = new HashMap<String,Object>();
		// The copy always starts unpublished, whatever state the source is in.
		procDef.setPublished("0");
		int pg_id = procDef.getPg_id();
		params.put("pg_id", pg_id);
		// oldProcId keeps the source id, because addProcDef below overwrites proc_id on the same
		// object with the new one.
		params.put("oldProcId", procDef.getProc_id());
		// copyByteArray is expected to replace pg_id in params with the copy's id. When pg_id is
		// 0, nothing is copied and the map still holds 0, so the new definition also gets pg_id 0.
		if(pg_id!=0){
			byteMapper.copyByteArray(params);
		}
		try{
			// Errors here are printed and thrown again, so the transaction rolls back the whole copy.
			pg_id = (Integer) params.get("pg_id");
			// 复制流程表
			Date now = new Date();
			procDef.setCreate_date(now);
			procDef.setPg_id(pg_id);
			procMapper.addProcDef(procDef);
			
			// 获取复制后的流程表ID
			params.put("proc_id", procDef.getProc_id());
			// 把新建表单的流程对象关联表
			procMapper.copyProcBoRel(params);
			//把旧流程中参数，字段统统复制到新流程中
			boMapper.copyProcDts(params);
			// Both BO copies receive the same map, which holds oldProcId for the source and
			// proc_id for the new definition.
			boMapper.copyProcDtsDetail(params);
		}catch (Exception e){
			e.printStackTrace();
			throw e;
		}
	}
}
