/*
 * Describes one dts entry as plain fields: ids for the entry, its process and task, source and
 * target definitions with their names, an ordering number, string flags and a SQL script. It
 * extends gp.common.Model, and its accessors are plain get/set pairs with no checks, so values are
 * stored exactly as given.
 */
package gp.web.bo.model;

import gp.common.Model;

public class ProcDts extends Model{
	private int dts_id;//数据转换标识
	private int proc_id;//对应的流程ID
	private String task_id;//任务id
	/**
	 * from_bo_def_id and to_bo_def_id are ints, so unset ones read 0 while the matching name
	 * fields read null.
	 */
	private int from_bo_def_id;//来源的sourc的SN
	private String from_bo_def_name;
	private int to_bo_def_id;//目的的bo 定义sn
	private String to_bo_def_name;//对应的name
	/**
	 * seq_no is a bare int; nothing here enforces uniqueness or a range, so any ordering must be
	 * applied by the caller.
	 */
	private int seq_no;//顺序
	private String type;//类型
	/**
	 * addnew and sql_exec are Strings, not booleans, so any text is stored as given and null means
	 * unset.
	 */
	private String addnew;//新建task？
	private String sql_exec;
	private String sqlscript;
	public int getDts_id() {
		return dts_id;
	}
	public void setDts_id(int dts_id) {
		this.dts_id = dts_id;
	}
	public int getProc_id() {
		return proc_id;
	}
	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}
	public String getTask_id() {
		return task_id;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	public int getFrom_bo_def_id() {
		return from_bo_def_id;
	}
	public void setFrom_bo_def_id(int from_bo_def_id) {
		this.from_bo_def_id = from_bo_def_id;
	}
	public String getFrom_bo_def_name() {
		return from_bo_def_name;
	}
	public void setFrom_bo_def_name(String from_bo_def_name) {
		this.from_bo_def_name = from_bo_def_name;
	}
	public int getTo_bo_def_id() {
		return to_bo_def_id;
	}
	public void setTo_bo_def_id(int to_bo_def_id) {
		this.to_bo_def_id = to_bo_def_id;
	}
	public String getTo_bo_def_name() {
		return to_bo_def_name;
	}
	public void setTo_bo_def_name(String to_bo_def_name) {
		this.to_bo_def_name = to_bo_def_name;
	}

	public int getSeq_no() {
		return seq_no;
	}
	public void setSeq_no(int seq_no) {
		this.seq_no = seq_no;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAddnew() {
		return addnew;
	}
	public void setAddnew(String addnew) {
		this.addnew = addnew;
	}
	public String getSql_exec() {
		return sql_exec;
	}
	public void setSql_exec(String sql_exec) {
		this.sql_exec = sql_exec;
	}
	public String getSqlscript() {
		return sqlscript;
	}
	public void setSqlscript(String sqlscript) {
		this.sqlscript = sqlscript;
	}	
}
