/*
 * Declares the data-access operations for users, roles, organisation groups, departments, menus,
 * and the link records joining them. Most link types can be deleted either as one object or
 * through variants that take a single primitive int id. Reads take a Map<String, Object>
 * condition, and the count methods return a primitive int.
 */
package gp.web.main.data;

import gp.web.main.model.Dept;
import gp.web.main.model.Function;
import gp.web.main.model.GroupDept;
import gp.web.main.model.GroupOrdetail;
import gp.web.main.model.GroupOrgUnit;
import gp.web.main.model.OrgGroup;
import gp.web.main.model.PositionRole;
import gp.web.main.model.Role;
import gp.web.main.model.RoleConfig;
import gp.web.main.model.RoleFunc;
import gp.web.main.model.RoleModule;
import gp.web.main.model.RoleService;
import gp.web.main.model.UserGroupRole;
import gp.web.main.model.UserInfo;
import gp.web.main.model.UserMenu;
import gp.web.main.model.UserMenuTree;

import java.util.List;
import java.util.Map;

/**
 * No fields are declared, so nothing is shared between calls and the order of related deletes is
 * left to the caller.
 */
public interface UsersMapper {
	List<UserInfo> getUserList(Map<String, Object> condition);
	List<UserInfo> getUserListByOrg(Map<String, Object> condition);
	List<UserInfo> getUserListByDept(Map<String, Object> condition);
	List<UserInfo> getUserListByDeptFunc(Map<String, Object> condition);
	List<UserInfo> getAllUserListByOrg(Map<String, Object> condition);
	List<UserInfo> getAllUserListByDept(Map<String, Object> condition);
	int getUserCount(Map<String, Object> condition);
	void updateUserPwd(UserInfo ui);
	void addUser(UserInfo ui);
	void updateUser(UserInfo ui);
	void deleteUser(UserInfo ui);
	/**
	 * These two map-driven deletes sit beside the object-based deleteUser, so callers can remove
	 * users without building a UserInfo.
	 */
	void deleteUserByLoginId(Map<String, Object> condition);
	void deleteUserByEid(Map<String, Object> condition);
	/**
	 * Creates a user from map entries instead of a UserInfo object.
	 */
	void addUserByEmp(Map<String, Object> condition);
	
	List<Role> getRoleList(Map<String, Object> condition);
	List<Role> getUpdatedRoleList(Map<String, Object> condition);
	void addRole(Role role);
	void updateRole(Role role);
	void deleteRole(Role role);
	int getRoleCount(Map<String, Object> condition);
	
	List<OrgGroup> getOrgGroupList(Map<String, Object> condition);
	void addOrgGroup(OrgGroup og);
	void updateOrgGroup(OrgGroup og);
	void deleteOrgGroup(OrgGroup og);
	
	void addUserGroupRole(UserGroupRole ugr);
	void deleteUserGroupRole(UserGroupRole ugr);
	void deleteUserGroupRoleByUId(int userId);
	void deleteUserGroupRoleByGId(int groupId);
	void deleteUserGroupRoleByRId(int roleId);
	/**
	 * The login-id variant takes a condition map, while the other ByX deletes above take a
	 * primitive int id.
	 */
	void deleteUserGroupRoleByLoginId(Map<String, Object> condition);
	List<UserGroupRole> getUserGroupRoleList(Map<String, Object> condition);
	List<Role> getRoleListByLoginId(Map<String, Object> condition);
	
	void addGroupOrgUnit(GroupOrgUnit gou);
	void deleteGroupOrgUnit(GroupOrgUnit gou);
	void deleteGroupOrgUnitByOGId(int orgGroupId);
	void deleteGroupOrgUnitByOUId(int orgUnitId);
	List<GroupOrgUnit> getGroupOrgUnitList(Map<String, Object> condition);
	
