/*
 * Plain serializable bean linking a cron_id and a tdef_id to a cron_expr String.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportTaskCron extends Model implements Serializable {
	private static final long serialVersionUID = 5014730933339483909L;
	private int cron_id;
	private int tdef_id;
	/**
	 * The expression is stored as given; nothing here parses or validates it.
	 */
	private String cron_expr;
	public int getCron_id() {
		return cron_id;
	}
	public void setCron_id(int cron_id) {
		this.cron_id = cron_id;
	}
	public int getTdef_id() {
		return tdef_id;
	}
	public void setTdef_id(int tdef_id) {
		this.tdef_id = tdef_id;
	}
	public String getCron_expr() {
		return cron_expr;
	}
	public void setCron_expr(String cron_expr) {
		this.cron_expr = cron_expr;
	}
}
