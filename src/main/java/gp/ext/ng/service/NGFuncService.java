/*
 * Implements the named ledger functions that NGFinFunc invokes by reflection, each reading its
 * inputs from the shared parameter map. Single-period figures come straight from the mapper.
 * Cumulative and balance figures add a base or initial total to one sum per monthly table, named
 * gl_trnNN and passed through "tableName". Difference functions combine two of these results. The
 * four write functions compute an amount, store it with the month's table name and year, then call
 * addJZJE or addDZJE. Methods overwrite "tableName", "deptno", "uyear", "tr_de" or "tr_cr" in the
 * caller's map as a side effect.
 */
package gp.ext.ng.service;

import gp.ext.ng.data.NGMapper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NGFuncService {

	@Autowired
	private NGMapper ngMapper;
	
	/* 获取借方金额
	 * (JFE) */
	public BigDecimal getJFE(Map<String,String> paramsMap){
		return ngMapper.getJFE(paramsMap);		
	}
	
	/* 获取贷方金额
	 * (DFE) */
	public BigDecimal getDFE(Map<String,String> paramsMap){
		return ngMapper.getDFE(paramsMap);
	}
	
	/* 获取借类累计金额
	 * (JLJE) */
	public BigDecimal getJLJE(Map<String,String> paramsMap){
		//deptno取tr_dept的值
		paramsMap.put("deptno", paramsMap.get("tr_dept"));
		
		// The cumulative debit starts from getDeSum, treated as zero when null, then adds each
		// full month before the requested one.
		BigDecimal de_sumQuery = ngMapper.getDeSum(paramsMap);
		BigDecimal sum = BigDecimal.ZERO;
		if(de_sumQuery != null){
			sum = de_sumQuery;
		}
		// Example: start month 1 and month "04" sum gl_trn01 to gl_trn03; month 04 is excluded
		// because the loop stops below endMonthInt.
		int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));
		int endMonthInt = Integer.parseInt(paramsMap.get("month"));
		for(int i=startMonthInt;i<endMonthInt;i++){
			String tr_iTable = "gl_trn";
			if(i<10){
				tr_iTable += "0";
			}
			tr_iTable +=i;
			paramsMap.put("tableName", tr_iTable);
			
			BigDecimal tr_de = ngMapper.getSumTrDe(paramsMap);
			// getSumTrDe must return a value for every month in range, since add would throw on
			// null.
			sum = sum.add(tr_de);
		}
		return sum;		
	}
	
	/* 获取贷类累计金额
	 * (DLJE) */
	public BigDecimal getDLJE(Map<String,String> paramsMap){
		//deptno取tr_dept的值
		paramsMap.put("deptno", paramsMap.get("tr_dept"));
		
		// Mirror of getJLJE using credit sums: getCrSum plus getSumTrCr for each month from the
		// start month up to, but not including, "month".
		BigDecimal cr_sumQuery = ngMapper.getCrSum(paramsMap);
		BigDecimal sum = BigDecimal.ZERO;
		if(cr_sumQuery != null){
			sum = cr_sumQuery;
		}
		int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));
		int endMonthInt = Integer.parseInt(paramsMap.get("month"));
		for(int i=startMonthInt;i<endMonthInt;i++){
			String tr_iTable = "gl_trn";
			if(i<10){
				tr_iTable += "0";
			}
			tr_iTable +=i;
			paramsMap.put("tableName", tr_iTable);
			BigDecimal tr_cr = ngMapper.getSumTrCr(paramsMap);
			sum = sum.add(tr_cr);
		}
		return sum;		
	}
	
	/* 获取贷方期初金额*/
	public BigDecimal getD_QCYE(Map<String,String> paramsMap){
		// Opening balance is the initial credit total plus every month from the start month
		// through the month before the requested one. For month "01" with start month 1, the loop
		// runs zero times and only the initial total is returned.
		int endMonthInt = Integer.parseInt(paramsMap.get("month")) - 1;
		int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));
		
		// The initial total is not null-checked, so getInitSumTrCr must return a value.
		BigDecimal sum = getInitSumTrCr(paramsMap);
		
		for(int i=startMonthInt;i<=endMonthInt;i++){
			String tableName = "";
			if(i<10){
				tableName = "gl_trn0"+String.valueOf(i);
			}else{
				tableName = "gl_trn"+String.valueOf(i);
			}
			
			paramsMap.put("tableName", tableName);
			BigDecimal tr_cr = ngMapper.getSumTrCr(paramsMap);
			sum = sum.add(tr_cr);
		}
		return sum;
	}
	
	/* 获取借方期初余额*/
	public BigDecimal getJ_QCYE(Map<String,String> paramsMap){
		// Debit counterpart of getD_QCYE, built on the initial debit total and getSumTrDe.
		int endMonthInt = Integer.parseInt(paramsMap.get("month")) - 1;
		int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));
		
		BigDecimal sum = getInitSumTrDe(paramsMap);
		
		for(int i=startMonthInt;i<=endMonthInt;i++){
			String tableName = "";
			if(i<10){
				tableName = "gl_trn0"+String.valueOf(i);
			}else{
				tableName = "gl_trn"+String.valueOf(i);
			}
			
			paramsMap.put("tableName", tableName);
			BigDecimal tr_de = ngMapper.getSumTrDe(paramsMap);
			sum = sum.add(tr_de);
		}		
		return sum;		
	}
	
	/* 获取贷方期末金额*/
	public BigDecimal getD_QMYE(Map<String,String> paramsMap){
		// Differs from the opening balance only by including the requested month: month "04" with
		// start month 1 adds gl_trn01 through gl_trn04.
		int endMonthInt = Integer.parseInt(paramsMap.get("month"));
		int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));
		
		BigDecimal sum = getInitSumTrCr(paramsMap);
		
		for(int i=startMonthInt;i<=endMonthInt;i++){
			String tableName = "";
			if(i<10){
				tableName = "gl_trn0"+String.valueOf(i);
			}else{
				tableName = "gl_trn"+String.valueOf(i);
			}
			paramsMap.put("tableName", tableName);
			BigDecimal tr_cr = ngMapper.getSumTrCr(paramsMap);
			sum = sum.add(tr_cr);
		}
		return sum;
	}
	
	/* 获取借方期末余额*/
	public BigDecimal getJ_QMYE(Map<String,String> paramsMap){
		// Debit counterpart of getD_QMYE.
		int endMonthInt = Integer.parseInt(paramsMap.get("month"));
		int startMonthInt = Integer.parseInt(ngMapper.getStartMonth(paramsMap));
		
		BigDecimal sum = getInitSumTrDe(paramsMap);
		for(int i=startMonthInt;i<=endMonthInt;i++){			
			String tableName = "";
			if(i<10){
				tableName = "gl_trn0"+String.valueOf(i);
			}else{
				tableName = "gl_trn"+String.valueOf(i);
			}
			paramsMap.put("tableName", tableName);
			
			BigDecimal tr_de = ngMapper.getSumTrDe(paramsMap);
			sum = sum.add(tr_de);
		}	
		return sum;
	}
	
	/* 获取贷方-借方的金额
	 * (DJE) */
	public BigDecimal getDJE(Map<String,String> paramsMap){
		// Both mapper calls must return non-null, since subtract would throw on null.
		BigDecimal dfe = getDFE(paramsMap);
		BigDecimal jfe = getJFE(paramsMap);
		return dfe.subtract(jfe);		
	}
	
	/* 获取借方-贷方的金额
	 * (JJE) */
	public BigDecimal getJJE(Map<String,String> paramsMap){
		// Same operands as getDJE with the sign reversed: debit 100 and credit 30 give 70.
		BigDecimal dfe = getDFE(paramsMap);
		BigDecimal jfe = getJFE(paramsMap);
		return jfe.subtract(dfe);
	}
	
	/* 获取贷类累计-借类累计的金额
	 * (DLJJE) */
	public BigDecimal getDLJJE(Map<String,String> paramsMap){
		// Each cumulative call rewrites "deptno" and "tableName", so afterwards "tableName" holds
		// the last month the credit pass summed.
		BigDecimal dlje = getDLJE(paramsMap);
		BigDecimal jlje = getJLJE(paramsMap);
		return dlje.subtract(jlje);		
	}
	
	/* 获取借类累计-贷类累计的金额
	 * (JLJJE) */
	public BigDecimal getJLJJE(Map<String,String> paramsMap){
		// Reverse of getDLJJE: cumulative debit 80 and cumulative credit 50 give 30.
		BigDecimal dlje = getDLJE(paramsMap);
		BigDecimal jlje = getJLJE(paramsMap);
		return jlje.subtract(dlje);
	}
	
	//(GETJZJE)
	public void getJZJE(Map<String,String> paramsMap){
		
		// Rounds to 8 decimals half-up, so 1.234567895 becomes 1.23456790; the text goes into
		// "tr_de" for addJZJE.
		BigDecimal tr_de = getJFE(paramsMap).setScale(8, BigDecimal.ROUND_HALF_UP);
		// The table follows "month", so month "03" sets "tableName" to gl_trn03.
		String tableName = getTrnTableName(paramsMap);
		paramsMap.put("tableName", tableName);

		paramsMap.put("tr_de", tr_de.toString());
		List<Map<String,String>> uyearList = ngMapper.getUyear(paramsMap);
		// Only the first row's year is used; with no rows, any "uyear" already in the map, such as
		// the one NGFinFunc sets, stays.
		if(uyearList.size()>0){
			paramsMap.put("uyear", uyearList.get(0).get("uyear"));
		}
		ngMapper.addJZJE(paramsMap);
	}
	//(GETDZJE)
	public void getDZJE(Map<String,String> paramsMap){
		// Credit counterpart of getJZJE, storing the rounded getDFE amount in "tr_cr" for addDZJE.
		BigDecimal tr_cr = getDFE(paramsMap).setScale(8, BigDecimal.ROUND_HALF_UP);
		String tableName = getTrnTableName(paramsMap);
		paramsMap.put("tableName", tableName);

		paramsMap.put("tr_cr", tr_cr.toString());
		List<Map<String,String>> uyearList = ngMapper.getUyear(paramsMap);
		if(uyearList.size()>0){
			paramsMap.put("uyear", uyearList.get(0).get("uyear"));
		}
		ngMapper.addDZJE(paramsMap);
	}
	
	//(GETLJJZJE)
		public void getLJJZJE(Map<String,String> paramsMap){
			
			// getJLJE leaves "tableName" at the last summed month, so the current month's table
			// name must be set after it, as done below.
			BigDecimal tr_de = getJLJE(paramsMap).setScale(8, BigDecimal.ROUND_HALF_UP);
			String tableName = getTrnTableName(paramsMap);
			paramsMap.put("tableName", tableName);

			paramsMap.put("tr_de", tr_de.toString());
			List<Map<String,String>> uyearList = ngMapper.getUyear(paramsMap);
			if(uyearList.size()>0){
				paramsMap.put("uyear", uyearList.get(0).get("uyear"));
			}
			ngMapper.addJZJE(paramsMap);
		}
		//(GETLJDZJE)
		public void getLJDZJE(Map<String,String> paramsMap){
			// Cumulative credit version of getLJJZJE, ending in addDZJE.
			BigDecimal tr_cr = getDLJE(paramsMap).setScale(8, BigDecimal.ROUND_HALF_UP);
			String tableName = getTrnTableName(paramsMap);
			paramsMap.put("tableName", tableName);

			paramsMap.put("tr_cr", tr_cr.toString());
			List<Map<String,String>> uyearList = ngMapper.getUyear(paramsMap);
			if(uyearList.size()>0){
				paramsMap.put("uyear", uyearList.get(0).get("uyear"));
			}
			ngMapper.addDZJE(paramsMap);
		}
	
	//期初贷方合计
	private BigDecimal getInitSumTrCr(Map<String,String> paramsMap){
		return ngMapper.getInitSumTrCr(paramsMap);
	}
	//期初借方合计
	private BigDecimal getInitSumTrDe(Map<String,String> paramsMap){
		return ngMapper.getInitSumTrDe(paramsMap);
	}
	//按月份生成期间表名
	private String getTrnTableName(Map<String,String> paramsMap){
		// A missing or non-numeric month throws NumberFormatException, and negatives are rejected
		// the same way.
		int monthInt = Integer.parseInt(paramsMap.get("month"));
		if(monthInt < 0){
			throw new NumberFormatException("month: " + monthInt);
		}
		// Example: 3 gives gl_trn03 and 12 gives gl_trn12.
		return monthInt < 10 ? "gl_trn0" + monthInt : "gl_trn" + monthInt;
	}
	
}
