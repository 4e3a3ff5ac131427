/*
 * Holds one position record with the same core fields as Postion (id, parentId, pst_code,
 * pst_name, pst_level, func_code) plus leaf, type, creator and create_ou_code, all stored as plain
 * properties with no validation.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 岗位 model
 *
 */
public class PositionGp extends Model implements Serializable {
	private static final long serialVersionUID = -658689902173030260L;
	private int id;
	private String pst_code;
	/**
	 * An int, so a record whose parent was never set reads as 0; nothing here checks that it
	 * matches another record's id.
	 */
	private int parentId;
	private String pst_name;
	private String pst_level;
	private String func_code;
	/**
	 * A String rather than a boolean, so its allowed values are whatever callers store.
	 */
	private String leaf;
	private String type;
	private String creator;
	private String create_ou_code;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPst_code() {
		return pst_code;
	}
	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getPst_name() {
		return pst_name;
	}
	public void setPst_name(String pst_name) {
		this.pst_name = pst_name;
	}
	public String getPst_level() {
		return pst_level;
	}
	public void setPst_level(String pst_level) {
		this.pst_level = pst_level;
	}
	public String getFunc_code() {
		return func_code;
	}
	public void setFunc_code(String func_code) {
		this.func_code = func_code;
	}
	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}
	public String getLeaf() {
		return leaf;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public void setCreate_ou_code(String create_ou_code) {
		this.create_ou_code = create_ou_code;
	}
	public String getCreate_ou_code() {
		return create_ou_code;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getCreator() {
		return creator;
	}
	

}
