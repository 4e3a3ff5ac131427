/*
 * Carries one recipient's view of an s_text_id document, with template id, subject, creator,
 * dates, attachment id and read and valid flags. GoldGridMapper returns it from getDetails and
 * takes it for updateValid, updateReadFlag, deleteFaWenAbsolutely and deleteMessage. A row read
 * from a list can therefore be passed back to change its flags. It has no equals, so two instances
 * are equal only if they are the same object.
 */
package gp.web.goldgrid.model;

import java.util.Date;

/**
 * s_wen_txt_inf : 文书正文表 对应发文信息
 */
public class FaWenDetails {
	// 文书ID
	private int s_text_id;
	// 文书详细ID
	private int s_detail_id;
	// 文件模板ID
	private int pg_id;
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
	// 有效旗
	private String valid;
	// 发文主体ID
	private String recordid;
	
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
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
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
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
	 * dateStr is a separate field from create_date: setting one never updates the other, so any
	 * code that shows dateStr must fill it itself.
	 */
	public String getDateStr() {
		return dateStr;
	}
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
	/**
	 * As a primitive int, an unset attachment id reads as 0, never null, and the same holds for
	 * s_text_id, s_detail_id and pg_id.
	 */
	public int getS_att_id() {
		return s_att_id;
	}
	public void setS_att_id(int s_att_id) {
		this.s_att_id = s_att_id;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	
}
