/*
 * Holds one report template row as plain fields with getters and setters. It includes its own
 * rt_id, a parent_rt_id that links templates only by matching values, and organisation codes.
 * Unset ints read 0 and unset strings read null.
 */
package gp.web.report.model;

import java.util.Date;

public class ReportTpl {
	private int rt_id;
	private String rt_name;
	private String rt_code;
	private String description;
	private String rt_type;
	private int pg_id;
	private int parent_rt_id;
	private String user_code;
	private Date modify_date;
	private String period;
	private String valid;
	private String ou_code;
	private String d_code;
	/**
	 * This int reads 0 when no process is linked.
	 */
	private int proc_id;//关联的过程id
	public int getProc_id() {
		return proc_id;
	}
	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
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
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	/**
	 * The setter for period sits apart from its getter further down; the pair still reads and
	 * writes the same field.
	 */
	public void setPeriod(String period) {
		this.period = period;
	}
	public int getRt_id() {
		return rt_id;
	}
	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}
	public String getRt_name() {
		return rt_name;
	}
	public void setRt_name(String rt_name) {
		this.rt_name = rt_name;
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
	public String getPeriod() {
		return period;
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
	
}
