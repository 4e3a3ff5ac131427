package gp.platform;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.util.WebUtil;

import java.util.Map;

import org.junit.Test;

public class PlatFormTest extends AppTestBase {

	@Test
	public void bothContextsAreSetUp() {
		assertTrue(WebUtil.getAppCtxPlatForm().getDisplayName().contains("PlatForm"));
		assertTrue(WebUtil.getAppCtx().getDisplayName().contains("GinPlus"));
		assertNotNull(WebUtil.getObjectMapper());
		assertNotNull(WebUtil.getJdbcProperties());
	}

	@Test
	public void testDbConnChecksTheLiveConfig() throws Exception {
		Map<String, Object> resp = get("/platform/testDbConn.act");
		assertEquals(true, resp.get("data"));
	}
}
