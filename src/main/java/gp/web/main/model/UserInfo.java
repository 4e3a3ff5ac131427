/*
 * Holds a user's int u_id and eid, the Strings login_id, name and password, and two Date stamps,
 * each behind a getter and setter that do no checking.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class UserInfo extends Model implements Serializable {
	private static final long serialVersionUID = 3916039171927987664L;
	private int u_id;
	private String login_id;
	private String name;
	/**
	 * password is stored and returned exactly as set; this class does not transform it.
	 */
	private String password;
	private int eid;
	/**
	 * create_dt and modify_dt are shared by reference, and nothing in this class sets or updates
	 * modify_dt on its own.
	 */
	private Date create_dt;
	private Date modify_dt;
	public int getU_id() {
		return u_id;
	}
	public void setU_id(int u_id) {
		this.u_id = u_id;
	}
	public String getLogin_id() {
		return login_id;
	}
	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getEid() {
		return eid;
	}
	public void setEid(int eid) {
		this.eid = eid;
	}
	public Date getCreate_dt() {
		return create_dt;
	}
	public void setCreate_dt(Date create_dt) {
		this.create_dt = create_dt;
	}
	public Date getModify_dt() {
		return modify_dt;
	}
	public void setModify_dt(Date modify_dt) {
		this.modify_dt = modify_dt;
	}
}
