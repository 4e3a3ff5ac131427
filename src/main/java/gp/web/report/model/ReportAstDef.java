/*
 * Mutable bean for one ReportAstDef row: its own rt_ast_id and owning rt_id, code, name,
 * description, type, report_inst_col, basic_data_id and category, plus string-valued checked and
 * valid flags.
 */
package gp.web.report.model;

public class ReportAstDef {
	private int rt_ast_id;
	private int rt_id;
	private String rt_ast_code;
	private String rt_ast_name;
	private String description;
	private String type;
	private String report_inst_col;
	/**
	 * A primitive int, so it reads 0 when never set and cannot be null.
	 */
	private int basic_data_id;
	private String category;
	
	
	/**
	 * checked and valid are Strings, not booleans, so which values mean yes or no is a convention
	 * outside this class; both start as null.
	 */
	private String checked;
	private String valid;
	
	public String getCategory() {
		return category;
	}
	public void setCatagory(String category) {
		this.category = category;
	}
	public String getChecked() {
		return checked;
	}
	public void setChecked(String checked) {
		this.checked = checked;
	}
	public int getRt_ast_id() {
		return rt_ast_id;
	}
	public void setRt_ast_id(int rt_ast_id) {
		this.rt_ast_id = rt_ast_id;
	}
	public int getRt_id() {
		return rt_id;
	}
	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}
	public String getRt_ast_code() {
		return rt_ast_code;
	}
	public void setRt_ast_code(String rt_ast_code) {
		this.rt_ast_code = rt_ast_code;
	}
	public String getRt_ast_name() {
		return rt_ast_name;
	}
	public void setRt_ast_name(String rt_ast_name) {
		this.rt_ast_name = rt_ast_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getReport_inst_col() {
		return report_inst_col;
	}
	public void setReport_inst_col(String report_inst_col) {
		this.report_inst_col = report_inst_col;
	}
	public int getBasic_data_id() {
		return basic_data_id;
	}
	public void setBasic_data_id(int basic_data_id) {
		this.basic_data_id = basic_data_id;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	
	
}
