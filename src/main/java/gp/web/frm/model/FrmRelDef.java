/*
 * Describes one link between two FrmReg forms: the master form (freg_id, freg_name), the sub form
 * (s_freg_id, s_freg_name), a direction code, and the relation type. FrmRelTrans rows point back
 * to it through frd_id. FormsMapper reads it as a model but writes it through key maps, so field
 * names here must match the map keys the implementation expects.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;

public class FrmRelDef extends Model implements Serializable{ 
	private static final long serialVersionUID = -4114445576398488421L;
	/* 主键 */
	protected int frd_id;	
	/* 主版索引，对应gp_frm_reg表中id */
	protected int freg_id;	
	/* 主版表单名称 */
	protected String freg_name;
	
	/* 子版索引，对应gp_frm_reg表中id */
	protected int s_freg_id;	
	/* 子版表单名称 */
	protected String s_freg_name;	
	
	/* 主子关联方向：1：主到子，2：子到主 */
	protected String direction;
	
	/* 主子类型：M:一对多子表、S:普通子表、P:父子表 */
	protected String type;	
	
	public int getFrd_id() {
		return frd_id;
	}
	public void setFrd_id(int frd_id) {
		this.frd_id = frd_id;
	}	
	public int getFreg_id() {
		return freg_id;
	}
	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}
	public int getS_freg_id() {
		return s_freg_id;
	}
	public void setS_freg_id(int s_freg_id) {
		this.s_freg_id = s_freg_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getFreg_name() {
		return freg_name;
	}
	public void setFreg_name(String freg_name) {
		this.freg_name = freg_name;
	}
	public String getS_freg_name() {
		return s_freg_name;
	}
	public void setS_freg_name(String s_freg_name) {
		this.s_freg_name = s_freg_name;
	}
	/**
	 * direction is a String holding "1" or "2" rather than an int, so compare it as text.
	 */
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	
}
