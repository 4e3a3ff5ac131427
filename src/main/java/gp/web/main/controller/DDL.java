/*
 * Serves two text endpoints under ddl. Both delegate to the injected DDLService and write the
 * toString of its result as the response body.
 */
package gp.web.main.controller;

import gp.util.WebUtil;
import gp.web.main.service.DDLService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 数据列定义(DDL)及其数据: DDL.do 给出定义, 定义中的相对地址 DDLDatas.do 给出数据。
 */
@Controller
@RequestMapping("ddl")
public class DDL {
	@Autowired
	private DDLService ddlService;

	/** 数据列定义: ddlcode=数据列定义编码, is4sup=true 时为 supcan 格式 */
	@RequestMapping("/DDL.do")
	@ResponseBody
	public String getDDL(HttpServletRequest request) {
		// is4sup counts as true only for the text "true" in any letter case; an absent or any
		// other value gives false.
		return ddlService.getDDL(request.getParameter("ddlcode"), Boolean.parseBoolean(request.getParameter("is4sup"))).toString();
	}

	/** 数据列定义的数据: method=get&lt;Code&gt;, 其余请求参数交给该方法 */
	@RequestMapping("/DDLDatas.do")
	@ResponseBody
	public String getDDLDatas(HttpServletRequest request) throws Exception {
		// Finds a public DDLService method whose name is the method parameter and whose only
		// parameter type is Map. A missing name, no matching method or a null result throws.
		return DDLService.class.getMethod(request.getParameter("method"), Map.class)
				.invoke(ddlService, WebUtil.getDefaultParamsMap(request)).toString();
	}
}
