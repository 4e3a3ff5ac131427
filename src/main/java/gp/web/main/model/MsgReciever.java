/*
 * Holds one receiver entry as a flat bean: code and name pairs for ou, d, pj, pst and user, a role
 * id and name, a type string, and several int ids, with nothing beyond plain getters and setters.
 * Unlike most sibling beans it does not declare Serializable itself. Every int field reads 0 and
 * every String field reads null until its setter runs, so callers cannot tell an unset id from an
 * id of 0.
 */
package gp.web.main.model;

import gp.common.Model;

public class MsgReciever  extends Model {
	private int ntr_id;
	private int	nt_id;
	private String ou_code ;
	private String d_code ;
	private String	ou_name ;
	private String	d_name ;
	/**
	 * Role is identified by an int id, while ou, d, pj, pst and user each carry a String code next
	 * to their name.
	 */
	private	int role_id ;
	private	String role_name ;
	private	String pj_code ;
	private	String pj_name ;
	private	String pst_code ;
	private	String pst_name ;
	private	String user_code ;
	private	String user_name ;
	/**
	 * Kept as free text; nothing limits it to a set of values, so any string passed to setType is
	 * stored as is.
	 */
	private	String	type ;
	
	/**
	 * These four ids sit apart from the code/name fields above, and their setters take camelCase
	 * parameters (ouId, dId, odId, orvId) and assign without this., which works only because each
	 * parameter name differs from its field.
	 */
	private int ou_id;
	private int d_id;
	private int od_id;
	private int orv_id;
	
	public int getOu_id() {
		return ou_id;
	}
	public void setOu_id(int ouId) {
		ou_id = ouId;
	}
	public int getD_id() {
		return d_id;
	}
	public void setD_id(int dId) {
		d_id = dId;
	}
	public int getOd_id() {
		return od_id;
	}
	public void setOd_id(int odId) {
		od_id = odId;
	}
	public int getOrv_id() {
		return orv_id;
	}
	public void setOrv_id(int orvId) {
		orv_id = orvId;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
	public String getD_name() {
		return d_name;
	}
	public void setD_name(String d_name) {
		this.d_name = d_name;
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
	public String getPst_name() {
		return pst_name;
	}
	public void setPst_name(String pst_name) {
		this.pst_name = pst_name;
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getNtr_id() {
		return ntr_id;
	}
	public void setNtr_id(int ntr_id) {
		this.ntr_id = ntr_id;
	}
	public int getNt_id() {
		return nt_id;
	}
	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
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
}
