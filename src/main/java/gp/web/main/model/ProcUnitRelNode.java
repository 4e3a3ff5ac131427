/*
 * Extends ProcUnitRel with its own int id and two Strings, text and leaf, each behind a plain
 * getter and setter.
 */
package gp.web.main.model;

/**
 * 流程任务单元关系树节点
 *
 */
public class ProcUnitRelNode extends ProcUnitRel {

	private static final long serialVersionUID = 1L;

	private int id;
	private String text;
	/**
	 * leaf is a String, not a boolean, and this class does not check its value.
	 */
	private String leaf;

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
	public String getLeaf() {
		return leaf;
	}
	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}
}
