/*
 * Repeats the proc_id and bo_def_id int pair of ProcBoRel and adds four display strings: bo_type,
 * bo_code, bo_name and type_name. It is a separate class with no inheritance between the two.
 */
package gp.web.bo.model;

import org.springframework.stereotype.Repository;

@Repository("ProcBoRelDetail")
public class ProcBoRelDetail {
	private int proc_id;
	private int bo_def_id;
	private String bo_type;
	private String bo_code;
	private String bo_name;
	
	/**
	 * getType_name maps to the bean property type_name, because Introspector lowercases only the
	 * first letter of Type_name.
	 */
	private String type_name;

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

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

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
}
