/*
 * Plain serializable bean for a ReportTaskDef row: tdef_id, tdef_name, rt_id, two codes, pg_id,
 * type, app_code, create_date and valid, with getters and setters only.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class ReportTaskDef extends Model implements Serializable {
	private static final long serialVersionUID = -1404477920048518515L;
	/**
	 * tdef_id matches the property name used in ReportTaskCron and ReportTaskDefDetail.
	 */
	private int tdef_id;
	private String tdef_name;
	/**
	 * rt_id and pg_id share their names with ReportAuth and News respectively; all three int ids
	 * default to 0.
	 */
	private int rt_id;
	private String ou_code;
	private String d_code;
	private int pg_id;
	private String type;
	private String app_code;
	/**
	 * create_date is a mutable Date kept by reference.
	 */
	private Date create_date;
	private String valid;
	public int getTdef_id() {
		return tdef_id;
	}
	public void setTdef_id(int tdef_id) {
		this.tdef_id = tdef_id;
	}
	public String getTdef_name() {
		return tdef_name;
	}
	public void setTdef_name(String tdef_name) {
		this.tdef_name = tdef_name;
	}
	public int getRt_id() {
		return rt_id;
	}
	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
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
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getApp_code() {
		return app_code;
	}
	public void setApp_code(String app_code) {
		this.app_code = app_code;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
}
