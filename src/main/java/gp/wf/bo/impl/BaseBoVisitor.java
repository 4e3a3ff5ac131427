/*
 * Routes get and set requests for a business object by the map's methodType, which is attr, func
 * or status, and defaults to attr when missing or empty. bo_inst_id and code from the map are
 * passed to hook methods. Each hook and create throw until a subclass overrides them, so a visitor
 * implements only what it supports. Answers travel back in the same map; the visitors here use the
 * key result.
 */
package gp.wf.bo.impl;

import gp.web.frm.data.FormsMapper;
import gp.wf.bo.IBoVisitor;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseBoVisitor implements IBoVisitor {
	@Autowired
	private FormsMapper formsMapper;
	
	@Override
	public void get(Map<String,Object> params) throws Exception {
		// A null map is ignored, so the caller finds no result.
		if(params == null){return;};
		String methodType = (String) params.get("methodType");
		if(methodType == null	|| methodType.isEmpty()){
			methodType = "attr";
		}
		String bo_inst_id = (String) params.get("bo_inst_id");
		String code = (String) params.get("code");
		// An unrecognised methodType, e.g. "xyz", matches no branch and does nothing.
		if(methodType.equals("attr")){
			getAttr(bo_inst_id,code,params);
		}else if(methodType.equals("func")){
			getFunc(bo_inst_id,code,params);
		}else if(methodType.equals("status")){
			// Status requests ignore code, since an object has a single status.
			getStatus(bo_inst_id,params);
		}
	}

	@Override
	public void set(Map<String,Object> params) throws Exception {
		if(params == null){return;};
		String methodType = (String) params.get("methodType");
		if(methodType == null	|| methodType.isEmpty()){
			methodType = "attr";
		}
		String bo_inst_id = (String) params.get("bo_inst_id");
		String code = (String) params.get("code");
		Object value = params.get("value");
		if(methodType.equals("attr")){
			setAttr(bo_inst_id,code,value,params);
		}else if(methodType.equals("func")){
			// func 无设置操作
		}else if(methodType.equals("status")){
			setStatus(bo_inst_id,value,params);
		}
	}

	@Override
	public Object create(Map<String,Object> paramsMap) throws Exception {
		throw new Exception("此方法必须实现后使用");
	}
	

	public void getFunc(String bo_inst_id,String func_code,Map<String,Object> params) throws Exception {
		throw new Exception("此方法必须实现后使用");
	}
	
	public void getAttr(String bo_inst_id,String attr_code,Map<String,Object> params) throws Exception {
		throw new Exception("此方法必须实现后使用");
	}

	public void setAttr(String bo_inst_id,String attr_code,Object value,Map<String,Object> params) throws Exception {
		throw new Exception("此方法必须实现后使用");
	}

	public void getStatus(String bo_inst_id,Map<String,Object> params) throws Exception {
		throw new Exception("此方法必须实现后使用");
	}

	public void setStatus(String bo_inst_id,Object value,Map<String,Object> params) throws Exception {
		throw new Exception("此方法必须实现后使用");
	}

}
