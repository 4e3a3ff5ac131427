package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;
import gp.util.WebUtil;

import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.w3c.dom.Element;

public class DDLServiceTest extends AppTestBase {

	static Map<String, Object> call(String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 4];
		System.arraycopy(new String[] { "service", "gp.web.main.service.DDLService", "method", method }, 0, p, 0, 4);
		System.arraycopy(kv, 0, p, 4, kv.length);
		return get("/test/DynamicCallService.do", p);
	}

	@Test
	public void m29ColumnDefinitionsForGridsAndLists() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(DBUtil.getRoutingDataSource());
		jdbc.update("insert into ddlst (ddl_code, ddl_name, istree) values ('t29cust', '客户', 'true'), ('t29dict', '字典', 'false')");
		jdbc.update("update ddlst set isdict = 'true' where ddl_code = 't29dict'");
		jdbc.update("insert into ddlstcol (ddl_code, col_code, col_name, col_width, isdatacol, isdispcol, issortcol, order_seq) values "
				+ "('t29cust', 'cust_code', '编码', '80', 'true', 'false', 'true', 1), ('t29cust', 'cust_name', '名称', '200', 'false', 'true', 'true', 2),"
				+ "('t29dict', 'k', 'k', '10', 'false', 'false', 'false', 1)");
		DDLService ddl = WebUtil.getAppCtx().getBean(DDLService.class);
		assertEquals("{ddl_code:'t29cust',ddl_name:'客户',ddl_cols:[{col_code:'cust_code',col_name:'编码',col_width:'80'},"
				+ "{col_code:'cust_name',col_name:'名称',col_width:'200'}],data_col:'cust_code',disp_col:'cust_name',sort_cols:'cust_code,cust_name'}",
				ddl.getDDL("t29cust", false).toString());
		assertEquals("{ddl_code:'t29dict',ddl_name:'字典',ddl_cols:[{col_code:'key',col_name:'key'},{col_code:'value',col_name:'value'}],"
				+ "data_col:'key',disp_col:'value',sort_cols:'value'}", ddl.getDDL("t29dict", false).toString());
		String xml = ddl.getDDL("t29cust", true).toString();
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
		Element props = (Element) root.getElementsByTagName("Properties").item(0);
		assertEquals("DDLDatas.do?method=getT29cust&is4sup=true", props.getAttribute("dataURL"));
		assertEquals("cust_code,cust_name", props.getAttribute("sort"));
		assertEquals("true", props.getAttribute("isTree"));
		assertEquals("200", ((Element) root.getElementsByTagName("Col").item(1)).getAttribute("width"));
		assertEquals("", ddl.getDDL("t29none", false).toString());
	}

	@Test
	public void m30DataFeedsBehindDdlLists() throws Exception {
		String customers = (String) call("getCustomer").get("data");
		assertTrue(customers, customers.startsWith("[\r\n{\"cust_code\":\"C001\""));
		assertTrue(((String) call("getCountry", "is4sup", "true").get("data")).startsWith("<root><item key='1'>France</item>"));
		assertTrue(((String) call("getCountry").get("data")).startsWith("[{key:'1',value:'France'}"));
		assertTrue(((String) call("getCitys").get("data")).contains("{country:'中国',city:'北京'}"));
	}
}
