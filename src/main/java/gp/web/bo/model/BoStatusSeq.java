/*
 * Serializable holder that pairs a start_status with an end_status for a business-object type and
 * code, along with an operation name, op_cls, an auth string and an action_code. BOMapper lists,
 * adds, updates and deletes these rows, and it also has a separate Map-based
 * updateBoStatusSeqAuth.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BoStatusSeq extends Model implements Serializable {
	private static final long serialVersionUID = 5961553327265825638L;
	/**
	 * The fields are protected, so subclasses and the rest of gp.web.bo.model can write them
	 * directly, not only through the setters.
	 */
	protected int id;
	protected String bo_type;
	protected String start_status;
	protected String end_status;
	protected String op_name;
	protected String op_cls;
	/**
	 * auth is held as a single String, and this class does no parsing of it.
	 */
	protected String auth;
    protected String bo_code;
    protected String action_code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBo_type() {
		return bo_type;
	}

	public void setBo_type(String bo_type) {
		this.bo_type = bo_type;
	}

	public String getStart_status() {
		return start_status;
	}

	public void setStart_status(String start_status) {
		this.start_status = start_status;
	}

	public String getEnd_status() {
		return end_status;
	}

	public void setEnd_status(String end_status) {
		this.end_status = end_status;
	}

	public String getOp_name() {
		return op_name;
	}

	public void setOp_name(String op_name) {
		this.op_name = op_name;
	}

	public String getOp_cls() {
		return op_cls;
	}

	public void setOp_cls(String op_cls) {
		this.op_cls = op_cls;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getBo_code() {
		return bo_code;
	}

	public void setBo_code(String bo_code) {
		this.bo_code = bo_code;
	}

	public String getAction_code() {
		return action_code;
	}

	public void setAction_code(String action_code) {
		this.action_code = action_code;
	}
}
