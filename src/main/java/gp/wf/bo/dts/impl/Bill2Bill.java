/*
 * Hands exec to an IBillDts that BillDtsFactory picks from this object after its details are
 * loaded, or to the no-op base exec when the factory returns null.
 */
package gp.wf.bo.dts.impl;

import gp.web.bo.model.ProcDts;
import gp.wf.bo.dts.BillDtsFactory;
import gp.wf.bo.dts.IBillDts;

import org.activiti.engine.delegate.DelegateExecution;

public class Bill2Bill extends BaseDts {

	private IBillDts billDts;
	
	public Bill2Bill(ProcDts procdts) {
		super(procdts);
		billDts = BillDtsFactory.getBillDts(this);
	}

	@Override
	public void exec(DelegateExecution execution){
		if(billDts != null){
			billDts.exec(execution);
		}else{
			super.exec(execution);
		}
	}

}
