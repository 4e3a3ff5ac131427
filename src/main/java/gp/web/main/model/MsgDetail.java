/*
 * Holds one user's delivery row for a notice: notice and detail ids, user code, read flag and
 * deletion flag.
 */
package gp.web.main.model;

import gp.common.Model;

public class MsgDetail extends Model {
	
	private int nt_id;	//通知id
	private int nt_detail_id;	//通知明细id
	
	private String user_code;	//登录名
	private String readFlag;	//阅读标示Y/N
	private String valid; //删除标示 Y删除/Null正常

	
	
	

	
	public int getNt_id() {
		return nt_id;
	}
	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}
	public int getNt_detail_id() {
		return nt_detail_id;
	}
	public void setNt_detail_id(int nt_detail_id) {
		this.nt_detail_id = nt_detail_id;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public String getReadFlag() {
		return readFlag;
	}
	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	

	/**
	 * Two details are equal when the notice id and user code match; detail id and both flags are
	 * ignored. A hash set therefore keeps one row per notice and user, and a null user code equals
	 * only another null.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MsgDetail))
			return false;
		MsgDetail d = (MsgDetail) o;
		return nt_id == d.nt_id && java.util.Objects.equals(user_code, d.user_code);
	}
	/**
	 * Matches equals. For example, nt_id 2 with a null user code hashes to 62.
	 */
	@Override
	public int hashCode() {
		return 31 * nt_id + java.util.Objects.hashCode(user_code);
	}
}
