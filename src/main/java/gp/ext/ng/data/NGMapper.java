/*
 * Query interface whose methods each take the shared string parameter map and return a scalar, a
 * list of row maps, or nothing. Callers select a data source through DBUtil before using it. They
 * also place keys such as "month", "uyear", "deptno", "tr_de", "tr_cr" and "tableName" into the
 * map before the relevant query. The per-month sums are called once for each table, with
 * "tableName" set to a name such as gl_trn03.
 */
package gp.ext.ng.data;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Callers parse getMaxUyear and getStartMonth with Integer.parseInt, and NGFinFunc reads ap01
 * through ap14 of the first getAccountPeriod row as integers, so these queries must return numeric
 * text.
 */
public interface NGMapper {
	
	//获取总账数据表最大年度
	String getMaxUyear(Map<String, String> paramsMap);
	
	//根据选定ucode查询数据库名称
	String getCurdbNameByUcode(Map<String, String> paramsMap);
	
	//获取会计期间
	List<Map<String, String>> getAccountPeriod(Map<String, String> paramsMap);
	
	//获取指定期间表的借方合计
	BigDecimal getSumTrDe(Map<String, String> paramsMap);
	
	//获取指定期间表的贷方合计
	BigDecimal getSumTrCr(Map<String, String> paramsMap);
	
	//获取开始期间
	String getStartMonth(Map<String, String> paramsMap);
	
	//获取借方合计
	BigDecimal getDeSum(Map<String, String> paramsMap);
	
	//获取贷方合计
	BigDecimal getCrSum(Map<String, String> paramsMap);
	
	//获取期初借方合计
	BigDecimal getInitSumTrDe(Map<String, String> paramsMap);
	
	//获取期初贷方合计
	BigDecimal getInitSumTrCr(Map<String, String> paramsMap);
	
	//获取年度
	List<Map<String, String>> getUyear(Map<String, String> paramsMap);
	
	/**
	 * NGFuncService fills "tr_de", "tableName" and, when getUyear finds a row, "uyear" before
	 * calling this.
	 */
	void addJZJE(Map<String, String> paramsMap);
	
	/**
	 * Counterpart of addJZJE that receives "tr_cr" instead of "tr_de".
	 */
	void addDZJE(Map<String, String> paramsMap);
	
	/* 获取借方金额
	 * (JFE) */
	BigDecimal getJFE(Map<String, String> paramsMap);
		
	/* 获取贷方金额
	 * (DFE) */
	BigDecimal getDFE(Map<String, String> paramsMap);
	
	/* 获取借类累计金额
	 * (JLJE) */
	BigDecimal getJLJE(Map<String, String> paramsMap);
	
	/* 获取贷类累计金额
	 * (DLJE) */
	BigDecimal getDLJE(Map<String, String> paramsMap);
	
	/* 获取贷方-借方的金额
	 * (DJE) */
	BigDecimal getDJE(Map<String, String> paramsMap);
	
	/* 获取贷类累计-借类累计的金额
	 * (DLJJE) */
	BigDecimal getDLJJE(Map<String, String> paramsMap);
	
	/* 获取借方-贷方的金额
	 * (JJE) */
	BigDecimal getJJE(Map<String, String> paramsMap);
	
	/* 获取借类累计-贷类累计的金额
	 * (JLJJE) */
	BigDecimal getJLJJE(Map<String, String> paramsMap);
	
	
	/* 获取贷方期初余额
	 * (D_QCYE) */
	BigDecimal getD_QCYE(Map<String, String> paramsMap);
	
	/* 获取借方期初余额
	 * (J_QCYE) */
	BigDecimal getJ_QCYE(Map<String, String> paramsMap);
	
	/* 获取贷方期末余额
	 * (D_QMYE) */
	BigDecimal getD_QMYE(Map<String, String> paramsMap);
	
	/* 获取借方期末余额
	 * (J_QMYE) */
	BigDecimal getJ_QMYE(Map<String, String> paramsMap);
	
}
