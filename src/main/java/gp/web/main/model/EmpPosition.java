/*
 * Extends Employee with two int ids, two String codes and two Date values, each behind a plain
 * getter and setter that does no checking.
 */
package gp.web.main.model;

import java.util.Date;

public class EmpPosition extends Employee {
	private static final long serialVersionUID = 3529400919144716879L;
	private int ep_id;
	private int pst_id;
	private String ou_code;
	private String d_code;
	/**
	 * Both Date getters return the stored object itself, so a caller that mutates the returned
	 * Date also changes this bean.
	 */
	private Date on_date;
	private Date off_date;
	public int getEp_id() {
		return ep_id;
	}
	public void setEp_id(int ep_id) {
		this.ep_id = ep_id;
	}
	public int getPst_id() {
		return pst_id;
	}
	public void setPst_id(int pst_id) {
		this.pst_id = pst_id;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public Date getOn_date() {
		return on_date;
	}
	public void setOn_date(Date on_date) {
		this.on_date = on_date;
	}
	public Date getOff_date() {
		return off_date;
	}
	public void setOff_date(Date off_date) {
		this.off_date = off_date;
	}
}
