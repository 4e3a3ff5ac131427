/*
 * Plain serializable bean for one Voucher row: an int id, nullable ouId and fiscalYear, accPeriod,
 * vNo, two Dates, acCode and six generic ext Strings, with getters and setters only.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class Voucher extends Model implements Serializable {
	private static final long serialVersionUID = 2186262524665102522L;
	/**
	 * id is a primitive int defaulting to 0, while ouId and fiscalYear are Integers that stay null
	 * until set, so an absent value differs from 0.
	 */
	private int id;
	private Integer ouId;
	private Integer fiscalYear;
	private String accPeriod;
	private String vNo;
	/**
	 * realDate and opDate are mutable Dates shared by reference.
	 */
	private Date realDate;
	private Date opDate;
	private String acCode;
	/**
	 * ext1 to ext6 are untyped Strings whose meaning this class does not fix.
	 */
	private String ext1;
	private String ext2;
	private String ext3;
	private String ext4;
	private String ext5;
	private String ext6;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Integer getOuId() {
		return ouId;
	}
	public void setOuId(Integer ouId) {
		this.ouId = ouId;
	}
	public Integer getFiscalYear() {
		return fiscalYear;
	}
	public void setFiscalYear(Integer fiscalYear) {
		this.fiscalYear = fiscalYear;
	}
	public String getAccPeriod() {
		return accPeriod;
	}
	public void setAccPeriod(String accPeriod) {
		this.accPeriod = accPeriod;
	}
	/**
	 * The lowercase v after get and set makes JavaBeans introspection name the property vNo.
	 * Renaming the methods to getVNo would make the property VNo, because a name that starts with
	 * two capitals keeps its case.
	 */
	public String getvNo() {
		return vNo;
	}
	public void setvNo(String vNo) {
		this.vNo = vNo;
	}
	public Date getRealDate() {
		return realDate;
	}
	public void setRealDate(Date realDate) {
		this.realDate = realDate;
	}
	public Date getOpDate() {
		return opDate;
	}
	public void setOpDate(Date opDate) {
		this.opDate = opDate;
	}
	public String getAcCode() {
		return acCode;
	}
	public void setAcCode(String acCode) {
		this.acCode = acCode;
	}
	public String getExt1() {
		return ext1;
	}
	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}
	public String getExt2() {
		return ext2;
	}
	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}
	public String getExt3() {
		return ext3;
	}
	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}
	public String getExt4() {
		return ext4;
	}
	public void setExt4(String ext4) {
		this.ext4 = ext4;
	}
	public String getExt5() {
		return ext5;
	}
	public void setExt5(String ext5) {
		this.ext5 = ext5;
	}
	public String getExt6() {
		return ext6;
	}
	public void setExt6(String ext6) {
		this.ext6 = ext6;
	}
}
