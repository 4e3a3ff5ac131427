/*
 * Serializable holder for a business-object definition: an int definition id, type, code, name and
 * an int parent id p_bo_def_id. BOMapper lists, adds, updates and deletes it, and BoTaskRel
 * carries lists of it.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository("BussnessObject")
public class BussnessObject extends Model implements Serializable {
	
	private static final long serialVersionUID = -6146150080764282423L;
	private int bo_def_id;
	private String bo_type;
	private String bo_code;
	private String bo_name;
	/**
	 * As a primitive int, an unset parent id reads 0, never null.
	 */
	private int p_bo_def_id;
	
	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}
	public String getBo_type() {
		return bo_type;
	}
	public void setBo_type(String bo_type) {
		this.bo_type = bo_type;
	}
	public String getBo_code() {
		return bo_code;
	}
	public void setBo_code(String bo_code) {
		this.bo_code = bo_code;
	}
	public String getBo_name() {
		return bo_name;
	}
	public void setBo_name(String bo_name) {
		this.bo_name = bo_name;
	}
	public void setP_bo_def_id(int p_bo_def_id) {
		this.p_bo_def_id = p_bo_def_id;
	}
	public int getP_bo_def_id() {
		return p_bo_def_id;
	}
	
}
