/*
 * Business-object visitor that takes its BOMapper from the application context when it is built
 * and hands creation to BillBoVisitor. It returns the parent's result unchanged.
 */
package sino;

import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.frm.data.FormsMapper;
import gp.web.main.data.ProcMapper;
import gp.wf.bo.impl.BillBoVisitor;

import java.util.Map;

import org.activiti.engine.delegate.DelegateExecution;
import org.springframework.beans.factory.annotation.Autowired;

public class SinoBillBoVisitor extends BillBoVisitor {
	
	@Autowired
	private FormsMapper formsMapper;

	@Autowired
	private ProcMapper procMapper;
	
	@Autowired
	private BOMapper boMapper;

	public SinoBillBoVisitor() {
		boMapper = WebUtil.getAppCtx().getBean(BOMapper.class);
	}

	public void setFormsMapper(BOMapper boMapper) {
		this.boMapper = boMapper;
	}

	

	@Override
	public Object create(Map<String, Object> paramsMap) {
		Object ret = super.create(paramsMap);
		
		String bo_def_id = (String) paramsMap.get("bo_def_id");
		// paramsMap must hold a String under "bo_def_id" and a DelegateExecution under
		// "execution"; a null execution throws here, after the parent create has already run.
		DelegateExecution execution = (DelegateExecution) paramsMap.get("execution");
		String bo_inst_id = (String) execution.getVariable(bo_def_id);
		
		
		return ret;
	}


}
