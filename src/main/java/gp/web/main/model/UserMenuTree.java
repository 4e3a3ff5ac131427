/*
 * Holds one menu tree node: id and parentId link nodes, text is the label, url and urltype
 * describe the target, mod_id and u_id hold int ids, and leaf and expand are flag strings.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 用户树 model
 *
 */
public class UserMenuTree extends Model implements Serializable {
	private static final long serialVersionUID = 8790334638998020969L;
	private int id;
	private int parentId;
	/**
	 * leaf and expand are Strings rather than booleans, so whatever text callers set is passed on
	 * unchanged.
	 */
	private String leaf;
	private String expand;
	private int mod_id;
	private String text;
	private int u_id;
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
	public String getLeaf() {
		return leaf;
	}
	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}
	public String getExpand() {
		return expand;
	}
	public void setExpand(String expand) {
		this.expand = expand;
	}
	public int getMod_id() {
		return mod_id;
	}
	public void setMod_id(int mod_id) {
		this.mod_id = mod_id;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getText() {
		return text;
	}
	public void setU_id(int u_id) {
		this.u_id = u_id;
	}
	public int getU_id() {
		return u_id;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setUrltype(String urltype) {
		this.urltype = urltype;
	}
	public String getUrltype() {
		return urltype;
	}
	
	

}
