package gp.web.report.model;

import java.util.Date;

/**
 * Carries most of the ReportTpl fields but names the id, display text and parent link id, text and
 * parentId, and adds module_type. It has only private fields with getters and setters. A new
 * instance has zero ids and null strings until it is filled in.
 */
public class ReportTplNode {
	private int id;
	private String text;
	private String rt_code;
	private String description;
	private String rt_type;
	private int pg_id;
	/**
	 * An int, so a node with no parent reads 0 rather than null.
	 */
	private int parentId;
	private String user_code;
	private Date modify_date;
	private String period;
	private String valid;
	private String module_type;
	private int proc_id;
	private String ou_code;
	private String d_code;
	
	public int getProc_id() {
		return proc_id;
	}
	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}
	public String getModule_type() {
		return module_type;
	}
	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}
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
	
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	/**
	 * The setter for period sits apart from its getter further down; both use the same field.
	 */
	public void setPeriod(String period) {
		this.period = period;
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
	
}
