/*
 * Exposes test and diagnostic HTTP endpoints under the test path. Each reads request parameters or
 * a JSON data parameter, calls one service bean and returns the default response map from WebUtil
 * with data or message filled in. The transaction, list, add, update, delete and build-number
 * handlers catch exceptions and let WebUtil.makeErrorMsg write them into that map, so those errors
 * come back as a normal response; the other handlers let exceptions propagate. The two
 * dynamic-call handlers pick a service bean by class name at runtime, and the two file handlers
 * exchange document bodies through iMsgServer2000 instead of a response map.
 */
package gp.web.test;

import DBstep.iMsgServer2000;

import gp.platform.service.DbUtilService;
import gp.util.WebUtil;
import gp.web.goldgrid.model.DocumentFile;
import gp.web.goldgrid.service.GoldGridService;
import gp.web.main.model.BussnessUnit;
import gp.web.main.model.CgrDetail;
import gp.web.main.model.Module;
import gp.web.main.model.RoleModule;
import gp.web.main.model.UserMenuTree;
import gp.web.main.service.BaseSeqService;
import gp.web.main.service.CodeService;
import gp.web.main.service.DSUtilService;
import gp.web.main.service.ModuleService;
import gp.web.main.service.UsersService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("test")
public class TestController {

	@Autowired
	private TestService testService;

	@Autowired
	private GoldGridService goldGridService;

	@Autowired
	private UsersService usersService;

	@Autowired
	private ModuleService moduleService;

	@Autowired
	private CodeService codeService;

	@Autowired
	private BaseSeqService bsService;

	@Autowired
	private DSUtilService dsUtilService;

	/**
	 * Uses the same "service" logger name as TestService, so output from both classes lands in one
	 * logger.
	 */
	protected static Logger logger = Logger.getLogger("service");

	/**
	 * Needs both the service and method parameters but only checks them for presence; the whole
	 * request is handed to WebUtil.DynamicCallCURD along with the resolved bean. If either
	 * parameter is missing, the handler returns the default map carrying a usage message instead
	 * of throwing.
	 */
	@RequestMapping(value = "/DynamicCallCURD.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> DynamicCallCURD(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String serviceName = request.getParameter("service");
		String methodName = request.getParameter("method");

		if (serviceName == null || methodName == null) {
			Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
			respMap.put("message", "未指定需要调用的服务名或方法名,调用示例为 main/DynamicCallCURD.do?service=gp.xx.service.xxxService&method=xxxMethod 后面"
					+ "紧接着需要的一些参数！");
			return respMap;
		} else {
			// Passing false for initialize keeps the class's static initializers from running
			// before the @Service check has accepted it.
			Class<?> srvClass = Class.forName(serviceName, false, getClass().getClassLoader()); // 只取服务类的bean,不初始化其他类
			// The check looks only at the loaded class itself, so a class without the Service
			// annotation is rejected even if a bean of that type exists.
			if (!srvClass.isAnnotationPresent(Service.class)) throw new IllegalArgumentException("不是服务类:" + serviceName);
			// Lookup is by type, so Spring throws if no bean or more than one bean of that class
			// is registered.
			Object srvObj = WebUtil.getAppCtx().getBean(srvClass);
			return WebUtil.DynamicCallCURD(request, response, srvObj);
		}
	}

	/**
	 * Follows the same resolve-and-check path as DynamicCallCURD but delegates to
	 * WebUtil.DynamicCallService.
	 */
	@RequestMapping(value = "/DynamicCallService.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> DynamicCallService(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String serviceName = request.getParameter("service");
		String methodName = request.getParameter("method");

		if (serviceName == null || methodName == null) {
			Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
			respMap.put("message", "未指定需要调用的服务名或方法名,调用示例为 main/DynamicCallCURD.do?service=gp.xx.service.xxxService&method=xxxMethod 后面"
					+ "紧接着需要的一些参数！");
			return respMap;
		} else {
			Class<?> srvClass = Class.forName(serviceName, false, getClass().getClassLoader()); // 只取服务类的bean,不初始化其他类
			if (!srvClass.isAnnotationPresent(Service.class)) throw new IllegalArgumentException("不是服务类:" + serviceName);
			Object srvObj = WebUtil.getAppCtx().getBean(srvClass);
			return WebUtil.DynamicCallService(request, response, srvObj);
		}
	}

