/*
 * Holds the settings and the current state of one numbered sequence as a serializable bean. It has
 * long numeric fields, a text flag for restarting each day, and a last-update time, each reached
 * through a plain get/set pair. The class computes no next value and enforces no relation between
 * min_value, max_value, value and step, so stepping, bounds and the order of updates are left to
 * callers.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class BaseSeq extends Model implements Serializable{
	/**
	 * 基础代码序列设置表
	 */
	private static final long serialVersionUID = 8013535934312475892L;
	private int cgr_id;
	/**
	 * The long fields default to 0 until set, so an unset bound or step reads the same as a real
	 * 0.
	 */
	private long seed;
	private long step_jmp;
	private long step;
	private long min_value;
	private long max_value;
	private long value;
	private long jmp_value;
	private long jmp_len;
	//是否本日重新开始,没有值或者是N时，正常，是Y时是本日重新开始
	private String is_everyday;
	
	private Date last_update;
	
	public int getCgr_id() {
		return cgr_id;
	}
	public void setCgr_id(int cgrId) {
		cgr_id = cgrId;
	}
	public long getSeed() {
		return seed;
	}
	public void setSeed(long seed) {
		this.seed = seed;
	}
	public long getStep_jmp() {
		return step_jmp;
	}
	public void setStep_jmp(long stepJmp) {
		step_jmp = stepJmp;
	}
	public long getStep() {
		return step;
	}
	public void setStep(long step) {
		this.step = step;
	}
	public long getValue() {
		return value;
	}
	public void setValue(long value) {
		this.value = value;
	}
	/**
	 * A static method, so it is not a bean property; it only returns the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * The setter keeps the caller's Date object instead of a copy, and the getter returns that
	 * same object. Changing the Date through either reference therefore changes the stored update
	 * time.
	 */
	public void setLast_update(Date lastUpdate) {
		last_update = lastUpdate;
	}
	public Date getLast_update() {
		return last_update;
	}
	public void setMin_value(long minValue) {
		min_value = minValue;
	}
	public long getMin_value() {
		return min_value;
	}
	public void setMax_value(long maxValue) {
		max_value = maxValue;
	}
	public long getMax_value() {
		return max_value;
	}
	public void setJmp_value(long jmpValue) {
		jmp_value = jmpValue;
	}
	public long getJmp_value() {
		return jmp_value;
	}
	public void setJmp_len(long jmpLen) {
		jmp_len = jmpLen;
	}
	public long getJmp_len() {
		return jmp_len;
	}
	public void setIs_everyday(String isEveryday) {
		is_everyday = isEveryday;
	}
	public String getIs_everyday() {
		return is_everyday;
	}
}
