/*
 * Creates NG and SE style MySQL databases from the stubs scripts, seeds ledger rows, registers the
 * fin_ext external data source, then posts callFunc requests and compares the returned amount
 * strings. A request goes from call to post and then to check. expect sends the same request to
 * both URLs, so each expectation is checked twice. NG write functions change data that later reads
 * in the same test see, so the order of the writes array in ngWrites matters.
 */
package gp.ext.fin.service;

import static org.junit.Assert.assertEquals;
import gp.AppTestBase;
import gp.platform.db.DBUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** 财务取数函数: NG/SE 替身库(stubs/ng/ng.sql, stubs/se/se.sql)上的库由本测试建立，外部数据源fin_ext指向本机 */
public class FinFuncServiceTest extends AppTestBase {
	/**
	 * Both endpoints get identical requests, and expect requires the same answer from each.
	 */
	static final String[] URLS = { "/platform/FinFuncs.do", "/platform/DynamicCallCURD.act" };
	/**
	 * ACC is the NG account database that ngusers maps to user U1; year databases append the year,
	 * as ACC + "2015", while SE is the SE database name sent as ucode.
	 */
	static final String ACC = DB + "_ngacc", SE = DB + "_se";

	@BeforeClass
	public static void dbs() throws Exception {
		// The NGSoft main database links U1 to ACC and lists the years 2014 and 2015.
		db("NGSoft", "ng", "insert into ngusers values ('U1', '" + ACC + "')", "insert into ngyeardb_for_org values (2014), (2015)");
		// Rows for the 2015 year database; acc[0] alone is reused for the base ACC database. In
		// gl_trn03 only two rows match account 1001, org 0001 and year 2015, so JFE 30.30 in
		// ngFunctions is 10.10 + 20.20 and DFE 3.00 is 1 + 2; the other rows differ in account,
		// year or org.
		String[] acc = { "insert into gl_def values (1, '0001', 2)", "insert into gl_post (ocode, ap01, ap02) values ('0001', 1, 1)",
				"insert into gl_assistant (ac_code, ocode, uyear, de_sum, cr_sum) values ('1001', '0001', 2015, 1000, 300), ('2001', '0001', 2015, 5000, 5000)",
				"insert into gl_trn01 (ac_code, ocode, uyear, tr_de, tr_cr) values ('1001', '0001', 2015, 7, 7)",
				"insert into gl_trn02 (ac_code, ocode, uyear, tr_de, tr_cr) values ('1001', '0001', 2015, 100.10, 20)",
				"insert into gl_trn03 (ac_code, ocode, uyear, tr_de, tr_cr) values ('1001', '0001', 2015, 10.10, 1), ('1001', '0001', 2015, 20.20, 2),"
						+ " ('2001', '0001', 2015, 999, 999), ('1001', '0001', 2014, 555, 555), ('1001', '0002', 2015, 555, 555)",
				"insert into gl_trn04 (ac_code, ocode, uyear, tr_de, tr_cr) values ('1001', '0001', 2015, 40, 4)" };
		db(ACC + "2015", "ng", acc);
		// Base ACC holds only the 8.88 row, which rulesAndErrors expects when it asks for year
		// 2016.
		db(ACC, "ng", acc[0], "insert into gl_trn03 (ac_code, ocode, uyear, tr_de) values ('1001', '0001', 2015, 8.88)");
		// Month-3 rows for account 1001 sum to 12.50 + 7.50 = 20.00 debit and 1.25 + 0 credit; the
		// D1 row alone gives 7.50, and the month-4 and 2001 rows are excluded.
		db(SE + "2015", "se", "insert into gl_trn (ac_code, tr_month, tr_dept, tr_de, tr_cr) values ('1001', 3, null, 12.50, 1.25),"
				+ " ('1001', 3, 'D1', 7.50, 0), ('1001', 4, null, 100, 100), ('2001', 3, null, 9, 9)");
		// fin_ext is the dscode that call sends; it points at the NGSoft database on the local
		// server.
		exec(DB, "insert into ext_data_source (ds_code, ds_name, db_type, db_srv, db_port, db_name, db_user, db_pwd)"
				+ " values ('fin_ext', 'NG/SE', 'MYSQL', '127.0.0.1', 3306, 'NGSoft', 'root', '')");
	}

	/**
	 * Drops and recreates the database, then loads the stub schema and the given rows, so each run
	 * starts from the same data.
	 */
	static void db(String name, String stub, String... rows) throws Exception {
		exec("mysql", "drop database if exists " + name, "create database " + name + " default character set utf8");
		// Lines starting with -- are removed and the script is split on ';', so the stub script
		// must not hold a ';' inside a statement or string literal.
		exec(name, new String(Files.readAllBytes(Paths.get("stubs/" + stub + "/" + stub + ".sql")), "UTF-8").replaceAll("(?m)^--.*$", "").split(";"));
		exec(name, rows);
	}

