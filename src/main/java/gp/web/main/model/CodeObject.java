/*
 * Bean for one replacement symbol: an int id, a code, a name and the value it stands for, all
 * behind getters and setters.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 替换符
 *
 */
public class CodeObject extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private String name;
	/**
	 * Kept as a raw string; this class performs no substitution itself.
	 */
	private String value;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
