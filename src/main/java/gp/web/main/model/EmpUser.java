/*
 * Holds three int values, id, eid and u_id, each with a plain getter and setter; any value not set
 * reads as 0.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class EmpUser extends Model implements Serializable {
	private static final long serialVersionUID = -3509439390356926495L;
	private int id;
	/**
	 * eid and u_id share their names with fields of UserInfo.
	 */
	private int eid;
	private int u_id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getEid() {
		return eid;
	}
	public void setEid(int eid) {
		this.eid = eid;
	}
	public int getU_id() {
		return u_id;
	}
	public void setU_id(int u_id) {
		this.u_id = u_id;
	}
}
