/*
 * Spring service for organization units, the relations between them, versions of each relation,
 * and the relation details that form each version's tree. Most work is delegated to three injected
 * mappers; the service adds search fallbacks, cascading deletes that remove child rows before
 * parents, copying of department templates and relation versions with id remapping, and recursive
 * tree walks. Versions use the string "true"/"false" in is_valid, and several writers clear a
 * relation's other versions before storing a valid one. Many methods put or remove keys in the
 * caller's parameter map, so callers should not reuse a map across calls.
 */
package gp.web.main.service;

import gp.web.main.data.CodeMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.Dept;
import gp.web.main.model.DeptNode;
import gp.web.main.model.OrgRel;
import gp.web.main.model.OrgRelVer;
import gp.web.main.model.OrgRelVerUpdated;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.OrgUnit;
import gp.web.main.model.OrgrelDetail;
import gp.web.main.model.UserGroupRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrgsService {
	
	/**
	 * Unit, relation, version and detail queries and writes.
	 */
	@Autowired
	private OrgMapper orgMapper;
	/**
	 * Department and group-link queries and deletes.
	 */
	@Autowired
	private UsersMapper usersMapper;
	/**
	 * Only used to read the DEPTMNG_PATTERN setting in addOrgUnit.
	 */
	@Autowired
	private CodeMapper codeMapper;
	
	protected static Logger logger = Logger.getLogger("service");
	
	/**
	 * allSearch and Screening behave the same: first a LIKE on ou_code, then on ou_name, returning
	 * null when both match nothing. For example condition "A1" becomes "%A1%"; a null condition
	 * becomes "%null%" through string concatenation. "main" uses getOrgUnit and also returns null
	 * on no rows; a null or other mode runs a plain query with the map unchanged.
	 */
	public List<OrgUnit> getOrgUnitList(Map<String, Object> paramsMap) {
		String mode = (String) paramsMap.get("mode");
		String condition = (String) paramsMap.get("condition");
			
			if (mode != null) {
				if (mode.equals("allSearch")) {
					// This key stays in the caller's map when the code search succeeds; it is
					// removed before the name search so the second query filters by name alone.
					paramsMap.put("ou_code", "%" + condition + "%");
					List<OrgUnit> code = orgMapper.getOrgUnitList(paramsMap);
					if(code.size()>0){
						return code;
					}
					paramsMap.remove("ou_code");
					paramsMap.put("ou_name", "%" + condition + "%");
					List<OrgUnit> name = orgMapper.getOrgUnitList(paramsMap);
					if(name.size()>0){
						return name;
					}
					paramsMap.remove("ou_name");
					return null;
				}  else if (mode.equals("main")) {
					List<OrgUnit> name = orgMapper.getOrgUnit(paramsMap);
					if(name.size()>0){
						return name;
					}
					return null;
				} else if (mode.equals("Screening")) {
					paramsMap.put("ou_code", "%" + condition + "%");
					List<OrgUnit> code = orgMapper.getOrgUnitList(paramsMap);
					if(code.size()>0){
						return code;
					}
					paramsMap.remove("ou_code");
					paramsMap.put("ou_name", "%" + condition + "%");
					List<OrgUnit> name = orgMapper.getOrgUnitList(paramsMap);
					if(name.size()>0){
						return name;
					}
					paramsMap.remove("ou_name");
					return null;
				}
			}
			return orgMapper.getOrgUnitList(paramsMap);
	}
	
	/**
	 * Only mode "main" goes through the search path; any other mode, including null, queries with
	 * the caller's map as given.
	 */
	public List<OrgUnit> getOrgUnitListByPow(Map<String, Object> paramMap) {
		String mode = (String) paramMap.get("mode");
		if (mode != null && mode.equals("main")) {
			return  getOrgUnitListBySearch(paramMap);
		}
		
		return orgMapper.getOrgUnitListByPow(paramMap);
	}
	
	/**
	 * The condition is passed as the exact ou_code, with no wildcards added, in a fresh map
	 * carrying only create_ou_code besides it. An empty or null condition falls back to the full
	 * permission query on the caller's map. The result is always a new list.
	 */
	private List<OrgUnit> getOrgUnitListBySearch(Map<String, Object> paramMap) {
		String condition = (String) paramMap.get("condition");
		logger.debug(condition);

		List<OrgUnit> units = new ArrayList<OrgUnit>();
		Map<String, Object> params = new HashMap<String, Object>();

		if (condition != null && !condition.equals("")) {
			params.put("ou_code", condition);			
			params.put("create_ou_code", paramMap.get("create_ou_code"));
			
			List<OrgUnit> orgs = orgMapper.getOrgUnitListBySearchPow(params);
			if (orgs.size() > 0) {
				units.addAll(orgs);
			}
		} else {
			units.addAll(orgMapper.getOrgUnitListByPow(paramMap));
		}

		return units;
	}
	
	/**
	 * Finds the first unit whose code contains ou_code, then the first relation detail for that
	 * unit, and returns a new map holding only od_id. od_id is 0 when either lookup finds nothing.
	 * The detail query runs on the same mutated map, so it also still carries the wildcard ou_code
	 * and any other caller keys.
	 */
	public Map<String, Object> getOdIdByOuOrv(Map<String, Object> paramMap){
		String ou_code = (String) paramMap.get("ou_code");
		int odId = 0;
		paramMap.remove("ou_code");
		paramMap.put("ou_code", "%" + ou_code + "%");
		List<OrgUnit> orgunit = orgMapper.getOrgUnitList(paramMap);
		if(orgunit.size()>0){
			int ou_id = orgunit.get(0).getOu_id();
			paramMap.put("ou_id", ou_id);
			List<OrgrelDetail> orgd = orgMapper.getOrgrelDetailList(paramMap);
			if(orgd.size()>0){
				logger.debug(orgd.size()+"+++++++++++++++++++++++++++");
				odId = orgd.get(0).getOd_id();
			}
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("od_id", odId);
		return param;
	}
	
	/**
	 * Returns true when no unit matches the filters, meaning the code is still free.
	 */
	public boolean getCodeExtis(Map<String, Object> paramMap){
		List<OrgUnit> list = orgMapper.getOrgUnitList(paramMap);
		if(list.size()>0){
			return false;
		}
		return true;
	}
	
	/**
	 * The DEPTMNG_PATTERN setting is read once from the first code row, before the loop; get(0)
	 * throws if no row exists. In LOOSE mode each unit with a non-zero d_id also gets a copy of
	 * that template department tree, using the unit's ou_id as read after the insert. Any other
	 * setting inserts the unit only.
	 */
	@Transactional
	public void addOrgUnit(OrgUnit[] orgUnits) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", "DEPTMNG_PATTERN");
		String systype = codeMapper.getCodeList(params).get(0).getValue();
		for (OrgUnit orgUnit : orgUnits) {
			if(systype.equals("DEPTMNG_PATTERN_LOOSE")){
				orgMapper.addOrgUnit(orgUnit);
				if(orgUnit.getD_id()!=0){
					addDeptTemplate(orgUnit.getD_id(), orgUnit.getOu_id(), 0);
				}
			}else{
				addOrgUnitCri(new OrgUnit[] { orgUnit });
			}
		}
	}
	
	private void addOrgUnitCri(OrgUnit[] orgUnits){
		for (OrgUnit orgUnit : orgUnits) {
			orgMapper.addOrgUnit(orgUnit);
		}
	}
	
	/**
	 * Copies the children of template department d_id (rows with ou_id 0) into unit ou_id under
	 * new parent pd_id, 0 meaning top level. Each row's template id is saved before d_id is reset
	 * to 0 for the insert, and non-leaf rows recurse with that saved id and the new row's d_id as
	 * parent. Example: template 5 has child 7 (leaf "false") with child 9; 7 is copied as a new
	 * top-level row, then 9 is copied beneath the new copy of 7. getLeaf must not be null here.
	 */
	@Transactional
	private void addDeptTemplate(int d_id, int ou_id, int pd_id){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("ou_id", 0);
		paramMap.put("pd_id", d_id);
		
		List<Dept> list = usersMapper.getDeptList(paramMap);
		for (Dept item : list) {
			if(pd_id==0){
				int templateId = item.getD_id();
				item.setD_id(0);
				item.setPd_id(0);
				item.setOu_id(ou_id);
				usersMapper.addDept(item);
				if(item.getLeaf().equals("false")){
					addDeptTemplate(templateId, ou_id, item.getD_id());
				}
			}else{
				int templateId = item.getD_id();
				item.setD_id(0);
				item.setPd_id(pd_id);
				item.setOu_id(ou_id);
				usersMapper.addDept(item);
				if(item.getLeaf().equals("false")){
					addDeptTemplate(templateId, ou_id, item.getD_id());
				}
			}
		}
	}
	
	/**
	 * Updates each unit in one transaction; the lookup before the update does not change what is
	 * written.
	 */
	@Transactional
	public void updateOrgUnit(OrgUnit[] orgUnits) {
		for (OrgUnit orgUnit : orgUnits) {
		        Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("ou_id", orgUnit.getOu_id());

			List<OrgUnit> origin = orgMapper.getOrgUnitList(paramsMap);
			orgMapper.updateOrgUnit(orgUnit);
		}
	}
	
	/**
	 * Removes dependents before the unit: group links of each of its departments, relation details
	 * pointing at it, its departments, then the unit. The one map is reused, so ou_id is cleared
	 * at the end of each pass.
	 */
	@Transactional
	public void deleteOrgUnit(OrgUnit[] orgUnits) {
		Map<String, Object> map = new HashMap<String,Object>();
		for (OrgUnit orgUnit : orgUnits) {
			map.put("ou_id", orgUnit.getOu_id());
			List<Dept> list = usersMapper.getDeptList(map);
			if(list!=null){
				for (Dept dept : list) {
					usersMapper.deleteGroupDeptByDeptId(dept.getD_id());
				}
			}
			orgMapper.deleteOrgrelDetailByOu(orgUnit.getOu_id());
			usersMapper.deleteDeptByUnitId(orgUnit.getOu_id());
			orgMapper.deleteOrgUnit(orgUnit);
			map.remove("ou_id");
		}
	}
	
	/**
	 * Wraps the single count in a one-element list.
	 */
	public List getOrgUnitInOrgDetail(Map<String, Object> paramMap) {
		int count = orgMapper.getCountOfOrgRelDetail(paramMap);
		List list = new ArrayList();
		list.add(count);
		return list;
	}

	public List<OrgRel> getOrgRelList(Map<String, Object> paramsMap) {
		return orgMapper.getOrgRelList(paramsMap);
	}

	public void addOrgRel(OrgRel[] orgRels) {
		for (OrgRel orgRel : orgRels) {
			orgMapper.addOrgRel(orgRel);
		}
	}

	public void updateOrgRel(OrgRel[] orgRels) {
		for (OrgRel orgRel : orgRels) {
			orgMapper.updateOrgRel(orgRel);
		}
	}

	/**
	 * Deletes bottom up: details of each version of the relation, then its versions, then the
	 * relation.
	 */
	@Transactional
	public void deleteOrgRel(OrgRel[] orgRels) {
		for (OrgRel orgRel : orgRels) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("or_id", orgRel.getOr_id());
			List<OrgRelVer> list = orgMapper.getOrgRelVerList(map);
			if(list!=null){
				for (OrgRelVer item : list) {
					orgMapper.deleteOrgrelDetailByOrv(item.getOrv_id());
				}
			}
			orgMapper.deleteOrgRelVerByOr(orgRel.getOr_id());
			orgMapper.deleteOrgRel(orgRel);
		}
	}
	
	/**
	 * Builds the children of podid from a flat detail list, then recurses into each child whose
	 * leaf is "false". The whole list is scanned at every level. Example: with podid 0, rows with
	 * pod_id 0 become roots, and a root with id 10 receives the rows whose pod_id is 10. Each
	 * detail must carry at least one OrgUnit, as the first one supplies the code and name.
	 */
	private List<OrgTreeNode> makeOrgTree(int podid, List<OrgrelDetail> allOrgrelDetails) {
		List<OrgTreeNode> mTreeNodeList = new ArrayList<OrgTreeNode>();
		for (OrgrelDetail orgDetail : allOrgrelDetails) {
			if (podid == orgDetail.getPod_id()) {
				OrgTreeNode mOrgNode = new OrgTreeNode();
				mOrgNode.setId(orgDetail.getOd_id());
				mOrgNode.setParentId(orgDetail.getPod_id());
				mOrgNode.setLeaf(orgDetail.getLeaf());
				mOrgNode.setOu_code(orgDetail.getOrgUnit().get(0).getOu_code());
				mOrgNode.setText(orgDetail.getOrgUnit().get(0).getOu_name());
				mOrgNode.setOrv_id(orgDetail.getOrv_id());
				mOrgNode.setOu_id(orgDetail.getOu_id());
				mOrgNode.setOd_id(orgDetail.getOd_id());
				mTreeNodeList.add(mOrgNode);
			}
		}
		for (OrgTreeNode mOrgNode : mTreeNodeList) {
			if (mOrgNode.getLeaf() != null && mOrgNode.getLeaf().equals("false")) {
				mOrgNode.setData(makeOrgTree(mOrgNode.getId(), allOrgrelDetails));
			}
		}
		return mTreeNodeList;
	}

	public List<OrgTreeNode> getOrgTreeNodeWithParent(Map<String, Object> paramsMap) {
		List<OrgrelDetail> orgrelDetails = orgMapper.getOrgrelDetailList(paramsMap);
		// A missing node means the tree starts at parent id 0.
		int podid = paramsMap.get("node") == null ? 0 : Integer.parseInt(paramsMap.get("node").toString());
		return makeOrgTree(podid, orgrelDetails);
	}
	
	public List<OrgTreeNode> getOrgTreeNodeWithParentByUser(Map<String, Object> paramsMap) {
		// Only the string "true" selects the user-restricted query; a null map gives "" and falls
		// through to the unrestricted query.
		Object authEnable = paramsMap == null ? "" : paramsMap.get("authEnable");
		if (authEnable != null && "true".equals(authEnable)) {
			return orgMapper.getOrgTreeNodeWithParentByUser(paramsMap);
		} else {
			return orgMapper.getOrgTreeNodeWithParent(paramsMap);
		}
	}

	public List<OrgrelDetail> getOrgrelDetailList(Map<String, Object> paramsMap) {
		return orgMapper.getOrgrelDetailList(paramsMap);
	}

	@Transactional
	public void addOrgrelDetail(OrgrelDetail[] orgrelDetails) {
		for (OrgrelDetail orgrelDetail : orgrelDetails) {
			orgMapper.addOrgrelDetail(orgrelDetail);
		}
	}
	
	public void updateOrgrelDetail(OrgrelDetail[] orgrelDetails) {
		for (OrgrelDetail orgrelDetail : orgrelDetails) {
			orgMapper.updateOrgrelDetail(orgrelDetail);
		}
	}
	
	/**
	 * Group links to the detail are removed before the detail row itself.
	 */
	@Transactional
	public void deleteOrgrelDetail(OrgrelDetail[] orgrelDetails) {
		for (OrgrelDetail orgrelDetail : orgrelDetails) {
			usersMapper.deleteGroupOrgrelOrDetailByOd(orgrelDetail.getOd_id());
			usersMapper.deleteGroupDeptByOrgDetail(orgrelDetail.getOd_id());
			orgMapper.deleteOrgrelDetail(orgrelDetail);
		}
	}
	
	public List<OrgRelVer> getOrgRelVerList(Map<String, Object> paramMap){
		return orgMapper.getOrgRelVerList(paramMap);
	}
	
	/**
	 * Only the first element's is_valid and or_id are checked; an empty array throws. When it is
	 * "true", every existing version of that relation is stored as "false" before the new versions
	 * are inserted.
	 */
	@Transactional
	public void addOrgRelVer(OrgRelVer[] orv) {
		if(orv[0].getIs_valid().equals("true")){
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("or_id", orv[0].getOr_id());
			List<OrgRelVer> list = orgMapper.getOrgRelVerList(paramMap);
			if(list!=null){
				for (OrgRelVer item : list) {
					item.setIs_valid("false");
					orgMapper.updateOrgRelVer(item);
				}
			}
		}
		for (OrgRelVer item : orv) {
			orgMapper.addOrgRelVer(item);
		}
	}
	
	/**
	 * Each version is copied as a new valid version along with its whole detail tree. Its details
	 * are read by the old orv_id before the insert, and then re-pointed at orv.getOrv_id() as it
	 * stands after the insert.
	 */
	@Transactional
	public void addCopyOrgUnit(OrgRelVer[] orvs){
		for (OrgRelVer orv : orvs) {
			if(orv.getIs_valid().equals("true")){
				orv.setIs_valid("false");
				orgMapper.updateOrgRelVer(orv);
			}
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("orv_id", orv.getOrv_id());
			List<OrgrelDetail> list = orgMapper.getOrgrelDetailList(paramMap);
			orv.setIs_valid("true");
			orgMapper.addOrgRelVer(orv);
			// Two passes are needed because a child may come before its parent in the list.
			// Example: old details 10 (pod 0) and 11 (pod 10) are inserted as 20 and 21, giving
			// {10→20, 11→21}; the second pass sets 21's pod_id to 20, while 20 keeps pod 0 because
			// 0 is not a key.
			Map<Integer, Integer> newIds = new HashMap<Integer, Integer>();
			for (OrgrelDetail item : list) {
				int oldId = item.getOd_id();
				item.setOd_id(0);item.setOrv_id(orv.getOrv_id());
				orgMapper.addOrgrelDetail(item);
				newIds.put(oldId, item.getOd_id());
			}
			for (OrgrelDetail item : list) {
				if (newIds.containsKey(item.getPod_id())) {
					item.setPod_id(newIds.get(item.getPod_id()));
					orgMapper.updateOrgrelDetail(item);
				}
			}
		}
	}
	
	/**
	 * When the version is valid, all versions of its relation, itself included, are first stored
	 * as "false"; the final update then writes this version as given, so it ends up "true". The
	 * final update must stay after the clearing loop.
	 */
	@Transactional
	public void updateOrgRelVer(OrgRelVer[] orvs){
		for (OrgRelVer orv : orvs) {
			if(orv.getIs_valid().equals("true")){
				 Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("or_id", orv.getOr_id());
				List<OrgRelVer> list = orgMapper.getOrgRelVerList(paramMap);
				if(list!=null){
					for (OrgRelVer item : list) {
						item.setIs_valid("false");orgMapper.updateOrgRelVer(item);
					}
				}
			}else{
				orgMapper.updateOrgRelVer(orv);
			}
			orgMapper.updateOrgRelVer(orv);
		}
	}
	
	/**
	 * Group links to each detail go first, then the version's details, then the version.
	 */
	@Transactional
	public void deleteOrgRelVer(OrgRelVer[] orvs){
		for (OrgRelVer orv : orvs) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("orv_id", orv.getOrv_id());
			List<OrgrelDetail> list = orgMapper.getOrgrelDetailList(paramMap);
			if(list!=null){
				for (OrgrelDetail item : list) {
					usersMapper.deleteGroupOrgrelOrDetailByOd(item.getOd_id());
				}
			}
			orgMapper.deleteOrgrelDetailByOrv(orv.getOrv_id());
			orgMapper.deleteOrgRelVer(orv);
		}
	}
	
	public List<OrgRelVerUpdated> getOrgRelVerUpdatedList(Map<String, Object> paramMap){
		return orgMapper.getOrgRelVerUpdatedList(paramMap);
	}
	
	public List<DeptNode> getDeptNodeWithParentByUser(Map<String, Object> paramMap){
		return orgMapper.getDeptNodeWithParentByUser(paramMap);
	}
	
	/**
	 * A d_id of "" means none; any other value must parse as an integer. With a department id,
	 * only its subtree of departments is returned. Otherwise the unit's top-level departments are
	 * returned together with every org node below od_id in version orv_id, plus the department
	 * trees of each of those units. The shared map's node and ou_id are overwritten for each org
	 * node.
	 */
	public Map<String, Object> getSubOrgDept(Map<String, Object> paramMap) throws Exception{
		Map<String, Object> ret = new HashMap<String, Object>();
		List<DeptNode> dept = new ArrayList<DeptNode>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		
		int did = "".equals(paramMap.get("d_id")) ? 0 : Integer.parseInt((String)paramMap.get("d_id"));
		if (did > 0) {
			map.put("node", did);
			dept = getSubDept(map);
			ret.put("dept", dept);
		} else {
			map.put("node", 0);
			dept = getSubDept(map);
			map.put("node", paramMap.get("od_id"));
			map.put("orv_id", paramMap.get("orv_id"));
			List<OrgTreeNode> org = getSubOrg(map);
			for (int i = 0; i < org.size(); i++) {
				map.put("node", 0);
				map.put("ou_id", org.get(i).getOu_id());
				List<DeptNode> subdept = getSubDept(map);
				dept.addAll(subdept);
			}
			ret.put("dept", dept);
			ret.put("org", org);
		}
		
		return ret;
	}
	
	/**
	 * Returns a flat list: the direct children of node first, then each child's whole subtree
	 * appended in turn. The first query uses the caller's map; deeper levels use a fresh map
	 * holding only login_id, ou_id and node.
	 */
	public List<DeptNode> getSubDept(Map<String, Object> paramMap) throws Exception{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		List<DeptNode> list = orgMapper.getDeptNodeWithParentByUser(paramMap);
		int directCount = list.size();
		for (int i = 0; i < directCount; i++) {
			// Only the directly fetched nodes are expanded; each recursion returns its whole
			// subtree. A cycle in the parent links would never end.
			map.put("node", list.get(i).getId());
			List<DeptNode> sublist = getSubDept(map);
			list.addAll(sublist);
		}
		return list;
	}
	
	/**
	 * Same flat walk over org nodes, but the deeper levels carry login_id and orv_id instead of
	 * ou_id.
	 */
	public List<OrgTreeNode> getSubOrg(Map<String, Object> paramMap){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("orv_id", paramMap.get("orv_id"));
		List<OrgTreeNode> list = orgMapper.getOrgTreeNodeWithParentByUser(paramMap);
		// Same walk as getSubDept; a cycle in the parent links would not terminate.
		int directCount = list.size();
		for (int i = 0; i < directCount; i++) {
			map.put("node", list.get(i).getId());
			List<OrgTreeNode> sublist = getSubOrg(map);
			list.addAll(sublist);
		}
		return list;
	}
	
	/**
	 * Only an exact single relation match narrows the query to that relation's valid versions;
	 * zero or several matches query with the map as given.
	 */
	public List<OrgRelVer> getOrgRelVerIdByType(Map<String, Object> paramMap){
		List<OrgRel> orgrel = orgMapper.getOrgRelList(paramMap);
		if(orgrel.size()==1){
			paramMap.put("or_id", orgrel.get(0).getOr_id());
			paramMap.put("is_valid", "true");
		}
		return orgMapper.getOrgRelVerList(paramMap);
	}
	
	public List<OrgTreeNode> getOrTypeTree(Map<String, Object> paramMap){
		int orv_id = orgMapper.getOrvId(paramMap);
		paramMap.put("orv_id", orv_id);
		return orgMapper.getOrgTreeNodeWithParent(paramMap);
	}
	
	/**
	 * ou_code holds the list returned for the last role visited. Units are kept only when their
	 * code appears in that list, each unit at most once because of the break.
	 */
	private List<OrgUnit> checkOrgUnit(List<OrgUnit> orgs, Map<String, Object> params){
		List<String> ou_code = null;
		List<OrgUnit> ou = new ArrayList<OrgUnit>();
		String u_id = (String)params.get("u_id");
			List<UserGroupRole> ugr = usersMapper.getUserGroupRoleList(params);
			for (UserGroupRole item : ugr) {
				params.put("og_id", item.getOg_id());
				ou_code = usersMapper.getOu_code(params);
			}
		for (OrgUnit org : orgs) {
			for (String item : ou_code) {
				if(item.equals(org.getOu_code())){
					ou.add(org);
					break;
				}
			}
		}
		return ou;
	}
	
	/**
	 * The result or the exception message is stored back into params; the boolean only reports
	 * whether the call threw.
	 */
	public boolean getOdIdByOrgTree(Map<String, Object> params){
		try{
			Object result = orgMapper.getOdIdByOrgTree(params);
			params.put("call_result", result);
		}catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * The tree query uses the map prepared by getOuParams, which is the caller's own map.
	 */
	public List<OrgTreeNode> getOrgUnitInOrgDetailList(Map<String, Object> params){
		String type = (String)params.get("type");
		Map<String, Object> paramMap = getOuParams(params);
		logger.debug(paramMap.get("orv_id")+"++++++++++++++++++++++++");
		return orgMapper.getOrgTreeNodeWithParent(paramMap);
	}
	
	/**
	 * paramMap is the caller's map itself, so every put and remove is visible to the caller. With
	 * or_type, the first matching relation's valid version is found, then its first detail, whose
	 * od_id becomes node. With or_id alone, which must be a String, the same lookup starts from
	 * that relation. or_id and is_valid are removed before the detail query so it filters by
	 * orv_id only. If a lookup finds nothing, the keys set so far stay in the map.
	 */
	private Map<String, Object> getOuParams(Map<String, Object> params){
		Map<String, Object> paramMap = params;
		if(params.get("or_type")!=null){
			List<OrgRelVer> orv;
			List<OrgrelDetail> ord;
			String or_type = (String)params.get("or_type");
			List<OrgRel> orgrel = orgMapper.getOrgRelList(params);
			if(orgrel.size()>0){
				paramMap.put("or_id", orgrel.get(0).getOr_id());
				paramMap.put("is_valid", "true");
				orv = orgMapper.getOrgRelVerList(paramMap);
				if(orv.size()>0){
					paramMap.remove("or_id");
					paramMap.remove("is_valid");
					paramMap.put("orv_id", orv.get(0).getOrv_id());
					ord = orgMapper.getOrgrelDetailList(paramMap);
					if(ord.size()>0){
						paramMap.put("node", ord.get(0).getOd_id());
					}
				}
			}
		}else if(params.get("or_id")!=null){
			List<OrgRelVer> orv;
			List<OrgrelDetail> ord;
			String or_id = (String)params.get("or_id");
			paramMap.put("or_id", or_id);
			paramMap.put("is_valid", "true");
			orv = orgMapper.getOrgRelVerList(paramMap);
			if(orv.size()>0){
				paramMap.remove("or_id");
				paramMap.remove("is_valid");
				paramMap.put("orv_id", orv.get(0).getOrv_id());
				ord = orgMapper.getOrgrelDetailList(paramMap);
				if(ord.size()>0){
					paramMap.put("node", ord.get(0).getOd_id());
				}
			}
		}
		return paramMap;
	}
}
