/*
 * Serves the /identity endpoints that expose groups and memberships from GwfIdentityService as
 * JSON maps. Handlers list all groups, the first user of each group, a group's members shaped as
 * tree nodes, and the groups of one user. Each answers success with an empty message and the
 * result under data. Any exception becomes success false, with the exception class and message and
 * data set to an empty string.
 */
package gp.wf.controller;

import gp.wf.model.Membership;
import gp.wf.model.WrapGroup;
import gp.wf.model.WrapTreeMembership;
import gp.wf.service.GwfIdentityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.activiti.engine.identity.Group;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/identity")
public class GwfIdentityAction {

	@Autowired
	private GwfIdentityService identityService;
	
	/** log4j 日志 */
	protected static Logger logger = Logger.getLogger("service");

	/**
	 * 获取所有组信息，url: /identity/getAllGroups.do
	 */
	@RequestMapping(value = "/getAllGroups.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getAllGroups(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		try {
			// The list holds Activiti Group objects, returned without wrapping.
			List<Group> groups = identityService.getAllGroups();
			
			responseMap.put("success", true);
			responseMap.put("message", "");
			responseMap.put("data", groups);
		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
			responseMap.put("data", "");
		}
		
		return responseMap;
	}
	
	
	/**
	 * 获取每个组的第一个用户，url: /identity/getFirstUserByGroup.do
	 */
	@RequestMapping(value = "/getFirstUserByGroup.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getFirstUserByGroup(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		try {
			// Takes no request parameters; the service decides which user counts as first in each
			// group.
			List<Membership> memberships =  identityService.getFirstUserByGroup();
			
			responseMap.put("success", true);
			responseMap.put("message", "");
			responseMap.put("data", memberships);
			
		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
			responseMap.put("data", "");
		}
		
		return responseMap;
		
	}
	
	/**
	 * 获取每个组的人员信息，并以树结构的形式返回，url: /identity/getMembership.do
	 */
	@RequestMapping(value = "/getMembership.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getMembership(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		// The node parameter names the group to expand. It is read before the try but first used
		// inside it, so a missing node throws a NullPointerException that the catch reports.
		String groupId = request.getParameter("node"); 
		
		try {
			List<WrapTreeMembership> memberships;
			// "0" requests members of every group through the no-argument overload. Any other
			// value, for example "g1", limits the list to that group id.
			if (groupId.equals("0")){
				memberships = identityService.getAllWrapMemberships();
			} else {
				memberships = identityService.getAllWrapMemberships(groupId); 
			}
			
			responseMap.put("success", true);
			responseMap.put("message", "");
			responseMap.put("data", memberships);
			
		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
			responseMap.put("data", "");
		}
		
		return responseMap;
	}
	
	/**
	 * 获取用户所属的组信息，url: /identity/getUserGroups.do
	 */
	@RequestMapping(value = "/getUserGroups.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getUserGroups(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		String uid = request.getParameter("userId");
		
		try {
			// uid is passed to getGroupsByUser as received, null included.
			List<WrapGroup> groups = identityService.getGroupsByUser(uid);
			
			responseMap.put("success", true);
			responseMap.put("message", "");
			responseMap.put("data", groups);
			
		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
			responseMap.put("data", "");
		}
		
		return responseMap;
	}
	
}
