/*
 * Wraps only proc_key, the same field ProcDef carries alongside its int proc_id.
 */
package gp.web.main.model;

import gp.common.Model;

/**
 * 流程定义的key，用于唯一标识流程定义
 *
 */
public class ProcDefKey extends Model {
	private String proc_key;

	public String getProc_key() {
		return proc_key;
	}

	public void setProc_key(String proc_key) {
		this.proc_key = proc_key;
	}
}
