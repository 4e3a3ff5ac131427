/*
 * Serializable holder that pairs a business-object definition id with an operation code and
 * display name; it extends Model and adds only accessors.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BoOp extends Model implements Serializable {
	/**
	 * Kept fixed so that serialized instances stay readable after recompiling; changing it breaks
	 * deserialization of earlier data.
	 */
	private static final long serialVersionUID = -145034419980998113L;
	private int bo_def_id;
	private String bo_op_code;
	private String bo_op_name;
	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}
	public String getBo_op_code() {
		return bo_op_code;
	}
	public void setBo_op_code(String bo_op_code) {
		this.bo_op_code = bo_op_code;
	}
	public String getBo_op_name() {
		return bo_op_name;
	}
	public void setBo_op_name(String bo_op_name) {
		this.bo_op_name = bo_op_name;
	}
}
