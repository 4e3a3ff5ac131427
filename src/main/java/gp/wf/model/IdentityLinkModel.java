/*
 * Serializable bean holding a taskId and a type together with userId, userName, groupId and
 * groupName, all Strings; it extends no base class.
 */
package gp.wf.model;

import java.io.Serializable;

public class IdentityLinkModel implements Serializable {
	private static final long serialVersionUID = -1939024513559918634L;
	private String taskId;
	private String type;
	/**
	 * The user and group fields are independent; nothing here requires either pair to be set or
	 * stops both from being set.
	 */
	private String userId;
	private String userName;
	private String groupId;
	private String groupName;
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
