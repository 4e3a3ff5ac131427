/*
 * Checks voucher entry, listing, update and delete for unit 7001, period 05; voucher() also builds
 * the entry JSON that the report tests post.
 */
package gp.web.report.service;

import static gp.web.report.service.ReportServiceTest.*;
import static org.junit.Assert.*;
import gp.AppTestBase;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class VoucherServiceTest extends AppTestBase {
	static final String VS = "gp.web.report.service.VoucherService";

	/**
	 * The fiscal year is fixed at 2024, and more is spliced in before the closing brace, so it
	 * must be empty or start with a comma.
	 */
	static String voucher(int ouId, String period, String acCode, String more) {
		return "{\"ouId\":" + ouId + ",\"fiscalYear\":2024,\"accPeriod\":\"" + period + "\",\"acCode\":\"" + acCode + "\"" + more + "}";
	}

	@Test
	public void voucherEntry() throws Exception {
		data(curd(VS, "addVoucher", "data", "[" + voucher(7001, "05", "1001", ",\"realDate\":\"2024-05-03 00:00:00\",\"ext2\":\"收款\",\"ext3\":\"100\"")
				+ "," + voucher(7001, "05", "6001", ",\"ext4\":\"100\"") + "]"));
		data(curd(VS, "addVoucher", "data", "[" + voucher(7001, "05", "1001", ",\"ext3\":\"50\"") + "," + voucher(7001, "05", "6001", ",\"vNo\":\"9\"") + "]"));
		// This entry has no year or period, so the period 05 list below leaves it out and counts
		// four of the five entries.
		data(curd(VS, "addVoucher", "data", "[{\"ouId\":7001,\"acCode\":\"1001\"}]"));
		// Period 5 without a leading zero still matches the entries saved as 05.
		Map<String, Object> resp = curd(VS, "getVoucherList", "fiscalYear", "2024", "accPeriod", "5", "ouId", "7001");
		assertEquals(4, resp.get("total"));
		List<?> list = (List<?>) data(resp);
		String nos = "";
		for (Object v : list) nos += ((Map<?, ?>) v).get("vNo");
		assertEquals("1129", nos);
		Map<?, ?> v = (Map<?, ?>) list.get(1);
		// The credit-only entry lists its debit as 0.
		assertEquals("0", v.get("ext3"));
		assertEquals("100", v.get("ext4"));
		String id = String.valueOf(((Map<?, ?>) list.get(0)).get("id"));
		data(curd(VS, "updateVoucher", "data", "{\"id\":" + id + "," + voucher(7001, "05", "1001", ",\"vNo\":\"1\",\"ext3\":\"120\"").substring(1)));
		assertEquals("120", one("select ext3 from voucher where id = ?", id));
		data(curd(VS, "deleteVoucher", "data", "{\"id\":" + id + "}"));
		// total counts every match, not just the two-row page.
		assertEquals(3, curd(VS, "getVoucherList", "fiscalYear", "2024", "accPeriod", "05", "ouId", "7001", "start", "0", "limit", "2").get("total"));
	}
}
