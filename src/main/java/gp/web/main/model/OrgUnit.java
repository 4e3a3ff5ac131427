/*
 * Holds two int keys, ou_id and d_id, and three Strings, ou_code, ou_name and create_ou_code, each
 * behind a plain getter and setter.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class OrgUnit extends Model implements Serializable {
	private static final long serialVersionUID = 1615659596466767352L;
	private int ou_id;
	private String ou_code;
	private String ou_name;
	private int d_id;
	/**
	 * create_ou_code is a String separate from ou_code, and nothing in this class ties the two
	 * values together.
	 */
	private String create_ou_code;
	public int getOu_id() {
		return ou_id;
	}
	public void setOu_id(int ou_id) {
		this.ou_id = ou_id;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
	public int getD_id() {
		return d_id;
	}
	public void setD_id(int d_id) {
		this.d_id = d_id;
	}
	public String getCreate_ou_code() {
		return create_ou_code;
	}
	public void setCreate_ou_code(String create_ou_code) {
		this.create_ou_code = create_ou_code;
	}
}
