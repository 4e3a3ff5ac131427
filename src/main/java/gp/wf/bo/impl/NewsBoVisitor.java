/*
 * Reports a news item's status from OAMapper after parsing the instance id as an int. Every other
 * visitor operation still throws from the base class.
 */
package gp.wf.bo.impl;

import gp.util.WebUtil;
import gp.web.main.data.OAMapper;

import java.util.Map;

public class NewsBoVisitor extends BaseBoVisitor {
	
	private OAMapper oaMapper = WebUtil.getAppCtx().getBean(OAMapper.class);

	@Override
	public void getStatus(String bo_inst_id,Map<String,Object> params){
		int news_id = Integer.parseInt(bo_inst_id);
		String status = oaMapper.getNewsStatusById(news_id);
		params.put("result", status);
	}
}
