/*
 * Holds an int id, three int keys, og_id, od_id and d_id, and four String values from has_op to
 * has_op3, all as bean properties that do no checking.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class GroupDept extends Model implements Serializable {
	private static final long serialVersionUID = -4550336923211468106L;
	private int id;
	private int og_id;
	private int od_id;
	private int d_id;
	/**
	 * The four has_op fields use the same names as in GroupOrdetail and UnitTree, and
	 * GroupOrdetail has every field of this class except d_id; any has_op value not set reads as
	 * null.
	 */
	private String has_op;
	private String has_op1;
	private String has_op2;
	private String has_op3;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getOg_id() {
		return og_id;
	}
	public void setOg_id(int og_id) {
		this.og_id = og_id;
	}
	public int getOd_id() {
		return od_id;
	}
	public void setOd_id(int od_id) {
		this.od_id = od_id;
	}
	public int getD_id() {
		return d_id;
	}
	public void setD_id(int d_id) {
		this.d_id = d_id;
	}
	public String getHas_op() {
		return has_op;
	}
	public void setHas_op(String has_op) {
		this.has_op = has_op;
	}
	public String getHas_op1() {
		return has_op1;
	}
	public void setHas_op1(String has_op1) {
		this.has_op1 = has_op1;
	}
	public String getHas_op2() {
		return has_op2;
	}
	public void setHas_op2(String has_op2) {
		this.has_op2 = has_op2;
	}
	public String getHas_op3() {
		return has_op3;
	}
	public void setHas_op3(String has_op3) {
		this.has_op3 = has_op3;
	}
}
