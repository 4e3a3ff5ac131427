/*
 * Wraps Activiti IdentityService queries for groups, users and memberships into view models, and
 * resolves ids to display names for the other services. getUserNameById joins last name and first
 * name, and falls back to the id itself when no user matches; getGroupNameById does the same with
 * the group name. isCandidate walks a task's identity links and accepts a user who is a direct
 * candidate or a member of any linked group, using ismapping for the group check.
 */
package gp.wf.service;

import gp.wf.model.Membership;
import gp.wf.model.WrapGroup;
import gp.wf.model.WrapTreeMembership;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.IdentityService;
import org.activiti.engine.TaskService;
import org.activiti.engine.identity.Group;
import org.activiti.engine.identity.GroupQuery;
import org.activiti.engine.identity.User;
import org.activiti.engine.identity.UserQuery;
import org.activiti.engine.task.IdentityLink;
import org.activiti.engine.task.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GwfIdentityService {

	@Autowired
	private IdentityService identityService;

	@Autowired
	private TaskService taskService;

	public List<Group> getAllGroups() {
		return identityService.createGroupQuery().list();
	}
	
	/**
	 * Builds one tree node per group; the overload with a group id builds one node per member of
	 * that group.
	 */
	public List<WrapTreeMembership> getAllWrapMemberships()
	{
		
		List<Group> groups=identityService.createGroupQuery().list();
		List<WrapTreeMembership> memberships=new ArrayList<WrapTreeMembership>();
		for(Group group: groups)
		{
			WrapTreeMembership membership=new WrapTreeMembership(group);
			memberships.add(membership);
		}
		return memberships;
	}
	
	public List<WrapTreeMembership> getAllWrapMemberships(String gId)
	{
		List<User> users=identityService.createUserQuery().memberOfGroup(gId).list();
		List<WrapTreeMembership> memberships=new ArrayList<WrapTreeMembership>();
		for(User user:users)
		{
			WrapTreeMembership membership=new WrapTreeMembership(gId,user);
			memberships.add(membership);
		}
		return memberships;
	}

	/**
	 * Groups without members are left out; listPage(0, 1) fetches only the first member of each.
	 */
	public List<Membership> getFirstUserByGroup() {
		List<Group> groups = getAllGroups();
		List<Membership> memberships = new ArrayList<Membership>();
		for (Group group : groups) {
			String groupId = group.getId();
			List<User> firstUsers = identityService.createUserQuery()
					.memberOfGroup(groupId).listPage(0, 1);
			if (firstUsers.size() > 0) {
				Membership membership = new Membership(firstUsers.get(0), group);
				memberships.add(membership);
			}
		}
		return memberships;
	}

	public List<User> getUsersByGroup(String groupId) {
		return identityService.createUserQuery().memberOfGroup(groupId).list();
	}

	public List<WrapGroup> getGroupsByUser(String uid) {
		List<WrapGroup> ret = new ArrayList<WrapGroup>();
		// A null uid gives an empty list, not null.
		if (uid != null) {
			List<Group > groups = identityService.createGroupQuery().groupMember(uid).list();
			for(Group g:groups){
				ret.add(new WrapGroup(g));
			}
			return ret;
		}

		return ret;
	}

	public String getUserNameById(String userId) {
		String userName;
		if (userId==null)
			userName = null;
		else {
			UserQuery userQuery = identityService.createUserQuery().userId(
					userId);
			User user = userQuery.singleResult();
			if (user != null) {
				// Last name then first name with no separator; for example last "Smith" and first
				// "Ann" gives "SmithAnn", and a null part appears as the text "null".
				userName = user.getLastName() + user.getFirstName();
			} else {
				// An unknown user falls back to the id, so a non-null id never yields null.
				userName = userId;
			}
		}
		return userName;
	}

	public String getGroupNameById(String groupId) {
		String groupName;
		if (groupId == null) {
			groupName = null;
		} else {
			GroupQuery groupQuery = identityService.createGroupQuery().groupId(
					groupId);
			Group group = groupQuery != null ? groupQuery.singleResult() : null;
			if (group != null) {
				groupName = group.getName();
			} else {
				groupName = groupId;
			}
		}
		return groupName;
	}

	/**
	 * 判断候选人是否是用户所对应任务的候选人
	 * 
	 * @param userId
	 * @param t
	 * @throws Exception
	 */
	public boolean isCandidate(String userId, Task t) throws Exception {
		List<IdentityLink> identityLinkList = taskService
				.getIdentityLinksForTask(t.getId());

		if (identityLinkList != null) {
			for (int i = 0; i < identityLinkList.size(); i++) {
				IdentityLink identityLink = identityLinkList.get(i);
				// A direct match counts only on links of type "candidate", but the group check
				// below runs on any link that has a group id.
				if ("candidate".equals(identityLink.getType())
						&& userId.equals(identityLink.getUserId()))
					return true;
				// User-only links have a null group id, so ismapping returns false for them.
				if (ismapping(identityLink.getGroupId(), userId))
					return true;
			}
			return false;
		} else
			return false;
	}

	/**
	 * 判断用户和组是否有对应关系
	 * 
	 * @param groupId
	 * @param userId
	 * @throws Exception
	 */
	public boolean ismapping(String groupId, String userId) throws Exception {
		try {
			if (groupId == null)
				return false;
			// Membership is tested by listing every member of the group and comparing ids with the
			// user found by id; an unknown user gives false.
			UserQuery userQueryByGid = this.identityService.createUserQuery()
					.memberOfGroup(groupId);
			UserQuery userQueryByUid = this.identityService.createUserQuery()
					.userId(userId);
			if (userQueryByGid == null || userQueryByUid == null)
				return false;
			List<User> users = userQueryByGid.list();
			User user = userQueryByUid.singleResult();
			for (User u : users)
				if (user != null && u.getId().equals(user.getId())) return true;
			return false;
		} catch (Exception e) {
			throw new Exception("group id is null.");
		}
	}

	/**
	 * Sets the engine's authenticated user, which Activiti keeps per thread.
	 */
	public void setAuthenticatedUserId(String uid) {
		identityService.setAuthenticatedUserId(uid);
	}
}
