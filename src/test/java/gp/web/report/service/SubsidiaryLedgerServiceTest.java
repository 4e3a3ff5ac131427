/*
 * Checks the subsidiary ledger and the single-subject figures of unit 7201 for period 02 of 2024.
 * The class setup posts vouchers on child 100201 and on 2202 once, and queries on parent 1002 must
 * include the child's entries.
 */
package gp.web.report.service;

import static gp.web.report.service.ReportServiceTest.*;
import static gp.web.report.service.SubjectBalanceServiceTest.*;
import static org.junit.Assert.*;
import gp.AppTestBase;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class SubsidiaryLedgerServiceTest extends AppTestBase {
	static final String SLS = "gp.web.report.service.SubsidiaryLedgerService";

	@BeforeClass
	public static void vouchers() throws Exception {
		subject("SL1", "1002", "BORROW");
		subject("SL1", "100201", "BORROW");
		subject("SL1", "2202", "LOAN");
		voucher(7201, "01", "100201", "300", "0");
		voucher(7201, "02", "100201", "50", "0");
		// Written by hand so it can carry a summary in ext2, a credit of 20 in ext4 and 3 in ext6,
		// the amount that the foreign figures below show.
		data(curd(VoucherServiceTest.VS, "addVoucher", "data", "[" + VoucherServiceTest.voucher(7201, "02", "100201",
				",\"realDate\":\"2024-02-01 00:00:00\",\"ext2\":\"付\",\"ext4\":\"20\",\"ext6\":\"3\"") + "]"));
		voucher(7201, "02", "2202", "0", "80");
	}

	static String[] q(String acCode) {
		return new String[] { "ou_code", "SL1", "ac_code", acCode, "fiscalYear", "2024", "accPeriod", "02", "ouId", "7201" };
	}

	@Test
	public void subsidiaryLedger() throws Exception {
		List<?> rows = (List<?>) data(curd(SLS, "getSubsidiaryLedgerList", q("1002")));
		assertEquals(5, rows.size());
		// Running balance: begin 300, minus the credit of 20 is 280, plus the debit of 50 is 330;
		// the period total is 50 - 20 = 30 and the year total 330.
		Object[][] expect = { { "期初余额", 300 }, { "付", 280 }, { "100201", 330 }, { "本期合计", 30 }, { "年度总计", 330 } };
		for (int i = 0; i < expect.length; i++) {
			Map<?, ?> r = (Map<?, ?>) rows.get(i);
			assertEquals(expect[i][0], r.get("summary"));
			assertEquals(((Integer) expect[i][1]).doubleValue(), num(r.get("balance")), 0);
			assertEquals("BORROW", r.get("balanceDirect"));
		}
		// The 3 in ext6 on the credit side gives a foreignBalance of -3.
		assertEquals(-3.0, num(((Map<?, ?>) rows.get(3)).get("foreignBalance")), 0);
		// With no vouchers, three rows come back instead of five.
		assertEquals(3, ((List<?>) data(curd(SLS, "getSubsidiaryLedgerList", q("9999")))).size());
	}

	@Test
	public void singleSubjectFigures() throws Exception {
		assertEquals(300.0, num(data(curd(SLS, "getBeginBalance", q("1002")))), 0);
		assertEquals(330.0, num(data(curd(SLS, "getEndBalance", q("1002")))), 0);
		assertEquals(-3.0, num(data(curd(SLS, "getForeignEndBalance", q("1002")))), 0);
		assertEquals(0.0, num(data(curd(SLS, "getForeignBeginBalance", q("1002")))), 0);
		assertEquals(50.0, num(data(curd(SLS, "getDebit", q("1002")))), 0);
		assertEquals(20.0, num(data(curd(SLS, "getCredit", q("1002")))), 0);
		assertEquals(3.0, num(data(curd(SLS, "getForeignCredit", q("1002")))), 0);
		assertEquals(0.0, num(data(curd(SLS, "getForeignDebit", q("1002")))), 0);
		assertEquals(80.0, num(data(curd(SLS, "getEndBalance", q("2202")))), 0);
		subject("SL1", "1122", "BORROW");
		// Replacing 2024 with 2023 puts this 1500 debit in the prior fiscal year, which is carried
		// into the begin balance; the end is 1500 + 622 = 2122.
		data(curd(VoucherServiceTest.VS, "addVoucher", "data", "[" + VoucherServiceTest.voucher(7201, "11", "1122", ",\"ext3\":\"1500\"").replace("2024", "2023") + "]"));
		voucher(7201, "02", "1122", "622", "0");
		assertEquals(1500.0, num(data(curd(SLS, "getBeginBalance", q("1122")))), 0);
		assertEquals(2122.0, num(data(curd(SLS, "getEndBalance", q("1122")))), 0);
		// An unknown code gives the string 0 as its begin balance but an empty string as its
		// debit.
		assertEquals("0", data(curd(SLS, "getBeginBalance", q("9999"))));
		assertEquals("", data(curd(SLS, "getDebit", q("9999"))));
	}
}
