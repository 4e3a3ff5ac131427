/*
 * Resolves the account-set database for a request, fills in missing period parameters, then calls
 * the NGFuncService method named by "funName". It first opens the management database to look up
 * the set's database name and latest year, then switches to the year-specific database. When no
 * month is given, it derives one from the account-period statuses. Normalised "month" and "uyear"
 * are written into the shared map before the reflective call, and the result or error comes back
 * under "call_result" and "call_error_msg".
 */
package gp.ext.ng.service;

import gp.ext.fin.service.IFinFunc;
import gp.ext.ng.data.NGMapper;
import gp.platform.db.DBUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

@Service("NGFinFunc")
public class NGFinFunc implements IFinFunc {
	
	@Autowired
	private NGMapper ngMapper;
	@Autowired
	private NGFuncService ngFuncService;
		
	@Override
	public boolean doFunc(Map<String, String> paramsMap)throws Exception{
		
		String dsCode = paramsMap.get("dscode")==null?"":paramsMap.get("dscode");
		String sFunName = paramsMap.get("funName")==null?"":paramsMap.get("funName");
		String sUcode = paramsMap.get("ucode")==null?"":paramsMap.get("ucode");
		String sYear = paramsMap.get("year")==null?"":paramsMap.get("year");
		String sMonth = paramsMap.get("month")==null?"":paramsMap.get("month");
		
		StringBuilder sbErrMsg = new StringBuilder("");
		
		//账套不同，使用的底层数据库URL不同，需根据业务账套数据设置
		String dbName = "NGSoft";   //账套管理数据库名称
		
		//月份补齐为两位
		if(sMonth.length()==1){
			// Pads a one-digit month, so "3" becomes "03"; the local sMonth keeps "3" and is only
			// tested for blankness later.
			paramsMap.put("month","0"+sMonth);
		}		
		
		//首先打开账套管理数据库，查询基础数据，某些基础数据会影响下面的参数
		if (DBUtil.setCurExtDataSource(dsCode, dbName, sbErrMsg)==null){
			paramsMap.put("call_error_msg", sbErrMsg.toString());
			return false;			
		}
		
		//根据从基础数据表获取的数据再去修正查询的数据库和关联的参数		
		String ucodeDbName = ngMapper.getCurdbNameByUcode(paramsMap);
		
		// A missing or non-numeric max year throws NumberFormatException, which leaves doFunc
		// because it is outside the try block.
		int uyear = Integer.parseInt(ngMapper.getMaxUyear(paramsMap));
		paramsMap.put("uyear", String.valueOf(uyear));
		//按条件去拼凑查询的数据库
		if(sYear!=null&&!sYear.trim().equals("")&&!sYear.trim().equals("@")){	
			int yearInt = Integer.parseInt(sYear);
			if(yearInt<= uyear){
				dbName = ucodeDbName + String.valueOf(yearInt);				
			}else{
				dbName = ucodeDbName;
			}
		}else{
			dbName = ucodeDbName;
		}
		
		if (DBUtil.setCurExtDataSource(dsCode, dbName, sbErrMsg)==null){
			paramsMap.put("call_error_msg", sbErrMsg.toString());
			return false;			
		}
		
		//未指定月份时，取第一个状态为0的会计期间
		if(sMonth==null||sMonth.trim().equals("")||sMonth.trim().equals("@")){
			// Scans ap01..ap14 of the first row for the first status 0, skipping every other
			// value, so the list needs at least one row. Example: ap01 and ap02 are 1 and ap03 is
			// 0, giving "03". If none is 0, the loop ends with i = 15 and month becomes "15".
			List<Map<String,String>> accountPeriod = ngMapper.getAccountPeriod(paramsMap);
			int i;
			for(i=1;i<=14;i++){
				String field = "ap";
				if(i<10){
					field += ("0");
				}
				field+=i;
				int apStatus = Integer.parseInt(accountPeriod.get(0).get(field));
				
				if(apStatus ==1){
					continue;
				}else if(apStatus == 0){
					break;
				}							
			}
			if(i<10){
				sMonth = "0"+String.valueOf(i);
			}else{
				sMonth = String.valueOf(i);
			}
			paramsMap.put("month", sMonth);
		}
		
		//待所有的基础参数分析无误后开始调用具体的查询函数
		Method fm = ReflectionUtils.findMethod(ngFuncService.getClass(), "get"+sFunName.toUpperCase(), new Class[]{Map.class});
		if (fm == null){
			paramsMap.put("call_error_msg", String.format("未能匹配到函数[%s]的对应实现方法", sFunName));
			return false;
		}
		
		try {
			BigDecimal result = (BigDecimal) ReflectionUtils.invokeMethod(fm, ngFuncService, paramsMap);
			paramsMap.put("call_error_msg", String.format("调用函数[%s]成功!", sFunName));
			paramsMap.put("call_result", result==null?"0.00":result.toString());
			return true;
		}catch (Exception e){
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}		
	}
}
