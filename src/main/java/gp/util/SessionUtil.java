/*
 * Uses the request that Spring binds to the current thread to store session attributes and to read
 * cookies as one escaped string.
 */
package gp.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class SessionUtil {

	private static HttpServletRequest getRequest() {
		// Throws IllegalStateException when no request is bound to the thread.
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
	}

	public static void setAttribute(String name, Object value) {
		getRequest().getSession(true).setAttribute(name, value);
	}

	/** 当前请求的cookie(会话cookie JSESSIONID 除外，不交给脚本)，形如 name=value;name2=value2 */
	public static String getCookieAll() {
		StringBuilder sb = new StringBuilder();
		Cookie[] cookies = getRequest().getCookies();
		if (cookies != null) {
			for (Cookie c : cookies) {
				if ("JSESSIONID".equals(c.getName())) continue;
				if (sb.length() > 0) sb.append(";");
				sb.append(c.getName()).append("=").append(c.getValue());
			}
		}
		// Backslashes are doubled before quotes are escaped, e.g. a'b becomes a\'b; the other
		// order would double the backslash just added.
		return sb.toString().replace("\\", "\\\\").replace("'", "\\'");
	}
}
