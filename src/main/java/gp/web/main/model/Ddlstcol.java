/*
 * Bean for one column definition of a drop-down list: the owning ddl_code, the column's code, name
 * and width, three flag strings and a sort position.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 下拉列表的列定义
 *
 */
public class Ddlstcol extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String ddl_code;
	private String col_code;
	private String col_name;
	/**
	 * col_width is a string, so a width such as "120" arrives unparsed and any number or unit
	 * conversion falls to the caller.
	 */
	private String col_width;
	/**
	 * The three is* flags are strings, not booleans. No values are defined here, so callers must
	 * compare against whatever text the stored rows use.
	 */
	private String isdatacol;
	private String isdispcol;
	private String issortcol;
	/**
	 * A primitive int; an unset column reads 0 and sorts alongside any column given 0.
	 */
	private int order_seq;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDdl_code() {
		return ddl_code;
	}
	public void setDdl_code(String ddl_code) {
		this.ddl_code = ddl_code;
	}
	public String getCol_code() {
		return col_code;
	}
	public void setCol_code(String col_code) {
		this.col_code = col_code;
	}
	public String getCol_name() {
		return col_name;
	}
	public void setCol_name(String col_name) {
		this.col_name = col_name;
	}
	public String getCol_width() {
		return col_width;
	}
	public void setCol_width(String col_width) {
		this.col_width = col_width;
	}
	public String getIsdatacol() {
		return isdatacol;
	}
	public void setIsdatacol(String isdatacol) {
		this.isdatacol = isdatacol;
	}
	public String getIsdispcol() {
		return isdispcol;
	}
	public void setIsdispcol(String isdispcol) {
		this.isdispcol = isdispcol;
	}
	public String getIssortcol() {
		return issortcol;
	}
	public void setIssortcol(String issortcol) {
		this.issortcol = issortcol;
	}
	public int getOrder_seq() {
		return order_seq;
	}
	public void setOrder_seq(int order_seq) {
		this.order_seq = order_seq;
	}
}
