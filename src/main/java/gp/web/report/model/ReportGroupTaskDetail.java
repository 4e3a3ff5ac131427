/*
 * Flat bean that holds group task fields (gt_id, gt_name), task fields (tid, parent_tid, tdef_id,
 * task_name, description, create_date, valid), report fields (pg_id, report_id, indexValue) and
 * ou_code, d_code and module_type side by side in one object. ReportMapper's
 * getReportGroupTaskDetail returns lists of it; each property is a plain getter/setter pair.
 */
package gp.web.report.model;

import java.util.Date;

public class ReportGroupTaskDetail {
	private int gt_id;
	private String gt_name;
	private String ou_code;
	private String d_code;
	private String module_type;
	private int tid;
	/**
	 * A primitive int defaulting to 0, so an unset parent looks the same as a real parent id of 0.
	 */
	private int parent_tid;
	private int tdef_id;
	private String task_name;
	private String description;
	private Date create_date;
	private String valid;
	private int pg_id;
	private int report_id;
	/**
	 * The only camelCase field here; its property name is indexValue, while the others keep their
	 * underscored names such as gt_id.
	 */
	private String indexValue;
	public String getIndexValue() {
		return indexValue;
	}
	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}
	public int getGt_id() {
		return gt_id;
	}
	public void setGt_id(int gt_id) {
		this.gt_id = gt_id;
	}
	public String getGt_name() {
		return gt_name;
	}
	public void setGt_name(String gt_name) {
		this.gt_name = gt_name;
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
	public String getModule_type() {
		return module_type;
	}
	public void setModule_type(String module_type) {
		this.module_type = module_type;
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
		// Stores the caller's Date reference without copying it, so later changes to that object
		// show in getCreate_date.
		this.create_date = create_date;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public int getReport_id() {
		return report_id;
	}
	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}
	
	
}
