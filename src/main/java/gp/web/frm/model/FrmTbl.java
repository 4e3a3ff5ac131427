/*
 * Plain bean for one FrmTbl row: its ft_id, the owning freg_id, a bo_def_id, code, name, type,
 * from_attr, dscode and an ordering number. It has no logic of its own beyond getters and setters.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;

public class FrmTbl extends Model implements Serializable {
	private static final long serialVersionUID = 5076263137645893654L;
	/**
	 * All four numeric fields are primitive ints that read 0 until set, so 0 cannot be told apart
	 * from a missing value.
	 */
	private int ft_id;
	private int freg_id;
	private int bo_def_id;
	private String code;
	private String name;
	private String type;
	private String from_attr;
	private String dscode;
	/**
	 * order_seq is stored as given; this class does no sorting by it.
	 */
	private int order_seq;
	public int getFt_id() {
		return ft_id;
	}
	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
	}
	public int getFreg_id() {
		return freg_id;
	}
	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}
	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getFrom_attr() {
		return from_attr;
	}
	public void setFrom_attr(String from_attr) {
		this.from_attr = from_attr;
	}
	public String getDscode() {
		return dscode;
	}
	public void setDscode(String dscode) {
		this.dscode = dscode;
	}
	public int getOrder_seq() {
		return order_seq;
	}
	public void setOrder_seq(int order_seq) {
		this.order_seq = order_seq;
	}
}
