/*
 * Holds one recipient entry of an r_text_id document, returned by getShouWenReciever and inserted
 * by addSWReciever. deleteShouWenReciever takes a Map instead, so removal is by criteria, not by
 * this object. It has the same fields as FaWenReciever apart from the r_ prefix on the keys.
 */
package gp.web.goldgrid.model;

/**
 * s_rcv_rcv : 收文接收人主体
 */
public class ShouWenReciever {
	/**
	 * Primitive int, so an unsaved entry reads as id 0.
	 */
	private int r_rcv_id;
	/**
	 * The r_text_id this recipient belongs to, the same key that getShouWenStatusById takes.
	 */
	private int r_text_id;
	/**
	 * Each code field here (ou_code, d_code, user_code, pj_code, pst_code) has a matching name
	 * field, stored separately with no check that they agree.
	 */
	private String ou_code;
	private String ou_name;
	private String d_code;
	private String d_name;
	private String user_code;
	/**
	 * The only code/name pair whose code is numeric, paired with role_name below.
	 */
	private int role_id;
	private String pj_code;
	private String pst_code;
	private String pst_name;
	private String role_name;
	private String pj_name;
	private String user_name;
	/**
	 * All four ids are ints that read as 0 when unset.
	 */
	private int ou_id;
	private int d_id;
	private int od_id;
	private int orv_id;
	/**
	 * Free-form String; nothing in this class limits its values.
	 */
	private String type;
	
	public int getR_rcv_id() {
		return r_rcv_id;
	}
	public void setR_rcv_id(int r_rcv_id) {
		this.r_rcv_id = r_rcv_id;
	}
	public int getR_text_id() {
		return r_text_id;
	}
	public void setR_text_id(int r_text_id) {
		this.r_text_id = r_text_id;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public String getD_name() {
		return d_name;
	}
	public void setD_name(String d_name) {
		this.d_name = d_name;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
	public String getPst_code() {
		return pst_code;
	}
	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}
	public String getPst_name() {
		return pst_name;
	}
	public void setPst_name(String pst_name) {
		this.pst_name = pst_name;
	}
	public String getRole_name() {
		return role_name;
	}
	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}
	public String getPj_name() {
		return pj_name;
	}
	public void setPj_name(String pj_name) {
		this.pj_name = pj_name;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public int getOu_id() {
		return ou_id;
	}
	public void setOu_id(int ou_id) {
		this.ou_id = ou_id;
	}
	public int getD_id() {
		return d_id;
	}
	public void setD_id(int d_id) {
		this.d_id = d_id;
	}
	public int getOd_id() {
		return od_id;
	}
	public void setOd_id(int od_id) {
		this.od_id = od_id;
	}
	public int getOrv_id() {
		return orv_id;
	}
	public void setOrv_id(int orv_id) {
		this.orv_id = orv_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
