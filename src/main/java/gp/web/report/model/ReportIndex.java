/*
 * Plain serializable bean for one ReportIndex row. It pairs a report_id with an index_def_id and
 * carries index_value and original_value together with user, date, period and code fields, all
 * through getters and setters only.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class ReportIndex extends Model implements Serializable {
	private static final long serialVersionUID = 4025089573596940805L;
	private int report_index_id;
	private int report_id;
	/**
	 * index_def_id uses the same property name as in IndexAstDef.
	 */
	private int index_def_id;
	/**
	 * Both values are Strings, so numeric text is neither parsed nor checked here. They are
	 * independent fields: setting one never changes the other.
	 */
	private String index_value;
	private String original_value;
	private String user_code;
	/**
	 * modify_date is a mutable Date handed out by reference.
	 */
	private Date modify_date;
	/**
	 * fiscal_year is an int defaulting to 0, while acc_period is a String that stays null until
	 * set.
	 */
	private int fiscal_year;
	private String acc_period;
	/**
	 * ou_code and d_code share their property names with ReportAuth, ReportGroupTask and
	 * ReportTaskDef.
	 */
	private String ou_code;
	private String d_code;
	private String pj_code;
	private String pst_code;
	public int getReport_index_id() {
		return report_index_id;
	}
	public void setReport_index_id(int report_index_id) {
		this.report_index_id = report_index_id;
	}
	public int getReport_id() {
		return report_id;
	}
	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}
	public int getIndex_def_id() {
		return index_def_id;
	}
	public void setIndex_def_id(int index_def_id) {
		this.index_def_id = index_def_id;
	}
	public String getIndex_value() {
		return index_value;
	}
	public void setIndex_value(String index_value) {
		this.index_value = index_value;
	}
	public String getOriginal_value() {
		return original_value;
	}
	public void setOriginal_value(String original_value) {
		this.original_value = original_value;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public Date getModify_date() {
		return modify_date;
	}
	public void setModify_date(Date modify_date) {
		this.modify_date = modify_date;
	}
	public int getFiscal_year() {
		return fiscal_year;
	}
	public void setFiscal_year(int fiscal_year) {
		this.fiscal_year = fiscal_year;
	}
	public String getAcc_period() {
		return acc_period;
	}
	public void setAcc_period(String acc_period) {
		this.acc_period = acc_period;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
	public String getPst_code() {
		return pst_code;
	}
	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}
}