	void addRoleModule(RoleModule rm);
	void deleteRoleModule(RoleModule rm);
	void deleteRoleModuleByRId(int roleId);
	void deleteRoleModuleByMId(int moduleId);
	List<RoleModule> getRoleModuleList(Map<String, Object> condition);
	
	void addRoleFunc(RoleFunc rf);
	void deleteRoleFunc(RoleFunc rf);
	void deleteRoleFuncByRId(int roleId);
	void deleteRoleFuncByFId(int funcId);
	List<RoleFunc> getRoleFuncList(Map<String, Object> condition);
	List<Function> getFuncListByUserModule(Map<String, Object> condition);
	
	void addRoleService(RoleService rs);
	void deleteRoleService(RoleService rs);
	void deleteRoleServiceByRId(int roleId);
	void deleteRoleServiceBySId(int serviceId);
	List<RoleService> getRoleServiceList(Map<String, Object> condition);

	void addDept(Dept od);
	void updateDept(Dept od);
	/**
	 * Department deletes take a bare int rather than a Dept, unlike addDept and updateDept.
	 */
	void deleteDept(int id);
	void deleteDeptByUnitId(int id);
	/**
	 * Both counts take a condition map and return a primitive int, which can never be null.
	 */
	int getCountOfDept(Map<String, Object> condition);
	int getCountByPId(Map<String, Object> condition);
	List<Dept> getDeptWithParent(Map<String, Object> condition);
	List<Dept> getDeptList(Map<String, Object> condition);
	List<Dept> getDeptChartList(Map<String, Object> condition);
	List<Dept> getDeptExis(Map<String, Object> condition);
	
	void addGroupDept(GroupDept gd);
	void deleteGroupDeptByOrgGroupId(int orgGroupId);
	void deleteGroupDeptByDeptId(int id);
	void deleteGroupDept(GroupDept gd);
	List<GroupDept> getGroupDeptList(Map<String, Object> condition);
	void updateGroupDept(GroupDept gd);

	void deleteGroupDeptByOrgDetail(int orgDetailId);
	List<GroupOrdetail> getGroupOrgrelOrDetailList(Map<String, Object> condition);
	void addGroupOrgrelDetail(GroupOrdetail god);
	void deleteGroupOrgrelOrDetail(GroupOrdetail god);
	void deleteGroupOrgrelOrDetailByOg(int orgGroupId);
	void deleteGroupOrgrelOrDetailByOd(int orgDetailId);
	void updateGroupOrgrelOrDetail(GroupOrdetail god);
	
	/**
	 * Returns plain strings rather than model objects.
	 */
	List<String> getOu_code(Map<String, Object> condition);

	List<UserMenu> getUserMenuList(Map<String, Object> condition);
	/**
	 * Menu trees come back as UserMenuTree objects, a different type from the UserMenu rows used
	 * by the add, delete and update calls.
	 */
	List<UserMenuTree> getUserMenuTreeWithParent(Map<String, Object> condition);
	void addUserMenu(UserMenu um);
	void deleteUserMenu(UserMenu um);
	void deleteUserMenuByUid(int userId);
	void deleteUserMenuByMid(int menuId);
	/**
	 * User menu links can be removed as one object, by int user id, by int menu id, or by a
	 * login-id condition map.
	 */
	void deleteUserMenuByLoginId(Map<String, Object> condition);
	void updateUserMenu(UserMenu um);
	
	List<PositionRole> getPositionRoleList(Map<String, Object> condition);
	void addPositionRole(PositionRole pr);
	/**
	 * Position-role links have no object-based delete; they are removed by their own int id or by
	 * either side's id.
	 */
	void deletePositionRoleById(int id);
	void deletePositionRoleByRole_id(int roleId);
	void deletePositionRoleByPst_id(int pstId);
	
	List<RoleConfig> getRoleConList(Map<String, Object> condition);
	void addRoleCon(RoleConfig rc);
	void updateRoleCon(RoleConfig rc);
	void deleteRoleCon(RoleConfig rc);

}
