/*
 * Serializable holder that names one function of a business-object definition by code and display
 * name, keyed by the int definition id. BOMapper lists, adds, updates and deletes it as a whole
 * object.
 */
package gp.web.bo.model;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository("BussnessObjectFunc")
public class BussnessObjectFunc implements Serializable {
	
	private static final long serialVersionUID = 215028820571081783L;
	private int bo_def_id;
	private String bo_func_code;
	private String bo_func_name;
	
	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}
	public String getBo_func_code() {
		return bo_func_code;
	}
	public void setBo_func_code(String bo_func_code) {
		this.bo_func_code = bo_func_code;
	}
	public String getBo_func_name() {
		return bo_func_name;
	}
	public void setBo_func_name(String bo_func_name) {
		this.bo_func_name = bo_func_name;
	}
	
}
