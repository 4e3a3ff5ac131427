/*
 * Holds one row of the list returned by getShouWenMsg: text and detail ids, recordid, user code,
 * read flag, subject, creator, dates and attachment id. It mirrors FaWenMessageDetail, with r_
 * prefixes in place of s_. There is no equals, so instances compare by identity.
 */
package gp.web.goldgrid.model;

import java.util.Date;

/** 收文信息对象详 */
public class ShouWenMsgDetail {
	// 收文ID
	private int r_text_id;
	// 收文详细ID
	private int r_detail_id;
	// recordId
	private String recordid;
	// 接收人
	private String user_code;
	// 阅读旗
	private String readFlag;
	// 主题名
	private String name;
	// 作成者
	private String create_user;
	// 生成日时
	private Date create_date;
	// 生成日时:用String表示
	private String dateStr;
	/**
	 * An int with no default set, so a row without an attachment id reads as 0, not null.
	 */
	private int r_att_id;
	
	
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
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCreate_user() {
		return create_user;
	}
	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	/**
	 * Independent of create_date. Setting the Date does not fill this String, so whoever builds
	 * the object must set both if both are shown.
	 */
	public String getDateStr() {
		return dateStr;
	}
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
	public int getR_att_id() {
		return r_att_id;
	}
	public void setR_att_id(int r_att_id) {
		this.r_att_id = r_att_id;
	}

}
