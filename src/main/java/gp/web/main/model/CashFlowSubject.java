/*
 * Holds one cash-flow subject row: three integer keys, a subject code and name, a display name and
 * twelve numeric values. Each field has a plain getter and setter with no checks or derived
 * values. The class extends the shared Model type and is Serializable, so its field set together
 * with the serialVersionUID decides whether stored or transferred instances can still be read
 * back.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class CashFlowSubject extends Model implements Serializable{
	
	private static final long serialVersionUID = 6412056746047634101L;
	/**
	 * The three int keys default to 0 until set, so here a key of 0 cannot be told apart from a
	 * key that was never set.
	 */
	private int cfs_id;
	private int cfi_id;
	private int cf_id;
	private String subject_code;
	private String subject_name;
	private String pname;  //科目名称显示
	/**
	 * The twelve values are boxed Doubles, so each starts as null and stays null until set. A
	 * caller doing arithmetic must handle null before unboxing, or a NullPointerException follows.
	 */
	private Double p_value_1;
	private Double p_value_2;
	private Double p_value_3;
	private Double p_value_4;
	private Double p_value_5;
	private Double p_value_6;
	private Double p_value_7;
	private Double p_value_8;
	private Double p_value_9;
	private Double p_value_10;
	private Double p_value_11;
	private Double p_value_12;
	
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public int getCfs_id() {
		return cfs_id;
	}
	public void setCfs_id(int cfs_id) {
		this.cfs_id = cfs_id;
	}
	public int getCfi_id() {
		return cfi_id;
	}
	public void setCfi_id(int cfi_id) {
		this.cfi_id = cfi_id;
	}
	public int getCf_id() {
		return cf_id;
	}
	public void setCf_id(int cf_id) {
		this.cf_id = cf_id;
	}
	public String getSubject_code() {
		return subject_code;
	}
	public void setSubject_code(String subject_code) {
		this.subject_code = subject_code;
	}
	public String getSubject_name() {
		return subject_name;
	}
	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}
	/**
	 * Returns the stored reference as is; null means the value was never set or was set to null.
	 */
	public Double getP_value_1() {
		return p_value_1;
	}
	public void setP_value_1(Double p_value_1) {
		this.p_value_1 = p_value_1;
	}
	public Double getP_value_2() {
		return p_value_2;
	}
	public void setP_value_2(Double p_value_2) {
		this.p_value_2 = p_value_2;
	}
	public Double getP_value_3() {
		return p_value_3;
	}
	public void setP_value_3(Double p_value_3) {
		this.p_value_3 = p_value_3;
	}
	public Double getP_value_4() {
		return p_value_4;
	}
	public void setP_value_4(Double p_value_4) {
		this.p_value_4 = p_value_4;
	}
	public Double getP_value_5() {
		return p_value_5;
	}
	public void setP_value_5(Double p_value_5) {
		this.p_value_5 = p_value_5;
	}
	public Double getP_value_6() {
		return p_value_6;
	}
	public void setP_value_6(Double p_value_6) {
		this.p_value_6 = p_value_6;
	}
	public Double getP_value_7() {
		return p_value_7;
	}
	public void setP_value_7(Double p_value_7) {
		this.p_value_7 = p_value_7;
	}
	public Double getP_value_8() {
		return p_value_8;
	}
	public void setP_value_8(Double p_value_8) {
		this.p_value_8 = p_value_8;
	}
	public Double getP_value_9() {
		return p_value_9;
	}
	public void setP_value_9(Double p_value_9) {
		this.p_value_9 = p_value_9;
	}
	public Double getP_value_10() {
		return p_value_10;
	}
	public void setP_value_10(Double p_value_10) {
		this.p_value_10 = p_value_10;
	}
	public Double getP_value_11() {
		return p_value_11;
	}
	public void setP_value_11(Double p_value_11) {
		this.p_value_11 = p_value_11;
	}
	public Double getP_value_12() {
		return p_value_12;
	}
	public void setP_value_12(Double p_value_12) {
		this.p_value_12 = p_value_12;
	}
	

}
