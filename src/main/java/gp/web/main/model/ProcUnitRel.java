/*
 * Holds one relation row: pu_rel_id is its own id, parent_rel_id holds another relation id, and
 * pu_id, po_id and pg_id hold ids of other records, with pu_rel_name as its label and valid as a
 * flag string.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 流程任务单元关系
 *
 */
public class ProcUnitRel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	protected int pu_rel_id;

	protected int po_id;

	/**
	 * An int, so a relation whose parent was never set reads as 0; the class does not check that
	 * the id exists.
	 */
	protected int parent_rel_id;

	protected int pu_id;

	protected int pg_id;

	protected String pu_rel_name;

	protected String valid;

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getPu_rel_name() {
		return pu_rel_name;
	}

	public void setPu_rel_name(String pu_rel_name) {
		this.pu_rel_name = pu_rel_name;
	}

	public int getPu_rel_id() {
		return pu_rel_id;
	}

	public void setPu_rel_id(int pu_rel_id) {
		this.pu_rel_id = pu_rel_id;
	}

	public int getPo_id() {
		return po_id;
	}

	public void setPo_id(int po_id) {
		this.po_id = po_id;
	}

	public int getParent_rel_id() {
		return parent_rel_id;
	}

	public void setParent_rel_id(int parent_rel_id) {
		this.parent_rel_id = parent_rel_id;
	}

	public int getPu_id() {
		return pu_id;
	}

	public void setPu_id(int pu_id) {
		this.pu_id = pu_id;
	}

}
