/*
 * Checks the workflow identity endpoints against the app's roles and users. It starts with the
 * fixture role and its member, then uses a user and role that are made, renamed and unlinked
 * through UsersService.
 */
package gp.wf.controller;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class GwfIdentityActionTest extends WfTestBase {
	@BeforeClass
	public static void setUp() throws Exception {
		setUpProcess();
	}

	/** The app's roles are the workflow groups, their users the members. */
	@Test
	public void groupsAndUsers() throws Exception {
		List<Map<String, Object>> groups = data(post("/identity/getAllGroups.do"));
		assertEquals("审批人", groups.get(ids(groups, "id").indexOf(roleId)).get("name"));
		// Node 0 is the root, where roles appear with parentId 0 and no userId; passing a role id
		// as the node lists that role's users.
		assertTrue(data(post("/identity/getMembership.do", "node", "0")).toString().contains("id=" + roleId + ", userId=null, parentId=0"));
		List<Map<String, Object>> members = data(post("/identity/getMembership.do", "node", roleId));
		assertEquals("[wf_g]", ids(members, "userId").toString());
		// A member's text is the name after a leading space.
		assertEquals(" 王五", members.get(0).get("text"));
		assertTrue(data(post("/identity/getFirstUserByGroup.do")).toString().contains("id=wf_g, name=王五, groupId=" + roleId));
		assertEquals("[" + roleId + "]", ids(data(post("/identity/getUserGroups.do", "userId", "wf_g")), "id").toString());
	}

	/** Users, roles and user roles made or changed in the app follow into the workflow identities. */
	@SuppressWarnings("unchecked")
	@Test
	public void identitiesFollowTheAppsUsersAndRoles() throws Exception {
		Map<String, Object> u = ((List<Map<String, Object>>) curd("gp.web.main.service.UsersService", "addUser", "{\"login_id\":\"wf_id1\",\"name\":\"赵六\"}").get("data")).get(0);
		Map<String, Object> r = ((List<Map<String, Object>>) curd("gp.web.main.service.UsersService", "addRole", "{\"role_name\":\"会计\"}").get("data")).get(0);
		String rid = String.valueOf(r.get("role_id"));
		// og_id is 0, and the same JSON identifies the link again for deleteUserGroupRole.
		String ugr = "{\"u_id\":" + u.get("u_id") + ",\"og_id\":0,\"role_id\":" + rid + "}";
		curd("gp.web.main.service.UsersService", "addUserGroupRole", ugr);
		assertEquals("[" + rid + "]", ids(data(post("/identity/getUserGroups.do", "userId", "wf_id1")), "id").toString());
		// Renaming the role renames the group seen for the user.
		curd("gp.web.main.service.UsersService", "updateRole", "{\"role_id\":" + rid + ",\"role_name\":\"出纳\"}");
		assertEquals("出纳", data(post("/identity/getUserGroups.do", "userId", "wf_id1")).get(0).get("name"));
		curd("gp.web.main.service.UsersService", "deleteUserGroupRole", ugr);
		// With the link removed, the user has no groups left.
		assertTrue(data(post("/identity/getUserGroups.do", "userId", "wf_id1")).isEmpty());
		String tid = (String) start("wf_u1").get("id");
		// Reassigning a task to the new user works and answers with that user's display name.
		assertEquals("赵六", ((Map<?, ?>) post("/task/reassign.do", "taskId", tid, "loginId", "wf_u1", "userId", "wf_id1").get("data")).get("userName"));
	}
}
