/*
 * Data-access contract for organization data, grouped as units, relations, relation versions,
 * relation details and tree nodes. Reads take a condition map of named parameters. The first four
 * groups also write through add, update and delete calls that take the model object.
 */
package gp.web.main.data;

import gp.web.main.model.DeptNode;
import gp.web.main.model.OrgRel;
import gp.web.main.model.OrgRelVer;
import gp.web.main.model.OrgRelVerUpdated;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.OrgUnit;
import gp.web.main.model.OrgrelDetail;
import gp.web.main.model.UnitTree;

import java.util.List;
import java.util.Map;

public interface OrgMapper {
	List<OrgUnit> getOrgUnitList(Map<String, Object> condition);
	List<OrgUnit> getOrgUnit(Map<String, Object> condition);
	List<OrgUnit> getOrgUnitListByPow(Map<String, Object> condition);
	List<OrgUnit> getOrgUnitListBySearchPow(Map<String, Object> condition);
	void addOrgUnit(OrgUnit orgUnit);
	void updateOrgUnit(OrgUnit orgUnit);
	void deleteOrgUnit(OrgUnit orgUnit);
	int getCountOfOrgRelDetail(Map<String, Object> condition);
	
	List<OrgRel> getOrgRelList(Map<String, Object> condition);
	void addOrgRel(OrgRel orgRel);
	void updateOrgRel(OrgRel orgRel);
	void deleteOrgRel(OrgRel orgRel);
	
	List<OrgRelVer> getOrgRelVerList(Map<String, Object> condition);
	/**
	 * Returns a whole OrgRelVer object, while getOrvId below returns a bare int.
	 */
	OrgRelVer getNewOrv_id(Map<String, Object> condition);
	int getOrvId(Map<String, Object> condition);
	void addOrgRelVer(OrgRelVer orv);
	void updateOrgRelVer(OrgRelVer orv);
	void deleteOrgRelVer(OrgRelVer orv);
	/**
	 * Removes versions by relation id alone, so clearing a relation's versions needs no OrgRelVer
	 * object.
	 */
	void deleteOrgRelVerByOr(int or_id);
	List<OrgRelVerUpdated> getOrgRelVerUpdatedList(Map<String, Object> condition);
	
	List<OrgrelDetail> getOrgrelDetailList(Map<String, Object> condition);
	List<OrgrelDetail> getOrgrelDetailByUnit(String ou_code);
	void addOrgrelDetail(OrgrelDetail orgrelDetail);
	void updateOrgrelDetail(OrgrelDetail orgrelDetail);
	void deleteOrgrelDetail(OrgrelDetail orgrelDetail);
	/**
	 * These bulk deletes of details are keyed by unit id or by version id rather than by a detail
	 * object.
	 */
	void deleteOrgrelDetailByOu(int ou_id);
	void deleteOrgrelDetailByOrv(int orv_id);
	
	List<OrgTreeNode> getOrgTreeNodeWithParent(Map<String, Object> condition);
	List<OrgTreeNode> getOrgTreeNodeWithParentByUser(Map<String, Object> condition);
	List<DeptNode> getDeptNodeWithParentByUser(Map<String, Object> condition);
	/**
	 * The return type is Object, so callers must cast to whatever the lookup yields.
	 */
	Object getOdIdByOrgTree(Map<String, Object> condition);
	List<UnitTree> getOrgUnitListByOrgRelDetail(Map<String, Object> condition);
}
