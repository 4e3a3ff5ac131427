/*
 * Checks the drop-down list definitions served at /ddl/DDL.do and the data feeds at
 * /ddl/DDLDatas.do, comparing the raw response text. Definitions come from ddlst and ddlstcol rows
 * seeded per test. Without is4sup, and with is4sup=false, a definition is written as a
 * JavaScript-style object literal. With is4sup=true it is an XML document whose Properties element
 * points at the data feed.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.platform.db.DBUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.w3c.dom.Element;

public class DDLServiceTest extends AppTestBase {

	static String ddl(String url, String... params) throws Exception {
		// Returns the body text unparsed, because these responses are not the JSON maps that get()
		// expects.
		return send("GET", url, params).getContentAsString();
	}

	@Test
	public void columnDefinitionsForGridsAndLists() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(DBUtil.getRoutingDataSource());
		// t29cust is marked as a tree, and t29dict is then flagged as a dictionary list.
		jdbc.update("insert into ddlst (ddl_code, ddl_name, istree) values ('t29cust', '客户', 'true'), ('t29dict', '字典', 'false')");
		jdbc.update("update ddlst set isdict = 'true' where ddl_code = 't29dict'");
		jdbc.update("insert into ddlstcol (ddl_code, col_code, col_name, col_width, isdatacol, isdispcol, issortcol, order_seq) values "
				+ "('t29cust', 'cust_code', '编码', '80', 'true', 'false', 'true', 1), ('t29cust', 'cust_name', '名称', '200', 'false', 'true', 'true', 2),"
				+ "('t29dict', 'k', 'k', '10', 'false', 'false', 'false', 1)");
		// data_col and disp_col name the columns flagged isdatacol and isdispcol. sort_cols joins
		// the sort columns with commas in order_seq order.
		assertEquals("{ddl_code:'t29cust',ddl_name:'客户',ddl_cols:[{col_code:'cust_code',col_name:'编码',col_width:'80'},"
				+ "{col_code:'cust_name',col_name:'名称',col_width:'200'}],data_col:'cust_code',disp_col:'cust_name',sort_cols:'cust_code,cust_name'}",
				ddl("/ddl/DDL.do", "ddlcode", "t29cust"));
		// For a dictionary list the stored column k is ignored, and fixed key and value columns
		// are emitted, sorted by value.
		assertEquals("{ddl_code:'t29dict',ddl_name:'字典',ddl_cols:[{col_code:'key',col_name:'key'},{col_code:'value',col_name:'value'}],"
				+ "data_col:'key',disp_col:'value',sort_cols:'value'}", ddl("/ddl/DDL.do", "ddlcode", "t29dict", "is4sup", "false"));
		String xml = ddl("/ddl/DDL.do", "ddlcode", "t29cust", "is4sup", "true");
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
		Element props = (Element) root.getElementsByTagName("Properties").item(0);
		// The feed URL is DDLDatas.do with method get followed by the code with its first letter
		// capitalised, plus the is4sup flag.
		assertEquals("DDLDatas.do?method=getT29cust&is4sup=true", props.getAttribute("dataURL"));
		assertEquals("cust_code,cust_name", props.getAttribute("sort"));
		assertEquals("true", props.getAttribute("isTree"));
		assertEquals("200", ((Element) root.getElementsByTagName("Col").item(1)).getAttribute("width"));
		// An unknown code yields an empty body.
		assertEquals("", ddl("/ddl/DDL.do", "ddlcode", "t29none"));
	}

	@Test
	public void dataFeedsBehindDdlLists() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(DBUtil.getRoutingDataSource());
		jdbc.update("insert into ddlst (ddl_code, ddl_name) values ('country', '国家')");
		jdbc.update("insert into ddlstcol (ddl_code, col_code, col_name, col_width, order_seq) values ('country', 'key', '编码', '40', 1), ('country', 'value', '名称', '90', 2)");
		String xml = ddl("/ddl/DDL.do", "ddlcode", "country", "is4sup", "true");
		Element props = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))
				.getDocumentElement().getElementsByTagName("Properties").item(0);
		// dataURL is relative, so it is resolved against the definition URL to get
		// /ddl/DDLDatas.do.
		URI feed = new URI("/ddl/DDL.do").resolve(props.getAttribute("dataURL"));
		assertEquals("/ddl/DDLDatas.do", feed.getPath());
		// Splitting the query on & and = gives an alternating key and value array, the shape that
		// ddl() forwards as parameters.
		String[] q = feed.getQuery().split("[&=]");
		// The country, customer and city feeds return fixed sample data in different formats: XML
		// items, object literals and a JSON array.
		assertTrue(ddl(feed.getPath(), q).startsWith("<root><item key='1'>France</item>"));
		assertTrue(ddl(feed.getPath(), "method", "getCountry").endsWith("{key:'35',value:'意大利'}]"));
		assertTrue(ddl(feed.getPath(), "method", "getCustomer").startsWith("[\r\n{\"cust_code\":\"C001\""));
		assertTrue(ddl(feed.getPath(), "method", "getCitys").contains("{country:'中国',city:'北京'}"));
	}

	@Test
	public void customerFeedClosesItsFile() throws Exception {
		// Reads the customer feed three times, then counts the process's open descriptors that
		// resolve to customer.txt. This relies on /proc/self/fd, which exists on Linux.
		for (int i = 0; i < 3; i++) ddl("/ddl/DDLDatas.do", "method", "getCustomer");
		int open = 0;
		for (File fd : new File("/proc/self/fd").listFiles())
			open += fd.getCanonicalPath().endsWith("customer.txt") ? 1 : 0;
		assertEquals(0, open);
	}
}
