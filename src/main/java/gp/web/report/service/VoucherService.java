/*
 * Adds, updates, deletes and lists vouchers through the voucher mapper, numbering new vouchers
 * from the highest existing number in their fiscal year, period and ouId.
 */
package gp.web.report.service;

import gp.web.report.data.VoucherMapper;
import gp.web.report.model.Voucher;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class VoucherService {

	@Autowired
	private VoucherMapper voucherMapper;

	/**
	 * 添加凭证
	 */
	@Transactional
	public void addVoucher(Voucher[] vouchers) {
		// All lines in one call share one number, taken from the first line's year, period and
		// ouId; lines already carrying a vNo keep it. If the first line lacks a year or period,
		// nothing is inserted.
		Long vno = 1L;
		if (vouchers.length > 0) {
			Voucher v = vouchers[0];
			if (v.getFiscalYear() == null || v.getAccPeriod() == null) {
				return;
			}

			// 获取最新凭证号码
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("fiscalYear", v.getFiscalYear());
			paramsMap.put("accPeriod", v.getAccPeriod());
			paramsMap.put("ouId", v.getOuId());
			vno = getnewVoucherNo(paramsMap);
		}

		for (Voucher voucher : vouchers) {
			if (voucher.getvNo() == null || voucher.getvNo().trim().length() == 0) {
				voucher.setvNo(vno.toString());
			}
			voucher.setOpDate(new Date());
			voucherMapper.addVoucher(voucher);
		}

	}

	/**
	 * 更新凭证
	 */
	public void updateVoucher(Voucher voucher) {

		voucherMapper.updateVoucher(voucher);
	}

	public void deleteVoucher(Voucher voucher) {

		voucherMapper.deleteVoucher(voucher);
	}

	public List<Voucher> getVoucherList(Map<String, Object> paramsMap) {
		// The total is written into the caller's map before the list query and stays there for the
		// caller.
		paramsMap.put("total", voucherMapper.getVoucherCount(paramsMap));
		return voucherMapper.getVoucherList(paramsMap);
	}

	/**
	 * 获取最新的凭证号
	 */
	private Long getnewVoucherNo(Map<String, Object> paramsMap) {
		Long r = 1L;
		Voucher v = voucherMapper.getMaxVoucherNo(paramsMap);
		if (v != null && v.getvNo() != null) {
			try {
				// Next number is the highest plus one, so "17" gives 18; a missing or non-numeric
				// maximum falls back to 1.
				r = Long.parseLong(v.getvNo()) + 1;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return r;
	}

}
