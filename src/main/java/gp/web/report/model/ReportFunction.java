/*
 * Mutable bean for one ReportFunction (func_id, cate_name, func_name, func_type, description,
 * modify_date, user_code, valid); ReportMapper's getReportFunction and getChartReportFunction
 * return lists of it.
 */
package gp.web.report.model;

import java.util.Date;

public class ReportFunction {
	
	private int func_id;
	private String cate_name;
	private String func_name;
	private String func_type;
	private String description;
	private Date modify_date;
	private String user_code;
	private String valid;
	
	public int getFunc_id() {
		return func_id;
	}
	public void setFunc_id(int func_id) {
		this.func_id = func_id;
	}
	public String getCate_name() {
		return cate_name;
	}
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
	public String getFunc_name() {
		return func_name;
	}
	public void setFunc_name(String func_name) {
		this.func_name = func_name;
	}
	public String getFunc_type() {
		return func_type;
	}
	public void setFunc_type(String func_type) {
		this.func_type = func_type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Date getModify_date() {
		return modify_date;
	}
	/**
	 * Keeps the caller's Date reference, and getModify_date returns that same reference, so
	 * changing the Date object through either side alters the stored value.
	 */
	public void setModify_date(Date modify_date) {
		this.modify_date = modify_date;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	
	
	
}
