/*
 * Bundles old_rt_id and rt_id with a pg_id and ou and d name/code pairs; it extends Model and is
 * the argument type that ReportMapper's copyTpl and copyTplAst take.
 */
package gp.web.report.model;

import gp.common.Model;

/**
 * 模板下发实体类
 *
 */
public class IssueOrgs extends Model {
	
	/**
	 * The ids are primitive ints that default to 0, so an id that was never set looks the same as
	 * an id of 0.
	 */
	private int old_rt_id;
	private int rt_id;
	private int pg_id;
	private String ou_name;
	private String ou_code;
	private String d_name;
	private String d_code;
	public int getOld_rt_id() {
		return old_rt_id;
	}
	public void setOld_rt_id(int old_rt_id) {
		this.old_rt_id = old_rt_id;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public int getRt_id() {
		return rt_id;
	}
	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getD_name() {
		return d_name;
	}
	public void setD_name(String d_name) {
		this.d_name = d_name;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	
}
