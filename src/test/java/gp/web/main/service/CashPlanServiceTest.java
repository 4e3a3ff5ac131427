/*
 * Tests the cash plan service through the dynamic-call endpoints, checking that a new plan copies
 * its items and subject lines from catalogue rows that are seeded once per class. The tests also
 * check that items and monthly subject lines can be edited, and that consolidated item lists
 * respect what a user may see. The call and list helpers prepend the service and method keys,
 * assert success and unwrap "data". A JdbcTemplate over the application DataSource seeds rows
 * directly, and id() returns their generated keys. Every test relies on the catalogue built in
 * itemCatalogue: parent item CF00, and child CF01 mapped to two subjects.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.util.WebUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

@SuppressWarnings("unchecked")
public class CashPlanServiceTest extends AppTestBase {
	/**
	 * Fully qualified service name, sent as the "service" request parameter on every call.
	 */
	static final String SRV = "gp.web.main.service.CashPlanService";
	static JdbcTemplate db;

	/**
	 * kv must hold alternating keys and values; for example call(url, "m", "a", "1") sends
	 * service=SRV, method=m, a=1. The assertion uses the response text as its message, so any
	 * failing service call stops the test with the server's reply.
	 */
	static Map<String, Object> call(String url, String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 4];
		p[0] = "service"; p[1] = SRV; p[2] = "method"; p[3] = method;
		System.arraycopy(kv, 0, p, 4, kv.length);
		Map<String, Object> r = get(url, p);
		assertEquals(r.toString(), true, r.get("success"));
		return r;
	}

	/**
	 * Reads through DynamicCallCURD.do and casts "data" to a row list; the unchecked cast is
	 * covered by the class-level suppression.
	 */
	static List<Map<String, Object>> list(String method, String... kv) throws Exception {
		return (List<Map<String, Object>>) call("/test/DynamicCallCURD.do", method, kv).get("data");
	}

	/**
	 * Runs one insert and returns the first generated key as an int; the statement must produce a
	 * key, otherwise getKey() yields null and intValue() throws.
	 */
	static int id(final String sql) {
		KeyHolder kh = new GeneratedKeyHolder();
		db.update(new PreparedStatementCreator() {
			public PreparedStatement createPreparedStatement(Connection c) throws SQLException {
				// RETURN_GENERATED_KEYS is what lets the KeyHolder receive the auto-increment id;
				// a plain update(String) would return only a row count.
				return c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			}
		}, kh);
		return kh.getKey().intValue();
	}

	@BeforeClass
	public static void itemCatalogue() {
		db = new JdbcTemplate(WebUtil.getAppCtx().getBean(DataSource.class));
		// The parent's generated id becomes CF01's parentId, which is how the item lists later
		// resolve pname to 经营活动.
		int p = id("insert into code (type_code, code, name, order_seq, parentId) values ('CASH_FLOW_ITEM', 'CF00', '经营活动', 1, 0)");
		db.update("insert into code (type_code, code, name, attrib, order_seq, parentId) values ('CASH_FLOW_ITEM', 'CF01', '销售收款', 'in', 2, " + p + ")");
		// CF01 maps to two subjects, but only CP1001 gets a name in acc_subject, so a plan ends up
		// with two subject lines and only one named subject.
		db.update("insert into cash_flow_rel (item_code, subject_code) values ('CF01', 'CP1001'), ('CF01', 'CP1002')");
		db.update("insert into acc_subject (ac_code, ac_name) values ('CP1001', '现金')");
	}

	/**
	 * Uses DynamicCallService.do rather than the CURD endpoint and returns the new plan's cf_id as
	 * a string, read from "data".
	 */
	String addPlan(String ou, String d) throws Exception {
		return "" + call("/test/DynamicCallService.do", "addCashFlow", "name", "plan", "ou_code", ou, "d_code", d, "fiscal_year", "2024").get("data");
	}

	/**
	 * Linear scan that returns the first row whose code matches, or null when none does; tests use
	 * the null case to prove a deletion.
	 */
	Map<String, Object> item(List<Map<String, Object>> items, String code) {
		for (Map<String, Object> i : items) if (code.equals(i.get("code"))) return i;
		return null;
	}

	@Test
	public void planIsCreatedFromTheItemAndSubjectTemplates() throws Exception {
		String cf = addPlan("OU42", "D42");
		assertEquals(cf, "" + list("getCashFlowList", "ou_code", "OU42").get(0).get("cf_id"));
		List<Map<String, Object>> items = list("getCashFlowItemList", "cf_id", cf);
		// Two items: CF00 and CF01 are both copied from the catalogue.
		assertEquals(2, items.size());
		assertEquals("经营活动", item(items, "CF01").get("pname"));
		List<Map<String, Object>> subs = list("getCashFlowSubjectList", "cf_id", cf);
		// One subject line for each cash_flow_rel row of CF01; the first is expected to be CP1001,
		// carrying its subject name and the item name as pname.
		assertEquals(2, subs.size());
		assertEquals("现金", subs.get(0).get("subject_name"));
		assertEquals("销售收款", subs.get(0).get("pname"));

		call("/test/DynamicCallService.do", "updateCashFlow", "cf_id", cf, "name", "plan B");
		assertEquals("plan B", list("getCashFlowList", "cf_id", cf).get(0).get("name"));
		call("/test/DynamicCallService.do", "deleteCashFlow", "cf_id", cf);
		assertTrue(list("getCashFlowList", "cf_id", cf).isEmpty());
	}

	@Test
	public void editItemsAndMonthlySubjectLines() throws Exception {
		String cf = addPlan("OU43", "");
		Map<String, Object> it = item(list("getCashFlowItemList", "cf_id", cf), "CF01");
		// The data payload is a JSON array of changed rows keyed by cfi_id; only p_value is sent,
		// and c_value is expected to read back as 0.0.
		call("/test/DynamicCallCURD.do", "updateCashFlowItem", "data", "[{\"cfi_id\":" + it.get("cfi_id") + ",\"p_value\":100}]");
		it = item(list("getCashFlowItemList", "cf_id", cf), "CF01");
		assertEquals(100.0, it.get("p_value"));
		assertEquals(0.0, it.get("c_value"));
		Map<String, Object> s = list("getCashFlowSubjectList", "cfi_id", "" + it.get("cfi_id")).get(0);
		// Sets only the planned value for month 3, and month 4 is then checked to have stayed 0.0,
		// so the update touches only the field it is given.
		call("/test/DynamicCallCURD.do", "updateCashFlowSubject", "data", "[{\"cfs_id\":" + s.get("cfs_id") + ",\"p_value_3\":7.5}]");
		s = list("getCashFlowSubjectList", "cfi_id", "" + it.get("cfi_id")).get(0);
		assertEquals(7.5, s.get("p_value_3"));
		assertEquals(0.0, s.get("p_value_4"));

		// The string parameter "5" reads back as the number 5.0.
		call("/test/DynamicCallCURD.do", "addCashFlowItem", "cf_id", cf, "code", "CF99", "p_value", "5");
		assertEquals(5.0, item(list("getCashFlowItemList", "cf_id", cf), "CF99").get("p_value"));
		call("/test/DynamicCallCURD.do", "deleteCashFlowItem", "cfi_id", "" + it.get("cfi_id"));
		assertNull(item(list("getCashFlowItemList", "cf_id", cf), "CF01"));
		// Deleting CF01 empties the plan's subject list, so its subject lines go with it; CF00
		// never had any.
		assertTrue(list("getCashFlowSubjectList", "cf_id", cf).isEmpty());
	}

	@Test
	public void consolidatedItemsOfSubOrganisationsTheUserMaySee() throws Exception {
		// Builds a two-level tree: unit A with unit B beneath it in one valid relation version,
		// and a department under each. B's code contains a quote, written as '' in the SQL
		// literal. User u44 gets group g44, which grants B's node and both departments.
		int ouA = id("insert into org_unit (ou_code, ou_name) values ('OU44A', '总部')");
		int ouB = id("insert into org_unit (ou_code, ou_name) values ('OU''44B', '分部')");
		int or = id("insert into org_rel (or_type, name) values ('T44', 'rel')");
		int orv = id("insert into org_rel_ver (or_id, is_valid) values (" + or + ", 'true')");
		int odA = id("insert into org_rel_detail (orv_id, ou_id, pod_id, leaf) values (" + orv + ", " + ouA + ", 0, 'false')");
		int odB = id("insert into org_rel_detail (orv_id, ou_id, pod_id) values (" + orv + ", " + ouB + ", " + odA + ")");
		int dA = id("insert into dept (d_code, d_name, pd_id, ou_id) values ('DA', '财务部', 0, " + ouA + ")");
		int dB = id("insert into dept (d_code, d_name, pd_id, ou_id) values ('DB', '销售部', 0, " + ouB + ")");
		int u = id("insert into users (login_id, name) values ('u44', 'u44')");
		int og = id("insert into org_group (name) values ('g44')");
		db.update("insert into user_group_role (u_id, og_id, role_id) values (" + u + ", " + og + ", 0)");
		db.update("insert into group_orgdetail (og_id, od_id) values (" + og + ", " + odB + ")");
		db.update("insert into group_dept (og_id, od_id, d_id) values (" + og + ", " + odA + ", " + dA + "), (" + og + ", " + odB + ", " + dB + ")");
		// Four plans, each of which copies two items, so every visible plan adds two rows to the
		// consolidated list.
		addPlan("OU44A", "DA");
		addPlan("OU'44B", "");
		addPlan("OU'44B", "DB");
		addPlan("OU44A", "");

		// Queried from A's node. The key ou_name + "/" + d_name prints a missing name as "null".
		// Three groups of two rows are expected: A's department plan, B's plan and B's department
		// plan. A's plan without a department is not among them.
		List<Map<String, Object>> rows = list("getSubCashFlowItemList", "login_id", "u44", "ou_id", "" + ouA, "d_id", "", "od_id", "" + odA,
				"orv_id", "" + orv);
		Map<String, Integer> seen = new HashMap<String, Integer>();
		for (Map<String, Object> r : rows) {
			String k = r.get("ou_name") + "/" + r.get("d_name");
			seen.put(k, seen.containsKey(k) ? seen.get(k) + 1 : 1);
		}
		assertEquals(seen.toString(), 3, seen.size());
		assertEquals(seen.toString(), (Integer) 2, seen.get("null/财务部"));
		assertEquals((Integer) 2, seen.get("分部/null"));
		assertEquals((Integer) 2, seen.get("分部/销售部"));
		assertEquals("销售收款", item(rows, "CF01").get("code_name"));

		// From B's node with d_id 0, only two rows come back, and the first is from 销售部.
		rows = list("getSubCashFlowItemList", "login_id", "u44", "ou_id", "" + ouB, "d_id", "" + 0, "od_id", "" + odB, "orv_id", "" + orv);
		assertEquals(2, rows.size());
		assertEquals("销售部", rows.get(0).get("d_name"));
	}

	@Test
	public void planWhoseSubjectsCannotBeCopiedIsNotKept() throws Exception {
		// Adds a third subject for CF01, a code of 60 sevens, so that copying it fails. The
		// service is then expected to report failure and leave no plan row for OU19. get is called
		// directly because call() would assert success.
		db.update("insert into cash_flow_rel (item_code, subject_code) values ('CF01', repeat('7', 60))");
		try {
			assertEquals(false, get("/test/DynamicCallService.do", "service", SRV, "method", "addCashFlow", "ou_code", "OU19").get("success"));
			assertTrue(list("getCashFlowList", "ou_code", "OU19").isEmpty());
		} finally {
			// Removed in finally so that the shared catalogue again maps CF01 to two subjects for
			// the other tests.
			db.update("delete from cash_flow_rel where subject_code = repeat('7', 60)");
		}
	}
}
