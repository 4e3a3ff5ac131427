/*
 * Links one app_code to one proc_id under its own int id; a pair record with getters and setters
 * only.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 应用与流程的关联
 *
 */
public class AppProcRel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String app_code;
	/**
	 * A primitive int, so an unset process id reads 0.
	 */
	private int proc_id;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getApp_code() {
		return app_code;
	}
	public void setApp_code(String app_code) {
		this.app_code = app_code;
	}
	public int getProc_id() {
		return proc_id;
	}
	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}
}
