/*
 * Holds one report instance as plain fields. These include ids, organisation codes, fiscal year
 * and accounting period, a template reference, creator and reporter with their dates, ten header
 * text slots, a module type, a referenced report id and a status. It extends Model and adds only
 * private fields with getters and setters. Nothing is checked or converted, so every value comes
 * back as it was set.
 */
package gp.web.report.model;

import gp.common.Model;

import java.util.Date;

public class ReportInst extends Model{
	/**
	 * As with every int field here, this reads 0 until it is set.
	 */
	private int report_id;
	private String report_name;
	private String description;
	private String ou_code;
	private String pj_code;
	private String d_code;
	private int fiscal_year;
	private String acc_period;
	/**
	 * Has the same name and type as rt_id in ReportTpl; rt_name sits beside it as a separate copy
	 * that is not kept in step.
	 */
	private int rt_id;
	private String rt_name;
	private String user_code;
	/**
	 * Date objects are mutable, and the getter returns the stored reference, so changing the
	 * returned Date changes this instance.
	 */
	private Date create_date;
	private String reporter_code;
	private Date report_date;
	private int pg_id;
	private String period;
	/**
	 * The ten headers are separate fields rather than an array, so code that handles all of them
	 * has to call each getter and setter by name.
	 */
	private String header_1;
	private String header_2;
	private String header_3;
	private String header_4;
	private String header_5;
	private String header_6;
	private String header_7;
	private String header_8;
	private String header_9;
	private String header_10;
	/**
	 * type and module_type are independent strings; setting one leaves the other unchanged.
	 */
	private String type;
	private String module_type;//模块类型
	/**
	 * An int, so a report with no reference reads 0 rather than null.
	 */
	private int ref_report_id;//模块报告引用报表id;
	private String status;//报表所属任务当前状态
	public String getModule_type() {
		return module_type;
	}
	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getRef_report_id() {
		return ref_report_id;
	}
	public void setRef_report_id(int ref_report_id) {
		this.ref_report_id = ref_report_id;
	}
	public String getRt_name() {
		return rt_name;
	}
	public void setRt_name(String rt_name) {
		this.rt_name = rt_name;
	}
	public String getReporter_code() {
		return reporter_code;
	}
	public void setReporter_code(String reporter_code) {
		this.reporter_code = reporter_code;
	}
	public Date getReport_date() {
		return report_date;
	}
	public void setReport_date(Date report_date) {
		this.report_date = report_date;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getHeader_1() {
		return header_1;
	}
	public void setHeader_1(String header_1) {
		this.header_1 = header_1;
	}
	public String getHeader_2() {
		return header_2;
	}
	public void setHeader_2(String header_2) {
		this.header_2 = header_2;
	}
	public String getHeader_3() {
		return header_3;
	}
	public void setHeader_3(String header_3) {
		this.header_3 = header_3;
	}
	public String getHeader_4() {
		return header_4;
	}
	public void setHeader_4(String header_4) {
		this.header_4 = header_4;
	}
	public String getHeader_5() {
		return header_5;
	}
	public void setHeader_5(String header_5) {
		this.header_5 = header_5;
	}
	public String getHeader_6() {
		return header_6;
	}
	public void setHeader_6(String header_6) {
		this.header_6 = header_6;
	}
	public String getHeader_7() {
		return header_7;
	}
	public void setHeader_7(String header_7) {
		this.header_7 = header_7;
	}
	public String getHeader_8() {
		return header_8;
	}
	public void setHeader_8(String header_8) {
		this.header_8 = header_8;
	}
	public String getHeader_9() {
		return header_9;
	}
	public void setHeader_9(String header_9) {
		this.header_9 = header_9;
	}
	public String getHeader_10() {
		return header_10;
	}
	public void setHeader_10(String header_10) {
		this.header_10 = header_10;
	}
	public int getReport_id() {
		return report_id;
	}
	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}
	public String getReport_name() {
		return report_name;
	}
	public void setReport_name(String report_name) {
		this.report_name = report_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getFiscal_year() {
		return fiscal_year;
	}
	public void setFiscal_year(int fiscal_year) {
		this.fiscal_year = fiscal_year;
	}
	public int getRt_id() {
		return rt_id;
	}
	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public String getAcc_period() {
		return acc_period;
	}
	public void setAcc_period(String acc_period) {
		this.acc_period = acc_period;
	}
	
}
