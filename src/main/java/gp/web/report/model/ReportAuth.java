/*
 * Plain serializable bean for a ReportAuth row: auth_id, rt_id, three code Strings and four flag
 * Strings, each with its own getter and setter.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportAuth extends Model implements Serializable {
	private static final long serialVersionUID = 6053062470560383263L;
	/**
	 * auth_id and rt_id are ints and default to 0 when never set.
	 */
	private int auth_id;
	private int rt_id;
	private String user_code;
	private String ou_code;
	private String d_code;
	/**
	 * The four flags are Strings whose values are not checked here; ReportInstAuth declares the
	 * same four properties.
	 */
	private String is_owner;
	private String is_viewer;
	private String is_reporter;
	private String cross_allow;
	public int getAuth_id() {
		return auth_id;
	}
	public void setAuth_id(int auth_id) {
		this.auth_id = auth_id;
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
	public String getIs_owner() {
		return is_owner;
	}
	public void setIs_owner(String is_owner) {
		this.is_owner = is_owner;
	}
	public String getIs_viewer() {
		return is_viewer;
	}
	public void setIs_viewer(String is_viewer) {
		this.is_viewer = is_viewer;
	}
	public String getIs_reporter() {
		return is_reporter;
	}
	public void setIs_reporter(String is_reporter) {
		this.is_reporter = is_reporter;
	}
	public String getCross_allow() {
		return cross_allow;
	}
	public void setCross_allow(String cross_allow) {
		this.cross_allow = cross_allow;
	}
}
