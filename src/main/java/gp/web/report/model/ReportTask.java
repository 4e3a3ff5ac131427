/*
 * Holds one report task as plain fields with getters and setters and no logic. tid and parent_tid
 * are plain ints, so any link from one task to another exists only through matching values. Unset
 * ints read 0 and unset strings read null.
 */
package gp.web.report.model;

import java.util.Date;

public class ReportTask {
	private int tid;
	private int parent_tid;
	private int tdef_id;
	private int gt_id;
	private String task_name;
	private String description;
	private Date create_date;
	private String ou_code;
	private String d_code;
	/**
	 * valid is a free-form String; this class does not restrict its values.
	 */
	private String valid;
	private int pg_id;
	private int report_id;
	/**
	 * fiscal_year and acc_period are protected, unlike the other fields, so subclasses and classes
	 * in this package can read them without the getters.
	 */
	protected int fiscal_year;
	protected String acc_period;
	public int getReport_id() {
		return report_id;
	}
	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getParent_tid() {
		return parent_tid;
	}
	public void setParent_tid(int parent_tid) {
		this.parent_tid = parent_tid;
	}
	public int getTdef_id() {
		return tdef_id;
	}
	public void setTdef_id(int tdef_id) {
		this.tdef_id = tdef_id;
	}
	public String getTask_name() {
		return task_name;
	}
	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}
	public int getGt_id() {
		return gt_id;
	}
	public void setGt_id(int gt_id) {
		this.gt_id = gt_id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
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
	
}
