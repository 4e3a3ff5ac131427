/*
 * Holds an int pc_id and two Strings, pc_name and description, as plain bean properties.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 流程分类
 *
 */
public class ProcCateDef extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * pc_id has the same name as PortletList's pc_id, but this class holds only the number and no
	 * link to that class.
	 */
	private int pc_id;
	private String pc_name;
	private String description;

	public int getPc_id() {
		return pc_id;
	}
	public void setPc_id(int pc_id) {
		this.pc_id = pc_id;
	}
	public String getPc_name() {
		return pc_name;
	}
	public void setPc_name(String pc_name) {
		this.pc_name = pc_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
