/*
 * Pairs an int role_id with an int func_id under the class's own int id, all as plain bean
 * properties; nothing in this class prevents a duplicate pair.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class RoleFunc extends Model implements Serializable {
	private static final long serialVersionUID = 532362323211357547L;
	private int id;
	private int role_id;
	private int func_id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}
	public int getFunc_id() {
		return func_id;
	}
	public void setFunc_id(int func_id) {
		this.func_id = func_id;
	}
}
