/*
 * Holds one attribute mapping row: a dts_id with the same name and type as in ProcDts, its own
 * dts_detail_id, and a source and target pair of attribute code and name strings. It extends
 * gp.common.Model and adds only plain accessors.
 */
package gp.web.bo.model;

import gp.common.Model;

public class ProcDtsDetail extends Model{
	/**
	 * Only an int is kept here, not a ProcDts reference; unset, it reads 0.
	 */
	private int dts_id;
	
	private int dts_detail_id;//ID
	private String from_bo_attr_code;//来源的bo 属性
	private String from_bo_attr_name;//属性的name
	/**
	 * The target pair mirrors the source pair above, a code plus its display name.
	 */
	private String to_bo_attr_code;
	private String to_bo_attr_name;
	
	public int getDts_id() {
		return dts_id;
	}
	public void setDts_id(int dts_id) {
		this.dts_id = dts_id;
	}
	public int getDts_detail_id() {
		return dts_detail_id;
	}
	public void setDts_detail_id(int dts_detail_id) {
		this.dts_detail_id = dts_detail_id;
	}
	public String getFrom_bo_attr_code() {
		return from_bo_attr_code;
	}
	public void setFrom_bo_attr_code(String from_bo_attr_code) {
		this.from_bo_attr_code = from_bo_attr_code;
	}
	public String getFrom_bo_attr_name() {
		return from_bo_attr_name;
	}
	public void setFrom_bo_attr_name(String from_bo_attr_name) {
		this.from_bo_attr_name = from_bo_attr_name;
	}
	public String getTo_bo_attr_code() {
		return to_bo_attr_code;
	}
	public void setTo_bo_attr_code(String to_bo_attr_code) {
		this.to_bo_attr_code = to_bo_attr_code;
	}
	public String getTo_bo_attr_name() {
		return to_bo_attr_name;
	}
	public void setTo_bo_attr_name(String to_bo_attr_name) {
		this.to_bo_attr_name = to_bo_attr_name;
	}	
}
