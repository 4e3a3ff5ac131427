/*
 * Plain serializable bean for an IndexAstDef row, read and written only through its getters and
 * setters, with whatever else Model supplies inherited.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class IndexAstDef extends Model implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = -4976257445557040457L;
	/**
	 * Both ids are primitive ints, so an unset id reads as 0 rather than null.
	 */
	private int index_ast_id;
	private int index_def_id;
	private String ast_code;
	private String ast_name;
	/**
	 * type, inherit, checked and valid are free Strings; nothing here limits them to any set of
	 * values.
	 */
	private String type;
	private String report_index_col;
	private String inherit;
	private String checked;
	private String valid;
	public int getIndex_ast_id() {
		return index_ast_id;
	}
	public void setIndex_ast_id(int index_ast_id) {
		this.index_ast_id = index_ast_id;
	}
	public int getIndex_def_id() {
		return index_def_id;
	}
	public void setIndex_def_id(int index_def_id) {
		this.index_def_id = index_def_id;
	}
	public String getAst_code() {
		return ast_code;
	}
	public void setAst_code(String ast_code) {
		this.ast_code = ast_code;
	}
	public String getAst_name() {
		return ast_name;
	}
	public void setAst_name(String ast_name) {
		this.ast_name = ast_name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getReport_index_col() {
		return report_index_col;
	}
	public void setReport_index_col(String report_index_col) {
		this.report_index_col = report_index_col;
	}
	public String getInherit() {
		return inherit;
	}
	public void setInherit(String inherit) {
		this.inherit = inherit;
	}
	public String getChecked() {
		return checked;
	}
	public void setChecked(String checked) {
		this.checked = checked;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
}
