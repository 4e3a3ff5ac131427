/*
 * Flat tree-node bean: an id, a parentId, the owning unit id and code, a department code, display
 * text and a leaf flag. Unlike Dept it holds no child list, so the tree shape exists only through
 * parentId. OrgMapper's getDeptNodeWithParentByUser returns lists of this type.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class DeptNode extends Model implements Serializable {
	private static final long serialVersionUID = -3058788307337272479L;
	private int id;
	/**
	 * parentId reads 0 until set.
	 */
	private int parentId;
	private int ou_id;
	private String ou_code;
	private String d_code;
	private String text;
	/**
	 * leaf is a string flag, not a boolean; no values are fixed here.
	 */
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
	public int getOu_id() {
		return ou_id;
	}
	public void setOu_id(int ou_id) {
		this.ou_id = ou_id;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getLeaf() {
		return leaf;
	}
	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}
}
