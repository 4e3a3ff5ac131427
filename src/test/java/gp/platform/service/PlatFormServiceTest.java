/*
 * Posts wizard methods to one endpoint with connection JSON built by dbInfo and checks each answer
 * and what the wizard leaves in the database and the web root. The install run removes the init
 * lock and drops its database before starting and again in finally. The report-period check reads
 * the business database name from the jdbc.properties on the classpath.
 */
package gp.platform.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;
import gp.platform.db.InstallUtil;
import gp.platform.model.DbInfo;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.Test;
import org.springframework.util.FileCopyUtils;

/** The install wizard, step by step through /platform/PlatformService.act, on a throwaway database. */
public class PlatFormServiceTest extends AppTestBase {
	private static final String URL = "/platform/PlatformService.act";

	/**
	 * mainDb is always mysql; only the business database, port and password vary between calls.
	 */
	private static String dbInfo(String bizDb, int port, String pwd) {
		return "{\"dbType\":\"MYSQL\",\"dbSrv\":\"127.0.0.1\",\"port\":" + port + ",\"mainDb\":\"mysql\",\"bizDb\":\"" + bizDb + "\",\"user\":\"root\",\"pwd\":\"" + pwd + "\"}";
	}

	/**
	 * Returns the first column of the first row, so the query must return at least one row.
	 */
	private static int count(Connection conn, String sql) throws Exception {
		ResultSet rs = conn.createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void testDbConnReportsWhatIsWrong() throws Exception {
		Map<String, Object> noData = post(URL, "method", "testDbConn");
		assertEquals(false, noData.get("success"));
		assertEquals("未指定调用参数[data]", noData.get("message"));
		// A wrong password still answers normally, with data false and a message that starts with
		// 连接数据库出错.
		Map<String, Object> badPwd = post(URL, "method", "testDbConn", "data", dbInfo("x", 3306, "wrong"));
		assertEquals(false, badPwd.get("data"));
		assertTrue((String) badPwd.get("message"), ((String) badPwd.get("message")).startsWith("连接数据库出错"));
		// Port 1 has no server, so the connection check reports false.
		assertEquals(false, post(URL, "method", "testDbConn", "data", dbInfo("x", 1, "")).get("data"));
		assertEquals(true, post(URL, "method", "testDbConn", "data", dbInfo("x", 3306, "")).get("data"));
	}

	@Test
	public void wizardInstallsTheDatabaseAndSwitchesToTheFullApplication() throws Exception {
		String db = DB + "_inst";
		// Without the lock file getInitFlag reports false; the file is deleted again in finally.
		File lock = new File(WEBROOT, "resources/setup/data/init_lock.lck");
		lock.delete();
		// The wizard writes jdbc.properties into this directory during initComplete.
		new File(WEBROOT, "WEB-INF/classes/config").mkdirs();
		StringBuilder sb = new StringBuilder();
		Connection conn = DBUtil.openDbConn("MYSQL", "127.0.0.1", 3306, "mysql", "root", "", sb);
		try {
			conn.createStatement().execute("drop database if exists " + db);
			assertEquals(false, post(URL, "method", "getInitFlag").get("data"));
			assertEquals(true, post(URL, "method", "saveDbInfo", "data", dbInfo(db, 3306, "")).get("data"));
			assertEquals(db, ((Map<?, ?>) post(URL, "method", "getDbInfo").get("data")).get("bizDb"));
			// The three init steps run in this order, and each must answer true with an empty
			// message.
			for (String step : new String[] { "initDbSchema", "initDbData", "initDbFuncs" }) {
				Map<String, Object> resp = post(URL, "method", step);
				assertEquals(step, true, resp.get("data"));
				assertEquals(step, "", resp.get("message"));
			}
			assertTrue(count(conn, "select count(*) from " + db + ".db_ver_list") > 0);
			// initComplete rewrites web.xml to add the GinPlus servlet and points jdbc.properties
			// at the new database.
			assertEquals(true, post(URL, "method", "initComplete").get("data"));
			String webXml = new String(FileCopyUtils.copyToByteArray(new File(WEBROOT, "WEB-INF/web.xml")), "UTF-8");
			assertTrue(webXml.contains("<servlet-name>GinPlus</servlet-name>"));
			String props = new String(FileCopyUtils.copyToByteArray(new File(WEBROOT, "WEB-INF/classes/config/jdbc.properties")), "UTF-8");
			assertTrue(props.contains("/" + db + "?useUnicode"));
			assertEquals(true, post(URL, "method", "getInitFlag").get("data"));
		} finally {
			lock.delete();
			conn.createStatement().execute("drop database if exists " + db);
			DBUtil.closeDbConn(conn);
		}
	}

	@Test
	public void reportPeriodProgramSeedsTheInstalledDatabase() throws Exception {
		StringBuilder sb = new StringBuilder();
		DbInfo info = new DbInfo();
		InstallUtil.getDbInfo(getClass().getResource("/config/jdbc.properties").getPath(), info, sb);
		Connection conn = DBUtil.openDbConn("MYSQL", "127.0.0.1", 3306, info.getBizDb(), "root", "", sb);
		try {
			conn.createStatement().execute("delete from report_period_def");
			gp.temp.Test.main(new String[0]);
			// Expects 366 + 53 + 36 + 24 + 12 + 6 + 4 + 2 = 503 rows after the program reseeds the
			// table it was emptied of.
			assertEquals(366 + 53 + 36 + 24 + 12 + 6 + 4 + 2, count(conn, "select count(*) from report_period_def"));
			assertEquals(12, count(conn, "select count(*) from report_period_def where category = 'M'"));
		} finally {
			DBUtil.closeDbConn(conn);
		}
	}
}
