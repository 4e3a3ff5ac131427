/*
 * Holds an int id, three int keys, po_id, pu_rel_id and pg_id, and two Strings, att_type and
 * description, as plain bean properties.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 流程任务单元附件
 *
 */
public class ProcUnitAtt extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int po_id;
	private int pu_rel_id;
	private String att_type;
	private String description;
	/**
	 * pg_id shares its name with GeBytearray's pg_id, and po_id with ProcCateOrg's po_id; this
	 * class stores only the int values, not the objects.
	 */
	private int pg_id;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPo_id() {
		return po_id;
	}
	public void setPo_id(int po_id) {
		this.po_id = po_id;
	}
	public int getPu_rel_id() {
		return pu_rel_id;
	}
	public void setPu_rel_id(int pu_rel_id) {
		this.pu_rel_id = pu_rel_id;
	}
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
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
}
