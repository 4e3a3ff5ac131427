/*
 * Bean for one code-generation rule: an int cgr_id, a code and a name, with getters and setters
 * only.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 编码规则
 *
 */
public class CodeGenRule extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive id that reads 0 until set.
	 */
	private int cgr_id;
	private String code;
	private String name;

	public int getCgr_id() {
		return cgr_id;
	}
	public void setCgr_id(int cgr_id) {
		this.cgr_id = cgr_id;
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
}
