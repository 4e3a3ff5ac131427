/*
 * Holds one row of the receive detail table: text id, detail id, user code and read and valid
 * flags. It has the same columns as SWDetail but uses names without underscores.
 */
package gp.web.goldgrid.model;

/** 收文详细表：s_rcv_deta */
public class ReceiveDetails {
	// 收文ID
	private int rtextid;
	// 收文详细ID
	private int rdetailid;
	// 接收人
	private String usercode;
	// 阅读旗
	private String readflag;
	// 有效旗
	private String valid;
	
	/**
	 * Unlike SWDetail, this class keeps identity equality, so two objects with the same rtextid
	 * and usercode are different keys in a set.
	 */
	public int getRtextid() {
		return rtextid;
	}
	public void setRtextid(int rtextid) {
		this.rtextid = rtextid;
	}
	public int getRdetailid() {
		return rdetailid;
	}
	public void setRdetailid(int rdetailid) {
		this.rdetailid = rdetailid;
	}
	public String getUsercode() {
		return usercode;
	}
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	public String getReadflag() {
		return readflag;
	}
	public void setReadflag(String readflag) {
		this.readflag = readflag;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	
}
