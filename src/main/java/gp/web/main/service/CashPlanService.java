/*
 * Manages cash-flow plans, items and subjects through CashPlanMapper, and lists cash-flow items
 * for the organisations and departments below a given scope. addCashFlow creates a plan, copies
 * its items, then copies subjects per item, all in one transaction. getSubCashFlowItemList first
 * gathers organisation and department nodes through getSubOrgDept, which walks both trees
 * recursively via OrgMapper. It then queries items for those pairs and fills in display names.
 * Several methods report results through the call_result and call_error_msg keys of the caller's
 * map.
 */
package gp.web.main.service;

import gp.web.main.data.CashPlanMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.model.CashFlow;
import gp.web.main.model.CashFlowItem;
import gp.web.main.model.CashFlowItemSubOrg;
import gp.web.main.model.CashFlowSubject;
import gp.web.main.model.DeptNode;
import gp.web.main.model.OrgTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class CashPlanService {
	@Autowired
	private CashPlanMapper cashPlanMapper;
	@Autowired
	private OrgMapper orgMapper;
	
	protected static Logger logger = Logger.getLogger("service");
	public List<CashFlow> getCashFlowList(Map<String, Object> params) {
		return cashPlanMapper.getCashFlowList(params);		
	}
	
	@Transactional
	public boolean addCashFlow(Map<String, Object> params) {
		try {
			cashPlanMapper.addCashFlow(params);			
			cashPlanMapper.copyCashFlowItem(params);			
			List<CashFlowItem> cfiList =  cashPlanMapper.getCashFlowItemListByCfId(params);
			for( CashFlowItem cfi : cfiList ) {
				// Overwrites cfi_id on each pass so each copyCashFlowSubject call sees the current
				// item.
				params.put("cfi_id", cfi.getCfi_id() );
				cashPlanMapper.copyCashFlowSubject(params);
			}			
			params.put("call_result", params.get("cf_id"));
			return true;
		} catch (Exception e) {			
			// The exception is caught here, so the transaction is marked rollback-only explicitly;
			// without this the partial inserts would commit.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean updateCashFlow(Map<String, Object> params) {
		try {
			cashPlanMapper.updateCashFlow(params);		
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {			
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean deleteCashFlow(Map<String, Object> params) {
		try {
			cashPlanMapper.deleteCashFlow(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {			
			params.put("call_error_msg", e.getMessage());
			return false;
		}			
	}
	
	public List<CashFlowItem> getCashFlowItemList(Map<String, Object> params) {
		return cashPlanMapper.getCashFlowItemList(params);		
	}
	
	public void addCashFlowItem(Map<String, Object> params) {		
		cashPlanMapper.addCashFlowItem(params);					
	}	
	
	public void updateCashFlowItem(CashFlowItem[] items) {
		for( CashFlowItem item : items ) {
			cashPlanMapper.updateCashFlowItem(item);	
		}		
	}	
	
	public void deleteCashFlowItem(Map<String, Object> params) {
		cashPlanMapper.deleteCashFlowItem(params);	
	}
	
	public List<CashFlowSubject> getCashFlowSubjectList(Map<String, Object> params) {
		return cashPlanMapper.getCashFlowSubjectList(params);
	}	
	
	public void updateCashFlowSubject(CashFlowSubject[] subjects) {
		for( CashFlowSubject subject : subjects ) {
			cashPlanMapper.updateCashFlowSubject(subject);	
		}
	}	
	
	/**
	 * Example: with no d_id, two sub-organisations and three departments found give five (ou_code,
	 * d_code) pairs, organisation pairs carrying an empty d_code.
	 */
	public List<CashFlowItemSubOrg> getSubCashFlowItemList(Map<String, Object> params) {	
		Map<String, Object> orgdept = getSubOrgDept(params);							
		List<OrgTreeNode> org = (ArrayList<OrgTreeNode>)orgdept.get("org");
		List<DeptNode> dept = (ArrayList<DeptNode>)orgdept.get("dept");
		// no organisations are collected when a department is given
		if( org == null ) {
			org = new ArrayList<OrgTreeNode>();
		}
		List<Map<String, String>> pairs = new ArrayList<Map<String, String>>(); // (ou_code,d_code)对,由映射逐对绑定为参数
		for( OrgTreeNode o : org ) {
			pairs.add(HRService.orgDeptPair(o.getOu_code(), ""));
		}
		for( DeptNode d : dept ) {
			pairs.add(HRService.orgDeptPair(d.getOu_code(), d.getD_code()));
		}
		// With no pairs, an empty list is returned and the mapper is not queried.
		if( pairs.size() > 0 ) {
			params.put("orgdept", pairs);
		} else {
			return new ArrayList<CashFlowItemSubOrg>();
		}
		List<CashFlowItemSubOrg> ret = cashPlanMapper.getSubCashFlowItemList(params);
		// Each row gets its organisation name by ou_code. A department name is looked up only when
		// d_code is non-empty, matching both codes.
		for( CashFlowItemSubOrg cf : ret ) {
			for( OrgTreeNode o : org ) {
				if( o.getOu_code().equals(cf.getOu_code()) ) {
					cf.setOu_name(o.getText());
					break;
				}
			}
			if( !cf.getD_code().equals("") ) {
				for( DeptNode d : dept ) {
					if( d.getOu_code().equals(cf.getOu_code()) && d.getD_code().equals(cf.getD_code()) ) {
						cf.setD_name(d.getText());
						break;
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Without d_id, returns "dept" (top-level departments of ou_id and of every sub-organisation
	 * of od_id, with their subtrees) and "org". With d_id, returns only "dept", the subtree below
	 * that department.
	 */
	public Map<String, Object> getSubOrgDept( Map<String, Object> paramMap ) {
		Map<String, Object> ret = new HashMap<String, Object>();
		List<DeptNode> dept = new ArrayList<DeptNode>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		
		String did = (String)paramMap.get("d_id");
		if( did == null || did.isEmpty() ) {
			//取当前组织下的顶级部门
			map.put("node", 0);
			dept = getSubDept(map);		
			
			//取当前OrgVersion下的子组织
			map.put("node", paramMap.get("od_id"));
			map.put("orv_id", paramMap.get("orv_id"));
			List<OrgTreeNode> org = getSubOrg(map);
			
			//取子组织下的顶级部门
			for (int i = 0; i < org.size(); i++) {
				// map is reused, so node and ou_id are reset for each sub-organisation.
				map.put("node", 0);
				map.put("ou_id", org.get(i).getOu_id());
				List<DeptNode> subdept = getSubDept(map);
				//将所有部门放到dept中
				dept.addAll(subdept);
			}	
			ret.put("dept", dept);
			ret.put("org", org);
			return ret;
		} else {
			// d_id must parse as an integer, or NumberFormatException propagates.
			map.put("node", Integer.parseInt(did));
			dept = getSubDept(map);		
			ret.put("dept", dept);
			return ret;
		}		
	}
	
	/**
	 * The first query uses the caller's map including its node; recursion passes a fresh map with
	 * login_id, ou_id and node. Example: the top query gives [A, B], A has child C, so the result
	 * is [A, B, C].
	 */
	public List<DeptNode> getSubDept( Map<String,Object> paramMap) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		List<DeptNode> list = orgMapper.getDeptNodeWithParentByUser(paramMap);
		// only the directly fetched nodes are expanded; each recursion returns the whole subtree
		int directCount = list.size();
		for (int i = 0; i < directCount; i++) {
			map.put("node", list.get(i).getId());
			List<DeptNode> sublist = getSubDept(map);
			list.addAll(sublist);
		}
		return list;
	}
	
	/**
	 * Same walk as getSubDept, but over organisation nodes and carrying orv_id instead of ou_id.
	 */
	public List<OrgTreeNode> getSubOrg( Map<String, Object> paramMap ) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("orv_id", paramMap.get("orv_id"));
		List<OrgTreeNode> list = orgMapper.getOrgTreeNodeWithParentByUser(paramMap);
		// only the directly fetched nodes are expanded; each recursion returns the whole subtree
		int directCount = list.size();
		for(int i=0; i<directCount; i++){
			map.put("node", list.get(i).getId());
			List<OrgTreeNode> sublist = getSubOrg(map);																
			list.addAll(sublist);			
		}
		return list;
	}
	
}
