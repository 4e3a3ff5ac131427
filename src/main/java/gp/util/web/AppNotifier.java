/*
 * Reacts to Spring context events: on a refresh it fills shared state in WebUtil (JSON mapper,
 * JDBC properties, native library path) and runs setup chosen by the context's display name; on
 * close it stops the GpLogger. Several WebUtil values are set only while still null, so the first
 * refresh to reach them wins.
 */
package gp.util.web;

import gp.util.GpLogger;
import gp.util.WebUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.web.context.support.ServletRequestHandledEvent;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

@Component
public class AppNotifier implements ApplicationListener<ApplicationEvent> { // 系统启动监听器
	@Autowired  
	private ApplicationContext appCtx;
	@Autowired  
	private RequestMappingHandlerAdapter requestMappingHandlerAdapter;
	protected static Logger logger = Logger.getLogger("service");
	
	/**
	 * Builds a Jackson mapper that reads and writes dates as "yyyy-MM-dd HH:mm:ss" text and
	 * ignores unknown JSON properties, then gives it to the first Jackson converter only, because
	 * of the break.
	 */
	private ObjectMapper initObjectMapper() {
		ObjectMapper objectMapper = new ObjectMapper();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 输出到接口调用端
		SerializationConfig serConfig = objectMapper.getSerializationConfig();
		serConfig.setDateFormat(dateFormat);
		// 不将date按时间戳进行转化
		serConfig.set(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);				
		// 接口端数据转换为对象
		DeserializationConfig deserConfig = objectMapper.getDeserializationConfig();
		deserConfig.setDateFormat(dateFormat);

		// 忽略json字符串中不识别的属性
		objectMapper.configure(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false); 		
		// 让Jackson消息转换器使用此ObjectMapper
		List<HttpMessageConverter<?>> httpMsgCvts = requestMappingHandlerAdapter.getMessageConverters();
		for (HttpMessageConverter<?> cvt : httpMsgCvts) {
			if (cvt instanceof MappingJacksonHttpMessageConverter) {
				((MappingJacksonHttpMessageConverter)cvt).setObjectMapper(objectMapper);
				break;
			}
		}
	
		return objectMapper;
	}

	@Override
	public void onApplicationEvent(ApplicationEvent appEvent) {
		String appCtxName = "UnKnown";
		// Checks run in order, so a name containing both words counts as GinPlus; any other name
		// keeps UnKnown and gets no context-specific setup.
		if (appCtx.getDisplayName().indexOf("GinPlus")>=0) {
			appCtxName = "GinPlus";
		} else if (appCtx.getDisplayName().indexOf("PlatForm")>=0) {
			appCtxName = "PlatForm";
		} else {
			appCtxName = "UnKnown";
		}
			
		if (appEvent instanceof ContextRefreshedEvent) { // 系统启动
			logger.info("应用程序(CtxName=" + appCtxName + ")启动中...");

			if (!WebUtil.isEmpty(appCtx)) {
				logger.info("应用程序(CtxName=" + appCtxName + ")进行初始化设置...");
				
				// 设置解析对象
				ObjectMapper objMapper = initObjectMapper();
				// Every refresh sets its own converter's mapper, but WebUtil keeps the mapper from
				// the first refresh.
				if (WebUtil.getObjectMapper() == null) WebUtil.setObjectMapper(objMapper);
				
				// A class path root such as "/C:/app/classes/" loses its first and last character
				// to become "C:/app/classes", then is appended to the class path after ';'.
				String loaderPath = Thread.currentThread().getContextClassLoader()
						.getResource("").getPath();
				// 去掉类路径根目录的首尾字符
				loaderPath = loaderPath.substring(1,loaderPath.length()-1);

				System.setProperty("jna.library.path",    System.getProperty("java.class.path")+";"+loaderPath);
		
				// If loading fails the error is only logged and the properties stay null, so a
				// later refresh tries again.
				if (WebUtil.getJdbcProperties() == null) {
					try {
						Properties p = PropertiesLoaderUtils.loadProperties(new ClassPathResource("config/jdbc.properties"));
						WebUtil.setJdbcProperties(p);
					} catch (IOException e1) {
						logger.info("无法加载数据库连接参数文件[config/jdbc.properties]!");
					}
				}

				if (appCtxName.equals("GinPlus")) {
					if (WebUtil.getAppCtx()==null) WebUtil.setAppCtx(appCtx);
					// A new GpLogger is created and started on every GinPlus refresh, while the
					// context is stored only once.
					WebUtil.setGplogger(new GpLogger());
					WebUtil.getGplogger().start();
				} else if (appCtxName.equals("PlatForm")) {
					WebUtil.setAppCtxPlatForm(appCtx);
					// The initialised flag comes from whether the lock file exists and is set
					// before doWithKeyEntry runs.
					WebUtil.setInited(WebUtil.existsFile("/resources/setup/data/init_lock.lck"));
					WebUtil.doWithKeyEntry();
				}
				
				logger.info("应用程序(CtxName=" + appCtxName + ")启动完成...");
			} else {
				logger.error("应用程序(CtxName=" + appCtxName + ")上下文加载失败！请检查系统配置!");
			}
		} else if (appEvent instanceof ContextClosedEvent) { // 系统关闭
			// On close the GpLogger is stopped, where a GinPlus refresh created it.
			if (WebUtil.getGplogger() != null) WebUtil.getGplogger().stop();

			logger.info("应用程序(CtxName=" + appCtxName + ")关闭中...");

		} else if (appEvent instanceof ServletRequestHandledEvent) { // 请求响应
			
		}
	}

}
