/*
 * Holds an int or_id and two Strings, or_type and name, as bean properties that do no checking.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class OrgRel extends Model implements Serializable {
	private static final long serialVersionUID = 2191575365069103949L;
	private int or_id;
	/**
	 * or_type is free text, and this class enforces no set of allowed values for it.
	 */
	private String or_type;
	private String name;
	public int getOr_id() {
		return or_id;
	}
	public void setOr_id(int or_id) {
		this.or_id = or_id;
	}
	public String getOr_type() {
		return or_type;
	}
	public void setOr_type(String or_type) {
		this.or_type = or_type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
