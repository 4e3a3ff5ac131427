/*
 * Holds one detail row of a report task: its own did, the tid and report_id it links, organisation
 * codes with their display names, a status, and report name and description. It has only private
 * fields with getters and setters. Links to other objects exist only as matching int values.
 */
package gp.web.report.model;

public class ReportTaskDetail {
	private int did;
	private int tid;
	private int report_id;
	private String valid;
	private String ou_code;
	private String d_code;
	/**
	 * The names sit beside the codes as separate strings; setting a code does not update its name.
	 */
	private String ou_name;
	private String d_name;
	private String status;
	private String report_name;
	private String description;
	private int pg_id;
	/**
	 * This int reads 0 when no reference has been set.
	 */
	private int ref_report_id;
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
	public String getD_name() {
		return d_name;
	}
	public void setD_name(String d_name) {
		this.d_name = d_name;
	}
	public int getRef_report_id() {
		return ref_report_id;
	}
	public void setRef_report_id(int ref_report_id) {
		this.ref_report_id = ref_report_id;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public int getDid() {
		return did;
	}
	public void setDid(int did) {
		this.did = did;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getReport_id() {
		return report_id;
	}
	public void setReport_id(int report_id) {
		this.report_id = report_id;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	
}
