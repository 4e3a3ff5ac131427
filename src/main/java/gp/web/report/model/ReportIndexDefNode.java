/*
 * Plain serializable bean with id, text, parentId and leaf, plus index_code, description,
 * index_type, module_type and valid. It has only getters and setters.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportIndexDefNode extends Model implements Serializable {
	private static final long serialVersionUID = 2536908922118229768L;
	/**
	 * id and parentId are ints, so an unset parentId reads as 0.
	 */
	private int id;
	private String text;
	private String index_code;
	private String description;
	private String index_type;
	private String module_type;
	private int parentId;
	/**
	 * leaf and valid are Strings rather than booleans, so any text, including null, can be stored.
	 */
	private String leaf;
	private String valid;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getIndex_code() {
		return index_code;
	}
	public void setIndex_code(String index_code) {
		this.index_code = index_code;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIndex_type() {
		return index_type;
	}
	public void setIndex_type(String index_type) {
		this.index_type = index_type;
	}
	public String getModule_type() {
		return module_type;
	}
	public void setModule_type(String module_type) {
		this.module_type = module_type;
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
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
}