	/**
	 * Opens a new connection for each batch as root with an empty password on the local server,
	 * and closes it afterwards.
	 */
	static void exec(String db, String... sqls) throws Exception {
		Connection conn = DBUtil.openDbConn("MYSQL", "127.0.0.1", 3306, db, "root", "", new StringBuilder());
		// Blank pieces, such as the text after the final ';', are skipped instead of being
		// executed.
		for (String sql : sqls) if (sql.trim().length() > 0) conn.createStatement().execute(sql);
		DBUtil.closeDbConn(conn);
	}

	/** more: 追加的JSON键值(同名键覆盖前面的) */
	static Map<String, Object> call(String url, String software, String fun, String more) throws Exception {
		// ucode is the SE database name for SE and U1 otherwise; month defaults to "@" and the
		// account to 1001.
		return post(url, "method", "callFunc", "data", "{\"software\":\"" + software + "\",\"dscode\":\"fin_ext\",\"funName\":\"" + fun + "\",\"ucode\":\""
				+ ("SE".equals(software) ? SE : "U1") + "\",\"year\":\"2015\",\"month\":\"@\",\"ac_code\":\"1001\"" + more + "}");
	}

	/**
	 * A null data or message skips that comparison.
	 */
	static void check(Map<String, Object> r, boolean success, String data, String message) throws Exception {
		assertEquals(r.toString(), success, r.get("success"));
		if (data != null) assertEquals(r.toString(), data, r.get("data"));
		if (message != null) assertEquals(message, r.get("message"));
		// After every request the thread-local probe must read empty, so no request may leave a
		// value on the worker thread.
		assertEquals("", get("/test/getThreadLocal.act").get("data"));
	}

	static void expect(String software, String fun, String more, String result) throws Exception {
		for (String url : URLS) check(call(url, software, fun, more), true, result, null);
	}

	@Test
	public void ngFunctions() throws Exception {
		// Function names alternate with expected amounts, and the amounts agree with one another:
		// J_QMYE 1130.40 = J_QCYE 1100.10 + JFE 30.30, JJE 27.30 = 30.30 - 3.00 and DJE is its
		// negation, JLJJE 780.10 = 1100.10 - 320.00.
		String[] funs = { "JFE", "30.30", "DFE", "3.00", "JLJE", "1100.10", "DLJE", "320.00", "J_QCYE", "1100.10", "D_QCYE", "320.00",
				"J_QMYE", "1130.40", "D_QMYE", "323.00", "DJE", "-27.30", "JJE", "27.30", "DLJJE", "-780.10", "JLJJE", "780.10" };
		for (int i = 0; i < funs.length; i += 2) expect("NG", funs[i], "", funs[i + 1]);
	}

	@Test
	public void ngWrites() throws Exception {
		// Groups of four hold the write function, the read function, the read after the first
		// URL's write, and the read after the second's. Writes accumulate, so for u = 1 the read
		// reflects two writes: JFE gives 80.00, then 160.00.
		String[] writes = { "JZJE", "JFE", "80.00", "160.00", "DZJE", "DFE", "8.00", "16.00",
				"LJJZJE", "JFE", "1290.40", "2420.80", "LJDZJE", "DFE", "339.00", "662.00" };
		for (int i = 0; i < writes.length; i += 4)
			for (int u = 0; u < 2; u++) {
				// A write answers success with data "0.00".
				check(call(URLS[u], "NG", writes[i], ",\"month\":\"4\""), true, "0.00", null);
				expect("NG", writes[i + 1], ",\"month\":\"4\"", writes[i + 2 + u]);
			}
	}

	@Test
	public void seFunctions() throws Exception {
		expect("SE", "JFE", ",\"month\":\"3\"", "20.00");
		expect("SE", "DFE", ",\"month\":\"3\"", "1.25");
		// A lowercase function name is accepted, and tr_dept narrows the result to the D1 row,
		// 7.50.
		expect("SE", "jfe", ",\"month\":\"3\",\"tr_dept\":\"D1\"", "7.50");
	}

	@Test
	public void rulesAndErrors() throws Exception {
		// An explicit ocode "@" gives the same 30.30 as the default call in ngFunctions.
		expect("NG", "JFE", ",\"month\":\"3\",\"ocode\":\"@\"", "30.30");
		// A month with no rows yields "0.00", not an error.
		expect("NG", "JFE", ",\"month\":\"5\"", "0.00");
		expect("NG", "JFE", ",\"month\":\"3\",\"year\":\"2016\"", "8.88");
		for (String url : URLS) {
			// Without a data parameter the call fails and data still reads "0.00".
			check(post(url, "method", "callFunc"), false, "0.00", "未指定调用参数[data]");
			check(call(url, "XX", "JFE", ""), false, "0.00", "无法支持所指定的软件[XX]");
			check(call(url, "NG", "NOPE", ""), false, null, "未能匹配到函数[NOPE]的对应实现方法");
			// JLJE has an NG implementation but none for SE.
			check(call(url, "SE", "JLJE", ""), false, null, "未能匹配到函数[JLJE]的对应实现方法");
			check(call(url, "NG", "JFE", ",\"dscode\":\"nope\""), false, null, "未找到外部数据源[nope]!");
		}
	}
}
