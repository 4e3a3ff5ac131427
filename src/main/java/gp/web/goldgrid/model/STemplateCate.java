/*
 * Bean for one node of a category tree: its id, its parent's id, display text and a validity flag
 * string.
 */
package gp.web.goldgrid.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * s_template_cate : 模板分类树节点
 */
public class STemplateCate extends Model implements Serializable {
	private static final long serialVersionUID = 866927390608372953L;
	private int id;	// 节点ID
	/**
	 * The parent link is just this int, and an unset parentId reads 0.
	 */
	private int parentId;	// 父节点ID
	private String text;	// 节点名称
	/**
	 * Kept as a string, so comparisons must use "1" and "0" as text, not as numbers.
	 */
	private String valid;	// 有效旗 1有效/0删除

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
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}

}
