/*
 * Runs a financial function by switching to the account-set database and invoking the SEMapper
 * method named by "funName". Unlike NGFinFunc, it does not normalise the month or derive other
 * parameters.
 */
package gp.ext.ng.service;

import gp.ext.fin.service.IFinFunc;
import gp.ext.ng.data.SEMapper;
import gp.platform.db.DBUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

@Service("SEFinFunc")
public class SEFinFunc implements IFinFunc {
	
	@Autowired
	SEMapper seMapper;
	
	@Override
	public boolean doFunc(Map<String, String> paramsMap)throws Exception{
		String dsCode = paramsMap.get("dscode")==null?"":paramsMap.get("dscode");
		String sFunName = paramsMap.get("funName")==null?"":paramsMap.get("funName");
		String sUcode = paramsMap.get("ucode")==null?"":paramsMap.get("ucode");
		String sYear = paramsMap.get("year")==null?"":paramsMap.get("year");
		
		StringBuilder sbErrMsg = new StringBuilder("");
		
		//账套不同，使用的底层数据库URL不同，需根据业务账套数据设置
		String dbName = "PUBDATA";  //账套管理数据库名称
		// The management database is opened first; any failure text from DBUtil is returned to the
		// caller as "call_error_msg".
		if (DBUtil.setCurExtDataSource(dsCode, dbName, sbErrMsg)==null){
			paramsMap.put("call_error_msg", sbErrMsg.toString());
			return false;			
		}
		
		
		// Example: ucode "ACC" with year "X" gives "ACCX"; a missing year leaves just the ucode.
		dbName = sUcode + sYear;  //账套数据库名由ucode和年度组成		
		if (DBUtil.setCurExtDataSource(dsCode, dbName, sbErrMsg)==null){
			paramsMap.put("call_error_msg", sbErrMsg.toString());
			return false;			
		}
		
		// Found on the mapper's runtime class, so funName "dfe" matches getDFE; an unknown name
		// reports an error instead of throwing.
		Method fm = ReflectionUtils.findMethod(seMapper.getClass(), "get"+sFunName.toUpperCase(), new Class[]{Map.class});
		if (fm == null){
			paramsMap.put("call_error_msg", String.format("未能匹配到函数[%s]的对应实现方法", sFunName));
			return false;
		}
		
		try {
			// A null query result is reported as "0.00".
			BigDecimal result = (BigDecimal) ReflectionUtils.invokeMethod(fm, seMapper, paramsMap);
			paramsMap.put("call_error_msg", String.format("调用函数[%s]成功!", sFunName));
			paramsMap.put("call_result", result==null?"0.00":result.toString());
			return true;
		}catch (Exception e){
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}				
	}

}
