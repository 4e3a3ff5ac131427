/*
 * Pairs a pu_type code with a description; ProcUnit stores the same pu_type code and defines "C"
 * and "P" for it.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 流程任务单元类型
 *
 */
public class ProcUnitType  extends Model implements Serializable  {

	private static final long serialVersionUID = 1L;

	private String pu_type;

	private String description;

	public String getPu_type() {
		return pu_type;
	}

	public void setPu_type(String pu_type) {
		this.pu_type = pu_type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
