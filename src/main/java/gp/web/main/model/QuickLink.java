/*
 * Holds an int ql_id, three Strings, user_code, name and url, and an int sort_no, each behind a
 * plain getter and setter.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 快捷链接
 *
 */
public class QuickLink extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ql_id;
	private String user_code;
	private String name;
	private String url;
	/**
	 * sort_no is a primitive int, so entries that were never given one read as 0 and tie with each
	 * other; this class does no ordering of its own.
	 */
	private int sort_no;

	public int getQl_id() {
		return ql_id;
	}
	public void setQl_id(int ql_id) {
		this.ql_id = ql_id;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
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
	public int getSort_no() {
		return sort_no;
	}
	public void setSort_no(int sort_no) {
		this.sort_no = sort_no;
	}
}
