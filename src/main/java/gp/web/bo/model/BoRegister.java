/*
 * Data holder that links a process id to a business-object definition, together with the
 * definition's type, code and name, a parent definition id and freg_id; it has accessors only.
 */
package gp.web.bo.model;

import org.springframework.stereotype.Repository;

@Repository("BoRegister")
public class BoRegister {
	private int proc_id;
	private int bo_def_id;
	private String bo_type;
	private String bo_code;
	private String bo_name;
	private int freg_id;
	/**
	 * p_bo_def_id is a primitive int, so an unset parent id reads 0, never null.
	 */
	private int p_bo_def_id;
	public int getProc_id() {
		return proc_id;
	}
	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}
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
	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}
	public int getFreg_id() {
		return freg_id;
	}
	public void setP_bo_def_id(int p_bo_def_id) {
		this.p_bo_def_id = p_bo_def_id;
	}
	public int getP_bo_def_id() {
		return p_bo_def_id;
	}
	

}
