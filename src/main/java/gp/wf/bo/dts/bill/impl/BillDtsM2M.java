/*
 * Inherits BaseBillDts unchanged and exposes the Bill2Bill constructor that BillDtsFactory calls
 * reflectively.
 */
package gp.wf.bo.dts.bill.impl;

import gp.wf.bo.dts.impl.Bill2Bill;

public class BillDtsM2M extends BaseBillDts  {

	public BillDtsM2M(Bill2Bill bill2bill) {
		super(bill2bill);
	}
}
