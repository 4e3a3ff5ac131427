/*
 * Holds eight bean properties: an int pc_id, the Strings user_code and portlet_type, the four int
 * values row, col, width and height, and a params String.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 门户的portlet设定
 *
 */
public class PortletList extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pc_id;
	private String user_code;
	private String portlet_type;
	/**
	 * row, col, width and height are primitive ints with no range checks, so a value that was
	 * never set reads as 0 and a negative value is stored as given.
	 */
	private int row;
	private int col;
	private int width;
	private int height;
	/**
	 * params is kept as one opaque String, and this class does not parse it.
	 */
	private String params;

	public int getPc_id() {
		return pc_id;
	}
	public void setPc_id(int pc_id) {
		this.pc_id = pc_id;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public String getPortlet_type() {
		return portlet_type;
	}
	public void setPortlet_type(String portlet_type) {
		this.portlet_type = portlet_type;
	}
	public int getRow() {
		return row;
	}
	public void setRow(int row) {
		this.row = row;
	}
	public int getCol() {
		return col;
	}
	public void setCol(int col) {
		this.col = col;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
}
