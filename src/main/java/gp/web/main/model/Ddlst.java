/*
 * Holds one drop-down list definition: its type, code, name, memo and three flags for dictionary,
 * tree and multi-select use. All fields are Strings with plain getter and setter pairs and no
 * checks, and the Serializable form is tied to the serialVersionUID below.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Ddlst  extends Model implements Serializable {


	private static final long serialVersionUID = -4824476534242912606L;

	private String ddl_type;
	private String ddl_code;
	private String ddl_name;
	private String memo;
	/**
	 * The three flags are Strings rather than booleans; any value, including null, is stored
	 * unchanged.
	 */
	private String isdict;
	private String istree;
	private String ismultisel;
	
	public String getDdl_type() {
		return ddl_type;
	}
	public void setDdl_type(String ddl_type) {
		this.ddl_type = ddl_type;
	}
	public String getDdl_code() {
		return ddl_code;
	}
	public void setDdl_code(String ddl_code) {
		this.ddl_code = ddl_code;
	}
	public String getDdl_name() {
		return ddl_name;
	}
	public void setDdl_name(String ddl_name) {
		this.ddl_name = ddl_name;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getIsdict() {
		return isdict;
	}
	public void setIsdict(String isdict) {
		this.isdict = isdict;
	}
	public String getIstree() {
		return istree;
	}
	public void setIstree(String istree) {
		this.istree = istree;
	}
	public String getIsmultisel() {
		return ismultisel;
	}
	public void setIsmultisel(String ismultisel) {
		this.ismultisel = ismultisel;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	

	
	
}
