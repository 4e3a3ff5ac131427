/*
 * Declares the data-access operations for processes and their parts: attribute types, categories
 * and their organisations, definitions, units, unit attributes, unit relations, unit types, and
 * application links. Reads take a Map<String, Object> of named condition values and return model
 * lists or single objects. Most writes take a model object, while the copy, invalidate and
 * application-link operations take a condition map instead.
 */
package gp.web.main.data;

import gp.web.main.model.AppProcRel;
import gp.web.main.model.AppRel;
import gp.web.main.model.ProcAttType;
import gp.web.main.model.ProcCateDef;
import gp.web.main.model.ProcCateOrg;
import gp.web.main.model.ProcCateOrgType;
import gp.web.main.model.ProcDef;
import gp.web.main.model.ProcDefKey;
import gp.web.main.model.ProcUnit;
import gp.web.main.model.ProcUnitAtt;
import gp.web.main.model.ProcUnitRel;
import gp.web.main.model.ProcUnitRelNode;
import gp.web.main.model.ProcUnitType;

import java.util.List;
import java.util.Map;

/**
 * The interface holds no fields, so nothing is shared between calls and any required ordering is
 * up to the caller.
 */
public abstract interface ProcMapper {
	List<ProcAttType> getProcAttTypeList(Map<String, Object> condition);
	void addProcAttType(ProcAttType pat);
	void updateProcAttType(ProcAttType pat);
	void deleteProcAttType(ProcAttType pat);
	
	List<ProcCateDef> getProcCateDefList(Map<String, Object> condition);
	ProcCateDef getProcCateDefByPuId(Map<String, Object> condition);
	void addProcCateDef(ProcCateDef pcd);
	void updateProcCateDef(ProcCateDef pcd);
	void deleteProcCateDef(ProcCateDef pcd);
	
	List<ProcCateOrg> getProcCateOrgList(Map<String, Object> condition);
	/**
	 * Takes a boxed Integer, so null can be passed, and returns a list, so one category id may
	 * yield several organisation rows.
	 */
	List<ProcCateOrg> getProcCateOrgByKey(Integer procCateId);
	void addProcCateOrg(ProcCateOrg pco);
	void updateProcCateOrg(ProcCateOrg pco);
	void deleteProcCateOrg(ProcCateOrg pco);
	
	List<ProcDef> getProcDefList(Map<String, Object> condition);
	List<ProcDef> getProcDefPublishedList(Map<String, Object> condition);
	ProcDef getProcDefById(int procId);
	/**
	 * Returns a primitive int, so it cannot signal a missing row with null, unlike
	 * getProcIdByDefinitionId below, which returns an Integer.
	 */
	int getProcIdByActDefId(Map<String, Object> condition);
	List<ProcDef> getProcDefByActDefId(Map<String, Object> condition);
	List<ProcDefKey> getProcDefKeyList(Map<String, Object> condition);
	ProcDef getProcDefByPuId(Map<String, Object> condition);
	Integer getProcIdByDefinitionId(String definitionId);
	
	void addProcDef(ProcDef pd);
	void updateProcDefPgId(ProcDef pd);
	void updateProcDef(ProcDef pd);
	void deleteProcDef(ProcDef pd);
	
	List<ProcUnitAtt> getProcUnitAttList(Map<String, Object> condition);
	void addProcUnitAtt(ProcUnitAtt pua);
	/**
	 * Copy operations take only a condition map and no model object, so every value they need must
	 * be supplied as a map entry.
	 */
	void copyProcUnitAtt(Map<String, Object> condition);
	void updateProcUnitAtt(ProcUnitAtt pua);
	void deleteProcUnitAtt(ProcUnitAtt pua);
	
	List<ProcUnit> getProcUnitList(Map<String, Object> condition);
	void addProcUnit(ProcUnit pu);
	void updateProcUnit(ProcUnit pu);
	void deleteProcUnit(ProcUnit pu);
	/**
	 * Removes units by a primitive int procId rather than by a ProcUnit object.
	 */
	void deleteProcUnitByProcId(int procId);
	
	List<ProcUnitRel> getProcUnitRelList(Map<String, Object> condition);
	ProcUnitRel getProcUnitRelRoot(Map<String, Object> condition);
	void addProcUnitRel(ProcUnitRel pur);
	void copyProcUnitRel(Map<String, Object> condition);
	void updateProcUnitRel(ProcUnitRel pur);
	void updateProcUnitRelWithPgId(Map<String, Object> condition);
	void invalidProcUnitRel(Map<String, Object> condition);
	void deleteProcUnitRel(ProcUnitRel pur);
	void deleteProcUnitRelByProcId(int procId);
	
	List<ProcUnitType> getProcUnitTypeList(Map<String, Object> condition);
	void addProcUnitType(ProcUnitType put);
	void updateProcUnitType(ProcUnitType put);
	void deleteProcUnitType(ProcUnitType put);
	
	List<ProcCateOrgType> getProcCateOrgTypeList(Map<String, Object> condition);
	
	List<ProcUnitRelNode> getProcUnitRelNodeByParent(Map<String, Object> condition);
	
	/**
	 * Unlike the other add methods, these two return an int to the caller.
	 */
	int addAppProcDef(Map<String, Object> condition);
	int addAppProcRel(Map<String, Object> condition);
	void deleteAppProcRel(Map<String, Object> condition);

	List<AppProcRel> getAppProcRel(Map<String, Object> condition);
	
	List<AppRel> getAppRel(Map<String, Object> condition);
	
	List<ProcDef> getProcDefPublished(Map<String, Object> condition);
	
	void updateAppProcRel(Map<String, Object> condition);
	void updateAppProcReled(Map<String, Object> condition);
	
	void setPassedVersionUnwork(ProcDef pd);
	
	void copyProcBoRel(Map<String, Object> condition);
	void deleteProcBoRel(int procId);
	
	List<ProcDef> getProcDef(Map<String, Object> condition);
	
}
