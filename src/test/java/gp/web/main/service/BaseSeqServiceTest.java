/*
 * Tests the code-generation sequence service through the test endpoints and through its bean. The
 * tests check the codes built from the seeded rules, that no code repeats under concurrent calls
 * and cache clears, that blocks reserved in the database never overlap, and the error messages.
 * They also build a rule from a fixed part and a counter part, showing that the rule is cached
 * until it is cleared, and check that a daily counter starts again from its seed.
 */
package gp.web.main.service;

import static org.junit.Assert.*;
import gp.AppTestBase;
import gp.util.WebUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class BaseSeqServiceTest extends AppTestBase {
	static final String SRV = "gp.web.main.service.BaseSeqService";

	/**
	 * Builds service, SRV, method and the method name ahead of the caller's name/value pairs for
	 * DynamicCallService.do.
	 */
	static Map<String, Object> call(String method, String... kv) throws Exception {
		String[] p = new String[kv.length + 4];
		p[0] = "service"; p[1] = SRV; p[2] = "method"; p[3] = method;
		System.arraycopy(kv, 0, p, 4, kv.length);
		return get("/test/DynamicCallService.do", p);
	}

	static Map<String, Object> curd(String method, String data) throws Exception {
		return get("/test/DynamicCallCURD.do", "service", SRV, "method", method, "data", data);
	}

	/**
	 * testSeq returns the generated code in the message field; a missing or deleted rule gives "".
	 */
	static String seq(String code) throws Exception {
		return (String) get("/test/testSeq.do", "CgrCode", code).get("message");
	}

	static JdbcTemplate jdbc() {
		return new JdbcTemplate(WebUtil.getAppCtx().getBean(DataSource.class));
	}

	@Test
	public void nextBusinessCodeFromTheSeededRules() throws Exception {
		String a = seq("business_key_cg"), b = seq("business_key_cg");
		assertTrue(a, a.matches("\\d{8}\\d{8}"));
		// The last eight digits of back-to-back codes differ by exactly one; this assumes the
		// first eight digits do not change between the two calls.
		assertEquals(Long.parseLong(a.substring(8)) + 1, Long.parseLong(b.substring(8)));
		Map<String, Object> r = call("getSimpleCgrByCode", "code", "gold_record_id");
		assertEquals(true, r.get("success"));
		assertTrue(((String) r.get("data")).matches("\\d{18}"));
	}

	@Test
	public void noRepeatedCodesUnderConcurrentCallsAndCacheClears() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<String>> fs = new ArrayList<Future<String>>();
		// 200 calls over 8 threads, and every 25th (8 calls: i = 0, 25, ..., 175) clears the
		// cached rule first; all 200 codes must still be distinct.
		for (int i = 0; i < 200; i++) {
			final boolean clear = i % 25 == 0;
			fs.add(pool.submit(new java.util.concurrent.Callable<String>() {
				public String call() throws Exception {
					if (clear) get("/test/clearSeq.do", "CgrCode", "business_key_cg");
					return seq("business_key_cg");
				}
			}));
		}
		List<String> codes = new ArrayList<String>();
		for (Future<String> f : fs) codes.add(f.get());
		pool.shutdown();
		assertEquals(200, new HashSet<String>(codes).size());
		Collections.sort(codes);
		// The smallest code must still have 16 characters.
		assertTrue(codes.get(0).length() == 16);
	}

	@Test
	public void blocksReservedInTheDatabaseNeverOverlap() throws Exception {
		final BaseSeqService srv = WebUtil.getAppCtx().getBean(BaseSeqService.class);
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<Long>> fs = new ArrayList<Future<Long>>();
		for (int i = 0; i < 40; i++)
			fs.add(pool.submit(new java.util.concurrent.Callable<Long>() {
				public Long call() throws Exception {
					// Each call reserves a block in the database for base_seq id 2 and returns
					// where it starts.
					return srv.getBaseSeqByIdB(2).getJmp_value();
				}
			}));
		List<Long> starts = new ArrayList<Long>();
		for (Future<Long> f : fs) starts.add(f.get());
		pool.shutdown();
		Collections.sort(starts);
		// The sorted starts must step by exactly 20, the block size the seeded row gives id 2, so
		// the 40 blocks neither overlap nor leave gaps.
		for (int i = 1; i < starts.size(); i++) assertEquals(20, starts.get(i) - starts.get(i - 1));
	}

	@Test
	public void unknownOrMissingRuleGivesTheMessage() throws Exception {
		Map<String, Object> r = call("getSimpleCgrByCode", "code", "no_such_rule");
		assertEquals(false, r.get("success"));
		assertEquals("不存在的编码规则或未正确定义!", r.get("message"));
		assertEquals("未指定调用参数[code]", call("getSimpleCgrByCode").get("message"));
		// An empty code gives an empty result, not an error.
		assertEquals("", seq(""));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void rulePartsSequenceAndCacheClear() throws Exception {
		Map<String, Object> rule = (Map<String, Object>) curd("addCodeGenRule", "{\"code\":\"t_m32\",\"name\":\"test\"}").get("data");
		int cgrId = (Integer) rule.get("cgr_id");
		Map<String, Object> fixed = (Map<String, Object>) curd("addCgrDetail", "{\"cgr_id\":" + cgrId
				+ ",\"code\":\"_fixedtext_\",\"fixed_text\":\"AB\",\"len\":2,\"is_substr\":\"false\",\"order_seq\":1}").get("data");
		// The counter is four digits from seed 5 and step 2, so codes run AB0005, AB0007 and so
		// on.
		curd("addCgrDetail", "{\"cgr_id\":" + cgrId + ",\"code\":\"_incrseq_\",\"len\":4,\"is_substr\":\"false\",\"seed\":5,\"step\":2,"
				+ "\"step_jmp\":6,\"is_everyday\":\"N\",\"order_seq\":2}");
		assertEquals("AB0005", seq("t_m32"));
		assertEquals("AB0007", seq("t_m32"));
		List<Map<String, Object>> bs = (List<Map<String, Object>>) get("/test/DynamicCallCURD.do", "service", SRV, "method", "getBaseSeqList",
				"cgr_id", "" + cgrId).get("data");
		// The stored value is 11, which is seed 5 plus step_jmp 6, ahead of the codes 5 and 7
		// already issued.
		assertEquals(11, ((Number) bs.get(0).get("value")).intValue());

		fixed.put("fixed_text", "XY");
		// The new fixed text only reaches the database, so the next code still uses the cached AB.
		assertEquals(true, post("/test/testUpdate.do", "data", JSON.writeValueAsString(new Object[] { fixed })).get("success"));
		assertEquals("AB0009", seq("t_m32"));
		assertEquals(true, call("clearCgrCasheByCode", "code", "t_m32").get("success"));
		// After the clear the rule is reloaded with XY, and the counter carries on with 11.
		assertEquals("XY0011", seq("t_m32"));
		assertEquals("清理完成!", call("clearCgrCasheById", "id", "" + cgrId).get("message"));
		assertEquals("未指定调用参数[id]", call("clearCgrCasheById").get("message"));

		assertEquals(true, curd("deleteCodeGenRule", "{\"cgr_id\":" + cgrId + "}").get("success"));
		get("/test/clearSeq.do", "CgrCode", "t_m32");
		assertEquals("", seq("t_m32"));
		assertEquals(0, jdbc().queryForInt("select count(*) from cgr_detail where cgr_id = ?", cgrId)
				+ jdbc().queryForInt("select count(*) from base_seq where cgr_id = ?", cgrId));
	}

	@Test
	public void dailySequenceRestartsFromTheSeedOnANewDay() throws Exception {
		JdbcTemplate db = jdbc();
		db.update("insert into code_gen_rule (code, name) values ('t_daily', 'daily')");
		int id = db.queryForInt("select cgr_id from code_gen_rule where code = 't_daily'");
		db.update("insert into cgr_detail (cgr_id, code, len, is_substr, order_seq) values (?, '_incrseq_', 3, 'false', 1)", id);
		// The counter is daily, was last used yesterday and stands at 40, so the first code today
		// must restart at seed 1 (001), not 041.
		db.update("insert into base_seq (cgr_id, seed, step, step_jmp, value, is_everyday, last_update) values (?, 1, 1, 0, 40, 'Y', now() - interval 1 day)", id);
		assertEquals("001", seq("t_daily"));
		assertEquals("002", seq("t_daily"));
	}
}
