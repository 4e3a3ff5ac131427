/*
 * Logs a start message, and logs a stop message only when started, so repeated stop calls log
 * once.
 */
package gp.util;

import org.apache.log4j.Logger;

/** 系统日志，随GinPlus上下文启动和关闭 */
public class GpLogger {
	private static Logger logger = Logger.getLogger("service");
	private volatile boolean started = false;

	public void start() {
		started = true;
		logger.info("GpLogger启动");
	}

	public void stop() {
		if (!started) return;
		started = false;
		logger.info("GpLogger关闭");
	}
}
