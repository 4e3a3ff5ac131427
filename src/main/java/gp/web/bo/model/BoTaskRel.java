/*
 * Serializable holder that relates a process id and a task definition id to a business-object
 * definition, with status_code and allow_status strings. It also carries lists of related
 * BussnessObject and ProcDef records. BOMapper reads, adds, updates and deletes it, and
 * deleteBoTaskRelByBo removes rows by definition id.
 */
package gp.web.bo.model;

import gp.web.main.model.ProcDef;

import java.io.Serializable;
import java.util.List;

public class BoTaskRel implements Serializable {
	private static final long serialVersionUID = 7705262038218767696L;
	private int bo_task_rel_id;
	private int proc_id;
	private String task_def_id;
	/**
	 * bo_def_id is a String here, while BussnessObject and BoInst hold it as an int, so values
	 * moving between them need a conversion such as Integer.parseInt.
	 */
	private String bo_def_id;
	private String status_code;
	private String allow_status;
	/**
	 * Java serialization of this object also serializes these lists, so their elements must be
	 * Serializable; BussnessObject is.
	 */
	private List<BussnessObject> bussnessObject;
	private List<ProcDef> procDef;
	
	public int getProc_id() {
		return proc_id;
	}
	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}
	public String getTask_def_id() {
		return task_def_id;
	}
	public void setTask_def_id(String task_def_id) {
		this.task_def_id = task_def_id;
	}
	public String getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(String bo_def_id) {
		this.bo_def_id = bo_def_id;
	}
	public String getStatus_code() {
		return status_code;
	}
	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}
	public String getAllow_status() {
		return allow_status;
	}
	public void setAllow_status(String allow_status) {
		this.allow_status = allow_status;
	}

	public void setBussnessObject(List<BussnessObject> bussnessObject) {
		this.bussnessObject = bussnessObject;
	}
	public List<BussnessObject> getBussnessObject() {
		return bussnessObject;
	}
	public void setProcDef(List<ProcDef> procDef) {
		this.procDef = procDef;
	}
	public List<ProcDef> getProcDef() {
		return procDef;
	}
	public void setBo_task_rel_id(int bo_task_rel_id) {
		this.bo_task_rel_id = bo_task_rel_id;
	}
	public int getBo_task_rel_id() {
		return bo_task_rel_id;
	}
	
}