	/**
	 * A missing CgrCode is turned into an empty string and still passed to clearCgrByCode.
	 */
	@RequestMapping(value = "/clearSeq.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> clearSeq(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> params = WebUtil.getDefaultParamsMap(request);
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		String cgrCode = params.get("CgrCode") != null ? params.get("CgrCode").toString() : "";
		bsService.clearCgrByCode(cgrCode);
		respMap.put("message", "已经清理,SeqCode=" + cgrCode);

		return respMap;
	}

	/**
	 * Each call draws one sequence code for CgrCode and returns it as the message.
	 */
	@RequestMapping(value = "/testSeq.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> testSeq(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> params = WebUtil.getDefaultParamsMap(request);
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		String cgrCode = params.get("CgrCode") != null ? params.get("CgrCode").toString() : "";

		String seqCode = bsService.getSeqCodeBycgrCode(cgrCode);

		respMap.put("message", seqCode);

		return respMap;
	}

	/**
	 * thNum defaults to 0, which starts no worker threads, and nCount defaults to 1. A non-numeric
	 * value makes parseInt throw out of the handler. The message is returned as soon as the
	 * threads are started, before they finish.
	 */
	@RequestMapping(value = "/testSomeTest.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> testSomeTest(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> params = WebUtil.getDefaultParamsMap(request);
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		String cgrCode = params.get("CgrCode") != null ? params.get("CgrCode").toString() : "";
		int thNum = params.get("thNum") != null ? Integer.parseInt(params.get("thNum").toString()) : 0;
		int nCount = params.get("nCount") != null ? Integer.parseInt(params.get("nCount").toString()) : 1;

		testService.testBaseSeq(cgrCode, thNum, nCount);

		respMap.put("message", "开始序列发生器测试...testBaseSeq...");

		return respMap;
	}

	/**
	 * The full parameter map is passed to getBussnessUnitList as the filter.
	 */
	@RequestMapping(value = "/testGetList.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> testGetList(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> paramMap = WebUtil.getDefaultParamsMap(request);
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		try {
			List<BussnessUnit> lst = codeService.getBussnessUnitList(paramMap);

			respMap.put("data", lst);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}

		return respMap;
	}

	/**
	 * The data parameter must hold a JSON array of RoleModule; a missing or malformed value fails
	 * in readValue and is reported through makeErrorMsg. The parsed array is echoed back as data.
	 */
	@RequestMapping(value = "/testAdd.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> testAdd(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		try {
			String postData = request.getParameter("data");

			logger.debug(postData);

			RoleModule[] modelArray = WebUtil.getObjectMapper().readValue(postData, RoleModule[].class);

			usersService.addRoleModule(modelArray);

			respMap.put("data", modelArray);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}

