/*
 * Links a cash flow item code to a subject code as a serializable bean, and can carry a list of
 * Code objects. Each field has a plain get/set pair with no checks.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class CashFlowRel extends Model implements Serializable{
	/**
	 * 现金流项下的现金等价物关联表
	 */
	private static final long serialVersionUID = -8604446920462845799L;
	private int cf_rel_id;
	private String item_code;
	private String subject_code;
	
	/**
	 * The field is named Code, but JavaBeans naming on getCode and setCode gives a property named
	 * code. Field-based and property-based mapping therefore see different names.
	 */
	private List<Code> Code;
	public int getCf_rel_id() {
		return cf_rel_id;
	}
	public void setCf_rel_id(int cf_rel_id) {
		this.cf_rel_id = cf_rel_id;
	}
	public String getItem_code() {
		return item_code;
	}
	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}
	public String getSubject_code() {
		return subject_code;
	}
	public void setSubject_code(String subject_code) {
		this.subject_code = subject_code;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show up through
	 * getCode.
	 */
	public void setCode(List<Code> code) {
		Code = code;
	}
	public List<Code> getCode() {
		return Code;
	}
}
