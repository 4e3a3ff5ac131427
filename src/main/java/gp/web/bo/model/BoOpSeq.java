/*
 * Serializable holder keyed by definition id, operation code and the int bo_op_seq, carrying an
 * attribute code, a value and a description. It extends Model and adds only accessors.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BoOpSeq extends Model implements Serializable {
	private static final long serialVersionUID = -2973038627530880813L;
	private int bo_def_id;
	private String bo_op_code;
	/**
	 * As a primitive int this reads 0 until set, so an unset sequence number cannot be told apart
	 * from a real 0.
	 */
	private int bo_op_seq;
	private String bo_attr_code;
	private String value;
	private String description;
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
	public int getBo_op_seq() {
		return bo_op_seq;
	}
	public void setBo_op_seq(int bo_op_seq) {
		this.bo_op_seq = bo_op_seq;
	}
	public String getBo_attr_code() {
		return bo_attr_code;
	}
	public void setBo_attr_code(String bo_attr_code) {
		this.bo_attr_code = bo_attr_code;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
