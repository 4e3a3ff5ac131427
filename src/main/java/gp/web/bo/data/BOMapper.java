/*
 * Persistence contract for business-object configuration and its runtime links, declared only as
 * an interface; BoStatusAction fetches its implementation from the Spring context by type. It
 * covers definitions, attributes, types, functions, visitors and their parameters, statuses, task
 * relations, process relations and instances, ProcDts settings, and status sequences with their
 * authorizations. Most lookups take a Map argument, and writes take either a model object or a
 * Map, so Map key names are an agreement with the implementation that nothing here checks.
 */
package gp.web.bo.data;

import gp.web.bo.model.BoDetail;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.BoStatusAuth;
import gp.web.bo.model.BoStatusSeq;
import gp.web.bo.model.BoTaskRel;
import gp.web.bo.model.BussnessAttr;
import gp.web.bo.model.BussnessObject;
import gp.web.bo.model.BussnessObjectFunc;
import gp.web.bo.model.BussnessObjectPara;
import gp.web.bo.model.BussnessObjectStatus;
import gp.web.bo.model.BussnessObjectType;
import gp.web.bo.model.BussnessObjectVistor;
import gp.web.bo.model.ProcBoRelDetail;
import gp.web.bo.model.ProcDts;
import gp.web.bo.model.ProcDtsDetail;
import gp.web.bo.model.ProcInstBo;
import gp.web.bo.model.Variables;

import java.util.List;
import java.util.Map;

public interface BOMapper {

	/**
	 * Takes an untyped Map, so the keys the caller puts in must match what the implementation
	 * reads; delProcBoRel and getBoDefByProcId work the same way.
	 */
	public void addProcBoRel(Map<String, Object> map);
	
	/**
	 * Single-value lookups like this one take a bare int id instead of a Map.
	 */
	public String getBusinessKeyByProcId(int procId);

	/**
	 * Keyed by the int definition id alone; deleteBoTaskRelByBo offers the same int-keyed delete
	 * for task relations.
	 */
	public void deleteProcBoRelByBo(int boDefId);

	public void delProcBoRel(Map<String, Object> map);
	
	public List<ProcBoRelDetail> getBoDefByProcId(Map<String, Object> map);
	
	public List<ProcBoRelDetail> getBoDefByActDefId(Map<String, Object> map);
	
	/**
	 * This method and getBoInstByProcInstId both return BoInst rows, each from its own Map query.
	 */
	public List<BoInst> getBoInstByBusinessKey(Map<String, Object> map);
	
	
	public List<BoInst> getBoInstByProcInstId(Map<String, Object> map);
	
	/**
	 * Takes a whole BoInst, so its unset fields reach the implementation as null or 0.
	 */
	public void addBoInst(BoInst boInst);
	
	public List<BoInst> getBoInstList(Map<String, Object> map);
		
	public void addProcInstBo(ProcInstBo procInstBo);
	
	/** 获取业务关键字对应流程实例ID **/
	public int getProcInstIdByBussnessKey(Map<String, Object> map);

	//根据业务对象属性 获取业务对象列表
	public List<BussnessObject> getBussnessObjectList(Map<String, Object> map);
	public List<BoDetail> getBoDetailList(Map<String, Object> map);
	
	/**
	 * Add, update and delete each take the whole BussnessObject, and the same three-method pattern
	 * repeats below for attributes, types, functions, statuses, task relations and status
	 * sequences.
	 */
	public void addBussnessObject(BussnessObject bo);
	public void updateBussnessObject(BussnessObject bo);
	public void deleteBussnessObject(BussnessObject bo);
	
	//子业务对象查询
	public List<BussnessObject> getBoInSearch(Map<String, Object> map);

    public List<BussnessAttr> getBussnessAttr(Map<String, Object> map);
	
	public void addBussnessAttr(BussnessAttr bus);
	public void updateBussnessAttr(BussnessAttr bus);
	public void deleteBussnessAttr(BussnessAttr bus);
	
	public List<BussnessObjectVistor> getBussnessObjectVistor(Map<String, Object> map);
	
	public List<BussnessObjectType> getBussnessObjectType(Map<String, Object> map);

	public void addBussnessObjectType(BussnessObjectType busType);
	public void updateBussnessObjectType(BussnessObjectType busType);
	public void deleteBussnessObjectType(BussnessObjectType busType);
	
	/**
	 * Rows are BussnessObjectPara objects keyed by a string bo_v_id, the same field BoInst
	 * carries.
	 */
	public List<BussnessObjectPara> getBussnessObjectVistorPara(Map<String, Object> map);
	
	public List<BussnessObjectFunc> getBussnessObjectFunc(Map<String, Object> map);

