/*
 * Holds a position record with only id, parentId, code, name, level and func_code. It has the same
 * core fields as PositionGp but no leaf, type or creator data, and the two classes share no type
 * beyond Model.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 岗位 model
 *
 */
public class Postion extends Model implements Serializable {
	private static final long serialVersionUID = -8652432755600256451L;
	private int id;
	/**
	 * Reads 0 when never set.
	 */
	private int parentId;
	private String pst_code;
	private String pst_name;
	private String pst_level;
	private String func_code;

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
	public String getPst_code() {
		return pst_code;
	}
	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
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
	

}
