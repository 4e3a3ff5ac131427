/*
 * Carries one record for a user (user_code): a notify date, title, name, description, the app_code
 * and app_inst_id it came from, and a notified flag. NCWrapper's copying constructor reads every
 * one of these fields.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class NC extends Model  implements Serializable{
	
	private static final long serialVersionUID = -5671136254382573969L;
	private int nc_id;
	private String user_code;
	/**
	 * Must be set before an instance is passed to NCWrapper(NC), which hands it to
	 * Calendar.setTime and fails on null.
	 */
	private Date notify_date;
	private String title;
	private String name;
	private String description;
	private String app_code;
	/**
	 * Held as a String, unlike the int nc_id.
	 */
	private String app_inst_id;
	/**
	 * A String rather than a boolean; nothing here restricts its values.
	 */
	private String notified;
	public int getNc_id() {
		return nc_id;
	}
	public void setNc_id(int nc_id) {
		this.nc_id = nc_id;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public Date getNotify_date() {
		return notify_date;
	}
	public void setNotify_date(Date notify_date) {
		this.notify_date = notify_date;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getApp_code() {
		return app_code;
	}
	public void setApp_code(String app_code) {
		this.app_code = app_code;
	}
	public String getApp_inst_id() {
		return app_inst_id;
	}
	public void setApp_inst_id(String app_inst_id) {
		this.app_inst_id = app_inst_id;
	}
	public String getNotified() {
		return notified;
	}
	public void setNotified(String notified) {
		this.notified = notified;
	}

	
}
