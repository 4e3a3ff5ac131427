/*
 * Bean for one attachment row tied to a text by s_text_id: the attachment id, a name, a
 * description and the id of its stored content, all held as plain fields behind getters and
 * setters.
 */
package gp.web.goldgrid.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * s_att_text_inf : 发文附件
 */
public class FaWenAtt extends Model implements Serializable {
	private static final long serialVersionUID = 2179620752721278141L;
	/**
	 * The ids are primitive ints that read 0 until set, so 0 also stands for a missing value.
	 */
	private int s_att_id;	// 附件ID
	private int s_text_id;	// 文书ID
	private String s_att_name;	// 附件名称
	private String description;	// 说明
	/**
	 * Only the content id lives here; no field holds the bytes, so reading them takes a separate
	 * lookup by this id.
	 */
	private int pg_id;	// 附件内容ID (ge_bytearray)

	public int getS_att_id() {
		return s_att_id;
	}
	public void setS_att_id(int s_att_id) {
		this.s_att_id = s_att_id;
	}
	public int getS_text_id() {
		return s_text_id;
	}
	public void setS_text_id(int s_text_id) {
		this.s_text_id = s_text_id;
	}
	public String getS_att_name() {
		return s_att_name;
	}
	public void setS_att_name(String s_att_name) {
		this.s_att_name = s_att_name;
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
