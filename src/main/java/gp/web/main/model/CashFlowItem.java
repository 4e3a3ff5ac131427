/*
 * Holds one line of a cash flow statement as a serializable bean. It has two int keys, a code,
 * three nullable Double amounts, an attribute and two name fields, each with a plain get/set pair.
 * The class does no arithmetic on the amounts and does not keep them consistent with each other.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

/**
 * If component scanning covers this package, Spring creates a bean named CashFlowItem. By default
 * that bean is a singleton, so any state set on the injected instance is shared by everyone it is
 * injected into.
 */
@Repository("CashFlowItem")
public class CashFlowItem extends Model implements Serializable{
	/**
	 * 现金流量表所有关联表
	 */
	private static final long serialVersionUID = -7889062696549998408L;
	
	/**
	 * cf_id holds the same kind of key as CashFlow's cf_id, but the class itself enforces no link
	 * between them.
	 */
	private int cfi_id;
	private int cf_id;
	private String code;
	/**
	 * The amounts are boxed Doubles, so an unset amount is null. Unboxing it into a double, for
	 * example in arithmetic, throws NullPointerException, so callers need a null check first.
	 */
	private Double c_value;
	private Double p_value;
	private Double r_value;
	
	private String attrib;
	
	private String name;
	private String pname;
	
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getAttrib() {
		return attrib;
	}
	public void setAttrib(String attrib) {
		this.attrib = attrib;
	}
	
}
