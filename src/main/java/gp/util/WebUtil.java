/*
 * Keeps process-wide references in static fields with setters: the application contexts, JSON
 * mapper, JDBC properties, logger and init flag. It also offers request helpers. Its main path is
 * dynamicCall, which copies request parameters into a map and picks the public service method
 * named by the method parameter. It invokes that method with the map or with a model decoded from
 * the data parameter, and fills a response map with success, message, data and total. Services
 * implementing IServiceLog get hooks before and after the call, and the SpObserver key is reset to
 * an empty string afterwards whether the call succeeded or not.
 */
package gp.util;

import gp.app.KeyUtil;
import gp.platform.db.SpObserver;
import gp.util.web.IServiceLog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;
import org.springframework.web.context.WebApplicationContext;

public class WebUtil {
	protected static Logger logger = Logger.getLogger("service");
	private static ApplicationContext appCtx;
	private static ApplicationContext appCtxPlatForm;
	private static ObjectMapper objectMapper;
	private static Properties jdbcProperties;
	private static GpLogger gplogger;
	private static boolean inited;

	public static ApplicationContext getAppCtx() {
		return appCtx;
	}
	public static void setAppCtx(ApplicationContext ctx) {
		appCtx = ctx;
	}
	public static ApplicationContext getAppCtxPlatForm() {
		return appCtxPlatForm;
	}
	public static void setAppCtxPlatForm(ApplicationContext ctx) {
		appCtxPlatForm = ctx;
	}
	public static ObjectMapper getObjectMapper() {
		return objectMapper;
	}
	public static void setObjectMapper(ObjectMapper mapper) {
		objectMapper = mapper;
	}
	public static Properties getJdbcProperties() {
		return jdbcProperties;
	}
	public static void setJdbcProperties(Properties p) {
		jdbcProperties = p;
	}
	public static GpLogger getGplogger() {
		return gplogger;
	}
	public static void setGplogger(GpLogger logger) {
		gplogger = logger;
	}
	public static boolean isInited() {
		return inited;
	}
	public static void setInited(boolean flag) {
		inited = flag;
	}
	public static boolean isDebug() {
		// True only when properties are loaded and their debug entry equals true, ignoring case.
		return jdbcProperties != null && "true".equalsIgnoreCase(jdbcProperties.getProperty("debug"));
	}

	/**
	 * Only null, zero-length char sequences, empty collections and maps, and zero-length arrays
	 * count as empty; " " and 0 do not.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) return true;
		if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
		if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
		if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
		if (obj.getClass().isArray()) return Array.getLength(obj) == 0;
		return false;
	}

	/** 读取许可证Key，结果写入日志 */
	public static void doWithKeyEntry() {
		StringBuilder sbErrMsg = new StringBuilder();
		if (KeyUtil.isExistsValidKey(sbErrMsg)) logger.info("Key设备检测成功!");
		else logger.warn("未检测到有效的Key设备:" + sbErrMsg);
	}

	/** web根目录下的路径转为服务器上的绝对路径 */
	public static String getServerRealPath(String webPath) {
		// The platform context is tried first, then the application one. If neither is a web
		// context that yields a real path, the path is resolved under src/main/webapp of the
		// working directory.
		for (ApplicationContext ctx : new ApplicationContext[] { appCtxPlatForm, appCtx }) {
			if (ctx instanceof WebApplicationContext) {
				ServletContext sc = ((WebApplicationContext) ctx).getServletContext();
				String path = (sc == null) ? null : sc.getRealPath(webPath);
				if (path != null) return path;
			}
		}
		return new File("src/main/webapp", webPath).getAbsolutePath();
	}

	public static boolean existsFile(String webPath) {
		return new File(getServerRealPath(webPath)).exists();
	}

