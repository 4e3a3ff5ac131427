/*
 * Holds an int ps_id, the Strings portlet_type, name, url and params, and a modify_date, each
 * behind a plain getter and setter.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

/**
 * portlet定义
 *
 */
public class PortletSet extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ps_id;
	/**
	 * portlet_type and params have the same names as fields in PortletList.
	 */
	private String portlet_type;
	private String name;
	private String url;
	private String params;
	/**
	 * modify_date is stored and returned as the same Date object, so changing the returned value
	 * changes this bean.
	 */
	private Date modify_date;

	public int getPs_id() {
		return ps_id;
	}
	public void setPs_id(int ps_id) {
		this.ps_id = ps_id;
	}
	public String getPortlet_type() {
		return portlet_type;
	}
	public void setPortlet_type(String portlet_type) {
		this.portlet_type = portlet_type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public Date getModify_date() {
		return modify_date;
	}
	public void setModify_date(Date modify_date) {
		this.modify_date = modify_date;
	}
}
