/*
 * Spring service for HR data: employees, employee-to-position assignments, links between employees
 * and login accounts, and position definitions. Many mutating methods take one parameter map, call
 * a mapper with it and report back through that same map, with the outcome in "call_result" or the
 * exception text in "call_error_msg" and a boolean return. Position-list queries first expand the
 * requested organisation or department into all of its descendant organisations and departments
 * through getSubOrgDept. That expansion recurses through OrgMapper, and the resulting (ou_code,
 * d_code) pairs go to HRMapper under the "orgdept" key. addKpiInstByPst reuses the same expansion
 * to create one report instance per employee position through ReportMapper.
 */
package gp.web.main.service;

import gp.web.main.data.HRMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.model.DeptNode;
import gp.web.main.model.EmpPosition;
import gp.web.main.model.EmpUser;
import gp.web.main.model.Employee;
import gp.web.main.model.LoginUser;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.Position;
import gp.web.main.model.PositionGp;
import gp.web.report.data.ReportMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Gestion des ressources humaines
 */
@Service
public class HRService 
{
	/**
	 * Used to remove the login account when an employee is deleted and to detach position roles
	 * when a position is deleted.
	 */
	@Autowired
	private UsersService usersService; 
	
	@Autowired
	private CodeService codeService;
	@Autowired
	private HRMapper hrMapper;
	@Autowired
	private OrgMapper orgMapper;
	/**
	 * Used only by addKpiInstByPst to insert report instances.
	 */
	@Autowired
	private ReportMapper reportMapper;
	
