/*
 * Maps one field of a source form table to one field of a target table, within the FrmRelDef named
 * by frd_id. Each side has a table id and a field, plus display names for both. The int ids read 0
 * until set.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;

public class FrmRelTrans extends Model implements Serializable{
	private static final long serialVersionUID = -1911575612973902688L;
	
	/**
	 * frt_id is this row's own id; frd_id ties it to its FrmRelDef.
	 */
	protected int frt_id;
	protected int frd_id;
	
	protected int src_ft_id;
	/**
	 * The four name fields are private while the ids and fields are protected, so subclasses reach
	 * the ids directly but must use the getters for names.
	 */
	private String src_ft_name;
	protected String src_fld;
	private String src_fld_name;
	/**
	 * Only the source side carries an expression and a type; the target side has no counterpart
	 * for either.
	 */
	protected String src_exp;
	protected String src_type;
	
	/**
	 * The target side mirrors the source's table id and field, with its own display names.
	 */
	protected int tar_ft_id;
	private String tar_ft_name;
	protected String tar_fld;
	private String tar_fld_name;
	
	public int getFrt_id() {
		return frt_id;
	}
	public void setFrt_id(int frt_id) {
		this.frt_id = frt_id;
	}
	public int getFrd_id() {
		return frd_id;
	}
	public void setFrd_id(int frd_id) {
		this.frd_id = frd_id;
	}
	
	public int getSrc_ft_id() {
		return src_ft_id;
	}
	public void setSrc_ft_id(int src_ft_id) {
		this.src_ft_id = src_ft_id;
	}
	public String getSrc_fld() {
		return src_fld;
	}
	public void setSrc_fld(String src_fld) {
		this.src_fld = src_fld;
	}
	public String getSrc_exp() {
		return src_exp;
	}
	public void setSrc_exp(String src_exp) {
		this.src_exp = src_exp;
	}
	public String getSrc_type() {
		return src_type;
	}
	public void setSrc_type(String src_type) {
		this.src_type = src_type;
	}
	public int getTar_ft_id() {
		return tar_ft_id;
	}
	public void setTar_ft_id(int tar_ft_id) {
		this.tar_ft_id = tar_ft_id;
	}
	public String getTar_fld() {
		return tar_fld;
	}
	public void setTar_fld(String tar_fld) {
		this.tar_fld = tar_fld;
	}
	public String getSrc_ft_name() {
		return src_ft_name;
	}
	public void setSrc_ft_name(String src_ft_name) {
		this.src_ft_name = src_ft_name;
	}
	public String getTar_ft_name() {
		return tar_ft_name;
	}
	public void setTar_ft_name(String tar_ft_name) {
		this.tar_ft_name = tar_ft_name;
	}
	public String getSrc_fld_name() {
		return src_fld_name;
	}
	public void setSrc_fld_name(String src_fld_name) {
		this.src_fld_name = src_fld_name;
	}
	public String getTar_fld_name() {
		return tar_fld_name;
	}
	public void setTar_fld_name(String tar_fld_name) {
		this.tar_fld_name = tar_fld_name;
	}
	
}
