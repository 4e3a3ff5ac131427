/*
 * Links one form instance to its business-object data: the run-time data table id, the row key,
 * the business-object definition id, and the matching BussnessObject list. The int ids read 0
 * until set, and bo stays null until setBo is called.
 */
package gp.web.frm.model;

import gp.common.Model;
import gp.web.bo.model.BussnessObject;

import java.io.Serializable;
import java.util.List;

public class FrmInstBo extends Model implements Serializable {

	private static final long serialVersionUID = -2536753831436718841L;

	/* 表单运行数据表ID */
	private int ft_id;

	/* 表单运行数据ID */
	private int pk_id;

	/* 业务对象定义ID */
	private int bo_def_id;
	
	/* 业务对象信息 */
	private List<BussnessObject> bo;

	public int getFt_id() {
		return ft_id;
	}

	public void setFt_id(int ft_id) {
		this.ft_id = ft_id;
	}

	public int getPk_id() {
		return pk_id;
	}

	public void setPk_id(int pk_id) {
		this.pk_id = pk_id;
	}

	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}

	public int getBo_def_id() {
		return bo_def_id;
	}

	public void setBo(List<BussnessObject> bo) {
		this.bo = bo;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up here.
	 */
	public List<BussnessObject> getBo() {
		return bo;
	}
	
}
