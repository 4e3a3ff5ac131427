/*
 * Holds one attachment record: its id, the owning notice id, file name, description, tab id and a
 * type String that is not checked on set. Each field has only a plain getter and setter.
 */
package gp.web.main.model;

import gp.common.Model;

public class MsgAtt  extends Model{
	private int nt_att_id;
	private int nt_id;
	private String nt_att_name;
	private String description;
	private int pg_id;
	private String att_type;//通知or任务
	
	public String getAtt_type() {
		return att_type;
	}
	public void setAtt_type(String att_type) {
		this.att_type = att_type;
	}
	public int getNt_att_id() {
		return nt_att_id;
	}
	public void setNt_att_id(int nt_att_id) {
		this.nt_att_id = nt_att_id;
	}
	public int getNt_id() {
		return nt_id;
	}
	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}
	public String getNt_att_name() {
		return nt_att_name;
	}
	public void setNt_att_name(String nt_att_name) {
		this.nt_att_name = nt_att_name;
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
