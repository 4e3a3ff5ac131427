/*
 * Holds a record's int id and parentId together with five String values, mod_code, text, leaf, url
 * and urltype, each behind a getter and setter that do no checking.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Module extends Model implements Serializable {
	private static final long serialVersionUID = -3599562927633413722L;
	private int id;
	/**
	 * parentId links a record to another only by id; this class keeps no child list, and
	 * ModuleTree is the subclass that adds one.
	 */
	private int parentId;
	private String mod_code;
	private String text;
	private String leaf;
	private String url;
	private String urltype;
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
	public String getMod_code() {
		return mod_code;
	}
	public void setMod_code(String mod_code) {
		this.mod_code = mod_code;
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
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrltype() {
		return urltype;
	}
	public void setUrltype(String urltype) {
		this.urltype = urltype;
	}
}
