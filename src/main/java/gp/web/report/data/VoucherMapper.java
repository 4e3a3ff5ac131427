/*
 * Declares storage operations for Voucher records: object-based add, update and delete, plus
 * map-filtered queries that return a list, a count or a single Voucher.
 */
package gp.web.report.data;

import gp.web.report.model.Voucher;

import java.util.List;
import java.util.Map;

public interface VoucherMapper {
	public void addVoucher(Voucher voucher);
	public void updateVoucher(Voucher voucher);
	public void deleteVoucher(Voucher voucher);
	public List<Voucher> getVoucherList(Map<String,Object> params);
	public Voucher getMaxVoucherNo(Map<String,Object> params);
	public Voucher getProduceCount(Map<String,Object> params);
	public int getVoucherCount(Map<String,Object> params);
}
