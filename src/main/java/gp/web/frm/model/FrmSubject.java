/*
 * Plain bean for one FrmSubject row: an int id, the owning freg_id and a name, each reached only
 * through its getter and setter.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;

public class FrmSubject extends Model implements Serializable {
	private static final long serialVersionUID = -6688564183446948891L;
	/**
	 * Primitive ids read 0 until they are set.
	 */
	private int id;
	private int freg_id;
	private String name;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
