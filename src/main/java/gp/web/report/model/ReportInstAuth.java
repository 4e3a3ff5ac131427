/*
 * Extends ReportInst with the same four flag Strings that ReportAuth holds, so one object carries
 * the inherited ReportInst properties and these flags together.
 */
package gp.web.report.model;

import java.io.Serializable;

public class ReportInstAuth extends ReportInst implements Serializable {
	private static final long serialVersionUID = 1268190269734428141L;
	/**
	 * Each flag stays null until its setter is called.
	 */
	private String is_owner;
	private String is_viewer;
	private String is_reporter;
	private String cross_allow;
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
