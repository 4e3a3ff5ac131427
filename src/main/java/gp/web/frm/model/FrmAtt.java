/*
 * Serializable Model bean with att_id, ft_id, pk_id and pg_id as ints and fld_code and file_name
 * as Strings; the getters and setters store and return values unchanged.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;

public class FrmAtt extends Model implements Serializable {
	private static final long serialVersionUID = 6469238956449017044L;
	/**
	 * The four int fields read as 0 until set.
	 */
	private int att_id;
	private int ft_id;
	private int pk_id;
	private String fld_code;
	private String file_name;
	private int pg_id;
	public int getAtt_id() {
		return att_id;
	}
	public void setAtt_id(int att_id) {
		this.att_id = att_id;
	}
	public int getFt_id() {
		return ft_id;
	}
	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
	}
	public int getPk_id() {
		return pk_id;
	}
	public void setPk_id(int pk_id) {
		this.pk_id = pk_id;
	}
	public String getFld_code() {
		return fld_code;
	}
	public void setFld_code(String fld_code) {
		this.fld_code = fld_code;
	}
	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
}
