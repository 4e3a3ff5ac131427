/*
 * Bean for one code type: an int id, a type_code string and a name.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 代码类型
 *
 */
public class CodeType extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * Code and CodeHelp have a type_code field of the same name; no reference is enforced in this
	 * class.
	 */
	private String type_code;
	private String name;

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
}
