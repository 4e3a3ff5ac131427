/*
 * Bean for one database version row: an int id, a build number string, a version description and a
 * creation date.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

/**
 * 数据库版本
 *
 */
public class DBVerList extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * build_no is a string, so if builds are compared as strings, "10" sorts before "9".
	 */
	private String build_no;
	private String ver_desc;
	/**
	 * The setter keeps the caller's Date object rather than a copy.
	 */
	private Date create_dt;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBuild_no() {
		return build_no;
	}
	public void setBuild_no(String build_no) {
		this.build_no = build_no;
	}
	public String getVer_desc() {
		return ver_desc;
	}
	public void setVer_desc(String ver_desc) {
		this.ver_desc = ver_desc;
	}
	public Date getCreate_dt() {
		return create_dt;
	}
	public void setCreate_dt(Date create_dt) {
		this.create_dt = create_dt;
	}
}
