/*
 * Holds one task unit with its own pu_id, int proc_id and pc_id, a name, and pu_type; the
 * constants' comments tie TYPE_CATE "C" to a category and TYPE_PROC "P" to a process.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 流程任务单元
 *
 */
public class ProcUnit extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	// 类型为分类
	public static final String TYPE_CATE = "C";

	// 类型为过程
	public static final String TYPE_PROC = "P";

	protected int pu_id;

	protected int proc_id;

	protected int pc_id;

	/**
	 * setPu_type stores any string; nothing here limits it to "C" or "P".
	 */
	protected String pu_type;

	protected String pu_name;

	public int getPu_id() {
		return pu_id;
	}

	public void setPu_id(int pu_id) {
		this.pu_id = pu_id;
	}

	public int getProc_id() {
		return proc_id;
	}

	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}

	public int getPc_id() {
		return pc_id;
	}

	public void setPc_id(int pc_id) {
		this.pc_id = pc_id;
	}

	public String getPu_type() {
		return pu_type;
	}

	public void setPu_type(String pu_type) {
		this.pu_type = pu_type;
	}

	public String getPu_name() {
		return pu_name;
	}

	public void setPu_name(String pu_name) {
		this.pu_name = pu_name;
	}

}
