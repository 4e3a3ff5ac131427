/*
 * Holds one per-recipient detail row for an s_text_id document (text id, detail id, user code,
 * read and valid flags), passed to addFWDetail.
 */
package gp.web.goldgrid.model;

/**
 * s_fwen_deta : 文书详细表
 */
public class FWDetail {
	// 文书ID
	private int s_text_id;
	// 文书详细ID
	private int s_detail_id;
	// 接收人
	private String user_code;
	// 阅读旗
	private String readFlag;
	// 有效旗
	private String valid;
	
	public int getS_text_id() {
		return s_text_id;
	}
	public void setS_text_id(int s_text_id) {
		this.s_text_id = s_text_id;
	}
	public int getS_detail_id() {
		return s_detail_id;
	}
	public void setS_detail_id(int s_detail_id) {
		this.s_detail_id = s_detail_id;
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
	 * Equality uses only s_text_id and user_code, so rows differing only in detail id or flags
	 * count as duplicates in a set. A null argument fails instanceof and gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FWDetail))
			return false;
		FWDetail d = (FWDetail) o;
		return s_text_id == d.s_text_id && java.util.Objects.equals(user_code, d.user_code);
	}
	/**
	 * Matches equals on the same two fields. For example, s_text_id 2 with a null user_code gives
	 * 31*2+0 = 62.
	 */
	@Override
	public int hashCode() {
		return 31 * s_text_id + java.util.Objects.hashCode(user_code);
	}
}
