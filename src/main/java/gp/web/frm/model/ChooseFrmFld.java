/*
 * Serializable Model bean holding id, freg_id and ft_id as ints and user_code and code as Strings,
 * each through a plain getter and setter; unset ints read as 0 and unset Strings as null.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;

public class ChooseFrmFld extends Model implements Serializable {
	private static final long serialVersionUID = -198626875631030589L;
	private int id;
	private int freg_id;
	private int ft_id;
	private String user_code;
	private String code;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getFreg_id() {
		return freg_id;
	}
	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}
	public int getFt_id() {
		return ft_id;
	}
	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
