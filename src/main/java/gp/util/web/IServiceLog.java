package gp.util.web;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Each request's logging is started once by beforeServiceStart, and its return value is passed to
 * exactly one of the two after methods.
 */
public interface IServiceLog {

	/**
	 * 服务调用之前的日志创建
	 * @param request
	 * @return 之前将创建的对象返回，在后续token传递使用
	 */
	public Object beforeServiceStart(final HttpServletRequest request, final Map<String, Object> params);

	/**
	 * 服务调用失败的处理日志
	 * @param token 之前调用方法 beforeServiceStart 返回的对象
	 */
	public void afterServiceFailure(final HttpServletRequest request, final Object token, final Map<String, Object> params);
	/**
	 * 服务调用成功的处理日志
	 * @param token 之前调用方法 beforeServiceStart 返回的对象
	 */
	public void afterServiceSuccess(final HttpServletRequest request, final Object token, final Map<String, Object> params);
}
