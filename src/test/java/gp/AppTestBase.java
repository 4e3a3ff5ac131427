/*
 * The static initializer runs once, when a subclass is first loaded. It points jdbc.databaseurl at
 * a local MySQL database, rebuilds the web root copy, installs the database and starts both
 * servlets on one shared MockServletContext. Tests then call post or get, which go through send to
 * choose a servlet by URL and parse the reply as JSON into a Map.
 */
package gp;

import gp.platform.db.DBUtil;

import java.io.File;
import java.sql.Connection;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.util.FileSystemUtils;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Installs a test database with the installer's own code (gplus.sql), then starts the PlatForm and
 * GinPlus dispatcher servlets from their config files on a copy of the web root, once per JVM.
 */
public abstract class AppTestBase {
	/**
	 * The test.db system property chooses the database and falls back to gplus_test, so separate
	 * runs can use separate databases.
	 */
	public static final String DB = System.getProperty("test.db", "gplus_test");
	/**
	 * test-webapp lies one level above the test classpath root and is deleted and rebuilt at every
	 * JVM start.
	 */
	public static final File WEBROOT = new File(AppTestBase.class.getResource("/").getPath(), "../test-webapp");
	protected static final ObjectMapper JSON = new ObjectMapper();
	protected static MockServletContext servletContext;
	protected static DispatcherServlet platForm, ginPlus;

	static {
		try {
			// Headless mode is set before any servlet starts, so AWT use during tests needs no
			// display.
			System.setProperty("java.awt.headless", "true");
			// Set before the servlets start, so the property is already present while their
			// contexts load.
			System.setProperty("jdbc.databaseurl", DBUtil.getDbSrvUrl("MYSQL", "127.0.0.1", 3306, DB));
			// Deleting first keeps files removed from src/main/webapp from lingering in the copy.
			FileSystemUtils.deleteRecursively(WEBROOT);
			FileSystemUtils.copyRecursively(new File("src/main/webapp"), WEBROOT);
			// installDb reads gplus.sql from WEBROOT, so it has to run after the copy.
			installDb(DB);
			servletContext = new MockServletContext("file:" + WEBROOT.getAbsolutePath(), new FileSystemResourceLoader());
			platForm = start("PlatForm", "platform");
			ginPlus = start("GinPlus", "ginplus");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Drops and makes the database db, then runs the three parts of gplus.sql as the installer does. */
	public static void installDb(String db) throws Exception {
		StringBuilder sb = new StringBuilder();
		// sb collects messages from every DBUtil call and is checked only once, at the end.
		Connection conn = DBUtil.openDbConn("MYSQL", "127.0.0.1", 3306, "mysql", "root", "", sb);
		// db is concatenated straight into the SQL, so it has to be a plain identifier.
		conn.createStatement().execute("drop database if exists " + db);
		DBUtil.createDb(conn, "MYSQL", db, sb);
		DBUtil.switchDb(conn, "MYSQL", db, sb);
		String sql = new File(WEBROOT, "resources/setup/data/MYSQL/gplus.sql").getPath();
		// Schema first, then data, then procedures, so that tables exist before rows are inserted
		// into them.
		for (String type : new String[] { DBUtil.DDL_TYPE_SCHEMA_ONLY, DBUtil.DDL_TYPE_DATA_ONLY, DBUtil.DDL_TYPE_PROC_ONLY })
			DBUtil.runSqlFile(conn, sql, "UTF-8", "MYSQL", type, sb, true);
		DBUtil.closeDbConn(conn);
		// Any text collected in sb fails the install with a message that names gplus.sql.
		if (sb.length() > 0) throw new IllegalStateException("gplus.sql: " + sb);
	}

	private static DispatcherServlet start(String name, String config) throws Exception {
		MockServletConfig cfg = new MockServletConfig(servletContext, name);
		// For example, config "platform" loads classpath:config/platform-servlet.xml.
		cfg.addInitParameter("contextConfigLocation", "classpath:config/" + config + "-servlet.xml");
		DispatcherServlet servlet = new DispatcherServlet();
		servlet.init(cfg);
		return servlet;
	}

	/** Sends a request (GET or POST) with name/value parameters to the servlet that serves url. */
	public static MockHttpServletResponse send(String httpMethod, String url, String... params) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, httpMethod, url);
		req.setServletPath(url);
		// Arguments are read as name/value pairs, and an odd trailing name is dropped: three
		// arguments add only the first pair.
		for (int i = 0; i + 1 < params.length; i += 2) req.addParameter(params[i], params[i + 1]);
		// URLs ending in .act, and exactly /platform/FinFuncs.do, go to PlatForm; everything else
		// goes to GinPlus, so /x/list.do is served by GinPlus.
		MockHttpServletResponse resp = new MockHttpServletResponse();
		(url.endsWith(".act") || url.equals("/platform/FinFuncs.do") ? platForm : ginPlus).service(req, resp);
		return resp;
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> post(String url, String... params) throws Exception {
		// The body has to be a JSON object; an empty, non-JSON or array body makes readValue
		// throw.
		return JSON.readValue(send("POST", url, params).getContentAsString(), Map.class);
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> get(String url, String... params) throws Exception {
		return JSON.readValue(send("GET", url, params).getContentAsString(), Map.class);
	}
}
