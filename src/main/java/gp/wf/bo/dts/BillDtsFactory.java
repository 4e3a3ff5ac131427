/*
 * Chooses an IBillDts class by reflection, appending the transfer type to a fixed class-name
 * prefix; any lookup or construction failure returns null.
 */
package gp.wf.bo.dts;

import gp.wf.bo.dts.impl.Bill2Bill;

import java.lang.reflect.Constructor;

public class BillDtsFactory {
	
	public static IBillDts getBillDts(Bill2Bill basedts)
	{
		try
		{
		Class<?> dts = Class.forName("gp.wf.bo.dts.bill.impl.BillDts"+basedts.getProcDts().getType()); //M2M, S2S
		Constructor<?> con = dts.getConstructor(Bill2Bill.class);
        return (IBillDts)con.newInstance(basedts);
		}catch (Exception e)
			{return null;}//null bodts
	}
}
