/*
 * Holds three int keys, id, parentId and mod_id, plus the String values f_code, f_name and leaf,
 * each behind a plain getter and setter.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Function extends Model implements Serializable {
	private static final long serialVersionUID = -591782469024494851L;
	private int id;
	/**
	 * parentId is a primitive, so a record whose parent was never set reads as 0; leaf is a
	 * String, not a boolean.
	 */
	private int parentId;
	private int mod_id;
	private String f_code;
	private String f_name;
	private String leaf;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public int getMod_id() {
		return mod_id;
	}
	public void setMod_id(int mod_id) {
		this.mod_id = mod_id;
	}
	public String getF_code() {
		return f_code;
	}
	public void setF_code(String f_code) {
		this.f_code = f_code;
	}
	public String getF_name() {
		return f_name;
	}
	public void setF_name(String f_name) {
		this.f_name = f_name;
	}
	public String getLeaf() {
		return leaf;
	}
	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}
}
