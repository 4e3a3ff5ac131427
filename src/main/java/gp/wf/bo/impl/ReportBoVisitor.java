/*
 * Reports a report record's status through getStatus, using a ReportMapper fetched from
 * WebUtil.getAppCtx() when each visitor is constructed.
 */
package gp.wf.bo.impl;

import gp.util.WebUtil;
import gp.web.report.data.ReportMapper;

import java.util.Map;

/**
 * 报表处理
 */
public class ReportBoVisitor extends BaseBoVisitor {

	private ReportMapper reportMapper = WebUtil.getAppCtx().getBean(ReportMapper.class);

	@Override
	public void getFunc(String bo_inst_id, String func_code, Map<String, Object> params) throws Exception {
	}

	@Override
	public void getAttr(String bo_inst_id, String attr_code, Map<String, Object> params) throws Exception {
		if (attr_code == null || attr_code.equals("")) {
		} else if ( attr_code.equals("") ) {

		}
	}
	

	@Override
	public void getStatus(String bo_inst_id, Map<String, Object> params) {
		// bo_inst_id must be a decimal int such as "42". Null or text throws
		// NumberFormatException, uncaught. The mapper's string goes to params under "result".
		int report_id = Integer.parseInt(bo_inst_id);
		String status = reportMapper.getReportStatusById(report_id);
		params.put("result", status);
	}
}
