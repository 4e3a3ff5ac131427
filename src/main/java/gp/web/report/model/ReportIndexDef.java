/*
 * Mutable bean for one ReportIndexDef: index_def_id, code, name, description, index_type and
 * module_type, plus parent_index_id and a leaf char that let definitions point to a parent and be
 * marked as leaves.
 */
package gp.web.report.model;

public class ReportIndexDef {
	private int index_def_id;
	private String index_code;
	private String index_name;
	private String description;
	private String index_type;
	private String module_type;
	/**
	 * A primitive int, so a top-level definition can only be marked by a sentinel value such as
	 * the default 0.
	 */
	private int parent_index_id;
	/**
	 * A primitive char, so its unset value is the NUL character rather than null; the class does
	 * not fix which characters are meaningful.
	 */
	private char leaf;
	
	public String getModule_type() {
		return module_type;
	}
	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}
	public int getIndex_def_id() {
		return index_def_id;
	}
	public void setIndex_def_id(int index_def_id) {
		this.index_def_id = index_def_id;
	}
	public String getIndex_code() {
		return index_code;
	}
	public void setIndex_code(String index_code) {
		this.index_code = index_code;
	}
	public String getIndex_name() {
		return index_name;
	}
	public void setIndex_name(String index_name) {
		this.index_name = index_name;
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
	public int getParent_index_id() {
		return parent_index_id;
	}
	public void setParent_index_id(int parent_index_id) {
		this.parent_index_id = parent_index_id;
	}
	public char getLeaf() {
		return leaf;
	}
	public void setLeaf(char leaf) {
		this.leaf = leaf;
	}
	
	
}
