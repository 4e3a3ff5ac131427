/*
 * Mutable bean for one ReportIndexHistory entry: index_his_id, the report_index_id it belongs to,
 * original_value and index_value, modify_date and user_code; ReportMapper's getReportIndexHistory
 * returns lists of it.
 */
package gp.web.report.model;

import java.util.Date;

/**
 * 填报记录
 *
 */
public class ReportIndexHistory {
	private int index_his_id;
	private int report_index_id;
	/**
	 * Both values are Strings that start as null, unlike IndexValue's empty-string defaults, so
	 * any numeric comparison between them needs parsing and a null check by the caller.
	 */
	private String original_value;
	private String index_value;
	private Date modify_date;
	private String user_code;
	
	public int getIndex_his_id() {
		return index_his_id;
	}
	public void setIndex_his_id(int index_his_id) {
		this.index_his_id = index_his_id;
	}
	public int getReport_index_id() {
		return report_index_id;
	}
	public void setReport_index_id(int report_index_id) {
		this.report_index_id = report_index_id;
	}
	public String getOriginal_value() {
		return original_value;
	}
	public void setOriginal_value(String original_value) {
		this.original_value = original_value;
	}
	public String getIndex_value() {
		return index_value;
	}
	public void setIndex_value(String index_value) {
		this.index_value = index_value;
	}
	public Date getModify_date() {
		return modify_date;
	}
	public void setModify_date(Date modify_date) {
		this.modify_date = modify_date;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	
	
	
}
