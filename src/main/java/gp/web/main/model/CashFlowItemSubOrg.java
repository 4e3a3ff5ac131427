/*
 * Holds one cash flow line broken down by unit and department as a serializable bean. It has the
 * line keys, three nullable Double amounts, and pairs of codes and names for project, unit and
 * department, each reached through its own get/set pair. No method computes or checks anything,
 * and a code and its name are set separately.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CashFlowItemSubOrg extends Model implements Serializable{
	/**
	 * 现金流量项下组织机构
	 */
	private static final long serialVersionUID = -7889062696549998408L;
	/**
	 * The two keys are primitive ints and read 0 until set.
	 */
	private int cfi_id;
	private int cf_id;
	private String code;
	private String code_name;
	/**
	 * Boxed Doubles default to null, and unboxing null in arithmetic throws NullPointerException,
	 * so callers must check before adding amounts.
	 */
	private Double c_value;
	private Double p_value;
	private Double r_value;
	
	/**
	 * Codes and names are separate fields, so setting ou_code does not fill ou_name. Callers must
	 * set both fields of a pair to keep them consistent.
	 */
	private String pj_code;
	private String ou_code;
	private String ou_name;
	private String d_code;
	private String d_name;
	
	public int getCfi_id() {
		return cfi_id;
	}
	public void setCfi_id(int cfi_id) {
		this.cfi_id = cfi_id;
	}
	public int getCf_id() {
		return cf_id;
	}
	public void setCf_id(int cf_id) {
		this.cf_id = cf_id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Double getC_value() {
		return c_value;
	}
	public void setC_value(Double c_value) {
		this.c_value = c_value;
	}
	public Double getP_value() {
		return p_value;
	}
	public void setP_value(Double p_value) {
		this.p_value = p_value;
	}
	public Double getR_value() {
		return r_value;
	}
	public void setR_value(Double r_value) {
		this.r_value = r_value;
	}
	public String getCode_name() {
		return code_name;
	}
	public void setCode_name(String code_name) {
		this.code_name = code_name;
	}
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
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
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public String getD_name() {
		return d_name;
	}
	public void setD_name(String d_name) {
		this.d_name = d_name;
	}
	
}
