/*
 * Pairs an int pst_id with an int role_id under the class's own int id, all as plain bean
 * properties; pst_id also appears in EmpPosition and role_id in Role.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class PositionRole extends Model implements Serializable {
	private static final long serialVersionUID = 2053916026264701982L;
	private int id;
	private int pst_id;
	private int role_id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPst_id() {
		return pst_id;
	}
	public void setPst_id(int pst_id) {
		this.pst_id = pst_id;
	}
	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}
}
