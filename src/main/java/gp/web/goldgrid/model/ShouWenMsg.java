/*
 * Bean for one received-text record: a numeric text id, a string record id, a subject, a status,
 * the body type, the creator, the creation date and ou_code/d_code strings. ReceiveText extends it
 * without adding members, so it carries exactly this field set and these accessors.
 */
package gp.web.goldgrid.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

/**
 * s_rcv_txt_inf : 收文信息
 */
public class ShouWenMsg extends Model implements Serializable {
	private static final long serialVersionUID = 2204775605202122332L;
	/**
	 * A primitive int that reads 0 until set.
	 */
	private int r_text_id;	// 收文ID
	private String recordid;	// 收文主体ID
	private String name;	// 主题名
	private String status;	// 状态
	/**
	 * model is the one field FaWenMessage lacks; it is a free string with no check of allowed
	 * values.
	 */
	private String model;	// 正文类型
	private String create_user;	// 作成者
	/**
	 * The setter keeps the caller's Date object, so caller and bean share it.
	 */
	private Date create_date;	// 生成日时
	private String ou_code;
	private String d_code;

	public int getR_text_id() {
		return r_text_id;
	}
	public void setR_text_id(int r_text_id) {
		this.r_text_id = r_text_id;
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
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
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
