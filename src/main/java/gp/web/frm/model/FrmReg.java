/*
 * Serializable Model bean with an int freg_id, the Strings code, name, description and
 * create_user, and two java.util.Date values, each with a plain getter and setter.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class FrmReg extends Model implements Serializable {
	private static final long serialVersionUID = -8041481742924647959L;
	private int freg_id;
	private String code;
	private String name;
	private String description;
	private String create_user;
	/**
	 * The Date getters return the stored object itself, so changing a returned Date changes this
	 * bean too; the setters likewise keep the caller's instance.
	 */
	private Date create_dtm;
	private Date modify_dtm;
	public int getFreg_id() {
		return freg_id;
	}
	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCreate_user() {
		return create_user;
	}
	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}
	public Date getCreate_dtm() {
		return create_dtm;
	}
	public void setCreate_dtm(Date create_dtm) {
		this.create_dtm = create_dtm;
	}
	public Date getModify_dtm() {
		return modify_dtm;
	}
	public void setModify_dtm(Date modify_dtm) {
		this.modify_dtm = modify_dtm;
	}
}
