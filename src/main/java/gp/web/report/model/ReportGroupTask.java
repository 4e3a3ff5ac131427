/*
 * Plain serializable bean for a ReportGroupTask row: gt_id, gt_name, two codes, module_type,
 * description, create_date and a valid flag, with no behaviour beyond getters and setters.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class ReportGroupTask extends Model implements Serializable {
	private static final long serialVersionUID = 3894545471329384237L;
	/**
	 * gt_id is an int, so a bean built without it carries 0.
	 */
	private int gt_id;
	private String gt_name;
	private String ou_code;
	private String d_code;
	private String module_type;
	private String description;
	/**
	 * create_date is a mutable Date, shared by reference through its getter and setter.
	 */
	private Date create_date;
	private String valid;
	public int getGt_id() {
		return gt_id;
	}
	public void setGt_id(int gt_id) {
		this.gt_id = gt_id;
	}
	public String getGt_name() {
		return gt_name;
	}
	public void setGt_name(String gt_name) {
		this.gt_name = gt_name;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public String getModule_type() {
		return module_type;
	}
	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
}
