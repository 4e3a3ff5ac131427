/*
 * Holds one attachment row tied to a project through pj_id, with its own pj_att_id, a name,
 * description, storage url, att_type code, pg_id and valid flag. Only these values are stored; no
 * file is read or checked here.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 项目附件表
 *
 */
public class ProjectAtt extends Model implements Serializable {

	private static final long serialVersionUID = -7889062696549998408L;

	private int pj_att_id;

	/**
	 * Matches Project's pj_id by name and type; nothing here enforces that such a project exists.
	 */
	private int pj_id;

	private String pj_att_name;// 附件名称

	private String description;// 附件描述

	private String url;// 附件存储地址

	private int pg_id;

	/**
	 * Free text here; ProcAttType pairs att_type codes with descriptions.
	 */
	private String att_type;// 附件类型

	private String valid;// 是否有效

	
	
	public int getPj_att_id() {
		return pj_att_id;
	}

	public void setPj_att_id(int pjAttId) {
		pj_att_id = pjAttId;
	}

	public int getPj_id() {
		return pj_id;
	}

	public void setPj_id(int pjId) {
		pj_id = pjId;
	}

	public String getPj_att_name() {
		return pj_att_name;
	}

	public void setPj_att_name(String pjAttName) {
		pj_att_name = pjAttName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pgId) {
		pg_id = pgId;
	}

	public String getAtt_type() {
		return att_type;
	}

	public void setAtt_type(String attType) {
		att_type = attType;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

}