	/** 请求参数(每个参数取第一个值) */
	public static Map<String, Object> getDefaultParamsMap(HttpServletRequest request) {
		Map<String, Object> params = new HashMap<String, Object>();
		Enumeration<?> names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			// E.g. a=1&a=2 yields "1".
			params.put(name, request.getParameter(name));
		}
		return params;
	}

	public static Map<String, Object> getServiceParamsMap(HttpServletRequest request) {
		Map<String, Object> params = getDefaultParamsMap(request);
		// Pre-filled so that boolean-returning services can write their result and error text into
		// the same map.
		params.put("call_result", "");
		params.put("call_error_msg", "");
		return params;
	}

	public static Map<String, Object> getDefaultResponseMap() {
		Map<String, Object> respMap = new HashMap<String, Object>();
		respMap.put("success", true);
		respMap.put("message", "");
		respMap.put("data", null);
		return respMap;
	}

	public static void makeErrorMsg(Exception e, Map<String, Object> respMap) {
		Throwable t = e;
		while (t instanceof InvocationTargetException && t.getCause() != null) t = t.getCause();
		logger.error(t.getMessage(), t);
		String msg = (t.getMessage() != null) ? t.getMessage() : t.toString();
		respMap.put("success", false);
		respMap.put("message", msg);
		respMap.put("call_error_msg", msg);
	}

	/**
	 * Only public methods with the given name and at most one parameter qualify, and a
	 * one-parameter Map method wins at once. With mapOnly nothing else qualifies. Otherwise a
	 * one-parameter method replaces an earlier match, while a no-parameter one is taken only if
	 * nothing was found yet.
	 */
	private static Method findMethod(Object srv, String name, boolean mapOnly) {
		Method found = null;
		for (Method m : srv.getClass().getMethods()) {
			if (!m.getName().equals(name) || m.getParameterTypes().length > 1) continue;
			if (m.getParameterTypes().length == 1 && Map.class.isAssignableFrom(m.getParameterTypes()[0])) return m;
			if (!mapOnly && (found == null || m.getParameterTypes().length == 1)) found = m;
		}
		return found;
	}

	/** 调用 boolean m(Map) 形式的服务方法，结果在call_result，错误消息在call_error_msg */
	public static Map<String, Object> DynamicCallService(HttpServletRequest request, HttpServletResponse response, Object srv) throws Exception {
		return dynamicCall(request, srv, true);
	}

	/** 调用增删改查方法：参数为Map，或由data(JSON)解析出的model/model数组 */
	public static Map<String, Object> DynamicCallCURD(HttpServletRequest request, HttpServletResponse response, Object srv) throws Exception {
		return dynamicCall(request, srv, false);
	}

	private static Map<String, Object> dynamicCall(HttpServletRequest request, Object srv, boolean mapOnly) {
		Map<String, Object> respMap = getDefaultResponseMap();
		Map<String, Object> params = getServiceParamsMap(request);
		String methodName = request.getParameter("method");
		IServiceLog srvLog = (srv instanceof IServiceLog) ? (IServiceLog) srv : null;
		// The token returned by this hook is handed back to whichever after-hook runs.
		Object token = (srvLog == null) ? null : srvLog.beforeServiceStart(request, params);
		try {
			Method m = findMethod(srv, methodName, mapOnly);
			// A missing method parameter also ends up here, since no method name equals null.
			if (m == null) throw new NoSuchMethodException("服务[" + ClassUtils.getUserClass(srv).getName() + "]中没有方法[" + methodName + "]");
			Class<?> pType = (m.getParameterTypes().length == 0) ? null : m.getParameterTypes()[0];
			if (pType == null) {
				respMap.put("data", m.invoke(srv));
			} else if (Map.class.isAssignableFrom(pType)) {
				Object ret = m.invoke(srv, params);
				// A Boolean result becomes success, and the call_result and call_error_msg the
				// service wrote are copied to data and message as well as under their own keys.
				if (ret instanceof Boolean) {
					respMap.put("success", ret);
					respMap.put("data", params.get("call_result"));
					respMap.put("message", params.get("call_error_msg"));
					respMap.put("call_result", params.get("call_result"));
					respMap.put("call_error_msg", params.get("call_error_msg"));
				} else {
					respMap.put("data", ret);
				}
				// A total the service wrote into params, as DbUtilService.selectData does, takes
				// precedence over the list size.
				if (params.get("total") != null) respMap.put("total", params.get("total"));
				else if (ret instanceof List) respMap.put("total", ((List<?>) ret).size());
			} else {
				String data = (String) params.get("data");
				if (data == null) throw new IllegalArgumentException("缺少参数[data]");
				data = data.trim();
				// The JSON is adapted to the parameter type: a single {...} becomes [{...}] for an
				// array type, and for a single model the text between the outer brackets of [...]
				// is used.
				if (pType.isArray() && data.startsWith("{")) data = "[" + data + "]";
				else if (!pType.isArray() && data.startsWith("[")) data = data.substring(1, data.lastIndexOf(']')).trim();
				Object arg = objectMapper.readValue(data, pType);
				Object ret = m.invoke(srv, arg);
				// 无返回值、计数或标志时答复参数(含生成的主键)，否则答复结果
				respMap.put("data", (ret == null || ret instanceof Boolean || ret instanceof Number) ? arg : ret);
				// Only a Boolean result changes success; null or a number leaves it true.
				if (ret instanceof Boolean) respMap.put("success", ret);
			}
			if (srvLog != null) srvLog.afterServiceSuccess(request, token, params);
		} catch (Exception e) {
			makeErrorMsg(e, respMap);
			if (srvLog != null) srvLog.afterServiceFailure(request, token, params);
		} finally {
			// Runs on both success and failure, so a data source switched during the call does not
			// carry over to later work on this thread.
			SpObserver.putSp("");
		}
		return respMap;
	}
}
