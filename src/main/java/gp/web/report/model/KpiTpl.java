/*
 * Mutable bean holding an id and text, a parent_rt_id link, rt_code, rt_type, description, period
 * and valid, plus ownership codes (ou_code, d_code, pst_code, pj_code, user_code) and a
 * modify_date. The parent link lets instances describe a tree, but nothing in the class builds or
 * checks that tree; each property is a plain getter/setter pair.
 */
package gp.web.report.model;

import java.util.Date;

/**
 * KPI模板
 *
 */
public class KpiTpl {
	private int id;
	private String text;
	private String rt_code;
	private String description;
	private String rt_type;
	private int pg_id;
	/**
	 * A primitive int, so a node without a parent can only be marked by a sentinel value, such as
	 * the default 0.
	 */
	private int parent_rt_id;
	private String user_code;
	private Date modify_date;
	private String period;
	/**
	 * valid is a String rather than a boolean, so the values it may take are a convention of the
	 * data and are not enforced here.
	 */
	private String valid;
	private String ou_code;
	private String d_code;
	private String pst_code;
	private String pj_code;
	
	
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
	public String getRt_code() {
		return rt_code;
	}
	public void setRt_code(String rt_code) {
		this.rt_code = rt_code;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRt_type() {
		return rt_type;
	}
	public void setRt_type(String rt_type) {
		this.rt_type = rt_type;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public int getParent_rt_id() {
		return parent_rt_id;
	}
	public void setParent_rt_id(int parent_rt_id) {
		this.parent_rt_id = parent_rt_id;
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
	/**
	 * Stores the Date reference passed in without copying it, so a later change to that Date
	 * object also shows through getModify_date.
	 */
	public void setModify_date(Date date) {
		this.modify_date = date;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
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
	public String getPst_code() {
		return pst_code;
	}
	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
	
	
}
