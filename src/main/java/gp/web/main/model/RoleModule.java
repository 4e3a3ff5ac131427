/*
 * Pairs an int role_id with an int mod_id under the class's own int id as plain bean properties;
 * mod_id shares its name with Function's mod_id.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class RoleModule extends Model implements Serializable {
	private static final long serialVersionUID = 156160018289834356L;
	private int id;
	private int role_id;
	private int mod_id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}
	public int getMod_id() {
		return mod_id;
	}
	public void setMod_id(int mod_id) {
		this.mod_id = mod_id;
	}
}
