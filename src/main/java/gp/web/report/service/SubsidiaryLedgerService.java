/*
 * Builds a subsidiary ledger for one account subject and answers single-figure queries about it.
 * Every public method first resolves the subject from the caller's parameters and goes on only
 * when exactly one subject matches. It then re-queries with the subject code plus a trailing % to
 * collect the subordinate subject codes, and passes those codes with isbegin/isend flags to the
 * voucher mapper. Voucher fields ext3 to ext6 carry debit, credit, foreign debit and foreign
 * credit amounts. The subject's balance direction decides whether a balance is debit minus credit
 * or credit minus debit. Each method writes its query keys into the caller's map, so the map stays
 * changed after the call.
 */
package gp.web.report.service;

import gp.web.main.data.CodeMapper;
import gp.web.main.model.AccSubject;
import gp.web.report.data.VoucherMapper;
import gp.web.report.model.SubsidiaryLedger;
import gp.web.report.model.Voucher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SubsidiaryLedgerService {

	@Autowired
	private VoucherMapper voucherMapper;

	@Autowired
	private CodeMapper codeMapper;

	@Autowired
	private ReportService reportService;

	/**
	 * Returns the ledger rows in display order: the opening-balance row, one row per voucher
	 * sorted by real_date with a running balance, then the period-total row and the year-total
	 * row. When the subject does not resolve, the same three summary rows are returned with no
	 * amounts set here.
	 */
	public List<SubsidiaryLedger> getSubsidiaryLedgerList(
			Map<String, Object> paramsMap) {
		List<SubsidiaryLedger> result = new ArrayList<SubsidiaryLedger>();

		// 期初
		SubsidiaryLedger beginsubsidiaryLedger = new SubsidiaryLedger();
		beginsubsidiaryLedger.setVoucherNo("");
		beginsubsidiaryLedger.setSummary("期初余额");

		// 本期合计
		SubsidiaryLedger periodCount = new SubsidiaryLedger();
		periodCount.setSummary("本期合计");
		// 年度总计
		SubsidiaryLedger yearCount = new SubsidiaryLedger();
		yearCount.setSummary("年度总计");

		// Stays empty when ban_direct is neither BORROW nor LOAN; in that case no running balance
		// is computed for any voucher row.
		String accsubjectDirect = "";
		AccSubject accPara = null;
		List<AccSubject> accSubjectList = codeMapper
				.getAccSubjectList(paramsMap);
		// A query matching zero subjects or several subjects leaves accPara null, which takes the
		// early return below.
		if (1 == accSubjectList.size()) {
			accPara = accSubjectList.get(0);
		}
		if (accPara == null || accPara.getAc_code() == null) {
			result.add(0, beginsubsidiaryLedger);
			result.add(periodCount);
			result.add(yearCount);
			return result;
		}

		// The two directions are stored as "BORROW" and "Loan", and the checks further down
		// compare against these exact spellings, so changing one without the other drops the
		// balance arithmetic for that direction.
		if (accPara.getBan_direct().trim().toUpperCase().equals("BORROW")) {
			accsubjectDirect = "BORROW";
		} else if (accPara.getBan_direct().trim().toUpperCase().equals("LOAN")) {
			accsubjectDirect = "Loan";
		}
		periodCount.setBalanceDirect(accsubjectDirect);
		yearCount.setBalanceDirect(accsubjectDirect);
		beginsubsidiaryLedger.setBalanceDirect(accsubjectDirect);

		// From here on the caller's map is rewritten: mode 1 and the code with a trailing % switch
		// the subject query to the subordinate codes, and these keys remain in the map after
		// return.
		paramsMap.put("mode", 1);
		paramsMap.put("ac_code", new StringBuilder(accPara.getAc_code().trim())
				.append("%").toString());
		// 根据科目编码获取科目下级科目
		accSubjectList = codeMapper.getAccSubjectList(paramsMap);
		List<String> acCodes = new ArrayList<String>();
		for (AccSubject ac : accSubjectList) {
			// Null entries and null codes are skipped, and codes are trimmed before they go into
			// the list passed as ac_codes.
			if (ac != null && ac.getAc_code() != null) {
				acCodes.add(ac.getAc_code().trim());
			}
		}

		paramsMap.put("ac_codes", acCodes);
		paramsMap.put("isbegin", 2);
		paramsMap.put("isend", 0);
		// Uses the same isbegin 2 / isend 0 flags as getBeginBalance, so the opening row here
		// agrees with that method's result.
		Voucher beginV = voucherMapper.getProduceCount(paramsMap);

		if (beginV != null) {
			// For BORROW the opening balance is debit minus credit, for example ext3 500 and ext4
			// 120 give 380; LOAN uses credit minus debit. A value that fails to parse leaves that
			// balance as it was, separately for the local and the foreign figure.
			if (accPara.getBan_direct().trim().toUpperCase().equals("BORROW")) {
				try {
					beginsubsidiaryLedger.setBalance(beginsubsidiaryLedger
							.getBalance().add(
									new BigDecimal(beginV.getExt3())
											.subtract(new BigDecimal(beginV
													.getExt4()))));
				} catch (NumberFormatException ex) {
				}

				try {
					beginsubsidiaryLedger.setForeignBalance(beginsubsidiaryLedger
							.getForeignBalance()
							.add(new BigDecimal(beginV.getExt5())
									.subtract(new BigDecimal(beginV.getExt6()))));
				} catch (NumberFormatException ex) {
				}
			} else if (accPara.getBan_direct().trim().toUpperCase()
					.equals("LOAN")) {
				try {
					beginsubsidiaryLedger.setBalance(beginsubsidiaryLedger
							.getBalance().add(
									new BigDecimal(beginV.getExt4())
											.subtract(new BigDecimal(beginV
													.getExt3()))));
				} catch (NumberFormatException ex) {
				}

				try {
					beginsubsidiaryLedger.setForeignBalance(beginsubsidiaryLedger
							.getForeignBalance()
							.add(new BigDecimal(beginV.getExt6())
									.subtract(new BigDecimal(beginV.getExt5()))));
				} catch (NumberFormatException ex) {
				}
			}
		}

		// Ordering by real_date matters because each row's balance is a running total of all rows
		// before it.
		List<String> orderByList = new ArrayList<String>();
		orderByList.add("real_date");
		paramsMap.put("orderBy", orderByList);

		// 查询本期发生
		List<Voucher> periodList = voucherMapper.getVoucherList(paramsMap);
		// 设置本期和余额
		BigDecimal periodBalance = beginsubsidiaryLedger.getBalance();
		// Running balances start from the opening figures, so each voucher row shows the balance
		// after that voucher.
		BigDecimal periodForeignBalance = beginsubsidiaryLedger
				.getForeignBalance();

		BigDecimal dCount = BigDecimal.ZERO;
		BigDecimal cCount = BigDecimal.ZERO;
		BigDecimal dfCount = BigDecimal.ZERO;
		BigDecimal cfCount = BigDecimal.ZERO;
		// Example for BORROW with opening balance 100: a voucher with debit 30 and credit 10 gives
		// 120, and a following one with credit 50 gives 70; for Loan each step adds credit minus
		// debit instead.
		for (Voucher v : periodList) {
			SubsidiaryLedger sl = new SubsidiaryLedger();
			sl.setVoucherDate(v.getRealDate());
			sl.setVoucherNo(v.getvNo());
			sl.setSummary(v.getExt2());

			BigDecimal d = BigDecimal.ZERO;
			BigDecimal c = BigDecimal.ZERO;
			BigDecimal df = BigDecimal.ZERO;
			BigDecimal cf = BigDecimal.ZERO;
			// Each amount is parsed on its own; an unparsable value counts as zero in the row and
			// in the totals, while the other amounts still apply.
			try {
				d = new BigDecimal(v.getExt3());
			} catch (NumberFormatException ex) {
			}
			try {
				c = new BigDecimal(v.getExt4());
			} catch (NumberFormatException ex) {
			}
			try {
				df = new BigDecimal(v.getExt5());
			} catch (NumberFormatException ex) {
			}
			try {
				cf = new BigDecimal(v.getExt6());
			} catch (NumberFormatException ex) {
			}

			sl.setDebit(d);
			sl.setCredit(c);
			dCount = dCount.add(d);
			cCount = cCount.add(c);
			dfCount = dfCount.add(df);
			cfCount = cfCount.add(cf);

			if ("BORROW".equals(accsubjectDirect)) {
				periodBalance = periodBalance.add(d.subtract(c));
				periodForeignBalance = periodForeignBalance.add(df
						.subtract(cf));
				sl.setBalance(periodBalance);
				sl.setForeignBalance(periodForeignBalance);
			} else if ("Loan".equals(accsubjectDirect)) {
				periodBalance = periodBalance.add(c.subtract(d));
				periodForeignBalance = periodForeignBalance.add(cf
						.subtract(df));
				sl.setBalance(periodBalance);
				sl.setForeignBalance(periodForeignBalance);
			}
			// Direction, foreign amounts, date and number are set on every row, even when no
			// balance was computed because the direction is empty.
			sl.setBalanceDirect(accsubjectDirect);
			sl.setForeignDebit(df);
			sl.setForeignCredit(cf);
			sl.setVoucherDate(v.getRealDate());
			sl.setVoucherNo(v.getvNo());
			result.add(sl);
		}
		// Totals are plain sums over the voucher rows, so with no vouchers they are all zero.
		periodCount.setDebit(dCount);
		periodCount.setCredit(cCount);
		periodCount.setForeignDebit(dfCount);
		periodCount.setForeignCredit(cfCount);

		// The period-total balance is the net movement of the period only, not a closing balance:
		// debits 30 and credits 60 on a BORROW subject give -30.
		if ("BORROW".equals(accsubjectDirect)) {
			periodCount.setBalance(periodCount.getDebit().subtract(
					periodCount.getCredit()));
			periodCount.setForeignBalance(periodCount.getForeignDebit()
					.subtract(periodCount.getForeignCredit()));
		} else if ("Loan".equals(accsubjectDirect)) {
			periodCount.setBalance(periodCount.getCredit().subtract(
					periodCount.getDebit()));
			periodCount.setForeignBalance(periodCount.getForeignCredit()
					.subtract(periodCount.getForeignDebit()));
		}

		// Year total is opening balance plus period net movement; with opening 100 and the -30
		// above this is 70.
		yearCount.setBalance(beginsubsidiaryLedger.getBalance().add(
				periodCount.getBalance()));
		yearCount.setForeignBalance(beginsubsidiaryLedger.getForeignBalance()
				.add(periodCount.getForeignBalance()));

		// The opening row is inserted at index 0 after the voucher rows were appended, giving the
		// order opening, vouchers, period total, year total.
		result.add(0, beginsubsidiaryLedger);
		result.add(periodCount);
		result.add(yearCount);
		return result;
	}

	/**
	 * Returns the local-currency opening balance as text, signed by the subject's direction. It
	 * returns "0" when the subject does not resolve to exactly one, when the mapper returns no
	 * totals, when the direction is neither BORROW nor LOAN, or when an amount fails to parse.
	 */
	public String getBeginBalance(Map<String, Object> paramsMap) {
		String r = null;
		BigDecimal balance = BigDecimal.ZERO;
		AccSubject accPara = null;
		List<AccSubject> accSubjectList = codeMapper
				.getAccSubjectList(paramsMap);
		if (1 == accSubjectList.size()) {
			accPara = accSubjectList.get(0);
		}
		if (accPara == null || accPara.getAc_code() == null) {
			return balance.toString();
		}

		paramsMap.put("mode", 1);
		paramsMap.put("ac_code", accPara.getAc_code().trim() + "%");
		accSubjectList = codeMapper.getAccSubjectList(paramsMap);
		List<String> acCodes = new ArrayList<String>();
		for (AccSubject ac : accSubjectList) {
			if (ac != null && ac.getAc_code() != null) {
				acCodes.add(ac.getAc_code().trim());
			}
		}

		paramsMap.put("ac_codes", acCodes);
		paramsMap.put("isbegin", 2);
		paramsMap.put("isend", 0);
		Voucher beginV = voucherMapper.getProduceCount(paramsMap);

		if (beginV != null) {
			if (accPara.getBan_direct().trim().toUpperCase().equals("BORROW")) {
				try {
					balance = new BigDecimal(beginV.getExt3())
							.subtract(new BigDecimal(beginV.getExt4()));
				} catch (NumberFormatException ex) {
				}
			} else if (accPara.getBan_direct().trim().toUpperCase()
					.equals("LOAN")) {
				try {
					balance = new BigDecimal(beginV.getExt4())
							.subtract(new BigDecimal(beginV.getExt3()));
				} catch (NumberFormatException ex) {
				}
			}
		}
		if (balance != null)
			r = balance.toString();
		return r;
	}

	/**
	 * Foreign-currency counterpart of getBeginBalance, using ext5 and ext6 with the same flags,
	 * direction rule and "0" fallbacks.
	 */
	public String getForeignBeginBalance(Map<String, Object> paramsMap) {
		String r = null;
		BigDecimal balance = BigDecimal.ZERO;
		AccSubject accPara = null;
		List<AccSubject> accSubjectList = codeMapper
				.getAccSubjectList(paramsMap);
		if (1 == accSubjectList.size()) {
			accPara = accSubjectList.get(0);
		}
		if (accPara == null || accPara.getAc_code() == null) {
			return balance.toString();
		}

		paramsMap.put("mode", 1);
		paramsMap.put("ac_code", accPara.getAc_code().trim() + "%");
		accSubjectList = codeMapper.getAccSubjectList(paramsMap);
		List<String> acCodes = new ArrayList<String>();
		for (AccSubject ac : accSubjectList) {
			if (ac != null && ac.getAc_code() != null) {
				acCodes.add(ac.getAc_code().trim());
			}
		}

		paramsMap.put("ac_codes", acCodes);
		paramsMap.put("isbegin", 2);
		paramsMap.put("isend", 0);
		Voucher beginV = voucherMapper.getProduceCount(paramsMap);

		if (beginV != null) {
			if (accPara.getBan_direct().trim().toUpperCase().equals("BORROW")) {
				try {
					balance = new BigDecimal(beginV.getExt5())
							.subtract(new BigDecimal(beginV.getExt6()));
				} catch (NumberFormatException ex) {
				}
			} else if (accPara.getBan_direct().trim().toUpperCase()
					.equals("LOAN")) {
				try {
					balance = new BigDecimal(beginV.getExt6())
							.subtract(new BigDecimal(beginV.getExt5()));
				} catch (NumberFormatException ex) {
				}
			}
		}
		if (balance != null)
			r = balance.toString();
		return r;
	}

	/**
	 * Closing local-currency balance: every step matches getBeginBalance except isend 1, so any
	 * difference between the two results comes from that flag alone.
	 */
	public String getEndBalance(Map<String, Object> paramsMap) {
		String r = null;
		BigDecimal balance = BigDecimal.ZERO;
		AccSubject accPara = null;
		List<AccSubject> accSubjectList = codeMapper
				.getAccSubjectList(paramsMap);
		if (1 == accSubjectList.size()) {
			accPara = accSubjectList.get(0);
		}
		if (accPara == null || accPara.getAc_code() == null) {
			return balance.toString();
		}

		paramsMap.put("mode", 1);
		paramsMap.put("ac_code", accPara.getAc_code().trim() + "%");
		accSubjectList = codeMapper.getAccSubjectList(paramsMap);
		List<String> acCodes = new ArrayList<String>();
		for (AccSubject ac : accSubjectList) {
			if (ac != null && ac.getAc_code() != null) {
				acCodes.add(ac.getAc_code().trim());
			}
		}

		paramsMap.put("ac_codes", acCodes);
		// isbegin 2 with isend 1 selects everything up to the end of the period: the closing totals.
		paramsMap.put("isbegin", 2);
		paramsMap.put("isend", 1);
		Voucher beginV = voucherMapper.getProduceCount(paramsMap);

		if (beginV != null) {
			if (accPara.getBan_direct().trim().toUpperCase().equals("BORROW")) {
				try {
					balance = new BigDecimal(beginV.getExt3())
							.subtract(new BigDecimal(beginV.getExt4()));
				} catch (NumberFormatException ex) {
				}
			} else if (accPara.getBan_direct().trim().toUpperCase()
					.equals("LOAN")) {
				try {
					balance = new BigDecimal(beginV.getExt4())
							.subtract(new BigDecimal(beginV.getExt3()));
				} catch (NumberFormatException ex) {
				}
			}
		}
		if (balance != null)
			r = balance.toString();
		return r;
	}

	/**
	 * Foreign-currency closing balance, combining the ext5/ext6 arithmetic of
	 * getForeignBeginBalance with the isend 1 flag of getEndBalance.
	 */
	public String getForeignEndBalance(Map<String, Object> paramsMap) {
		String r = null;
		BigDecimal balance = BigDecimal.ZERO;
		AccSubject accPara = null;
		List<AccSubject> accSubjectList = codeMapper
				.getAccSubjectList(paramsMap);
		if (1 == accSubjectList.size()) {
			accPara = accSubjectList.get(0);
		}
		if (accPara == null || accPara.getAc_code() == null) {
			return balance.toString();
		}

		paramsMap.put("mode", 1);
		paramsMap.put("ac_code", accPara.getAc_code().trim() + "%");
		accSubjectList = codeMapper.getAccSubjectList(paramsMap);
		List<String> acCodes = new ArrayList<String>();
		for (AccSubject ac : accSubjectList) {
			if (ac != null && ac.getAc_code() != null) {
				acCodes.add(ac.getAc_code().trim());
			}
		}

		paramsMap.put("ac_codes", acCodes);
		paramsMap.put("isbegin", 2);
		paramsMap.put("isend", 1);
		Voucher beginV = voucherMapper.getProduceCount(paramsMap);

		if (beginV != null) {
			if (accPara.getBan_direct().trim().toUpperCase().equals("BORROW")) {
				try {
					balance = new BigDecimal(beginV.getExt5())
							.subtract(new BigDecimal(beginV.getExt6()));
				} catch (NumberFormatException ex) {
				}
			} else if (accPara.getBan_direct().trim().toUpperCase()
					.equals("LOAN")) {
				try {
					balance = new BigDecimal(beginV.getExt6())
							.subtract(new BigDecimal(beginV.getExt5()));
				} catch (NumberFormatException ex) {
				}
			}
		}
		if (balance != null)
			r = balance.toString();
		return r;
	}

	// 本期借方
	public String getDebit(Map<String, Object> paramsMap) {
		// Returns the period's summed debit (ext3) for the subject and its subordinates as text.
		// Unlike the balance methods it returns an empty string, not "0", when the subject is
		// unresolved or the mapper returns nothing, and "0" only when the amount fails to parse.
		String r = null;
		BigDecimal balance = BigDecimal.ZERO;
		AccSubject accPara = null;
		List<AccSubject> accSubjectList = codeMapper
				.getAccSubjectList(paramsMap);
		if (1 == accSubjectList.size()) {
			accPara = accSubjectList.get(0);
		}
		if (accPara == null || accPara.getAc_code() == null) {
			return "";
		}

		paramsMap.put("mode", 1);
		paramsMap.put("ac_code", new StringBuilder(accPara.getAc_code().trim())
				.append("%").toString());
		// 根据科目编码获取科目下级科目
		accSubjectList = codeMapper.getAccSubjectList(paramsMap);
		List<String> acCodes = new ArrayList<String>();
		for (AccSubject ac : accSubjectList) {
			if (ac != null && ac.getAc_code() != null) {
				acCodes.add(ac.getAc_code().trim());
			}
		}

		// 获取该科目本期发生额
		paramsMap.put("ac_codes", acCodes);
		// isbegin 1 with isend 1 is the flag pair shared by all four period-amount methods,
		// distinct from the 2/0 and 2/1 pairs used for balances.
		paramsMap.put("isbegin", 1);
		paramsMap.put("isend", 1);
		Voucher period = voucherMapper.getProduceCount(paramsMap);

		if (period != null) {
			BigDecimal tdebit = BigDecimal.ZERO;
			try {
				tdebit = new BigDecimal(period.getExt3());
			} catch (NumberFormatException ex) {
			}
			return tdebit.toString();
		}
		return "";
	}

	// 本期贷方
	public String getCredit(Map<String, Object> paramsMap) {
		// Same steps as getDebit but returns the summed credit from ext4; the subject's direction
		// plays no part in the figure.
		String r = null;
		BigDecimal balance = BigDecimal.ZERO;
		AccSubject accPara = null;
		List<AccSubject> accSubjectList = codeMapper
				.getAccSubjectList(paramsMap);
		if (1 == accSubjectList.size()) {
			accPara = accSubjectList.get(0);
		}
		if (accPara == null || accPara.getAc_code() == null) {
			return "";
		}

		paramsMap.put("mode", 1);
		paramsMap.put("ac_code", new StringBuilder(accPara.getAc_code().trim())
				.append("%").toString());
		// 根据科目编码获取科目下级科目
		accSubjectList = codeMapper.getAccSubjectList(paramsMap);
		List<String> acCodes = new ArrayList<String>();
		for (AccSubject ac : accSubjectList) {
			if (ac != null && ac.getAc_code() != null) {
				acCodes.add(ac.getAc_code().trim());
			}
		}

		// 获取该科目本期发生额
		paramsMap.put("ac_codes", acCodes);
		paramsMap.put("isbegin", 1);
		paramsMap.put("isend", 1);
		Voucher period = voucherMapper.getProduceCount(paramsMap);

		if (period != null) {
			BigDecimal tcredit = BigDecimal.ZERO;
			try {
				tcredit = new BigDecimal(period.getExt4());
			} catch (NumberFormatException ex) {
			}
			return tcredit.toString();
		}
		return "";
	}

	// 本期外币借方
	public String getForeignDebit(Map<String, Object> paramsMap) {
		// Same steps as getDebit but returns the foreign-currency debit from ext5.
		String r = null;
		BigDecimal balance = BigDecimal.ZERO;
		AccSubject accPara = null;
		List<AccSubject> accSubjectList = codeMapper
				.getAccSubjectList(paramsMap);
		if (1 == accSubjectList.size()) {
			accPara = accSubjectList.get(0);
		}
		if (accPara == null || accPara.getAc_code() == null) {
			return "";
		}

		paramsMap.put("mode", 1);
		paramsMap.put("ac_code", new StringBuilder(accPara.getAc_code().trim())
				.append("%").toString());
		// 根据科目编码获取科目下级科目
		accSubjectList = codeMapper.getAccSubjectList(paramsMap);
		List<String> acCodes = new ArrayList<String>();
		for (AccSubject ac : accSubjectList) {
			if (ac != null && ac.getAc_code() != null) {
				acCodes.add(ac.getAc_code().trim());
			}
		}

		// 获取该科目本期发生额
		paramsMap.put("ac_codes", acCodes);
		paramsMap.put("isbegin", 1);
		paramsMap.put("isend", 1);
		Voucher period = voucherMapper.getProduceCount(paramsMap);

		if (period != null) {
			BigDecimal tfdebit = BigDecimal.ZERO;
			try {
				tfdebit = new BigDecimal(period.getExt5());
			} catch (NumberFormatException ex) {
			}
			return tfdebit.toString();
		}
		return "";
	}

	// 本期外币贷方
	public String getForeignCredit(Map<String, Object> paramsMap) {
		// Same steps as getDebit but returns the foreign-currency credit from ext6.
		String r = null;
		BigDecimal balance = BigDecimal.ZERO;
		AccSubject accPara = null;
		List<AccSubject> accSubjectList = codeMapper
				.getAccSubjectList(paramsMap);
		if (1 == accSubjectList.size()) {
			accPara = accSubjectList.get(0);
		}
		if (accPara == null || accPara.getAc_code() == null) {
			return "";
		}

		paramsMap.put("mode", 1);
		paramsMap.put("ac_code", new StringBuilder(accPara.getAc_code().trim())
				.append("%").toString());
		// 根据科目编码获取科目下级科目
		accSubjectList = codeMapper.getAccSubjectList(paramsMap);
		List<String> acCodes = new ArrayList<String>();
		for (AccSubject ac : accSubjectList) {
			if (ac != null && ac.getAc_code() != null) {
				acCodes.add(ac.getAc_code().trim());
			}
		}

		// 获取该科目本期发生额
		paramsMap.put("ac_codes", acCodes);
		paramsMap.put("isbegin", 1);
		paramsMap.put("isend", 1);
		Voucher period = voucherMapper.getProduceCount(paramsMap);

		if (period != null) {
			BigDecimal tfcredit = BigDecimal.ZERO;
			try {
				tfcredit = new BigDecimal(period.getExt6());
			} catch (NumberFormatException ex) {
			}
			return tfcredit.toString();
		}
		return "";
	}

}
