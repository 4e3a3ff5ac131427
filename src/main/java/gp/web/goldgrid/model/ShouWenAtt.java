/*
 * Bean for one attachment row tied to a received text by r_text_id: the attachment id, a name, a
 * description and the id of the stored content.
 */
package gp.web.goldgrid.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * s_rcv_att : 收文附件
 */
public class ShouWenAtt extends Model implements Serializable {
	private static final long serialVersionUID = 1275311966907778842L;
	/**
	 * The ids are primitive ints that read 0 until set, so 0 doubles as "missing".
	 */
	private int r_att_id;	// 附件ID
	private int r_text_id;	// 收文ID
	private String r_att_name;	// 附件名称
	private String description;	// 说明
	/**
	 * Only the content id lives here; no field holds the bytes, so they must be fetched separately
	 * by this id.
	 */
	private int pg_id;	// 附件内容ID (ge_bytearray)

	public int getR_att_id() {
		return r_att_id;
	}
	public void setR_att_id(int r_att_id) {
		this.r_att_id = r_att_id;
	}
	public int getR_text_id() {
		return r_text_id;
	}
	public void setR_text_id(int r_text_id) {
		this.r_text_id = r_text_id;
	}
	public String getR_att_name() {
		return r_att_name;
	}
	public void setR_att_name(String r_att_name) {
		this.r_att_name = r_att_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}

}
