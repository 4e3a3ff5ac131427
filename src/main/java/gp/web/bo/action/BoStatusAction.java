/*
 * Sets the status of one business-object instance. It reads bo_def_id, bo_inst_id and status from
 * the request map, asks BOMapper for the visitor class configured for that definition, and sends
 * that visitor a "status" set request. Any failure becomes a call_error_msg entry in the same map
 * and a false result.
 */
package gp.web.bo.action;

import gp.util.WebUtil;
import gp.web.bo.controller.IBoAction;
import gp.web.bo.data.BOMapper;
import gp.wf.bo.IBoVisitor;
import gp.wf.bo.impl.BoVisitorFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 运行业务有关的操作状态
 *
 */
public class BoStatusAction implements IBoAction{

	@Override
	public boolean ExeBoAction(Map<String, Object> paramsMap) {
		try{
			String bo_def_id = (String)paramsMap.get("bo_def_id");
			String bo_inst_id = (String)paramsMap.get("bo_inst_id");
			String status = (String)paramsMap.get("status");
			BOMapper boMapper = WebUtil.getAppCtx().getBean(BOMapper.class);
			// Integer.parseInt throws NumberFormatException for a missing or non-numeric
			// bo_def_id, and the catch below turns that into call_error_msg.
			String boVisitorClass = boMapper.getBoVisitorClassByBoDefId(Integer.parseInt(bo_def_id));
			IBoVisitor visitor = BoVisitorFactory.getBoVisitor(boVisitorClass);
			
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("methodType", "status");
			param.put("bo_inst_id", bo_inst_id);
			// The visitor receives bo_def_id as the original request string, not the int parsed
			// above.
			param.put("bo_def_id", bo_def_id);
			param.put("value", status);
			visitor.set(param);
			
			return true;
		} catch (Exception ex) {
			paramsMap.put("call_error_msg", ex.getMessage());
			return false;
		}
	}
	
}
