/*
 * Test service logic: two methods return canned results or throw depending on flag keys in a
 * parameter map; a chain inserts a row and then throws to compare transaction behaviour across
 * call styles; and a concurrency test calls the sequence generator from several threads. callTest
 * runs testTran, which calls doDao1 directly, through a bean from the context, and through the
 * current AOP proxy. testBaseSeq clears the sequence code before starting its threads.
 */
package gp.web.test;

import gp.util.WebUtil;
import gp.web.main.data.TestMapper;
import gp.web.main.model.TestModel;
import gp.web.main.service.BaseSeqService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TestService {

	@Autowired
	private TestMapper testMapper;

	@Autowired
	private BaseSeqService bsService;

	protected static Logger logger = Logger.getLogger("service");

	/**
	 * A throw_error key of any non-null value throws; otherwise the result is true only when
	 * testValue is non-null.
	 */
	public boolean getLogService(Map<String, Object> paramsMap) throws Exception {

		boolean retValue = false;

		if (paramsMap.get("throw_error") != null) {
			throw new Exception("throw_error");
		}

		retValue = paramsMap.get("testValue") != null;

		if (retValue)
			logger.debug("-----------------------testValue =" + paramsMap.get("testValue"));
		else
			logger.debug("-----------------------testValue =null");

		return retValue;
	}

	/**
	 * throw_error takes precedence over return_null; with neither key present, the result is a
	 * one-element list.
	 */
	public List<TestModel> getLogCURD(Map<String, Object> paramsMap) throws Exception {
		if (paramsMap.get("throw_error") != null) {
			throw new Exception("throw_error");
		}

		if (paramsMap.get("return_null") != null) {
			return null;
		}

		List<TestModel> tmLst = new ArrayList<TestModel>();

		TestModel tm = new TestModel();

		tm.setId(1L);
		tm.setN1(1000L);
		tm.setS1("ssss");
		tm.setD1(new Date());

		tmLst.add(tm);

		return tmLst;
	}

	public void addTest(TestModel test) {
		testMapper.addTest(test);
	}

	/**
	 * 测试 独立的子事务和 AOP方式创建子事务的问题
	 */
	public void callTest(long tId) throws Exception {

		testTran(tId);

	}

	/**
	 * 测试 独立的子事务和 AOP方式创建子事务的问题
	 */
	public void testTran(long tId) throws Exception {

		// A direct call on this bypasses the Spring proxy, so doDao1's @Transactional is not
		// applied and its insert is not rolled back by it.
		try {
			doDao1(tId); // 直接调用事务方法
		} catch (Exception e) {
			logger.debug("直接调用:" + e.getMessage());
		}

		TestService testService = WebUtil.getAppCtx().getBean(this.getClass());
		try {
			testService.doDao1(tId); // 使用独立bean调用事务方法
		} catch (Exception e) {
			logger.debug("独立bean调用:" + e.getMessage());
		}

		// AopContext.currentProxy throws IllegalStateException unless proxy exposure is enabled.
		// This third call is not caught, so doDao1's exception always ends testTran.
		testService = (TestService) AopContext.currentProxy(); // 从上下文获取当前代理。
		testService.doDao1(tId);

	}

	@Transactional(rollbackFor = Exception.class)
	public void doDao1(long tId) throws Exception {

		TestModel tModel = new TestModel();
		tModel.setId(tId);
		tModel.setS1("s1" + tId);

		testMapper.addTest(tModel);

		// Throwing after the insert makes rollbackFor = Exception.class roll back the row whenever
		// the call goes through the proxy.
		throw new Exception("user expception!");

	}

	@Transactional(rollbackFor = Exception.class)
	public void doDao2(long tId) throws Exception {

		TestModel tModel = new TestModel();
		tModel.setId(tId);
		tModel.setS1("s1" + tId);

		testMapper.addTest(tModel);

		throw new Exception("user expception!");

	}

	public void testBaseSeq(String cgrCode, int thNum, int nCount) throws Exception {
		bsService.clearCgrByCode(cgrCode);

		class TH implements Runnable {

			private String _cgrCode;
			private int _nCount;
			private BaseSeqService bss;

			private TestService ts;

			public TH(String cgrCode, int nCount, TestService ts, BaseSeqService bss) {
				this._cgrCode = cgrCode;
				this._nCount = nCount;
				this.ts = ts;
				this.bss = bss;

			}

			@Override
			public void run() {

				String thName = Thread.currentThread().getName();

				logger.debug("thread " + thName + ",cgrId=" + _cgrCode + ",start...");

				for (int i = 1; i <= _nCount; i++) {
					bss.getSeqCodeBycgrCode(_cgrCode);
				}

				logger.debug("thread " + thName + ",cgrId=" + _cgrCode + ",complete...");

			}

		}

		// All threads share one TH instance. For thNum=3 and nCount=100, threads s1 to s3 each
		// draw 100 codes, 300 calls in total; the method returns without waiting for them.
		TH th = new TH(cgrCode, nCount, this, bsService);

		for (int i = 1; i <= thNum; i++) {
			new Thread(th, "s" + i).start();
		}

	}

}
