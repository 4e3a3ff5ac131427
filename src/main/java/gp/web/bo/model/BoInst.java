/*
 * Mutable data holder for one business-object instance record, with a getter and setter per field
 * and no logic of its own. BOMapper returns it from getBoInstByBusinessKey, getBoInstByProcInstId
 * and getBoInstList and accepts it in addBoInst.
 */
package gp.web.bo.model;

import org.springframework.stereotype.Repository;

@Repository("BoInst")
public class BoInst {
	/**
	 * Instance ids are strings here, while the definition id below is a primitive int that reads 0
	 * until set.
	 */
	private String bo_inst_id;
	private int bo_def_id;
	private String business_key;
	private String bo_type;
	private String bo_name;
	private String bo_code;
	private String bo_v_id;
	private String bo_class;
	
	public String getBo_inst_id() {
		return bo_inst_id;
	}
	public void setBo_inst_id(String bo_inst_id) {
		this.bo_inst_id = bo_inst_id;
	}
	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}
	public String getBusiness_key() {
		return business_key;
	}
	public void setBusiness_key(String business_key) {
		this.business_key = business_key;
	}
	public String getBo_type() {
		return bo_type;
	}
	public void setBo_type(String bo_type) {
		this.bo_type = bo_type;
	}
	public String getBo_name() {
		return bo_name;
	}
	public void setBo_name(String bo_name) {
		this.bo_name = bo_name;
	}
	public String getBo_code() {
		return bo_code;
	}
	public void setBo_code(String bo_code) {
		this.bo_code = bo_code;
	}
	public String getBo_v_id() {
		return bo_v_id;
	}
	public void setBo_v_id(String bo_v_id) {
		this.bo_v_id = bo_v_id;
	}
	public String getBo_class() {
		return bo_class;
	}
	public void setBo_class(String bo_class) {
		this.bo_class = bo_class;
	}
	

}
