/*
 * Bean for one text record: a numeric text id, a string record id, a subject, a status, the
 * creator and the creation date, plus ou_code and d_code strings. FaWenSendText extends it without
 * adding anything, so both share this field set and these accessors.
 */
package gp.web.goldgrid.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

/**
 * s_wen_txt_inf : 发文信息
 */
public class FaWenMessage extends Model implements Serializable {
	private static final long serialVersionUID = 6736150012185289837L;
	private int s_text_id;	// 文书ID
	private String recordid;	// 发文主体ID
	private String name;	// 文书主题
	/**
	 * status is a free string; no values are defined or checked here.
	 */
	private String status;	// 状态
	private String create_user;	// 作成者
	/**
	 * The setter stores the caller's Date object itself, so changes made to it after the call show
	 * through getCreate_date.
	 */
	private Date create_date;	// 生成日时
	/**
	 * ou_code and d_code are passed through unchanged; DeptNode holds fields of the same names.
	 */
	private String ou_code;
	private String d_code;

	public int getS_text_id() {
		return s_text_id;
	}
	public void setS_text_id(int s_text_id) {
		this.s_text_id = s_text_id;
	}
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
