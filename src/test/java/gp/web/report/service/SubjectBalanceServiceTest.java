/*
 * Checks the subject balance sheet. Subjects of both directions, one of them a child of another,
 * get vouchers over three periods and two units. The sheet for unit 7101, period 02 must then show
 * the right begin, movement, end and year-to-date figures.
 */
package gp.web.report.service;

import static gp.web.report.service.ReportServiceTest.*;
import static org.junit.Assert.*;
import gp.AppTestBase;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SubjectBalanceServiceTest extends AppTestBase {

	/** 会计科目(代码库的 CodeService)与凭证 */
	static void subject(String ou, String code, String direct) throws Exception {
		data(curd("gp.web.main.service.CodeService", "addAccSubject", "data",
				"{\"ac_code\":\"" + code + "\",\"ac_name\":\"" + code + "\",\"ou_code\":\"" + ou + "\",\"ban_direct\":\"" + direct + "\"}"));
	}

	/**
	 * Posts one 2024 entry with ext3 as the debit, ext4 as the credit and ext2 set to the subject
	 * code.
	 */
	static void voucher(int ouId, String period, String acCode, String debit, String credit) throws Exception {
		data(curd(VoucherServiceTest.VS, "addVoucher", "data", "[" + VoucherServiceTest.voucher(ouId, period, acCode,
				",\"realDate\":\"2024-" + period + "-0" + period + " 00:00:00\",\"ext2\":\"" + acCode + "\",\"ext3\":\"" + debit + "\",\"ext4\":\"" + credit + "\"") + "]"));
	}

	@Test
	public void subjectBalanceSheet() throws Exception {
		subject("SB1", "2001", "Loan");
		subject("SB1", "1001", "BORROW");
		subject("SB1", "100101", "BORROW");
		voucher(7101, "01", "100101", "500", "0");
		voucher(7101, "01", "2001", "0", "500");
		voucher(7101, "02", "100101", "100", "30");
		voucher(7101, "02", "2001", "0", "100");
		voucher(7101, "03", "1001", "5", "0");
		voucher(7102, "02", "1001", "9", "0");
		// Five rows are expected despite limit 1, so the paging arguments do not cut this list.
		List<?> rows = (List<?>) data(curd("gp.web.report.service.SubjectBalanceService", "getSubjectBalanceList", "ou_code", "SB1",
				"fiscalYear", "2024", "accPeriod", "02", "ouId", "7101", "start", "0", "limit", "1"));
		assertEquals(5, rows.size());
		Map<?, ?> cash = (Map<?, ?>) rows.get(0);
		assertEquals("1001", cash.get("accountNo"));
		// 1001 has no voucher of its own before period 03, so its begin of 500 is child 100101's
		// period 01 debit; end is 500 + 100 - 30 = 570 and the year debit is 600, with the period
		// 03 and unit 7102 vouchers left out.
		assertEquals(500.0, num(cash.get("beginBalance")), 0);
		assertEquals(100.0, num(cash.get("debit")), 0);
		assertEquals(30.0, num(cash.get("credit")), 0);
		assertEquals(570.0, num(cash.get("endBalance")), 0);
		assertEquals("BORROW", cash.get("endDirect"));
		assertEquals(600.0, num(cash.get("debitTotal")), 0);
		Map<?, ?> loan = (Map<?, ?>) rows.get(2);
		assertEquals(500.0, num(loan.get("beginBalance")), 0);
		assertEquals(600.0, num(loan.get("endBalance")), 0);
		assertEquals("Loan", loan.get("endDirect"));
		// Row 3, with subjectId -1, sums the debits of 1001 and 100101: 100 + 100 = 200.
		assertEquals(-1.0, num(((Map<?, ?>) rows.get(3)).get("subjectId")), 0);
		assertEquals(200.0, num(((Map<?, ?>) rows.get(3)).get("debit")), 0);
		assertEquals(600.0, num(((Map<?, ?>) rows.get(4)).get("endBalance")), 0);
	}
}
