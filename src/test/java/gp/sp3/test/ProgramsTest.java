/*
 * Runs two console programs inside the test JVM and checks their effects on the shared WebUtil
 * context and on JDBC metadata.
 */
package gp.sp3.test;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;
import gp.util.WebUtil;

import java.sql.Connection;

import org.junit.Test;
import org.springframework.context.ApplicationContext;

public class ProgramsTest extends AppTestBase {

	@Test
	public void bootsBothContextsOffContainer() throws Exception {
		ApplicationContext platFormCtx = WebUtil.getAppCtxPlatForm();
		try {
			// main installs a new platform context in WebUtil; the finally puts the original back
			// for other tests.
			gp.sp3.test.Test.main(new String[0]);
			assertNotSame(platFormCtx, WebUtil.getAppCtxPlatForm());
		} finally {
			WebUtil.setAppCtxPlatForm(platFormCtx);
		}
	}

	@Test
	public void readsTableMetadata() throws Exception {
		TestJDBC.main(new String[0]);
		Connection conn = DBUtil.openDbConn("MYSQL", "127.0.0.1", 3306, DB, "root", "", new StringBuilder());
		try {
			int cols = TestJDBC.getResultMetaDataByTable(conn, "module").size();
			assertTrue(cols > 0);
			// where 1=2 returns no rows, but its result metadata must still list as many columns
			// as the table's metadata.
			assertEquals(cols, TestJDBC.getResultMetaDataBySQL(conn, "select * from module where 1=2").size());
		} finally {
			DBUtil.closeDbConn(conn);
		}
	}
}
