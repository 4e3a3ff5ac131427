/*
 * Holds the header of one cash flow statement as a serializable bean. It has an int key, text
 * fields for name, description, codes, validity and fiscal year, and a plain get/set pair for each
 * field. Nothing is validated or derived.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CashFlow extends Model implements Serializable{
	/**
	 * 现金流量综合表
	 */
	private static final long serialVersionUID = -7889062696549998408L;
	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int cf_id;
	private String name;
	private String description;
	private String ou_code;
	private String d_code;
	private String pj_code;
	private String valid;
	/**
	 * The year is stored as text, so no numeric range or format is enforced.
	 */
	private String fiscal_year;
	
	/**
	 * Validity is free text, not a boolean, so any value including null is stored.
	 */
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public int getCf_id() {
		return cf_id;
	}
	public void setCf_id(int cf_id) {
		this.cf_id = cf_id;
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
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
	public String getFiscal_year() {
		return fiscal_year;
	}
	public void setFiscal_year(String fiscal_year) {
		this.fiscal_year = fiscal_year;
	}
}
