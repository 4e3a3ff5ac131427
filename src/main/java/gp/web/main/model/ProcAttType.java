/*
 * Pairs an attachment type code (att_type) with its description; ProjectAtt stores a field of the
 * same name and type.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 附件类型
 *
 */
public class ProcAttType extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String att_type;

	private String description;

	public String getAtt_type() {
		return att_type;
	}

	public void setAtt_type(String att_type) {
		this.att_type = att_type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
