/*
 * Holds an int orv_id, an int or_id whose name matches OrgRel's, and a String is_valid, all as
 * plain bean properties.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class OrgRelVer extends Model implements Serializable {
	private static final long serialVersionUID = -4295500321478930739L;
	private int orv_id;
	private int or_id;
	/**
	 * is_valid is a String rather than a boolean, so this class does not check what it holds.
	 */
	private String is_valid;
	public int getOrv_id() {
		return orv_id;
	}
	public void setOrv_id(int orv_id) {
		this.orv_id = orv_id;
	}
	public int getOr_id() {
		return or_id;
	}
	public void setOr_id(int or_id) {
		this.or_id = or_id;
	}
	public String getIs_valid() {
		return is_valid;
	}
	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}
}
