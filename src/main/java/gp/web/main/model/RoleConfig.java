/*
 * Holds an int id, a String creator and an int con_id as bean properties that do no checking; an
 * int not set reads as 0 and a String not set reads as null.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class RoleConfig extends Model implements Serializable {
	private static final long serialVersionUID = -3582963055023465716L;
	private int id;
	private String creator;
	private int con_id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public int getCon_id() {
		return con_id;
	}
	public void setCon_id(int con_id) {
		this.con_id = con_id;
	}
}
