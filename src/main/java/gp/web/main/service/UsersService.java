/*
 * Manages users, roles, user groups, departments and the link rows between them, and turns
 * org-relation details and departments into nested UnitTree or Dept lists for a tree grid. Most
 * methods hand a parameter map or an array of models to a mapper; array methods handle each
 * element in turn, and many of them run inside one Spring transaction. The tree builders recurse
 * over lists loaded once up front. They share one parameter map, adding od_id and d_id before each
 * group-link lookup and removing keys afterwards, and they mark a node checked when the group
 * already has a link row. Deletes remove dependent link rows before the main row, and menu inserts
 * and deletes walk parent-child rows recursively.
 */
package gp.web.main.service;

import gp.web.main.data.CodeMapper;
import gp.web.main.data.ModuleMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.Dept;
import gp.web.main.model.Function;
import gp.web.main.model.GroupDept;
import gp.web.main.model.GroupOrdetail;
import gp.web.main.model.Module;
import gp.web.main.model.OrgGroup;
import gp.web.main.model.OrgRelVer;
import gp.web.main.model.OrgUnit;
import gp.web.main.model.OrgrelDetail;
import gp.web.main.model.Role;
import gp.web.main.model.RoleConfig;
import gp.web.main.model.RoleFunc;
import gp.web.main.model.RoleModule;
import gp.web.main.model.RoleService;
import gp.web.main.model.UnitTree;
import gp.web.main.model.UserGroupRole;
import gp.web.main.model.UserInfo;
import gp.web.main.model.UserMenu;
import gp.web.main.model.UserMenuTree;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UsersService {
	@Autowired
	private HRService hrservice;
	@Autowired
	private UsersMapper usersMapper;
	@Autowired
	private OrgMapper orgMapper;
	@Autowired
	private ModuleMapper moduleMapper;
	@Autowired
	private CodeMapper codeMapper;

	/**
	 * Static logger shared by every instance; this class only writes debug output to it.
	 */
	protected static Logger logger = Logger.getLogger("service");

	/**
	 * Gives callers the mapper directly, for queries this service does not wrap.
	 */
	public UsersMapper getUserMapper() {
		return usersMapper;
	}

	public List<UserInfo> getUserList(Map<String, Object> paramsMap) {
		return usersMapper.getUserList(paramsMap);
	}

	/*判断输入的原密码是否正确*/
	public boolean chkUserPwd(Map<String, Object> paramsMap) {
		// True when the count query finds at least one matching row, so the map must hold whatever
		// the query filters on. isExistsUser below uses the same count; only the map's contents
		// differ.
		if (usersMapper.getUserCount(paramsMap) > 0)
			return true;
		return false;
	}

	/*判断用户登录编码是否存在*/
	public boolean isExistsUser(Map<String, Object> paramsMap) {
		if (usersMapper.getUserCount(paramsMap) > 0)
			return true;
		return false;
	}

	/*修改用户密码*/
	public void updateUserPwd(UserInfo[] userInfos) {
		for (UserInfo userInfo : userInfos) {
			// Each user gets the current time as its modify date before its update. There is no
			// transaction here, so if a later element fails, earlier elements stay updated.
			userInfo.setModify_dt(new Date());
			usersMapper.updateUserPwd(userInfo);
		}
	}

	/*添加新的用户*/
	public void addUser(UserInfo[] userInfos) {
		// Only the first element is inserted and the rest are ignored; an empty array does
		// nothing.
		if( userInfos.length==0)
			return;
		UserInfo userInfo = userInfos[0];
		userInfo.setCreate_dt(new Date());
		usersMapper.addUser(userInfo);
	}

	/*更新用户信息*/
	public void updateUser(UserInfo[] userInfos) {
		if( userInfos.length==0)
			return;
		// Same rule as addUser: an empty array does nothing, and only element 0 is updated.
		UserInfo userInfo = userInfos[0];
		userInfo.setModify_dt(new Date());
		usersMapper.updateUser(userInfo);
	}

	/*删除用户信息*/
	@Transactional
	public void deleteUser(UserInfo[] userInfos) {
		for (UserInfo userInfo : userInfos) {
			// Group-role and menu rows for the user go first, then the user row, so no link row is
			// left pointing at a removed user. Because the method is transactional, a failure
			// rolls back every user in the array.
			usersMapper.deleteUserGroupRoleByUId(userInfo.getU_id());
			usersMapper.deleteUserMenuByUid(userInfo.getU_id());
			usersMapper.deleteUser(userInfo);
		}
	}

	/*删除用户信息*/
	public void deleteUserByLoginId(Map<String, Object> params) {
		// The HR employee update runs first, with the same map, before the link rows and the user
		// row are removed. This method has no @Transactional of its own.
		hrservice.updateEmployeeLoginId(params);
		usersMapper.deleteUserGroupRoleByLoginId(params);
		usersMapper.deleteUserMenuByLoginId(params);
		usersMapper.deleteUserByLoginId(params);
	}

	/*删除用户信息*/
	public void deleteUserByEid(Map<String, Object> params) {
		usersMapper.deleteUserByEid(params);
	}

	/*添加用户信息*/
	public void addUserByEmp(Map<String, Object> params) {
		// The same login id is also stored under new_login_id, so one map serves both the insert
		// and the HR employee update that follows. The caller's map is changed in place, gaining
		// create_dt and new_login_id.
		Date create_dt = new Date();
		params.put("create_dt", create_dt);
		String login_id = (String) params.get("login_id");
		params.put("new_login_id", login_id);
		usersMapper.addUserByEmp(params);
		hrservice.updateEmployeeLoginId(params);
	}

	/*******************************
	 * @param od_id
	 *            :orgrel detaill id
	 * @param parentId
	 *            :如果是虚拟的根结点，我们设置他的父节点的id是0
	 * @param d_id
	 *            :部门的id
	 * @param ou_id
	 *            :组织的id
	 * @param ord
	 *            :表示组织关系与组织单元的关联信息
	 * @return :返回一个左treegrid
	 */
	private List<UnitTree> makeAllUnitTree(int od_id, int parentId, int ou_id,
			int orv_id, int d_id, List<OrgrelDetail> ord, List<Dept> deptList,
			Map<String, Object> paramMap) {
		// Builds one level: every detail row whose pod_id equals parentId and whose version equals
		// orv_id becomes a node, in the order of ord. A second pass then fills in children.
		// Returns null instead of an empty list when the level has no nodes.
		List<UnitTree> list = new ArrayList<UnitTree>();
		// 将树形结构中的每一个结点，都遍历一下，把结点加到list中去
		for (OrgrelDetail item : ord) {
			if (item.getPod_id() == parentId && item.getOrv_id() == orv_id) {
				UnitTree ut = new UnitTree();
				ut.setId(item.getOd_id());
				// Only the first OrgUnit of the detail supplies code, name and d_id; a detail with
				// an empty unit list would throw here.
				ut.setCode(item.getOrgUnit().get(0).getOu_code());
				ut.setLeaf(item.getLeaf());
				ut.setName(item.getOrgUnit().get(0).getOu_name());
				ut.setOrv_id(orv_id);
				ut.setD_id(item.getOrgUnit().get(0).getD_id());
				ut.setParentId(item.getPod_id());
				ut.setOu_id(item.getOu_id());
				// 查询用户组与该组织关系明细的关联，用于设置勾选状态
				paramMap.put("od_id", item.getOd_id());
				logger.debug(item.getOd_id());
				logger.debug("++++++++++++++++++++++++++++");
				logger.debug(paramMap.get("og_id"));
				List<GroupOrdetail> orgd = usersMapper
						.getGroupOrgrelOrDetailList(paramMap);
				paramMap.remove("od_id");
				logger.debug(orgd.size());
				if (orgd.size() > 0) {
					ut.setChecked(true);
					ut.setHas_op(orgd.get(0).getHas_op());
					ut.setHas_op1(orgd.get(0).getHas_op1());
					ut.setHas_op2(orgd.get(0).getHas_op2());
					ut.setHas_op3(orgd.get(0).getHas_op3());
				}
				list.add(ut);

			}
		}
		// Leaf is a string. Only "false" recurses, and only "true" gets a department subtree; any
		// other value gets no children. For leaf nodes paramMap must hold "type", or equals would
		// throw a NullPointerException.
		for (UnitTree item : list) {
			// 在每一个结点的下面，判断是不是叶子节点，如果不是，就再次调用本身，做递归
			if (item.getLeaf().equals("false")) {
				// The node's own id serves as both od_id and parentId, and its ou_id and d_id are
				// passed down. That lets the child call append this unit's departments after its
				// sub-units (see the parentId != 0 block).
				List<UnitTree> unt = makeAllUnitTree(item.getId(), item.getId(),
						item.getOu_id(), orv_id, item.getD_id(), ord, deptList,
						paramMap);
				item.setData(unt);
				item.setId(item.getId());

			} else if (item.getLeaf().equals("true")) {
				// 在非中心的模式下，把该组织单元下的部门树加入到这颗树中
				if (paramMap.get("type").equals("DEPTMNG_PATTERN_LOOSE")) {
					// Loose pattern: the unit's own departments, those with ou_id equal to the
					// unit, hang under the leaf. If any are found, leaf becomes "false" so the
					// grid shows the node as expandable.
					item.setData(makeAllDeptTree(item.getId(), 0,
							item.getD_id(), item.getOu_id(), item.getOrv_id(),
							ord, deptList, paramMap));
					item.setId(item.getId());
					if (item.getData() != null) {
						item.setLeaf("false");
					}
					// 中心的模式下，加入部门模板的树结构

				} else if (paramMap.get("type").equals(
						"DEPTMNG_PATTERN_CENTRAL")) {
					// Central pattern: departments come from the shared template rows (ou_id 0),
					// rooted at the unit's d_id. A unit whose d_id is 0 has no template and stays
					// a leaf.
					if(item.getD_id() != 0){
						item.setData(makeDeptTemplateTree(item.getId(), 0,
								item.getD_id(), item.getOu_id(), orv_id, ord,
								deptList, paramMap));
						item.setId(item.getId());
						if (item.getData() != null) {
							item.setLeaf("false");
						}
					}
				} else {

					item.setId(item.getId());
				}

			}

		}
		// For a non-root level, departments of the unit whose children these are get appended
		// after its child units, so one level can mix units and departments. At the root (parentId
		// 0) nothing is appended.
		if (parentId != 0) {
			if (paramMap.get("type").equals("DEPTMNG_PATTERN_LOOSE")) {
				List<UnitTree> de = makeAllDeptTree(od_id, 0, d_id, ou_id,
						orv_id, ord, deptList, paramMap);
				if (de != null) {
					for (UnitTree ut : de) {
						list.add(ut);
					}
				}
			} else if (paramMap.get("type").equals("DEPTMNG_PATTERN_CENTRAL")) {
				if(d_id != 0){
					// Here parentId is non-zero, so makeDeptTemplateTree matches template rows
					// whose pd_id is d_id, that is, the children of the template root rather than
					// the root itself.
					List<UnitTree> de = makeDeptTemplateTree(od_id, parentId,
							d_id, ou_id, orv_id, ord, deptList, paramMap);
					if (de != null) {
						for (UnitTree ut : de) {
							list.add(ut);
						}
					}
				}
			}
		}
		// Callers test for null, not for emptiness, when deciding whether a node got children.
		if (list.size() <= 0)
			return null;
		return list;
	}

	private List<UnitTree> makeDeptTemplateTree(int od_id, int parentId,
			int d_id, int ou_id, int orv_id, List<OrgrelDetail> ord,
			List<Dept> deptList, Map<String, Object> paramMap) {
		// With parentId 0, only the template root whose id is d_id (pd_id 0, ou_id 0) is taken.
		// Otherwise the template departments whose parent is d_id are taken.
		List<UnitTree> list = new ArrayList<UnitTree>();
		for (Dept item : deptList) {
			// 如果parentId的ID是0，那么我们需要把第一行的结点都加入到list中
			if (parentId == 0) {
				if (item.getPd_id() == 0 && item.getOu_id() == 0
						&& item.getD_id() == d_id) {
					UnitTree ut = new UnitTree();
					ut.setCode(item.getD_code());
					// Node id is d_id + ou_id * 1000000, so the same template department under
					// different units gets distinct ids; for example, department 42 under unit 3
					// gets 3000042. Only d_id is carried forward as the real department id. The
					// int arithmetic overflows once ou_id exceeds about 2147.
					ut.setId(item.getD_id() + ou_id * 1000000);
					ut.setLeaf(item.getLeaf());
					ut.setName(item.getD_name());
					ut.setOrv_id(orv_id);
					ut.setD_id(item.getD_id());
					ut.setParentId(parentId);
					ut.setOu_id(ou_id);
					ut.setOd_id(od_id);
					list.add(ut);
					// 在子类管理结点关联的表中，可以获得用户对某个节点的选择，
					// 在我们要控制用户在treegrid上的check功能汇总，要显示控制显示
					paramMap.put("od_id", od_id);
					paramMap.put("d_id", item.getD_id());
					List<GroupDept> orgd = usersMapper
							.getGroupDeptList(paramMap);
					paramMap.remove("d_id");
					if (orgd.size() > 0) {
						ut.setChecked(true);
						ut.setHas_op(orgd.get(0).getHas_op());
						ut.setHas_op1(orgd.get(0).getHas_op1());
						ut.setHas_op2(orgd.get(0).getHas_op2());
						ut.setHas_op3(orgd.get(0).getHas_op3());
					}
				}
			} else {
				// 要做递归的话，我们就必须在这个结点上面，做一个判断，看看它是不是下一层的结点,如果不等于，就不继续执行下去了
				if (item.getPd_id() == d_id && item.getOu_id() == 0) {
					UnitTree ut = new UnitTree();
					ut.setCode(item.getD_code());
					ut.setId(item.getD_id() + ou_id * 1000000);
					ut.setLeaf(item.getLeaf());
					ut.setD_id(item.getD_id());
					ut.setName(item.getD_name());
					ut.setOrv_id(orv_id);
					ut.setParentId(parentId);
					ut.setOu_id(ou_id);
					ut.setOd_id(od_id);
					paramMap.put("od_id", od_id);
					paramMap.put("d_id", item.getD_id());
					List<GroupDept> orgd = usersMapper
							.getGroupDeptList(paramMap);
					paramMap.remove("d_id");
					if (orgd.size() > 0) {
						ut.setChecked(true);
						ut.setHas_op(orgd.get(0).getHas_op());
						ut.setHas_op1(orgd.get(0).getHas_op1());
						ut.setHas_op2(orgd.get(0).getHas_op2());
						ut.setHas_op3(orgd.get(0).getHas_op3());
					}
					list.add(ut);
				}
			}
		}
		// Recursion passes the offset node id as parentId. Since it is non-zero, the child call
		// takes the branch that matches pd_id against the node's d_id.
		for (UnitTree item : list) {
			// 在叶子的层面做一个判断，如果有子节点就继续向下递归
			if (item.getLeaf().equals("false")) {
				logger.debug(item.getLeaf());
				item.setData(makeDeptTemplateTree(od_id, item.getId(),
						item.getD_id(), ou_id, orv_id, ord, deptList, paramMap));
			}
		}
		if (list.size() <= 0)
			return null;
		return list;
	}

	private List<UnitTree> makeAllDeptTree(int od_id, int parentId, int d_id,
			int ou_id, int orv_id, List<OrgrelDetail> ord, List<Dept> deptList,
			Map<String, Object> paramMap) {
		// With parentId 0, the unit's top departments (pd_id 0, ou_id equal to the unit) are taken
		// and attached to the org-detail row via od_id. Otherwise the departments of the same unit
		// whose parent is d_id are taken.
		List<UnitTree> list = new ArrayList<UnitTree>();
		for (Dept item : deptList) {
			if (parentId == 0) {
				if (item.getPd_id() == 0 && item.getOu_id() == ou_id) {
					UnitTree ut = new UnitTree();
					ut.setCode(item.getD_code());
					ut.setId(item.getD_id() + ou_id * 1000000);
					ut.setLeaf(item.getLeaf());
					ut.setName(item.getD_name());
					ut.setD_id(item.getD_id());
					ut.setOrv_id(orv_id);
					// Top departments use the org detail's od_id as parent, so the grid nests them
					// under that unit row; deeper departments use the offset id of their parent
					// node.
					ut.setParentId(od_id);
					ut.setOu_id(item.getOu_id());
					ut.setOd_id(od_id);
					logger.debug("++++++++++++++++++++++" + od_id);
					logger.debug("++++++++++++++++++++++" + item.getD_id());
					paramMap.put("od_id", od_id);
					paramMap.put("d_id", item.getD_id());
					logger.debug("++++++++++++++++++++++"	+ paramMap.get("od_id"));
					logger.debug("++++++++++++++++++++++"	+ paramMap.get("d_id"));
					List<GroupDept> orgd = usersMapper.getGroupDeptList(paramMap);
					paramMap.remove("d_id");
					// Both keys are removed after each lookup, leaving the map as it was before
					// this node.
					paramMap.remove("od_id");
					// Only this lookup checks for a null list; the others assume the mapper
					// returns a list.
					if (orgd != null && orgd.size() > 0) {
						ut.setChecked(true);
						ut.setHas_op(orgd.get(0).getHas_op());
						ut.setHas_op1(orgd.get(0).getHas_op1());
						ut.setHas_op2(orgd.get(0).getHas_op2());
						ut.setHas_op3(orgd.get(0).getHas_op3());
					}
					list.add(ut);
				}
			} else {
				if (item.getPd_id() == d_id && item.getOu_id() == ou_id) {
					UnitTree ut = new UnitTree();
					ut.setCode(item.getD_code());
					ut.setId(item.getD_id() + ou_id * 1000000);
					ut.setLeaf(item.getLeaf());
					ut.setName(item.getD_name());
					ut.setD_id(item.getD_id());
					ut.setOrv_id(orv_id);
					ut.setParentId(parentId);
					ut.setOu_id(item.getOu_id());
					ut.setOd_id(od_id);
					paramMap.put("od_id", od_id);
					paramMap.put("d_id", item.getD_id());
					logger.debug( paramMap.get("og_id")+"++++++++++++++++++++");
					logger.debug( paramMap.get("od_id")+"++++++++++++++++++++");
					logger.debug( paramMap.get("d_id")+"++++++++++++++++++++");
					List<GroupDept> orgd = usersMapper
							.getGroupDeptList(paramMap);
					paramMap.remove("od_id");
					paramMap.remove("d_id");
					if (orgd.size() > 0) {
						ut.setChecked(true);
						ut.setHas_op(orgd.get(0).getHas_op());
						ut.setHas_op1(orgd.get(0).getHas_op1());
						ut.setHas_op2(orgd.get(0).getHas_op2());
						ut.setHas_op3(orgd.get(0).getHas_op3());
					}
					list.add(ut);
				}
			}
		}
		for (UnitTree item : list) {
			// 非叶子节点继续向下递归
			if (item.getLeaf().equals("false")) {
				// The offset id (d_id + ou_id * 1000000) becomes the parentId of the children; the
				// real d_id selects them.
				item.setData(makeAllDeptTree(od_id, item.getId(),
						item.getD_id(), item.getOu_id(), orv_id, ord, deptList,
						paramMap));
			}
		}
		if (list.size() <= 0)
			return null;
		return list;
	}

	/****************************
	 * 根据传入的node读取组织单元及其部门的树形结构
	 *****************************/
	public List<UnitTree> getAllUnitDeptTree(Map<String, Object> paramsMap) {
		//先删除paramsMap中id KEY的值
		paramsMap.remove("id");
		// 首先自己做一个判断，避免异常的发生
		OrgRelVer orgRelVer = orgMapper.getNewOrv_id(paramsMap);
		// mode is set to "main" after the version lookup but before the detail and department
		// queries, so those two queries see it. The same map then becomes paramMap for the
		// recursion, so it must also carry "type" and any og_id.
		paramsMap.put("mode", "main");
		// Without a current org-relation version there is nothing to build, so the tree is null.
		if (orgRelVer == null) {
			return null;
		}
		// Only detail rows of this version go into the tree. A node value that is neither "NaN"
		// nor an integer string makes parseInt throw.
		int orv = orgRelVer.getOrv_id();//获取最新的组织关系的ID
		// node为NaN时表示根节点，parentId取0
		int parentId = paramsMap.get("node").equals("NaN") ? 0 : Integer
				.parseInt(paramsMap.get("node").toString());
		// 在根的节点，首先找到你在orgrelDetail中的所有ID
			List<OrgrelDetail> ord = orgMapper
					.getOrgrelDetailList(paramsMap);
		// 准备部门列表
		List<Dept> deptList = usersMapper.getDeptList(paramsMap);

		// 用递归算法构造树
		return makeAllUnitTree(0, parentId, 0, orv, 0, ord, deptList,
				paramsMap);
	}

	// 下面是与用户直接挂钩的一些功能和关系
	/**************************** 角色表的操作 *****************************/
	public List<Role> getRoleList(Map<String, Object> params) {
		String mode = (String) params.get("mode");
		if (mode != null) {
			if (mode.equals("allSearch")) {

			}
		}
		return usersMapper.getRoleList(params);
	}

	/**
	 * With allSearch, the condition is wrapped in % signs as a LIKE pattern on role_name, and an
	 * empty result becomes null. Otherwise the total is counted first and stored in the caller's
	 * map, so the caller can read it for paging. A null condition produces the pattern "%null%".
	 */
	public List<Role> getUpdatedRoleList(Map<String, Object> paramsMap) {
		String mode = (String) paramsMap.get("mode");
		String condition = (String) paramsMap.get("condition");
		int total = 0;
		if (mode != null && mode.equals("allSearch")) {
			paramsMap.put("role_name", "%" + condition + "%");
			List<Role> roles = usersMapper.getUpdatedRoleList(paramsMap);
			if (roles.size() > 0) {
				return  roles;
			} else {
				return  null;
			}
		} else {
			total = usersMapper.getRoleCount(paramsMap);
			paramsMap.put("total", total);
			return usersMapper.getUpdatedRoleList(paramsMap);
		}
	}

	private List<Role> getRoleBySearch(Map<String, Object> params) {
		String condition = (String) params.get("condition");
		List<Role> role = null;
		if (condition != null && condition.equals("")) {
			params.put("role_name", condition);
			int total = usersMapper.getRoleCount(params);
			params.put("total", total);
		}
		return role;
	}

	public void addRole(Role[] roles) {
		for (Role role : roles) {
			usersMapper.addRole(role);
		}
	}

	public void updateRole(Role[] roles) {
		for (Role role : roles) {
			usersMapper.updateRole(role);
		}
	}

	@Transactional
	public void deleteRole(Role[] roles) {
		for (Role role : roles) {
			usersMapper.deletePositionRoleByRole_id(role.getRole_id());
			usersMapper.deleteUserGroupRoleByRId(role.getRole_id());
			usersMapper.deleteRoleModuleByRId(role.getRole_id());
			usersMapper.deleteRoleFuncByRId(role.getRole_id());
			usersMapper.deleteRoleServiceByRId(role.getRole_id());
			usersMapper.deleteRole(role);
		}
	}

	/**************************** 角色之间的从属关系 *****************************/
	public List<Role> getRoleConUserList(Map<String, Object> paramMap) {
		// Starts with the roles made by the given creator, then appends the role named by each
		// RoleConfig con_id that is not already in the list. For example, roles [1,2] plus con_ids
		// [2,5] gives [1,2,5]. A con_id repeated in rolecon is appended only once, as long as the
		// lookup returns roles carrying that role_id, because the list grows as it goes.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("creator", paramMap.get("creator"));
		List<Role> list = usersMapper.getRoleList(params);
		boolean flag = true;
		List<RoleConfig> rolecon = usersMapper.getRoleConList(paramMap);
		for (RoleConfig item : rolecon) {
			flag = true;
			// The map is reused; clear drops creator, so each lookup filters by role_id alone.
			params.clear();
			params.put("role_id", item.getCon_id());
			for (Role role : list) {
				if (role.getRole_id() == item.getCon_id()) {
					flag = false;
				}
			}
			if (flag == true) {
				list.addAll(usersMapper.getRoleList(params));
			}
		}
		return list;
	}

	/**************************** 用户组的操作 *****************************/
	public List<OrgGroup> getOrgGroupList(Map<String, Object> params) {
		return usersMapper.getOrgGroupList(params);
	}

	public void addOrgGroup(OrgGroup[] orgGroups) {
		for (OrgGroup orgGroup : orgGroups) {
			usersMapper.addOrgGroup(orgGroup);
		}
	}

	public void updateOrgGroup(OrgGroup[] orgGroups) {
		for (OrgGroup orgGroup : orgGroups) {
			usersMapper.updateOrgGroup(orgGroup);
		}
	}

	@Transactional
	public void deleteOrgGroup(OrgGroup[] orgGroups) {
		// Group-role, group-org-detail and group-department links go before the group row itself.
		for (OrgGroup orgGroup : orgGroups) {
			usersMapper.deleteUserGroupRoleByGId(orgGroup.getOg_id());
			usersMapper.deleteGroupOrgrelOrDetailByOg(orgGroup.getOg_id());
			usersMapper.deleteGroupDeptByOrgGroupId(orgGroup.getOg_id());
			usersMapper.deleteOrgGroup(orgGroup);
		}
	}

	/**************************** 用户组角色关联表的操作 *****************************/
	@Transactional
	public void addUserGroupRole(UserGroupRole[] userGroupRole) {
		// Transactional batch: either every link row in the array is inserted or, on failure, none
		// is.
		for (UserGroupRole ug : userGroupRole) {
			usersMapper.addUserGroupRole(ug);
		}
	}

	@Transactional
	public void deleteUserGroupRole(UserGroupRole[] userGroupRole) {
		for (UserGroupRole ug : userGroupRole) {
			usersMapper.deleteUserGroupRole(ug);
		}
	}

	public List<UserGroupRole> getUserGroupRoleList(Map<String, Object> paramMap) {
		return usersMapper.getUserGroupRoleList(paramMap);
	}

	/**************************** 给用户分配角色的处理方案 *****************************/
	public List<Role> getRoleListByLoginId(Map<String, Object> paramMap) {
		return usersMapper.getRoleListByLoginId(paramMap);
	}

	/**************************** 获得角色绑定的模块的信息 *****************************/
	@Transactional
	public void addRoleModule(RoleModule[] roleModule) {
		for (RoleModule rm : roleModule) {
			usersMapper.addRoleModule(rm);
		}
	}

	@Transactional
	public void deleteRoleModule(RoleModule[] roleModule) {
		for (RoleModule rm : roleModule) {
			usersMapper.deleteRoleModule(rm);
		}
	}

	/**
	 * Single delete by role id with no transaction of its own; deleteRole calls the same mapper
	 * method inside its transaction.
	 */
	public void deleteRoleModuleByRId(int rId) {
		usersMapper.deleteRoleModuleByRId(rId);

	}

	public List<RoleModule> getRoleModuleList(Map<String, Object> paramMap) {
		return usersMapper.getRoleModuleList(paramMap);
	}

	/**************************** 获得角色绑定的功能的信息 *****************************/
	@Transactional
	public void addRoleFunc(RoleFunc[] roleFunc) {
		for (RoleFunc rf : roleFunc) {
			usersMapper.addRoleFunc(rf);
		}
	}

	@Transactional
	public void deleteRoleFunc(RoleFunc[] roleFunc) {
		for (RoleFunc rf : roleFunc) {
			usersMapper.deleteRoleFunc(rf);
		}
	}

	public void deleteRoleFuncByRId(int rId) {
		usersMapper.deleteRoleFuncByRId(rId);
	}

	public List<RoleFunc> getRoleFuncList(Map<String, Object> paramMap) {
		return usersMapper.getRoleFuncList(paramMap);
	}

	public List<Function> getFuncListByUserModule(Map<String, Object> paramMap) {
		return usersMapper.getFuncListByUserModule(paramMap);
	}

	/**************************** 获得角色绑定的Service的信息 *****************************/
	@Transactional
	public void addRoleService(RoleService[] roleService) {
		for (RoleService rs : roleService) {
			usersMapper.addRoleService(rs);
		}
	}

	@Transactional
	public void deleteRoleService(RoleService[] roleService) {
		for (RoleService rs : roleService) {
			usersMapper.deleteRoleService(rs);
		}
	}

	public void deleteRoleServiceBySId(int sId) {
		usersMapper.deleteRoleServiceBySId(sId);
	}

	public List<RoleService> getRoleServiceList(Map<String, Object> paramMap) {
		return usersMapper.getRoleServiceList(paramMap);
	}

	/**************************** 部门表的操作 *****************************/
	public void addDept(Dept[] depts) {
		for (Dept dept : depts) {
			usersMapper.addDept(dept);
		}
	}

	@Transactional
	public void deleteDept(Dept[] depts) {
		// The group-department links for each department go first, then the department row; only
		// the given ids are touched.
		for (Dept dept : depts) {
			usersMapper.deleteGroupDeptByDeptId(dept.getD_id());
			usersMapper.deleteDept(dept.getD_id());
		}

	}

	public void updateDept(Dept[] depts) {
		for (Dept dept : depts) {
			usersMapper.updateDept(dept);
		}
	}

	public int getCountByPId(Map<String, Object> paramMap) {
		return usersMapper.getCountByPId(paramMap);
	}

	public List<Dept> getDeptChartList(Map<String, Object> params) {
		return usersMapper.getDeptChartList(params);
	}

	/**
	 * allSearch and Screening behave the same way: first a LIKE match on d_code; if that finds
	 * nothing, a LIKE match on d_name. Each successful search also stores the count as total in
	 * the caller's map. If neither matches, the method falls through to the final query with both
	 * patterns removed, so it returns the unfiltered list and total.
	 */
	public List<Dept> getDeptList(Map<String, Object> paramMap) {
		String mode = (String) paramMap.get("mode");
		String condition = (String) paramMap.get("condition");
		List<Dept> d_code = null;
		List<Dept> d_name = null;
		int count;
		if (mode != null && mode.equals("allSearch")) {
			paramMap.put("d_code", "%" + condition + "%");
			d_code = usersMapper.getDeptList(paramMap);
			if (d_code.size() > 0) {
				count = usersMapper.getCountOfDept(paramMap);
				paramMap.put("total", count);
				return d_code;
			} else {

				paramMap.remove("d_code");
				paramMap.put("d_name", "%" + condition + "%");
				d_name = usersMapper.getDeptList(paramMap);
				if (d_name.size() > 0) {
					count = usersMapper.getCountOfDept(paramMap);
					paramMap.put("total", count);
					return d_name;
				}
			}
		} else if (mode != null && mode.equals("Screening")) {
			paramMap.put("d_code", "%" + condition + "%");
			d_code = usersMapper.getDeptList(paramMap);
			if (d_code.size() > 0) {
				count = usersMapper.getCountOfDept(paramMap);
				paramMap.put("total", count);
				return d_code;
			} else {
				paramMap.remove("d_code");
				paramMap.put("d_name", "%" + condition + "%");
				d_name = usersMapper.getDeptList(paramMap);
				if (d_name.size() > 0) {
					count = usersMapper.getCountOfDept(paramMap);
					paramMap.put("total", count);
					return d_name;
				}
			}
		} else if (mode != null && mode.equals("main")) {
			// main mode drops start and limit, so the full list comes back and no total is set.
			paramMap.remove("start");
			paramMap.remove("limit");
			return usersMapper.getDeptList(paramMap);
		}
		// Any mode other than the three above, including null, counts first and then lists with
		// the caller's remaining filters.
		paramMap.remove("d_name");
		count = usersMapper.getCountOfDept(paramMap);
		paramMap.put("total", count);
		return usersMapper.getDeptList(paramMap);
	}

	public List<Dept> getDeptWithParent(Map<String, Object> paramMap) {
		String init = (String) paramMap.get("init");
		// init "true" means there is nothing to load yet, so the method returns null.
		if (init != null && init.equals("true")) {
			return null;
		} else {
			if (paramMap.get("sysparams") != null
					&& paramMap.get("sysparams").equals(
							"DEPTMNG_PATTERN_CENTRAL")) {
				// Requires d_id in the map as a String holding a number. The map is cleared during
				// that call, so the caller's map comes back empty.
				return getDeptTemplateList(paramMap);
			}
			if (paramMap.get("sysparams") != null
					&& !paramMap.get("sysparams").equals(
							"DEPTMNG_PATTERN_CENTRAL")) {
				return usersMapper.getDeptWithParent(paramMap);
			}
			return usersMapper.getDeptWithParent(paramMap);
		}
	}

	public List<Dept> getTemplateList(Map<String, Object> paramMap) {
		// ou_id 0 and pd_id 0 select the top-level template departments; paging keys are dropped
		// so all of them come back.
		paramMap.put("ou_id", 0);
		paramMap.put("pd_id", 0);
		paramMap.remove("limit");
		paramMap.remove("start");
		paramMap.put("mode", "main");
		return usersMapper.getDeptList(paramMap);
	}

	private List<Dept> getDeptTemplateList(Map<String, Object> paramMap) {
		// The cast throws if d_id was stored as something other than a String, and parseInt throws
		// if it is null or not a number.
		String d = (String) paramMap.get("d_id");
		int d_id = Integer.parseInt(d);
		// Everything the caller put in the map is removed before the query, so the query runs only
		// with mode.
		paramMap.clear();
		paramMap.put("mode", "'main'");
		logger.debug("++++++++++++++++++++++++++++++++++++");
		List<Dept> list = usersMapper.getDeptList(paramMap);
		// 下面是调用List的递归
		return makeTemplateTree(list, d_id, 0);
	}

	/**
	 * With parentId 0, only the template root whose id is d_id is taken; otherwise, template rows
	 * whose pd_id is parentId are taken. Recursive calls pass 0 as d_id and the node's d_id as
	 * parentId. Children are attached with setData on the loaded Dept objects themselves, and a
	 * level with no rows yields null.
	 */
	private List<Dept> makeTemplateTree(List<Dept> list, int d_id, int parentId) {
		logger.debug(parentId);
		List<Dept> dept = new ArrayList<Dept>();
		if (parentId == 0) {
			for (Dept item : list) {
				if (item.getOu_id() == 0 && item.getPd_id() == 0
						&& item.getD_id() == d_id) {
					if (item.getLeaf().equals("false")) {
						item.setData(makeTemplateTree(list, 0, item.getD_id()));
					}
					dept.add(item);
				}
			}
		} else {
			for (Dept item : list) {
				if (item.getOu_id() == 0 && item.getPd_id() == parentId) {
					if (item.getLeaf().equals("false")) {
						item.setData(makeTemplateTree(list, 0, item.getD_id()));
					}
					dept.add(item);
				}
			}
		}

		if (dept.size() == 0)
			return null;
		return dept;

	}

	@Transactional
	public void deleteDeptByUnitId(OrgUnit[] units) {
		for (OrgUnit unit : units) {
			// Removes every department of each unit by unit id, in one transaction for the whole
			// array.
			usersMapper.deleteDeptByUnitId(unit.getOu_id());
		}
	}

	public boolean ExsitDeptCode(Dept[] dept) {
		// Only the first department whose code already exists decides the result. It is true when
		// that code belongs to the same d_id, as when a department keeps its own code, and false
		// when another department has it. For example, an item with id 9 whose code is held by id
		// 7 gives false. When no code exists at all, the result is true.
		for (Dept item : dept) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("d_code", item.getD_code());
			List<Dept> list = usersMapper.getDeptExis(paramMap);
			if (list.size() > 0) {
				if (list.get(0).getD_id() == item.getD_id()) {
					return true;
				} else {
					return false;
				}
			}
		}

		return true;
	}

	// 查询用户组与部门的关联，返回一个空列表
	public List<Dept> checkDept(List<Dept> dept, Map<String, Object> params) {
		List<Dept> list = new ArrayList<Dept>();
		List<GroupDept> groupdept = usersMapper.getGroupDeptList(params);
		return list;
	}

	/**************************** 用户组与部门关联表的操作 *****************************/
	@Transactional
	public void addGroupDept(GroupDept[] groupdept) {
		for (GroupDept g : groupdept) {
			usersMapper.addGroupDept(g);
		}
	}

	@Transactional
	public void deleteGroupDept(GroupDept[] groupdept) {
		for (GroupDept g : groupdept) {
			usersMapper.deleteGroupDept(g);
		}
	}

	public List<GroupDept> getGroupDeptList(Map<String, Object> paramMap) {
		// The og_id and a timestamp are logged around the query for debugging.
		logger.debug(paramMap.get("og_id"));
		List<GroupDept> list = usersMapper.getGroupDeptList(paramMap);
		logger.debug(new Date());
		return list;
	}

	@Transactional
	public void updateGroupDept(GroupDept[] groupdept) {
		for (GroupDept g : groupdept) {
			usersMapper.updateGroupDept(g);
		}
	}

	/**************************** 用户组与组织关系及组织单元关联表的操作 *****************************/

	public List<GroupOrdetail> getGroupOrgrelOrDetailList(
			Map<String, Object> paramMap) {
		return usersMapper
				.getGroupOrgrelOrDetailList(paramMap);
	}

	@Transactional
	public void addGroupOrgrelOrDetail(GroupOrdetail[] god) {
		for (GroupOrdetail g : god) {
			usersMapper.addGroupOrgrelDetail(g);
		}
	}

	@Transactional
	public void deleteGroupOrgrelOrDetail(GroupOrdetail[] god) {
		for (GroupOrdetail g : god) {
			usersMapper.deleteGroupOrgrelOrDetail(g);
		}
	}

	@Transactional
	public void updateGroupOrgrelOrDetail(GroupOrdetail[] god) {
		for (GroupOrdetail g : god) {
			usersMapper.updateGroupOrgrelOrDetail(g);
		}
	}

	/**************************** 用户菜单表的操作 *****************************/
	public List<UserMenu> getUserMenuList(Map<String, Object> paramMap) {
		return usersMapper.getUserMenuList(paramMap);
	}

	public List<UserMenuTree> getUserMenuTreeWithParent(
			Map<String, Object> paramMap) {
		return usersMapper.getUserMenuTreeWithParent(paramMap);
	}

	/**
	 * Each child module of mod_id becomes a menu row for the user, under the menu row parentId.
	 * Module ids and menu row ids are separate: the module id selects the children, and the menu
	 * id becomes their parentId.
	 */
	public void addChildUserMenu(int u_id, int mod_id, int parentId) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("parentId", mod_id);
		List<Module> list = moduleMapper.getModuleList(paramMap);
		for (Module item : list) {
			UserMenu menu = new UserMenu();
			menu.setCode(item.getMod_code());
			menu.setExpand("false");//初始化时，默认将树形目录设置为闭合
			menu.setLeaf(item.getLeaf());
			menu.setMod_id(item.getId());
			menu.setParentId(parentId);
			menu.setText(item.getText());
			menu.setU_id(u_id);
			menu.setUrl(item.getUrl());
			menu.setUrltype(item.getUrltype());

			// menu.getId() is read after this insert and passed as the next parent, so the insert
			// must fill in the new row's id before the recursion runs.
			usersMapper.addUserMenu(menu);
			if (item.getLeaf().equals("false")) {
				addChildUserMenu(u_id, menu.getMod_id(), menu.getId());
			}

		}

	}

	@Transactional
	public void addUserMenu(UserMenu um) {
		// The user's chosen node is inserted first, and its new id becomes the parent of the
		// copied module subtree. The variable named parentId below holds the module id used to
		// find child modules. The whole subtree is inserted in one transaction.
		usersMapper.addUserMenu(um);
		// 下面这段代码是递归的调用
		if (um.getMod_id() != 0) {
			// 子节点把用户选的上级节点赋值给子节点的parentID
			int parentId = um.getMod_id();
			int u_id = um.getU_id();
			if (um.getLeaf().equals("false")) {
				addChildUserMenu(u_id, parentId, um.getId());
			}
		}
	}

	public void updateUserMenu(UserMenu um) {
		usersMapper.updateUserMenu(um);
	}

	@Transactional
	public void deleteUserMenu(UserMenu um) {
		// 下面这段代码时递归的体现，只要把这个表当做是树形关系去处理就可以了
		if (um.getLeaf().equals("false")) {
			deleteChildUserMenu(um.getU_id(), um.getId());
		}

		usersMapper.deleteUserMenu(um);
	}

	/**
	 * Lists the user's menu rows whose node is parentId and recurses into each non-leaf row before
	 * deleting it, so deeper rows always go first. It is called from deleteUserMenu, so it runs in
	 * that transaction.
	 */
	private void deleteChildUserMenu(int u_id, int parentId) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("u_id", u_id);
		paramMap.put("node", parentId);
		List<UserMenu> list = usersMapper.getUserMenuList(paramMap);
		for (UserMenu item : list) {
			if (item.getLeaf().equals("false")) {
				deleteChildUserMenu(item.getU_id(), item.getId());

			}
			usersMapper.deleteUserMenu(item);
		}
	}

	@Transactional(rollbackFor = Exception.class)
	public List<UserInfo> getUserInfoByOrgDept(Map<String, Object> paramsMap) {
		// Users found through the org go first, then users found through the department whose u_id
		// is not already in the list. For example, org [1,2] and dept [2,3] give [1,2,3].
		// Duplicates inside the dept list are dropped because the list grows as it goes;
		// duplicates inside the org list are kept. The check compares every pair, so the cost
		// grows with the product of the two sizes.
		List<UserInfo> orgUsers = usersMapper.getAllUserListByOrg(paramsMap);
		List<UserInfo> deptUsers = usersMapper.getAllUserListByDept(paramsMap);
		for (UserInfo du : deptUsers) {
			boolean dup = false;
			for (UserInfo ou : orgUsers)
				dup = dup || ou.getU_id() == du.getU_id();
			if (!dup)
				orgUsers.add(du);
		}
		return orgUsers;
	}
	
	/**************************** 角色之间的从属关系的处理方案 *****************************/
	public List<RoleConfig> getRoleConList(Map<String, Object> paramMap) {
		return usersMapper.getRoleConList(paramMap);
	}
	
	@Transactional
	public void addRoleCon(RoleConfig[] roleCon) {
		// The add, update and delete methods for role relations below each handle the whole array
		// in one transaction.
		for (RoleConfig role : roleCon) {
			usersMapper.addRoleCon(role);
		}
	}
	@Transactional
	public void updateRoleCon(RoleConfig[] role) {
		for (RoleConfig item : role) {
			usersMapper.updateRoleCon(item);
		}
	}

	@Transactional
	public void deleteRoleCon(RoleConfig[] role)
	{
		for (RoleConfig item : role) {
			usersMapper.deleteRoleCon(item);
		}
	}
}
