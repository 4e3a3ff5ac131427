package gp.web.report.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ReportServiceTest extends AppTestBase {
	static final String RS = "gp.web.report.service.ReportService";

	/** /test/DynamicCallService.do (boolean m(Map) 形式) */
	static Map<String, Object> call(String service, String method, String... params) throws Exception {
		return get("/test/DynamicCallService.do", join(new String[] { "service", service, "method", method }, params));
	}

	/** /test/DynamicCallCURD.do (Map 或 data 中的 model) */
	static Map<String, Object> curd(String service, String method, String... params) throws Exception {
		return get("/test/DynamicCallCURD.do", join(new String[] { "service", service, "method", method }, params));
	}

	static String[] join(String[] a, String[] b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	static Object data(Map<String, Object> resp) {
		assertEquals(String.valueOf(resp.get("message")), true, resp.get("success"));
		return resp.get("data");
	}

	static String id(Map<String, Object> resp) {
		return String.valueOf(data(resp));
	}

	/** 在测试库执行SQL; select返回各行 */
	static List<Map<String, Object>> sql(String sql, Object... args) throws Exception {
		StringBuilder sb = new StringBuilder();
		Connection conn = DBUtil.openDbConn("MYSQL", "127.0.0.1", 3306, DB, "root", "", sb);
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (!ps.execute()) return rows;
			ResultSet rs = ps.getResultSet();
			while (rs.next()) {
				Map<String, Object> row = new HashMap<String, Object>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) row.put(rs.getMetaData().getColumnLabel(i), rs.getObject(i));
				rows.add(row);
			}
			return rows;
		} finally {
			DBUtil.closeDbConn(conn);
		}
	}

	static Object one(String sql, Object... args) throws Exception {
		List<Map<String, Object>> rows = sql(sql, args);
		return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
	}

	@Test
	public void f18IndexDefinitionTree() throws Exception {
		call(RS, "addIndexAstDef", "index_def_id", "0", "ast_code", "yr", "ast_name", "年度", "report_index_col", "fiscal_year");
		String group = id(call(RS, "addReportIndexDef", "index_name", "利润表", "leaf", "0"));
		String leaf = id(call(RS, "addReportIndexDef", "index_code", "0:REV", "index_name", "营业收入", "index_type", "float",
				"description", "收入", "parent_index_id", group, "leaf", "1"));
		call(RS, "updateReportIndexDef", "index_def_id", leaf, "index_code", leaf + ":REV");
		String xml = (String) data(call(RS, "getReportIndexDefTree"));
		assertTrue(xml, xml.contains("<project name=\"利润表\">"));
		assertTrue(xml, xml.contains("<item id=\"" + leaf + ":REV\" tip=\"收入\" dataType=\"float\" text=\"REV\">"));
		assertTrue(xml, xml.contains("<attr name=\"yr\" text=\"年度\" />"));
		List<?> nodes = (List<?>) data(curd(RS, "getReportIndexDefNodeByParent", "node", group));
		assertEquals("营业收入", ((Map<?, ?>) nodes.get(0)).get("text"));
		call(RS, "invalidReportIndexDef", "index_def_id", group);
		assertFalse(((String) data(call(RS, "getReportIndexDefTree"))).contains("利润表"));
	}
}
