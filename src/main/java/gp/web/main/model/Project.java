/*
 * Holds one project row: int pj_id and pg_id, string code, name, description and type, the ou_code
 * and d_code it belongs to, a valid flag and a create date. Setters take camelCase parameters and
 * assign without this., which works only because each parameter name differs from its field.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 项目表 
 *
 */
public class Project extends Model implements Serializable {

	private static final long serialVersionUID = 5382835164520179814L;

	private int pj_id;

	private String pj_code;

	private String pj_name;

	private String description;

	private String pj_type;

	private int pg_id;

	private String ou_code;

	private String d_code;

	private String valid;// 是否有效

	/**
	 * Kept as a String, not a Date, so no parsing or format check happens here and callers decide
	 * the text format.
	 */
	private String create_date;// 创建时间

	
	public int getPj_id() {
		return pj_id;
	}

	public void setPj_id(int pjId) {
		pj_id = pjId;
	}

	public String getPj_code() {
		return pj_code;
	}

	public void setPj_code(String pjCode) {
		pj_code = pjCode;
	}

	public String getPj_name() {
		return pj_name;
	}

	public void setPj_name(String pjName) {
		pj_name = pjName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPj_type() {
		return pj_type;
	}

	public void setPj_type(String pjType) {
		pj_type = pjType;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pgId) {
		pg_id = pgId;
	}

	public String getOu_code() {
		return ou_code;
	}

	public void setOu_code(String ouCode) {
		ou_code = ouCode;
	}

	public String getD_code() {
		return d_code;
	}

	public void setD_code(String dCode) {
		d_code = dCode;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String createDate) {
		create_date = createDate;
	}

}
