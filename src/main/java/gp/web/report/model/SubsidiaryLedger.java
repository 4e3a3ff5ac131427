/*
 * Plain serializable bean for one ledger line: voucherNo, voucherDate, summary, a balanceDirect
 * String and six BigDecimal amounts, with getters and setters only.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SubsidiaryLedger extends Model implements Serializable {
	private static final long serialVersionUID = 2928396067339780256L;
	private String voucherNo;
	/**
	 * voucherDate is a mutable Date returned by reference.
	 */
	private Date voucherDate;
	private String summary;
	/**
	 * balanceDirect is a free String; nothing here ties it to the sign of balance.
	 */
	private String balanceDirect;
	/**
	 * balance and foreignBalance start at BigDecimal.ZERO, but the four debit and credit amounts
	 * start as null. A line with no debit set therefore returns null from getDebit, not zero, and
	 * code that adds these amounts has to check for null first.
	 */
	private BigDecimal balance = BigDecimal.ZERO;
	private BigDecimal foreignBalance = BigDecimal.ZERO;
	private BigDecimal debit;
	private BigDecimal credit;
	private BigDecimal foreignDebit;
	private BigDecimal foreignCredit;
	public String getVoucherNo() {
		return voucherNo;
	}
	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}
	public Date getVoucherDate() {
		return voucherDate;
	}
	public void setVoucherDate(Date voucherDate) {
		this.voucherDate = voucherDate;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getBalanceDirect() {
		return balanceDirect;
	}
	public void setBalanceDirect(String balanceDirect) {
		this.balanceDirect = balanceDirect;
	}
	public BigDecimal getBalance() {
		return balance;
	}
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
	public BigDecimal getForeignBalance() {
		return foreignBalance;
	}
	public void setForeignBalance(BigDecimal foreignBalance) {
		this.foreignBalance = foreignBalance;
	}
	public BigDecimal getDebit() {
		return debit;
	}
	public void setDebit(BigDecimal debit) {
		this.debit = debit;
	}
	public BigDecimal getCredit() {
		return credit;
	}
	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}
	public BigDecimal getForeignDebit() {
		return foreignDebit;
	}
	public void setForeignDebit(BigDecimal foreignDebit) {
		this.foreignDebit = foreignDebit;
	}
	public BigDecimal getForeignCredit() {
		return foreignCredit;
	}
	public void setForeignCredit(BigDecimal foreignCredit) {
		this.foreignCredit = foreignCredit;
	}
}
