/*
 * Links an int u_id, og_id and role_id under the class's own int id as plain bean properties;
 * these names match fields in UserInfo, OrgGroup and Role, and nothing here checks that the ids
 * exist.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class UserGroupRole extends Model implements Serializable {
	private static final long serialVersionUID = -1824729776967747111L;
	private int id;
	private int u_id;
	private int og_id;
	private int role_id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getU_id() {
		return u_id;
	}
	public void setU_id(int u_id) {
		this.u_id = u_id;
	}
	public int getOg_id() {
		return og_id;
	}
	public void setOg_id(int og_id) {
		this.og_id = og_id;
	}
	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}
}
