/*
 * Serializable Model bean with sixteen properties, each a plain getter and setter pair with no
 * validation. They are the int fld_id and ft_id; the texts code, name and alias; datatype with int
 * len and prec; five String fields from nullable to editable; and default_value, code_type and the
 * int order_seq.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;

public class FrmFld extends Model implements Serializable {
	private static final long serialVersionUID = -3304513511506903387L;
	private int fld_id;
	private int ft_id;
	private String code;
	private String name;
	private String alias;
	private String datatype;
	/**
	 * len, prec and order_seq are ints and read as 0 until set.
	 */
	private int len;
	private int prec;
	/**
	 * These five are Strings, not booleans, so the values they take depend on the code that fills
	 * them.
	 */
	private String nullable;
	private String ispk;
	private String isfk;
	private String isbuildin;
	private String editable;
	/**
	 * default_value is kept as text whatever the datatype.
	 */
	private String default_value;
	private String code_type;
	private int order_seq;
	public int getFld_id() {
		return fld_id;
	}
	public void setFld_id(int fld_id) {
		this.fld_id = fld_id;
	}
	public int getFt_id() {
		return ft_id;
	}
	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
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
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getDatatype() {
		return datatype;
	}
	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
	public int getLen() {
		return len;
	}
	public void setLen(int len) {
		this.len = len;
	}
	public int getPrec() {
		return prec;
	}
	public void setPrec(int prec) {
		this.prec = prec;
	}
	public String getNullable() {
		return nullable;
	}
	public void setNullable(String nullable) {
		this.nullable = nullable;
	}
	public String getIspk() {
		return ispk;
	}
	public void setIspk(String ispk) {
		this.ispk = ispk;
	}
	public String getIsfk() {
		return isfk;
	}
	public void setIsfk(String isfk) {
		this.isfk = isfk;
	}
	public String getIsbuildin() {
		return isbuildin;
	}
	public void setIsbuildin(String isbuildin) {
		this.isbuildin = isbuildin;
	}
	public String getEditable() {
		return editable;
	}
	public void setEditable(String editable) {
		this.editable = editable;
	}
	public String getDefault_value() {
		return default_value;
	}
	public void setDefault_value(String default_value) {
		this.default_value = default_value;
	}
	public String getCode_type() {
		return code_type;
	}
	public void setCode_type(String code_type) {
		this.code_type = code_type;
	}
	public int getOrder_seq() {
		return order_seq;
	}
	public void setOrder_seq(int order_seq) {
		this.order_seq = order_seq;
	}
}
