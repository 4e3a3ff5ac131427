/*
 * Bean for one code-help entry: an int id, the type_code it belongs to, a name and a window_type
 * string.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 代码帮助
 *
 */
public class CodeHelp extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * Code and CodeType have a type_code field of the same name, but nothing here enforces a link.
	 */
	private String type_code;
	private String name;
	/**
	 * window_type is a free string; no allowed values are checked here.
	 */
	private String window_type;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getType_code() {
		return type_code;
	}
	public void setType_code(String type_code) {
		this.type_code = type_code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWindow_type() {
		return window_type;
	}
	public void setWindow_type(String window_type) {
		this.window_type = window_type;
	}
}
