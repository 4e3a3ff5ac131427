/*
 * Builds a subject balance report. It loads the account subjects through CodeMapper and fills one
 * SubjectBalance row per subject. Each row uses three getProduceCount queries (period movements,
 * opening figures, cumulative movements), all run on the one caller-supplied paramsMap. Opening
 * and closing balances are signed by the subject's direction, BORROW or LOAN, compared after
 * trimming and upper-casing. Rows are sorted by account number, and then a debit-summary row and a
 * credit-summary row are appended.
 */
package gp.web.report.service;

import gp.web.main.data.CodeMapper;
import gp.web.main.model.AccSubject;
import gp.web.report.data.VoucherMapper;
import gp.web.report.model.SubjectBalance;
import gp.web.report.model.Voucher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SubjectBalanceService {

	@Autowired
	private VoucherMapper voucherMapper;

	@Autowired
	private CodeMapper codeMapper;

	/**
	 * 获取科目余额表
	 */
	public List<SubjectBalance> getSubjectBalanceList(
			Map<String, Object> paramsMap) {
		// Nulling start and limit drops paging, so all matching subjects load. This changes the
		// caller's map, and the later put calls do too.
		paramsMap.put("start", null);
		paramsMap.put("limit", null);
		List<AccSubject> accSubjects = codeMapper.getAccSubjectList(paramsMap);

		List<SubjectBalance> balances = new ArrayList<SubjectBalance>();

		// Summary rows use ids -1 and -2 and parent 0 to keep them apart from real subjects. The
		// add calls below need a new SubjectBalance to start with non-null amounts.
		SubjectBalance debitGather = new SubjectBalance();
		SubjectBalance creditGather = new SubjectBalance();
		debitGather.setAccountName("借方合计");
		debitGather.setSubjectId(-1);
		debitGather.setParentSubjectId(0);
		debitGather.setSubjectDirect("BORROW");
		debitGather.setEndDirect("BORROW");

		creditGather.setAccountName("贷方合计");
		creditGather.setSubjectId(-2);
		creditGather.setParentSubjectId(0);
		creditGather.setSubjectDirect("Loan");
		creditGather.setEndDirect("Loan");

		paramsMap.put("acCodes", 1);
		for (AccSubject subject : accSubjects) {
			SubjectBalance balance = new SubjectBalance();
			balance.setSubjectId(subject.getId());
			balance.setParentSubjectId(null);
			balance.setAccountNo(subject.getAc_code());
			balance.setAccountName(subject.getAc_name());
			balance.setSubjectDirect(subject.getBan_direct());
			balance.setIsEnd(null);

			// The trailing % turns the code into a pattern for the mapper; for example, code 1001
			// is passed as "1001%".
			paramsMap.put("acCode", subject.getAc_code() + "%");
			// 本期发生计算
			paramsMap.put("isbegin", 1);
			paramsMap.put("isend", 1);
			// Because the map is shared, isbegin and isend must be reset before every query. ext3
			// to ext6 are read as debit, credit, foreign debit and foreign credit.
			Voucher periodVoucher = voucherMapper.getProduceCount(paramsMap);
			if (periodVoucher != null) {
				BigDecimal tdebit = BigDecimal.ZERO;
				BigDecimal tcredit = BigDecimal.ZERO;
				BigDecimal tfdebit = BigDecimal.ZERO;
				BigDecimal tfcredit = BigDecimal.ZERO;
				// Each amount starts at zero, and an unparseable string leaves it at zero instead
				// of aborting the report.
				try {
					tdebit = new BigDecimal(periodVoucher.getExt3());
				} catch (NumberFormatException e) {
				}
				try {
					tcredit = new BigDecimal(periodVoucher.getExt4());
				} catch (NumberFormatException e) {
				}
				try {
					tfdebit = new BigDecimal(periodVoucher.getExt5());
				} catch (NumberFormatException e) {
				}
				try {
					tfcredit = new BigDecimal(periodVoucher.getExt6());
				} catch (NumberFormatException e) {
				}
				balance.setDebit(tdebit);
				balance.setCredit(tcredit);
				balance.setForeignDebit(tfdebit);
				balance.setForeignCredit(tfcredit);
				// Period debits go into the debit summary and credits into the credit summary,
				// whatever the subject's direction.
				debitGather.setDebit(debitGather.getDebit().add(tdebit));
				debitGather.setForeignDebit(debitGather.getForeignDebit().add(
						tfdebit));
				creditGather
						.setCredit(creditGather.getCredit().add(tcredit));
				creditGather.setForeignCredit(creditGather.getForeignCredit()
						.add(tfcredit));
			}

			// 期初余额计算
			paramsMap.put("isbegin", 2);
			paramsMap.put("isend", 0);
			Voucher beginVoucher = voucherMapper.getProduceCount(paramsMap);
			// A subject with no direction keeps its initial opening balance and adds nothing to
			// either summary's opening or end balance.
			if (beginVoucher != null && subject.getBan_direct() != null) {
				// 计算期初余额，如果科目方向为借方
				if (subject.getBan_direct().trim().toUpperCase().equals("BORROW")) {
					try {
						// Debit-side opening is debit minus credit; for example, ext3 100 and ext4
						// 30 give 70. If either string fails to parse, nothing is added.
						balance.setBeginBalance(balance.getBeginBalance().add(
								new BigDecimal(beginVoucher.getExt3())
										.subtract(new BigDecimal(beginVoucher
												.getExt4()))));
					} catch (NumberFormatException e) {

					}
					try {
						balance.setForeignBeginBalance(balance
								.getForeignBeginBalance().add(
										new BigDecimal(beginVoucher.getExt5())
												.subtract(new BigDecimal(
														beginVoucher.getExt6()))));
					} catch (NumberFormatException e) {

					}
					// Runs even after a parse failure, adding the row's unchanged value.
					debitGather.setBeginBalance(debitGather.getBeginBalance()
							.add(balance.getBeginBalance()));
					debitGather.setForeignBeginBalance(debitGather
							.getForeignBeginBalance().add(
									balance.getForeignBeginBalance()));
				} else if (subject.getBan_direct().trim().toUpperCase().equals("LOAN")) {
					try {

						// Credit-side opening reverses the subtraction; ext4 30 and ext3 100 give
						// -70.
						balance.setBeginBalance(balance.getBeginBalance().add(
								new BigDecimal(beginVoucher.getExt4())
										.subtract(new BigDecimal(beginVoucher
												.getExt3()))));
					} catch (NumberFormatException e) {

					}
					try {
						balance.setForeignBeginBalance(balance
								.getForeignBeginBalance().add(
										new BigDecimal(beginVoucher.getExt6())
												.subtract(new BigDecimal(
														beginVoucher.getExt5()))));
					} catch (NumberFormatException e) {

					}
					creditGather.setBeginBalance(creditGather.getBeginBalance()
							.add(balance.getBeginBalance()));
					creditGather.setForeignBeginBalance(creditGather
							.getForeignBeginBalance().add(
									balance.getForeignBeginBalance()));
				}
			}
			BigDecimal endtotal = BigDecimal.ZERO;
			// 计算期末余额，如果科目方向为借方
			if (subject.getBan_direct() != null
					&& subject.getBan_direct().trim().toUpperCase().equals("BORROW")) {
				// If begin is 70, debit 50 and credit 200, the result is -80. The end direction
				// then flips to Loan and 80 is stored, so EndBalance is non-negative and the side
				// is held in EndDirect.
				endtotal = balance.getBeginBalance().add(balance.getDebit())
						.subtract(balance.getCredit());
				if (endtotal.compareTo(BigDecimal.ZERO) >= 0) {
					balance.setEndDirect("BORROW");
					balance.setEndBalance(endtotal);
				} else {
					balance.setEndDirect("Loan");
					balance.setEndBalance(endtotal.negate());
				}
				// The magnitude is added to the debit summary even when the row's end direction
				// flipped.
				debitGather
						.setEndBalance(debitGather.getEndBalance().add(
								balance.getEndBalance()));
			} else if (subject.getBan_direct() != null
					&& subject.getBan_direct().trim().toUpperCase().equals("LOAN")) {
				// Mirror of the debit case: credit minus debit, flipping to BORROW when negative.
				endtotal = balance.getBeginBalance().add(balance.getCredit())
						.subtract(balance.getDebit());
				if (endtotal.compareTo(BigDecimal.ZERO) >= 0) {
					balance.setEndDirect("Loan");
					balance.setEndBalance(endtotal);
				} else {
					balance.setEndDirect("BORROW");
					balance.setEndBalance(endtotal.negate());
				}
				creditGather.setEndBalance(creditGather.getEndBalance().add(
						balance.getEndBalance()));
			}
			// 累计发生计算
			paramsMap.put("isbegin", 0);
			paramsMap.put("isend", 1);
			// isbegin 0 with isend 1 selects the cumulative figures.
			Voucher endVoucher = voucherMapper.getProduceCount(paramsMap);
			if (endVoucher != null) {
				BigDecimal tdebit = BigDecimal.ZERO;
				BigDecimal tcredit = BigDecimal.ZERO;
				BigDecimal tfdebit = BigDecimal.ZERO;
				BigDecimal tfcredit = BigDecimal.ZERO;
				try {
					// The value is added onto the row's current total. If parsing fails, the local
					// stays zero, so that total is set to zero.
					tdebit = balance.getDebitTotal().add(
							new BigDecimal(endVoucher.getExt3()));
				} catch (NumberFormatException e) {
				}
				try {
					tcredit = balance.getCreditTotal().add(
							new BigDecimal(endVoucher.getExt4()));

				} catch (NumberFormatException e) {
				}
				try {
					tfdebit = balance.getForeignDebitTotal().add(
							new BigDecimal(endVoucher.getExt5()));
				} catch (NumberFormatException e) {
				}
				try {
					tfcredit = balance.getForeignCreditTotal().add(
							new BigDecimal(endVoucher.getExt6()));
				} catch (NumberFormatException e) {
				}
				balance.setDebitTotal(tdebit);
				balance.setCreditTotal(tcredit);
				balance.setForeignDebitTotal(tfdebit);
				balance.setForeignCreditTotal(tfcredit);

				// Cumulative debits feed only the debit summary, and credits only the credit
				// summary.
				debitGather.setDebitTotal(debitGather.getDebitTotal().add(
						tdebit));
				debitGather.setForeignDebitTotal(debitGather
						.getForeignDebitTotal().add(tfdebit));
				creditGather.setCreditTotal(creditGather.getCreditTotal().add(
						tcredit));
				creditGather.setForeignCreditTotal(creditGather
						.getForeignCreditTotal().add(tfcredit));
			}
			balances.add(balance);
		}
		// 排序
		Collections.sort(balances, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				// Rows are ordered by the string order of their account numbers.
				// Non-SubjectBalance elements count as equal.
				if (o1 instanceof SubjectBalance
						&& o2 instanceof SubjectBalance) {
					SubjectBalance s1 = (SubjectBalance) o1;
					SubjectBalance s2 = (SubjectBalance) o2;
					return s1.getAccountNo().compareTo(s2.getAccountNo());
				}
				return 0;
			}
		});
		// Summaries are added after sorting, so they stay last: debit first, then credit.
		balances.add(debitGather);
		balances.add(creditGather);
		return balances;
	}
}
