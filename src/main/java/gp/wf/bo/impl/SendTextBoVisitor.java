/*
 * Answers getStatus for one record by parsing bo_inst_id as an int and storing
 * GoldGridMapper.getFaWenStatusById's string in params under "result".
 */
package gp.wf.bo.impl;

import gp.util.WebUtil;
import gp.web.goldgrid.data.GoldGridMapper;

import java.util.Map;

public class SendTextBoVisitor extends BaseBoVisitor{
	private GoldGridMapper goldGridMapper=WebUtil.getAppCtx().getBean(GoldGridMapper.class);
	
	
	@Override
	public void getStatus(String bo_inst_id, Map<String, Object> params) {
		// A null or non-numeric id makes parseInt throw NumberFormatException, which is not caught
		// here.
		int s_text_id = Integer.parseInt(bo_inst_id);
		String status = goldGridMapper.getFaWenStatusById(s_text_id);
		
		params.put("result", status);
	}

}
