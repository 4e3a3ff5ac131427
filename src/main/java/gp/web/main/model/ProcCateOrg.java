/*
 * Holds an int po_id, three descriptive Strings, an int version, a String valid and two Date
 * values, each read and written through a getter and setter that do no checking.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程组织机构
 *
 */
public class ProcCateOrg extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int po_id;
	private String po_code;
	private String po_name;
	private String description;
	/**
	 * version is a primitive int, so a version that was never set reads as 0, and nothing here
	 * increments it.
	 */
	private int version;
	/**
	 * valid is a String, not a boolean, and this class does not check what it holds.
	 */
	private String valid;
	/**
	 * Both Date values are shared by reference, and nothing here requires create_date to fall
	 * before end_date.
	 */
	private Date create_date;
	private Date end_date;

	public int getPo_id() {
		return po_id;
	}
	public void setPo_id(int po_id) {
		this.po_id = po_id;
	}
	public String getPo_code() {
		return po_code;
	}
	public void setPo_code(String po_code) {
		this.po_code = po_code;
	}
	public String getPo_name() {
		return po_name;
	}
	public void setPo_name(String po_name) {
		this.po_name = po_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	public Date getEnd_date() {
		return end_date;
	}
	public void setEnd_date(Date end_date) {
		this.end_date = end_date;
	}
}
