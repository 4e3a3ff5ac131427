/*
 * Holds one per-recipient detail row for an r_text_id document, passed to addSWDetail. It mirrors
 * FWDetail field for field.
 */
package gp.web.goldgrid.model;

/**
 * s_rcv_deta : 文书详细表
 */
public class SWDetail {
	// 收文ID
	private int r_text_id;
	// 收文详细ID
	private int r_detail_id;
	// 接收人
	private String user_code;
	// 阅读旗
	private String readFlag;
	// 有效旗
	private String valid;
	
	public int getR_text_id() {
		return r_text_id;
	}
	public void setR_text_id(int r_text_id) {
		this.r_text_id = r_text_id;
	}
	public int getR_detail_id() {
		return r_detail_id;
	}
	public void setR_detail_id(int r_detail_id) {
		this.r_detail_id = r_detail_id;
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
	 * Only r_text_id and user_code decide equality, so rows differing in detail id or flags are
	 * duplicates in a set. A null argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SWDetail))
			return false;
		SWDetail d = (SWDetail) o;
		return r_text_id == d.r_text_id && java.util.Objects.equals(user_code, d.user_code);
	}
	/**
	 * Matches equals on the same two fields. For example, r_text_id 3 with user_code "a" gives
	 * 31*3 + 97 = 190.
	 */
	@Override
	public int hashCode() {
		return 31 * r_text_id + java.util.Objects.hashCode(user_code);
	}
}
