/*
 * Holds one row of the list returned by getFaWenMessage. It has the same fields as FaWenDetails
 * except pg_id and valid, so it cannot be used to change the valid flag. All fields are plain
 * get/set pairs with no equals.
 */
package gp.web.goldgrid.model;

import java.util.Date;

/**
 * 一件の発文信息（Detail）
 */
public class FaWenMessageDetail {
	// 文书ID
	private int s_text_id;
	// 文书详细ID
	private int s_detail_id;
	// 发文主体ID
	private String recordid;
	// 接收人
	private String user_code;
	// 阅读旗
	private String readFlag;
	// 显示文书主题
	private String name;
	// 作成者
	private String create_user;
	// 生成日时
	private Date create_date;
	// 生成日时:表示用str
	private String dateStr;
	// 附件Id
	private int s_att_id;
	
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
	 * Kept apart from create_date, so the two can disagree unless the code that fills this object
	 * sets both.
	 */
	public String getDateStr() {
		return dateStr;
	}
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
	/**
	 * An int, so a row with no attachment id set reads as 0 rather than null.
	 */
	public int getS_att_id() {
		return s_att_id;
	}
	public void setS_att_id(int s_att_id) {
		this.s_att_id = s_att_id;
	}
	
}
