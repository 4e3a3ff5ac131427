/*
 * Plain serializable bean for one subject's amounts: account name and number, subjectId with an
 * optional parentSubjectId, two direction Strings, an isEnd flag and eleven BigDecimal amounts.
 * Every amount starts at zero. It holds values only, with no getter computing one amount from the
 * others.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubjectBalance extends Model implements Serializable {
	private static final long serialVersionUID = 1194144517931662080L;
	private String accountName;
	private String accountNo;
	/**
	 * subjectId is a primitive int defaulting to 0, while parentSubjectId is an Integer that can
	 * be null, which keeps an absent parent distinct from a parent id of 0.
	 */
	private int subjectId;
	private Integer parentSubjectId;
	/**
	 * subjectDirect, endDirect and isEnd are plain Strings; nothing here limits their values.
	 */
	private String subjectDirect;
	private String endDirect;
	private String isEnd;
	/**
	 * Starting at BigDecimal.ZERO lets a partly filled bean be combined without null checks. For
	 * example, setting only debit to 12.50 leaves credit at 0, so debit.subtract(credit) gives
	 * 12.50. A setter given null does replace the zero, and add or subtract on that field would
	 * then throw a NullPointerException.
	 */
	private BigDecimal debit = BigDecimal.ZERO;
	private BigDecimal credit = BigDecimal.ZERO;
	private BigDecimal foreignDebit = BigDecimal.ZERO;
	private BigDecimal foreignCredit = BigDecimal.ZERO;
	/**
	 * BigDecimal is immutable, so several fields and instances can share the ZERO constant; a
	 * setter swaps the reference and never alters the shared value.
	 */
	private BigDecimal beginBalance = BigDecimal.ZERO;
	private BigDecimal foreignBeginBalance = BigDecimal.ZERO;
	private BigDecimal endBalance = BigDecimal.ZERO;
	/**
	 * The Total fields are stored apart from debit and credit and are never derived from them
	 * here, so whoever fills the bean has to keep them consistent.
	 */
	private BigDecimal debitTotal = BigDecimal.ZERO;
	private BigDecimal creditTotal = BigDecimal.ZERO;
	private BigDecimal foreignDebitTotal = BigDecimal.ZERO;
	private BigDecimal foreignCreditTotal = BigDecimal.ZERO;
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public int getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public Integer getParentSubjectId() {
		return parentSubjectId;
	}
	public void setParentSubjectId(Integer parentSubjectId) {
		this.parentSubjectId = parentSubjectId;
	}
	public String getSubjectDirect() {
		return subjectDirect;
	}
	public void setSubjectDirect(String subjectDirect) {
		this.subjectDirect = subjectDirect;
	}
	public String getEndDirect() {
		return endDirect;
	}
	public void setEndDirect(String endDirect) {
		this.endDirect = endDirect;
	}
	public String getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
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
	public BigDecimal getBeginBalance() {
		return beginBalance;
	}
	public void setBeginBalance(BigDecimal beginBalance) {
		this.beginBalance = beginBalance;
	}
	public BigDecimal getForeignBeginBalance() {
		return foreignBeginBalance;
	}
	public void setForeignBeginBalance(BigDecimal foreignBeginBalance) {
		this.foreignBeginBalance = foreignBeginBalance;
	}
	public BigDecimal getEndBalance() {
		return endBalance;
	}
	public void setEndBalance(BigDecimal endBalance) {
		this.endBalance = endBalance;
	}
	public BigDecimal getDebitTotal() {
		return debitTotal;
	}
	public void setDebitTotal(BigDecimal debitTotal) {
		this.debitTotal = debitTotal;
	}
	public BigDecimal getCreditTotal() {
		return creditTotal;
	}
	public void setCreditTotal(BigDecimal creditTotal) {
		this.creditTotal = creditTotal;
	}
	public BigDecimal getForeignDebitTotal() {
		return foreignDebitTotal;
	}
	public void setForeignDebitTotal(BigDecimal foreignDebitTotal) {
		this.foreignDebitTotal = foreignDebitTotal;
	}
	public BigDecimal getForeignCreditTotal() {
		return foreignCreditTotal;
	}
	public void setForeignCreditTotal(BigDecimal foreignCreditTotal) {
		this.foreignCreditTotal = foreignCreditTotal;
	}
}
