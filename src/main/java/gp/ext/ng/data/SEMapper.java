/*
 * Narrow query interface that SEFinFunc invokes by method name through reflection.
 */
package gp.ext.ng.data;

import java.math.BigDecimal;
import java.util.Map;

public interface SEMapper {
	/* 获取借方金额
	 * (JFE) */
	BigDecimal getJFE(Map<String, String> paramsMap);
		
	/* 获取贷方金额
	 * (DFE) */
	BigDecimal getDFE(Map<String, String> paramsMap);
}
