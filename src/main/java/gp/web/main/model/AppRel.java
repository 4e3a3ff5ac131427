/*
 * Pairs an application code with its display name: two string fields behind getters and setters.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 应用
 *
 */
public class AppRel extends Model implements Serializable {

	/**
	 * Fixed by hand, so serialized forms stay readable only while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String app_code;
	private String app_name;

	public String getApp_code() {
		return app_code;
	}
	public void setApp_code(String app_code) {
		this.app_code = app_code;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
}
