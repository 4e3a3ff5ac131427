/*
 * Pairs an int role_id with an int service_id under the class's own int id, each a plain bean
 * property that reads as 0 until set.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class RoleService extends Model implements Serializable {
	private static final long serialVersionUID = -397166456149109409L;
	private int id;
	private int role_id;
	private int service_id;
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
	public int getService_id() {
		return service_id;
	}
	public void setService_id(int service_id) {
		this.service_id = service_id;
	}
}