	/** COLLABORATEUR	*/
	// employ - get employee where id
	public List<Employee> getEmployee(Map<String, Object> params){
		return hrMapper.getEmployee(params); 
	}
	// employ get employee's sign where login id
	public boolean getEmployeeSgnByLoginId(Map<String, Object> params)
	{
		try{
			// The mapper result is handed back in "call_result" rather than returned; on any
			// exception the message goes to "call_error_msg" and the method returns false.
			params.put("call_result", hrMapper.getEmployeeSgnByLoginId(params));
			return true;
		}
		catch(Exception e){
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	// employ - get employee in help
	public List<Employee> getEmployeeInHelp(Map<String, Object> paramMap){
		String mode = (String)paramMap.get("mode");
		// Only mode "allSearch" switches to the cascading free-text search; any other or missing
		// mode passes the map to the mapper unchanged.
		if(mode!=null && mode.equals("allSearch")){
			return getEmployeeBySearch(paramMap);
		}else{
			return hrMapper.getEmployeeInHelp(paramMap);
		}
	}
	// employ - get employee where *
	public List<Employee> getEmployeeBySearch(Map<String, Object> paramMap){
		int total = 0;
		// "condition" must be present: equals is called on it, so a missing key throws
		// NullPointerException, which nothing here catches.
		String condition = (String)paramMap.get("condition");
		total = hrMapper.getEmployeeCount(paramMap);
		// An empty condition skips the cascade and returns the unfiltered help list with "total"
		// set.
		if(condition.equals("")){ //가져오는 조건절이 없을때 모두 가져옴
			total = hrMapper.getEmployeeCount(paramMap);
			paramMap.put("total",total);
			return hrMapper.getEmployeeInHelp(paramMap);
		}
		//사원번호로 검색
		paramMap.put("emp_code",condition);
		List<Employee> emp_code = hrMapper.getEmployeeInHelp(paramMap);
		total = hrMapper.getEmployeeCount(paramMap);
		if(emp_code.size() > 0){
			paramMap.put("total",total);
			return emp_code;
		}
		// Each key is removed before the next is tried, so only one search key sits in the map at
		// a time.
		paramMap.remove("emp_code");
		//성로 검색
		paramMap.put("lastname",condition);
		List<Employee> lastname = hrMapper.getEmployeeInHelp(paramMap);
		total = hrMapper.getEmployeeCount(paramMap);
		if(lastname.size() > 0){
			paramMap.put("total",total);
			return lastname;
		}
		paramMap.remove("lastname");
		//이름으로 검색
		paramMap.put("firstname",condition);
		List<Employee> firstname = hrMapper.getEmployeeInHelp(paramMap);
		total = hrMapper.getEmployeeCount(paramMap);
		if(firstname.size() > 0){
			paramMap.put("total",total);
			return firstname;
		}
		paramMap.remove("firstname");
		//성명으로 검색
		paramMap.put("e_name",condition);
		List<Employee> e_name = hrMapper.getEmployeeInHelp(paramMap);
		total = hrMapper.getEmployeeCount(paramMap);
		if(e_name.size() > 0){
			paramMap.put("total",total);
			return e_name;
		}
		paramMap.remove("e_name");
		//별칭으로 검색
		paramMap.put("alias",condition);
		List<Employee> alias = hrMapper.getEmployeeInHelp(paramMap);
		total = hrMapper.getEmployeeCount(paramMap);
		if(alias.size() > 0){
			paramMap.put("total",total);
			return alias;
		}
		paramMap.remove("alias");
		//id num
		paramMap.put("id_num",condition);
		// If id_num also finds nothing, null is returned rather than an empty list, "total" is not
		// set, and "id_num" stays in the caller's map.
		List<Employee> id_num = hrMapper.getEmployeeInHelp(paramMap);
		total = hrMapper.getEmployeeCount(paramMap);
		if(id_num.size() > 0){
			paramMap.put("total",total);
			return id_num;
		}
		return null;
	}
	// employ -  add employee
	public boolean addNewEmployee(Map<String, Object> params){
		try{
			hrMapper.addEmployee(params);
			//return employee id
			params.put("call_result", params.get("eid"));
			return true;
		}catch(Exception e){
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	// employ - delete employee
	public boolean deleteEmployee(Map<String, Object> params){		
		// Order is position links, then the employee row, then the account found by eid; an
		// exception at any step stops the later steps and is reported in "call_error_msg".
		try{
			// deletemployee position
			hrMapper.deleteEmployeePosition(params);
			// apres dropping employee position, we remove employee
			hrMapper.deleteEmployee(params);
			// drop the account
			usersService.deleteUserByEid(params);
			//return employee id
			params.put("call_result", params.get("eid"));
			return true;
		}
		catch(Exception e){
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	// employ - update employee 
	public boolean updateEmployee(Map<String, Object> params){
		try{
			String in_date=(String)params.get("in_date");
			// Empty date strings are dropped from the map before the update. All three keys must
			// hold Strings: a missing one throws NullPointerException on isEmpty, which the catch
			// turns into a false return with "call_error_msg".
			if(in_date.isEmpty() ) params.remove("in_date");
			String out_date=(String)params.get("out_date");
			if(out_date.isEmpty() ) params.remove("out_date");
			String work_date=(String)params.get("work_date");
			if(work_date.isEmpty() ) params.remove("work_date");
			hrMapper.updateEmployee(params);
			//return employee id
			params.put("call_result", params.get("eid"));
			return true;
		}
		catch(Exception e){
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	// employ - update employee login id
	public void updateEmployeeLoginId(Map<String, Object> params){hrMapper.updateEmployeeLoginId(params);}
	// employ - update employee CV
	public boolean updateEmployeeCV(Map<String, Object> params){
		try{
			hrMapper.updateEmployeeCV(params);
			//return employee cv
			params.put("call_result", params.get("cv"));
			return true;
		}
		catch(Exception e){
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	// employ - update employee portrait
	public boolean updateEmployeePortrait(Map<String, Object> params){		
		try{
			hrMapper.updateEmployeePortrait(params);
			//return employee portrait
			params.put("call_result", params.get("portrait"));
			return true;
		}
		catch(Exception e){
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	// employ - update employee signature
	public boolean updateEmployeeSignature(Map<String, Object> params){
		try{
			hrMapper.updateEmployeeSignature(params);
			//return employee signature
			params.put("call_result", params.get("signature"));
			return true;
		}
		catch(Exception e){
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	/** END COLLABORATEUR -----------------------------------------------------------------------------------------------------------------*/
	
	/** EMPLOYE PAR POSITION */
	public List<EmpPosition> getEmpPositionList(Map<String, Object> params){
		// org id&dept
        String ou_code   = (String)params.get("ou_code");
        // The requested ou_code/d_code form the first pair, so the list sent to the mapper is
        // never empty and the mapper is always called.
        String d_code   = (String)params.get("d_code");
        // sub list
        Map<String, Object> orgdept = getSubOrgDept(params);
        // "org" is only filled when no d_id was given, so it can be null here; hence the null
        // checks below.
        List<OrgTreeNode> org = (ArrayList)orgdept.get("org");
        List<DeptNode> dept = (ArrayList)orgdept.get("dept");
        List<Map<String, String>> pairs = new ArrayList<Map<String, String>>();
        pairs.add(orgDeptPair(ou_code, d_code));
        if(org!=null)for(OrgTreeNode o : org){
            // Each descendant organisation is added with an empty d_code, while each department
            // keeps its own ou_code and d_code.
            pairs.add(orgDeptPair(o.getOu_code(), ""));
        }
        if(dept!=null)for(DeptNode d : dept){
            pairs.add(orgDeptPair(d.getOu_code(), d.getD_code()));
        }
        if(pairs.size() > 0){
            params.put("orgdept",pairs);
            return hrMapper.getEmpPositionList(params);
        }
		return new ArrayList<EmpPosition>(); 
	}
	
	/**
	 * Same org/dept expansion as getEmpPositionList; only the final mapper query differs.
	 */
	public List<EmpPosition> getManList(Map<String, Object> params){
		// org id&dept
        String ou_code   = (String)params.get("ou_code");
        String d_code   = (String)params.get("d_code");
        // sub list
        Map<String, Object> orgdept = getSubOrgDept(params);
        List<OrgTreeNode> org = (ArrayList)orgdept.get("org");
        List<DeptNode> dept = (ArrayList)orgdept.get("dept");
        List<Map<String, String>> pairs = new ArrayList<Map<String, String>>();
        pairs.add(orgDeptPair(ou_code, d_code));
        if(org!=null)for(OrgTreeNode o : org){
            pairs.add(orgDeptPair(o.getOu_code(), ""));
        }
        if(dept!=null)for(DeptNode d : dept){
            pairs.add(orgDeptPair(d.getOu_code(), d.getD_code()));
        }
        if(pairs.size() > 0){
            params.put("orgdept",pairs);
            return hrMapper.getManList(params);
        }
		return new ArrayList<EmpPosition>(); 
	}
	// post - positions by login id
	public List<EmpPosition> getPositionListByLoginId(Map<String, Object> params){
		// Only "login_id" is read from the map.
		return hrMapper.getPositionListByLoginId((String)params.get("login_id")); 
	}
	/**
	 * Same expansion again, ending in getAllEmpPositionList.
	 */
	public List<EmpPosition> getAllEmpPositionList(Map<String, Object> params){
		// org id&dept
        String ou_code   = (String)params.get("ou_code");
        String d_code   = (String)params.get("d_code");
        // sub list
        Map<String, Object> orgdept = getSubOrgDept(params);
        List<OrgTreeNode> org = (ArrayList)orgdept.get("org");
        List<DeptNode> dept = (ArrayList)orgdept.get("dept");
        List<Map<String, String>> pairs = new ArrayList<Map<String, String>>();
        pairs.add(orgDeptPair(ou_code, d_code));
        if(org!=null)for(OrgTreeNode o : org){
            pairs.add(orgDeptPair(o.getOu_code(), ""));
        }
        if(dept!=null)for(DeptNode d : dept){
            pairs.add(orgDeptPair(d.getOu_code(), d.getD_code()));
        }
        if(pairs.size() > 0){
            params.put("orgdept",pairs);
            return hrMapper.getAllEmpPositionList(params);
        }
		return new ArrayList<EmpPosition>();
	}
	// post - ajoutear employe
	public boolean addEmpPosition(Map<String, Object> params){
		try{
			// on_date is the server's current time, set just before the insert; call_result is
			// whatever "ep_id" holds afterwards.
			params.put("on_date",new Date());
			hrMapper.addEmpPosition(params);
			//employe id
			params.put("call_result", params.get("ep_id"));
			return true;
		}catch(Exception e){
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean offDutyEmpPosition(Map<String, Object> params){
		try{
			// off_date is likewise stamped with the server's current time just before the update.
			params.put("off_date",new Date());
			hrMapper.offDutyEmpPosition(params);
			//return employe id
			params.put("call_result", params.get("ep_id"));
			return true;
		}catch(Exception e){
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	// EMPLOYER - get post'Occupers
	public List<EmpPosition> getEmpPositionListByEid(Map<String, Object> params){return hrMapper.getEmpPositionListByEid(params);}
	
	// one (ou_code,d_code) pair of the orgdept list; the mapper binds both as parameters
	static Map<String, String> orgDeptPair(String ou_code, String d_code){
		// A fresh map per pair, so the pairs in the list are independent of each other.
		Map<String, String> pair = new HashMap<String, String>();
		pair.put("ou_code", ou_code);
		pair.put("d_code", d_code);
		return pair;
	}
	
	// Organization - get sub list
	public Map<String,Object> getSubOrgDept(Map<String,Object> paramMap){
	    // Result holds "dept" always and "org" only in the no-department branch.
	    Map<String,Object> ret = new HashMap<String,Object>();
		List<DeptNode> dept=new ArrayList<DeptNode>();
	    Map<String,Object> map = new HashMap<String,Object>();
	    			map.put("login_id", paramMap.get("login_id"));
	    			map.put("ou_id",    paramMap.get("ou_id")); // needed
	    String did = (String)paramMap.get("d_id"); 
	    // Without d_id: the department tree of ou_id starting from node 0, then the organisation
	    // subtree under od_id, then the department tree of each of those organisations appended.
	    if(did==null || did.isEmpty()){
		    map.put("node",     0); // need this to root the tree
		    dept = getSubDept(map);
		    // then get sub Org
		    map.put("node",     paramMap.get("od_id")); // od_id= row_id
		    map.put("orv_id",   paramMap.get("orv_id"));
		    List<OrgTreeNode> org = getSubOrg(map);
		    // for each orgnode, get sub dept
		    for(int i=0;i<org.size();i++){
		    	map.put("node",0);
		    	map.put("ou_id",org.get(i).getOu_id());
		    	List<DeptNode> subdept = getSubDept(map);
		    	dept.addAll(subdept);
		    }
		    ret.put("dept", dept);
		    ret.put("org", org);
		    return ret;
	    }
	    // cover up to sub deptList
	    map.put("node", Integer.parseInt(did));
	    dept  = getSubDept(map);
	    ret.put("dept",dept);
		return ret;
	}
	// mapper subDeptlist
	public List<DeptNode> getSubDept(Map<String, Object> paramMap){
		Map<String,Object> map = new HashMap<String,Object>();
				map.put("login_id", paramMap.get("login_id"));
				map.put("ou_id",    paramMap.get("ou_id"));
		// The first query uses the caller's map; the recursive calls get a new map carrying only
		// login_id, ou_id and node.
		List<DeptNode> list = orgMapper.getDeptNodeWithParentByUser(paramMap);
		// The direct-child count is captured before the loop, so appended descendants are not
		// recursed into again.
		int directCount = list.size();
		for(int i=0; i<directCount;i++){
			map.put("node", list.get(i).getId());
			List<DeptNode> sublist = getSubDept(map);
			list.addAll(sublist);	
		}
		return list;
	}
	// mapper - suborgtreenode
	public List<OrgTreeNode> getSubOrg(Map<String, Object> paramMap){
		Map<String,Object> map = new HashMap<String,Object>();
				map.put("login_id", paramMap.get("login_id"));
				map.put("orv_id",    paramMap.get("orv_id"));
		// Same recursion as getSubDept, but over the organisation tree, with orv_id carried to the
		// child calls instead of ou_id.
		List<OrgTreeNode> list = orgMapper.getOrgTreeNodeWithParentByUser(paramMap);
		int directCount = list.size();
		for(int i=0; i<directCount;i++){
			map.put("node", list.get(i).getId());
			List<OrgTreeNode> sublist = getSubOrg(map);
			list.addAll(sublist);	
		}
		return list;
	}
	/** END EMPLOYE PAR POSITION -------------------------------------------------------------------------------------------------------------- */
	
	public void addKpiInstByPst(Map<String, Object> params){	
		// org id & dept
		List<EmpPosition> list = null;
        // Positions are found through the same org/dept expansion as getAllEmpPositionList.
        String ou_code   = (String)params.get("ou_code");
        String d_code   = (String)params.get("d_code");
        // sub list
        Map<String, Object> orgdept = getSubOrgDept(params);
        List<OrgTreeNode> org = (ArrayList)orgdept.get("org");
        List<DeptNode> dept = (ArrayList)orgdept.get("dept");
        List<Map<String, String>> pairs = new ArrayList<Map<String, String>>();
        pairs.add(orgDeptPair(ou_code, d_code));
        if(org!=null)for(OrgTreeNode o : org){
            pairs.add(orgDeptPair(o.getOu_code(), ""));
        }
        if(dept!=null)for(DeptNode d : dept){
            pairs.add(orgDeptPair(d.getOu_code(), d.getD_code()));
        }
        if(pairs.size() > 0){
            params.put("orgdept",pairs);
            list = hrMapper.getAllEmpPositionList(params);
        }
        // list stays null only if the pair list were empty, which cannot happen since the
        // requested pair is always added.
        if(list == null)return;
		for(int i = 0;i<list.size();i++){
			EmpPosition empPosition = list.get(i);
			// header_1 to header_3 are overwritten for each position and the whole params map is
			// passed to addReportInst, so every other key in it goes along; the last position's
			// values remain in the map afterwards.
			params.put("header_1",empPosition.getLastname());
			params.put("header_2",empPosition.getFirstname());
			params.put("header_3",empPosition.getEid());
			reportMapper.addReportInst(params);
		}
	}
	
	/** EMPLOYE PAR COMPTE */
		// employe - get employe list
		public List<LoginUser> getLoginUserList(Map<String, Object> params){
			return hrMapper.getLoginUserList(params); 
		}

		// account -  employer assigned to - verify
		public boolean addEmpUser(Map<String, Object> params){
			// verify 
			List<LoginUser> loginUser = hrMapper.getLoginUser(params);
			// Any row from getLoginUser aborts with false and that first row in "call_result";
			// otherwise the employee link is updated if getEmpUser finds one and inserted if not.
			if(loginUser.size() >0){
				params.put("call_result",loginUser.get(0));
				return false;
			}
			//verify ; employe assigned to account or not
			List<LoginUser> empUser = hrMapper.getEmpUser(params);
			//if yes
			if(empUser.size() >0)hrMapper.updateEmpUser(params); //update
			else hrMapper.addEmpUser(params); //add
			return true;
		}
		//get Details 
		public List<LoginUser> getEmpUser(Map<String, Object> params){
			return hrMapper.getEmpUser(params); 
		}
		//del
		public void delEmpUser(Map<String, Object> params){hrMapper.delEmpUser(params);}
		// account - get employee where u_id
		public List<Employee> getEmpByUid(Map<String, Object> params){
			System.out.println(params.get("u_id"));
			// For each linked employee, "eid" is put into the caller's map, getEmployee is run
			// with the whole map, and eid is removed again, so the map returns to its prior keys.
			List<EmpUser> lu = hrMapper.getEmpUserList(params);
			List<Employee> list = new ArrayList<Employee>();
			for(EmpUser item : lu){
				params.put("eid",item.getEid());
				List<Employee> em = hrMapper.getEmployee(params);
				System.out.println(em.size());
				list.addAll(em);
				params.remove("eid");
			}
			return list;
		}
	/** END EMPLOYE PAR COMPTE ---------------------------------------------------------------------------------------------------------------- */ 
		
		
		public List<PositionGp> getPositionList(Map<String, Object> params){
			return hrMapper.getPositionList(params); 
		}	
		public void addPosition(PositionGp[] positions){	
			// One mapper call per item with no exception handling, so a failure stops the loop and
			// leaves the earlier items already written.
			for(PositionGp item : positions ){hrMapper.addPosition(item);}
		}
		public void updatePosition(PositionGp[] positions){	
			for(PositionGp item : positions) hrMapper.updatePosition(item);
		}

		public void deletePosition(PositionGp[] positions){	
			for(PositionGp item : positions){
				// Role links to the position are removed before the position row itself, one item
				// at a time.
				usersService.getUserMapper().deletePositionRoleByPst_id(item.getId()); //detache post to the account list
				hrMapper.deletePosition(item);
			}
		}
		
		public List<Position> getPositionByParent(Map<String, Object> params){
			return hrMapper.getPositionByParent(params);
		}
}
