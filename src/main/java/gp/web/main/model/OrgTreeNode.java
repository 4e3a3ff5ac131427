/*
 * Forms a tree of nodes. Each node holds int keys, an ou_code, a text and a leaf String, and its
 * data field lists child nodes of the same type, so the tree can nest to any depth.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class OrgTreeNode extends Model implements Serializable {
	private static final long serialVersionUID = 2897019354774810385L;
	private int id;
	private int parentId;
	/**
	 * orv_id, ou_id and od_id use the same names as fields of OrgrelDetail, so a node can carry
	 * those keys alongside its own id and parentId.
	 */
	private int orv_id;
	private int ou_id;
	private int od_id;
	private String ou_code;
	private String text;
	private String leaf;
	/**
	 * data stays null until it is set, so code that walks the tree must allow for that; getData
	 * returns the stored list itself, not a copy.
	 */
	private List<OrgTreeNode> data;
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
	public int getOrv_id() {
		return orv_id;
	}
	public void setOrv_id(int orv_id) {
		this.orv_id = orv_id;
	}
	public int getOu_id() {
		return ou_id;
	}
	public void setOu_id(int ou_id) {
		this.ou_id = ou_id;
	}
	public int getOd_id() {
		return od_id;
	}
	public void setOd_id(int od_id) {
		this.od_id = od_id;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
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
	public List<OrgTreeNode> getData() {
		return data;
	}
	public void setData(List<OrgTreeNode> data) {
		this.data = data;
	}
}