		return respMap;
	}

	/**
	 * Updates run one item at a time, so a failure stops the loop after the earlier items have
	 * already been passed to updateCgrDetail.
	 */
	@RequestMapping(value = "/testUpdate.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> testUpdate(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		try {
			String postData = request.getParameter("data");
			CgrDetail[] modelArray = WebUtil.getObjectMapper().readValue(postData, CgrDetail[].class);

			for (CgrDetail item : modelArray) {
				bsService.updateCgrDetail(item);
			}

			respMap.put("data", modelArray);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}

		return respMap;
	}

	/**
	 * The whole parsed array goes to deleteModule in a single call.
	 */
	@RequestMapping(value = "/testDelete.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> testDelete(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		try {
			String postData = request.getParameter("data");

			Module[] modules = WebUtil.getObjectMapper().readValue(postData, Module[].class);

			moduleService.deleteModule(modules);

			respMap.put("data", modules);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}

		return respMap;
	}

	/**
	 * Only reads: it returns the user menu tree with parents for the request parameters and has no
	 * catch, so service errors propagate.
	 */
	@RequestMapping(value = "/updateDept.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateOrgrelDetail(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();
		Map<String, Object> paramMap = WebUtil.getDefaultParamsMap(request);

		List<UserMenuTree> list = usersService.getUserMenuTreeWithParent(paramMap);

		respMap.put("data", list);

		return respMap;
	}

	/**
	 * tId is required; a missing or non-numeric value makes parseLong throw, which is caught.
	 * callTest ends with an uncaught exception from doDao1, so a successful run still returns an
	 * error message.
	 */
	@RequestMapping(value = "/doTestTrans.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> doTestTrans(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		try {
			long tId = Long.parseLong(request.getParameter("tId"));

			testService.callTest(tId);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}

		return respMap;
	}

	/**
	 * Same behaviour as doTestTrans under a second path.
	 */
	@RequestMapping(value = "/testTransaction.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> testTransaction(HttpServletRequest request, HttpServletResponse response) throws Exception {

		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		try {
			long tId = Long.parseLong(request.getParameter("tId"));

			testService.callTest(tId);
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}

		return respMap;
	}

	/**
	 * The result is read back from paramsMap under call_result and call_error_msg after getBuildNo
	 * runs; if those keys are absent, data and message are set to null.
	 */
	@RequestMapping(value = "/testABC.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> testABC(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		Map<String, Object> paramsMap = WebUtil.getDefaultParamsMap(request);

		try {
			dsUtilService.getBuildNo(paramsMap);

			respMap.put("data", paramsMap.get("call_result"));
			respMap.put("message", paramsMap.get("call_error_msg"));
		} catch (Exception e) {
			WebUtil.makeErrorMsg(e, respMap);
		}

		return respMap;
	}

	/**
	 * Load parses the posted message; RECORDID and the file body are stored together as one
	 * DocumentFile. The handler writes no response body of its own.
	 */
	@RequestMapping(value = "/uploadGoldFile.do", method = RequestMethod.POST)
	public void uploadGoldFile(HttpServletRequest request, HttpServletResponse response) throws Exception {

		iMsgServer2000 MsgObj = new iMsgServer2000();

		WebUtil.getDefaultParamsMap(request);

		MsgObj.Load(request);

		logger.debug("MsgObj.BuffSize:" + MsgObj.BuffSize);

		String recordid = MsgObj.GetMsgByName("RECORDID");
		byte[] filebody = MsgObj.MsgFileBody();

		DocumentFile documentfile = new DocumentFile();

		documentfile.setRecordid(recordid);
		documentfile.setFilebody(filebody);

		goldGridService.addDocumentFile(documentfile);

	}

	/**
	 * Only the first DocumentFile found for RECORDID is returned. When none is found, Send still
	 * runs, so the client gets a reply with no file body or STATUS set.
	 */
	@RequestMapping(value = "/downloadGoldFile.do", method = RequestMethod.POST)
	@ResponseBody
	public void downloadGoldFile(HttpServletRequest request, HttpServletResponse response) throws Exception {
		iMsgServer2000 MsgObj = new iMsgServer2000();

		MsgObj.Load(request);

		String recordid = MsgObj.GetMsgByName("RECORDID");
		logger.debug(recordid);
		DocumentFile documentfile = new DocumentFile();
		documentfile.setRecordid(recordid);

		List<DocumentFile> list = goldGridService.getDocumentFile(documentfile);

		if (list != null && list.size() > 0) {
			DocumentFile result = list.get(0);

			MsgObj.MsgFileBody(result.getFilebody());
			// The body length is sent as text through MsgError alongside the body itself.
			MsgObj.MsgError(String.valueOf(result.getFilebody().length));
			MsgObj.SetMsgByName("STATUS", "打开成功！");
		}
		MsgObj.Send(response);
	}

	/**
	 * The bean is taken from the platform application context, not the one used by the other
	 * handlers.
	 */
	@RequestMapping(value = "/testSelect.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> testSelect(HttpServletRequest request, HttpServletResponse response) throws Exception {

		Map<String, Object> respMap = WebUtil.getDefaultResponseMap();

		StringBuilder sbErrMsg = new StringBuilder();

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("cid", "5");

		DbUtilService dbUtilService = WebUtil.getAppCtxPlatForm().getBean(DbUtilService.class);

		respMap.put("data", dbUtilService.testSelect(paramsMap));
		respMap.put("message", sbErrMsg.toString());

		return respMap;
	}
}