	public void addBussnessObjectFunc(BussnessObjectFunc boFunc);
	public void updateBussnessObjectFunc(BussnessObjectFunc boFunc);
	public void deleteBussnessObjectFunc(BussnessObjectFunc boFunc);
	
	public List<BussnessObjectStatus> getBussnessObjectStatus(Map<String, Object> map);
	/**
	 * getBussnessObjectStatus, this method and getBoStatusByBoDefId all return
	 * BussnessObjectStatus lists from separately named Map queries.
	 */
	public List<BussnessObjectStatus> getBussnessObjectStatusByBoType(Map<String, Object> map); 
	//根据业务对象定义ID获取状态设置信息
	public List<BussnessObjectStatus> getBoStatusByBoDefId(Map<String, Object> map);
	public void addBussnessObjectStatus(BussnessObjectStatus busObjStatus);
	public void updateBussnessObjectStatus(BussnessObjectStatus busObjStatus);
	public void deleteBussnessObjectStatus(BussnessObjectStatus busObjStatus);

	public List<BoTaskRel> getBoTaskRelList(Map<String, Object> map);
	public void addBoTaskRel(BoTaskRel boTaskRel);
	public void updateBoTaskRel(BoTaskRel boTaskRel);
	public void deleteBoTaskRel(BoTaskRel boTaskRel);
	public void deleteBoTaskRelByBo(int boDefId);

	public String getControlCode(Map<String, Object> map);
	
	/**
	 * BoStatusAction parses bo_def_id from the request and passes this result to
	 * BoVisitorFactory.getBoVisitor to obtain the visitor for a status change.
	 */
	public String getBoVisitorClassByBoDefId(int boDefId);
	
	/**
	 * Returns the type as a String; getBoTypeObjByBoDefId returns the full BussnessObjectType for
	 * the same id.
	 */
	public String getBoTypeByBoDefId(int boDefId);
	
	public BussnessObjectType getBoTypeObjByBoDefId(int boDefId);
	
	public BussnessObject getBussnessObjectByBoDefId(int boDefId);
	
	/**
	 * Returns a boxed Integer rather than int, so the type admits null; unboxing a null result
	 * into an int throws NullPointerException.
	 */
	public Integer getPBoDefIdByBoDefId(int boDefId);

	public List<ProcDts> getProcDts(Map<String,Object> map);	
	/**
	 * Each add and copy method for ProcDts and ProcDtsDetail has a twin with an _Oracle suffix and
	 * the same Map signature, and the caller decides which one to invoke.
	 */
	public void addProcDts(Map<String, Object> map);
	public void addProcDts_Oracle(Map<String, Object> map);
	public void delProcDts(Map<String, Object> map);
	public void copyProcDts(Map<String, Object> map);
	public void copyProcDts_Oracle(Map<String, Object> map);
	
	public List<ProcDtsDetail> getProcDtsDetail(Map<String,Object> map);
	public void addProcDtsDetail(Map<String, Object> map);
	public void addProcDtsDetail_Oracle(Map<String, Object> map);
	public void delProcDtsDetail(Map<String, Object> map);
	public void copyProcDtsDetail(Map<String, Object> map);
	public void copyProcDtsDetail_Oracle(Map<String, Object> map);
	public void dtsInsertM2M(Map<String, Object> map);
	public void dtsInsertS2S(Map<String, Object> map);
	
	/**
	 * Returns Variables rows, not business-object models, from a Map query.
	 */
	public List<Variables> getSubProcessBo(Map<String, Object> map);
	
	/*BO状态序列配置管理*/
	public List<BoStatusSeq> getBoStatusSeqList(Map<String, Object> map);
	public List<BoStatusSeq> getBoStatusSeqListByBoDefId(Map<String, Object> map);
	
	public void addBoStatusSeq(BoStatusSeq busBoStatusSeq);
	public void updateBoStatusSeq(BoStatusSeq busBoStatusSeq);
	/**
	 * Unlike updateBoStatusSeq, which takes a BoStatusSeq, this update takes a Map.
	 */
	public void updateBoStatusSeqAuth(Map<String, Object> map);
	public void deleteBoStatusSeq(BoStatusSeq busBoStatusSeq);
	
	/*BO状态授权配置管理*/
	public List<BoStatusAuth> getBoStatusAuthList(Map<String, Object> map);
	public List<BoStatusAuth> getBoStatusAuthListByBoDefId(Map<String, Object> map);
	
	/**
	 * Status authorizations are read back as BoStatusAuth objects but are added, updated and
	 * deleted through plain Maps.
	 */
	public void addBoStatusAuth(Map<String,Object> map);
	public void updateBoStatusAuth(Map<String,Object> map);
	public void deleteBoStatusAuth(Map<String,Object> map);
	
	
	
}
