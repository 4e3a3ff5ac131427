/*
 * Extends Project with an int id and parentId and two Strings, text and leaf, which are the same
 * four property names that Module has.
 */
package gp.web.main.model;

/**
 * 项目树节点
 *
 */
public class ProjectNode extends Project {

	private static final long serialVersionUID = 1L;

	private int id;
	private int parentId;
	private String text;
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
