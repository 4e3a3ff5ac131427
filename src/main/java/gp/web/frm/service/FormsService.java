/*
 * Manages the metadata behind dynamic forms (registrations, tables, fields, renders, field
 * templates, attachments, controls and relations) through FormsMapper. It also reads, writes,
 * creates and drops the physical tables that hold form data through DbUtilService, where each
 * table is named "frmt_" plus the table code. Methods that touch those tables usually first pick a
 * data source with setCurDataSource, then build a request map with keys such as TABLE_NAME,
 * TABLE_FIELDS and WHERE_STR for DbUtilService. Most public entry points take a params map and
 * write "call_error_msg" and "call_result" back into it, returning a boolean instead of throwing.
 * Other parts start Activiti processes for business-object instances, look up a user's tasks for
 * them, and build summary strings and chart data over query results.
 */
package gp.web.frm.service;

import gp.platform.db.DBUtil;
import gp.platform.service.DbUtilService;
import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.BussnessObjectStatus;
import gp.web.bo.model.ProcInstBo;
import gp.web.frm.data.FormsMapper;
import gp.web.frm.model.ChooseFrmFld;
import gp.web.frm.model.FldTpl;
import gp.web.frm.model.FrmAtt;
import gp.web.frm.model.FrmFld;
import gp.web.frm.model.FrmReg;
import gp.web.frm.model.FrmRelDef;
import gp.web.frm.model.FrmRelTrans;
import gp.web.frm.model.FrmRender;
import gp.web.frm.model.FrmSubject;
import gp.web.frm.model.FrmTbl;
import gp.web.main.data.GeBytearrayMapper;
import gp.web.main.data.ProcMapper;
import gp.web.main.model.ProcDef;
import gp.web.main.service.BaseSeqService;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.activiti.engine.FormService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.runtime.ProcessInstance;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class FormsService {

	@Autowired
	private FormsMapper formsMapper;
	/**
	 * Looked up from the platform application context when the bean is constructed rather than
	 * injected, so that context must already be available when Spring creates this service.
	 */
	private DbUtilService dbUtilService = WebUtil
			.getAppCtxPlatForm().getBean(DbUtilService.class);
	@Autowired
	private IdentityService identityService;
	@Autowired
	private RuntimeService runtimeService;
	@Autowired
	private GeBytearrayMapper geBytearrayMapper;		
	@Autowired
	private ProcMapper procMapper;
	@Autowired
	private BaseSeqService	baseSeqService;		
	@Autowired
	private BOMapper				boMapper;

	@Autowired
	private FormService formService;
	@Autowired
	private TaskService taskService;
	/**
	 * Shared static logger under the category "service"; the debug lines it writes carry no
	 * behaviour.
	 */
	private static Logger	logger					= Logger.getLogger("service");

	/**
	 * Maps a field's logical type to the column type for the target database. For example, varchar
	 * with len 50 on MSSQLSERVER gives "nvarchar(50)", and decimal with len 10 and prec 2 gives
	 * "decimal(10,2)" on any database. On ORACLE, longtext gives "clob" and datetime gives "date".
	 * Any other type name is returned trimmed and unchanged.
	 */
	private String makeDataTypeStr(String sDbType, FrmFld frmFld) {
		String retStr = frmFld.getDatatype().trim();

		String dataType = retStr;
		if (dataType.equals("varchar")) {
			if (sDbType.equals("MYSQL")) {
				retStr = "varchar";
			} else if (sDbType.equals("MSSQLSERVER")) {
				retStr = "nvarchar";
			} else if (sDbType.equals("ORACLE")) {
				retStr = "nvarchar2";
			}
			// The length is appended after the database-specific choice, so a database type not
			// listed above still gets "varchar(len)".
			retStr += "(" + frmFld.getLen() + ")";
		} else if (dataType.equals("decimal")) {
			retStr += "(" + frmFld.getLen() + "," + frmFld.getPrec() + ")";
		} else if (dataType.equals("longtext")) {
			if (sDbType.equals("MYSQL")) {
				retStr = "longtext";
			} else if (sDbType.equals("MSSQLSERVER")) {
				retStr = "nvarchar(Max)";
			} else if (sDbType.equals("ORACLE")) {
				retStr = "clob";
			}
		} else if (dataType.equals("datetime")) {
			if (sDbType.equals("ORACLE")) {
				retStr = "date";
			} 
		}
		return retStr;
	}

	/**
	 * Builds the attribute text that follows a column's type in the create script. Only a nullable
	 * value of exactly "false" adds " not null "; null, empty or any other text leaves the column
	 * nullable. For example, a primary-key field with nullable "false" on MYSQL yields " not null
	 * auto_increment ".
	 */
	private String makeFieldAttrStr(String sDbType, 
			FrmFld frmFld) {
		String retStr = "";
		retStr += WebUtil.isEmpty(frmFld.getNullable())
			|| !frmFld.getNullable().equals("false") ? "" : " not null ";
		String sIspk = frmFld.getIspk();
		// Primary-key fields return here, so a default value is never added to them.
		if (sIspk != null && sIspk.equals("true")) {
			if (sDbType.equals("MYSQL")) retStr += " auto_increment ";
			if (sDbType.equals("MSSQLSERVER")) retStr += " identity ";
			if (sDbType.equals("ORACLE")) ;
			return retStr;
		}

		// The default is spliced in verbatim, so a text default must already carry its own SQL
		// quotes.
		retStr += WebUtil.isEmpty(frmFld.getDefault_value()) ? ""
				: " default " + frmFld.getDefault_value();

		return retStr;
	}
	
	/**
	 * Parses the JSON in "data" and takes its SELECT_DATA part as the query request. If
	 * SELECT_DATA has no field list, it fills in the table and fields from the TABLE_DEFINE
	 * metadata. It then switches the data source and runs the query. On success call_result holds
	 * TABLE_NAME (without the prefix) and TABLE_DATA, and "total" is copied out. Every failure
	 * inside the try ends as false with the message in call_error_msg.
	 */
	public boolean selectFormData(Map<String, Object> paramsMap) throws Exception{
		String callErrMsg = "";
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "");
		try {
			Object dataObj = paramsMap.get("data");

			if (WebUtil.isEmpty(dataObj)) {
				paramsMap.put("call_error_msg", "未指定调用参数[data]");
				return false;
			}

			Class<Map<String, Object>> objType = null;
			// The runtime class of the caller's map is used as the target type, so Jackson builds
			// the same Map implementation; a class Jackson cannot instantiate makes readValue fail
			// into the catch.
			objType = (Class<Map<String, Object>>) paramsMap.getClass();
			Map<String, Object> dataMap = WebUtil
					.getObjectMapper().readValue(dataObj.toString(), objType);

			// 获取参数
			Object selectDataObj = dataMap.get("SELECT_DATA");
			if (selectDataObj == null) {
				paramsMap.put("call_error_msg", "未指定查询参数[SELECT_DATA]");
				return false;
			}
			// SELECT_DATA must be a JSON object; anything else raises a ClassCastException that
			// the catch turns into call_error_msg.
			Map<String, Object> selectData = (Map<String, Object>) selectDataObj;
			// Paging values from the outer request override any paging keys inside SELECT_DATA.
			if (paramsMap.get("usePaging") != null)
				selectData.put("usePaging", paramsMap.get("usePaging"));
			if (paramsMap.get("start") != null)
				selectData.put("start", paramsMap.get("start"));
			if (paramsMap.get("limit") != null)
				selectData.put("limit", paramsMap.get("limit"));
			if (paramsMap.get("page") != null)
				selectData.put("page", paramsMap.get("page"));

			dataObj = selectData.get("TABLE_FIELDS");
			// The field list is resolved from metadata by ft_id. This happens before
			// setCurDataSource, so the metadata is read from whichever source is current at that
			// point.
			if (WebUtil.isEmpty(dataObj)) {
				// 根据FT_ID

				Object frmTblObj = dataMap.get("TABLE_DEFINE");
				if (WebUtil.isEmpty(frmTblObj)) {
					paramsMap.put("call_error_msg", "未指定必需的参数[TABLE_DEFINE]");
					return false;
				}
				// 获取frmTbl对象
				FrmTbl frmTbl = WebUtil.getObjectMapper().readValue(
						frmTblObj.toString(), FrmTbl.class);

				Map<String, Object> qryMap = new HashMap<>();
				qryMap.put("ft_id", frmTbl.getFt_id());
				List<FrmFld> frmFldList = formsMapper.getFrmFldList(qryMap);
				List<Map<String, Object>> fieldsList = new ArrayList<Map<String, Object>>();
				for (FrmFld frmFld : frmFldList) {
					Map<String, Object> fieldMap = new HashMap<>();
					fieldMap.put("FIELD_CODE", frmFld.getCode());
					fieldsList.add(fieldMap);
				}

				// The physical table name is the prefix plus the code; code "expense" becomes
				// "frmt_expense".
				selectData.put("TABLE_NAME", "frmt_" + frmTbl.getCode());
				selectData.put("TABLE_FIELDS", fieldsList);
				selectData.put("DATASOURCE_CODE", frmTbl.getDscode());
			}

			// 切换数据源
			String dsCode = selectData.get("DATASOURCE_CODE") != null ? selectData
					.get("DATASOURCE_CODE").toString() : "";
			StringBuilder errMsgSB = new StringBuilder();
			// An empty dsCode selects the default data source; null means the switch failed and
			// errMsgSB holds the reason.
			DataSource curDataSource = setCurDataSource(dsCode,
					errMsgSB);
			if (curDataSource == null) {
				paramsMap.put("call_error_msg", errMsgSB.toString());
				return false;
			}

			callErrMsg = "查询完成!";
			Map<String, Object> resultMap = new HashMap<>();
			// The prefix is stripped for the caller, so "frmt_expense" is returned as "expense".
			// TABLE_NAME must be present when the caller supplied TABLE_FIELDS, otherwise the
			// NullPointerException lands in the catch.
			resultMap.put("TABLE_NAME", selectData.get("TABLE_NAME").toString()
					.replaceFirst("frmt_", ""));
			resultMap.put("TABLE_DATA", dbUtilService.selectData(selectData)); // List<Map<String, Object>>

			// 返回结果
			paramsMap.put("total", selectData.get("total"));
			paramsMap.put("call_result", resultMap);
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/*帮助选择列表查询*/
	public boolean selectFormDataByHelp(Map<String, Object> paramsMap) throws Exception{
		// Mode "main" is a plain query. Any other mode tries each comma-separated field name in
		// "fld" in turn with a LIKE match on "condition", and returns at the first field whose
		// query finds rows. If no field matches, it returns true with call_result left as "" and
		// no total. A missing "fld" or "condition" causes a NullPointerException, which ends in
		// the catch as false.
		String mode = paramsMap.get("mode")==null?"":paramsMap.get("mode").toString();
		if(mode.equals("main")){
			return selectFormData(paramsMap);
		}
		
		Map<String, Object> resultMap = new HashMap<>();
		try {
			String callErrMsg = "";
			paramsMap.put("call_error_msg", callErrMsg);
			paramsMap.put("call_result", "");
			String condition = (String)paramsMap.get("fld");
			String value  = (String)paramsMap.get("condition");
			String[] conditions = condition.split(",");
			for(String item : conditions){
				String where_str = null;
				// An empty condition gives an empty WHERE_STR, so the first field's query returns
				// every row and ends the loop whenever the table is not empty.
				if(!value.equals("")){
					// 字段名须为标识符，查询值以参数(#{WHERE_VALUE})传入
					where_str = ident(item) + " like #{WHERE_VALUE}";
				}else{                                 
					where_str = "";
				}
				// "data" is parsed again on every pass, so each field's query starts from a fresh
				// SELECT_DATA with no total or WHERE keys left over from the previous field.
				Object dataObj = paramsMap.get("data");

				Class<Map<String, Object>> objType = null;
				objType = (Class<Map<String, Object>>) paramsMap.getClass();
				Map<String, Object> dataMap = WebUtil
						.getObjectMapper().readValue(dataObj.toString(), objType);

				// 获取参数
				Map<String, Object> selectData = (Map<String, Object>)dataMap.get("SELECT_DATA");
				if (WebUtil.isEmpty(selectData)&&WebUtil.isEmpty(selectData)) {
					paramsMap.put("call_error_msg", "未指定查询参数[SELECT_DATA]");
					return false;
				}
				// Unlike selectFormData, usePaging is not copied here, so paging depends on what
				// SELECT_DATA itself carries.
				if (paramsMap.get("start") != null)
					selectData.put("start", paramsMap.get("start"));
				if (paramsMap.get("limit") != null)
					selectData.put("limit", paramsMap.get("limit"));
				if (paramsMap.get("page") != null)
					selectData.put("page", paramsMap.get("page"));

				dataObj = selectData.get("TABLE_FIELDS");
				if (WebUtil.isEmpty(dataObj)) {
					// 根据FT_ID

					Object frmTblObj = dataMap.get("TABLE_DEFINE");
					if (WebUtil.isEmpty(frmTblObj)) {
						paramsMap.put("call_error_msg", "未指定必需的参数[TABLE_DEFINE]");
						return false;
					}
					// 获取frmTbl对象
					FrmTbl frmTbl = WebUtil.getObjectMapper().readValue(
							frmTblObj.toString(), FrmTbl.class);

					Map<String, Object> qryMap = new HashMap<>();
					qryMap.put("ft_id", frmTbl.getFt_id());
					List<FrmFld> frmFldList = formsMapper.getFrmFldList(qryMap);
					List<Map<String, Object>> fieldsList = new ArrayList<Map<String, Object>>();
					for (FrmFld frmFld : frmFldList) {
						Map<String, Object> fieldMap = new HashMap<>();
						fieldMap.put("FIELD_CODE", frmFld.getCode());
						fieldsList.add(fieldMap);
					}

					selectData.put("TABLE_NAME", "frmt_" + frmTbl.getCode());
					selectData.put("TABLE_FIELDS", fieldsList);
					selectData.put("DATASOURCE_CODE", frmTbl.getDscode());
				}

				// 切换数据源
				String dsCode = selectData.get("DATASOURCE_CODE") != null ? selectData
						.get("DATASOURCE_CODE").toString() : "";
				StringBuilder errMsgSB = new StringBuilder();
				DataSource curDataSource = setCurDataSource(dsCode,
						errMsgSB);
				if (curDataSource == null) {
					paramsMap.put("call_error_msg", errMsgSB.toString());
					return false;
				}
				
				// WHERE_STR carries only the column and the placeholder, and the placeholder names
				// the WHERE_VALUE key set next, e.g. condition "abc" becomes "%abc%" for a
				// contains match.
				selectData.put("WHERE_STR", where_str);	
				selectData.put("WHERE_VALUE", "%" + value + "%");
				List<Map<String, Object>> resp = dbUtilService.selectData(selectData);
                // The cast and the unboxing on the next line need dbUtilService to have stored an
                // Integer total; a null total throws into the catch and the method returns false.
                Integer total = (Integer)selectData.get("total");

				if(total>0){
					callErrMsg = "查询完成!";

					resultMap.put("TABLE_DATA", resp);
					paramsMap.put("call_result", resultMap);
					// 返回结果
					paramsMap.put("total", selectData.get("total"));
					return true;

				}
			}
            return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean selectFormDataChange(Map<String, Object> paramMap) throws Exception{
		//获取查询条件
		String condition = (String)paramMap.get("condition");
		Object dataObj = paramMap.get("data");
		if (WebUtil.isEmpty(dataObj)) {
			paramMap.put("call_error_msg", "未指定调用参数[data]");
			return false;
		}

		Class<Map<String, Object>> objType = null;
		objType = (Class<Map<String, Object>>) paramMap.getClass();
		Map<String, Object> dataMap = WebUtil
				.getObjectMapper().readValue(dataObj.toString(), objType);

		// 获取参数
		Map<String, Object> selectData = (Map<String, Object>)dataMap.get("SELECT_DATA");
		selectData.get("WHERE_STR");
	   		
		return false;
	}

	@SuppressWarnings("unchecked")
	public boolean submitFormData(Map<String, Object> paramsMap) {
		String callErrMsg = "";
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "");

		Object dataObj = paramsMap.get("data");
		if (WebUtil.isEmpty(dataObj)) {
			paramsMap.put("call_error_msg", "未指定调用参数[data]");
			return false;
		}
		String submitData = dataObj.toString();
		try {
			Map<String, Object> dataMap = (Map<String, Object>) WebUtil
					.getObjectMapper().readValue(submitData, Map.class);
			// 通过容器中的代理调用，使事务注解生效
			List<Object> retList = WebUtil.getAppCtx().getBean(this.getClass()).submitData(dataMap);
			if (retList == null) { // 提交失败
				callErrMsg = dataMap.get("call_error_msg").toString();
				paramsMap.put("call_error_msg", callErrMsg);
				return false;
			}

			callErrMsg = "数据提交完成!";
			paramsMap.put("call_result", retList);
			paramsMap.put("call_error_msg", callErrMsg);
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	// 提交数据
	@Transactional
	public List<Object> submitData(Map<String, Object> dataMap) throws Exception {
		// Collects one map per inserted row with the submitted field values plus the generated
		// pk_id. Deleted and updated rows add nothing, so a call with only deletes and updates
		// returns an empty list.
		List<Object> retList = new ArrayList<Object>();

		// 数据库连接切换
		StringBuilder errMsgSB = new StringBuilder();
		String dsCode = dataMap.get("DATASOURCE_CODE") == null ? "" : dataMap
				.get("DATASOURCE_CODE").toString();
		// Failure is reported through the caller's map and a null return, which submitFormData
		// checks for, rather than by throwing.
		DataSource curDataSource = setCurDataSource(dsCode, errMsgSB);
		if (curDataSource == null) {
			dataMap.put("call_error_msg", errMsgSB.toString());
			return null;
		}

		// The three lists are processed strictly in this order: deletes, then inserts, then
		// updates. Each element is a request map for dbUtilService, and any of the lists may be
		// absent.
		List<Map<String, Object>> deleteDataList = (List<Map<String, Object>>) dataMap
				.get("DELETE_DATA");
		List<Map<String, Object>> insertDataList = (List<Map<String, Object>>) dataMap
				.get("INSERT_DATA");
		List<Map<String, Object>> updateDataList = (List<Map<String, Object>>) dataMap
				.get("UPDATE_DATA");

		if (!WebUtil.isEmpty(deleteDataList)) {
			for (Map<String, Object> deleteData : deleteDataList) {
				// 判断是否有附件属性需要删除
				Map<String, String> frmAttrData = (Map<String, String>) deleteData
						.get("FRMATTR_DATA");

				// FRMATTR_DATA is used as the query for attachment records. The matching
				// attachments and their stored bytes are deleted before the data row itself.
				if (!WebUtil.isEmpty(frmAttrData)) {
					List<FrmAtt> frmAttLst = getFrmAttList(frmAttrData);
					deleteFrmAtt(frmAttLst.toArray(new FrmAtt[0]));
				}

				dbUtilService.deleteData(deleteData);
			}
		}

		if (!WebUtil.isEmpty(insertDataList)) {
			// masterPKID carries the key of the most recent master row across loop passes. A
			// master row must therefore come before its detail rows in INSERT_DATA for the details
			// to be linked.
			int masterPKID = 0;
			Map<String, Object> fkMap = null;
			for (Map<String, Object> insertData : insertDataList) {
				boolean isMasterTbl = true;
				Map<String, Object> retMap = new HashMap<>();
				List<Map<String, Object>> fldMapList = (List<Map<String, Object>>) insertData
						.get("TABLE_FIELDS");

				// rowNumber is a client-side row marker. It is copied into retMap by the loop
				// below but removed from the field list before the insert, so the client can match
				// returned keys to its rows without the column existing.
				int rowNumFldIdx = -1;
				for (Map<String, Object> fldMap : fldMapList) {
					Object obj = fldMap.get("FIELD_CODE");
					if (obj != null) {
						String sFldCode = obj.toString();
						if (sFldCode.equals("rowNumber")) {
							rowNumFldIdx = fldMapList.indexOf(fldMap);
						}
						// A row counts as a detail row only if it has an fk_id field; fkMap then
						// points at that row's fk_id entry.
						if (sFldCode.equals("fk_id")) { // 判断是否存在FK_ID字段，如果存在，则为子表
							isMasterTbl = false;
							fkMap = fldMap;
						}
						
						// retMap echoes every submitted field code and value, including rowNumber.
						retMap.put(fldMap.get("FIELD_CODE").toString(), fldMap.get("FIELD_VALUE"));
					}
				}

				// 删除rowNumber
				if (rowNumFldIdx >= 0)
					fldMapList.remove(rowNumFldIdx);

				// 设置FK_ID为最近插入的主表主键
				if (!isMasterTbl && masterPKID != 0 && fkMap != null) {
					// Overwrites the detail row's fk_id with the last master key, e.g. INSERT_DATA
					// [master, detail, detail] where the master gets pk_id 57 gives both details
					// fk_id 57. When no master has been inserted yet in this call, the submitted
					// fk_id is kept.
					fkMap.put("FIELD_VALUE", masterPKID);
					retMap.put("fk_id", masterPKID);
				}

				// 插入数据
				dbUtilService.insertData(insertData);
				logger.debug("----------------isMaster="+isMasterTbl);
				if(isMasterTbl){
					// Reads the key that dbUtilService.insertData stored in insertData under
					// "pk_id". A missing key leaves masterPKID at 0, and a non-integer key throws
					// NumberFormatException.
					masterPKID = insertData.get("pk_id")==null? 0 : Integer.parseInt(insertData.get("pk_id").toString());
					logger.debug("----------------masterPKID="+masterPKID);
				}

				// 插入返回结果
				retMap.put("pk_id", insertData.get("pk_id"));
				retList.add(retMap);
			}
		}

		if (!WebUtil.isEmpty(updateDataList)) {
			for (Map<String, Object> updateData : updateDataList) {
				dbUtilService.updateData(updateData);
			}
		}

		return retList;
	}

	/**
	 * Checks whether the physical table for the FrmTbl in "data" exists on its data source.
	 * call_result is true or false, and the method returns true whenever the check itself ran. The
	 * comparison ignores case because showTable may report the name in a different case. tbl_name
	 * is left in paramsMap afterwards.
	 */
	public boolean existsFormTable(Map<String, Object> paramsMap)
			throws Exception {
		String callErrMsg = "";
		boolean callResult = false;
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", callResult);

		try {
			Object dataObj = paramsMap.get("data");
			if (WebUtil.isEmpty(dataObj)) {
				paramsMap.put("call_error_msg", "未指定调用参数[data]");
				return false;
			}

			// 数据库连接切换
			StringBuilder errMsgSB = new StringBuilder();
			FrmTbl frmTbl = WebUtil.getObjectMapper().readValue(
					dataObj.toString(), FrmTbl.class);

			DataSource curDataSource = setCurDataSource(frmTbl.getDscode(),
					errMsgSB);
			if (curDataSource == null) {
				paramsMap.put("call_error_msg", errMsgSB.toString());
				return false;
			}

			String tblName = "frmt_" + frmTbl.getCode();
			paramsMap.put("tbl_name", tblName);
			// A null result from showTable raises NullPointerException, which ends as false with
			// the message.
			if (dbUtilService.showTable(paramsMap).equalsIgnoreCase(tblName)) {
				callErrMsg = "数据表[" + tblName + "]存在!";
				callResult = true;
			} else {
				callErrMsg = "数据表[" + tblName + "]不存在!";
			}

			// 返回结果
			paramsMap.put("call_error_msg", callErrMsg);
			paramsMap.put("call_result", callResult);
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Wraps createTable for a request map and turns its outcome into the call_result and
	 * call_error_msg convention, including the table's display name and physical name in both
	 * messages.
	 */
	public boolean createFormTable(Map<String, Object> paramsMap)
			throws Exception {
		String callErrMsg = "";
		boolean callResult = false;
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", callResult);

		try {
			Object dataObj = paramsMap.get("data");
			if (WebUtil.isEmpty(dataObj)) {
				paramsMap.put("call_error_msg", "未指定调用参数[data]");
				return false;
			}

			// 获取FRMTBL信息
			FrmTbl frmTbl = WebUtil.getObjectMapper().readValue(
					dataObj.toString(), FrmTbl.class);
			String tblName = "frmt_" + frmTbl.getCode();

			// 创建表
			StringBuilder errMsgSB = new StringBuilder();
			if (!createTable(frmTbl, errMsgSB)) {
				callErrMsg = String.format("创建数据表[%1s(%2s)]出错,错误原因:%3s",
						frmTbl.getName(), tblName, errMsgSB.toString());
				paramsMap.put("call_error_msg", callErrMsg);
				return false;
			}

			callResult = true;
			callErrMsg = String.format("数据表[%s(%s)]创建成功!", frmTbl.getName(),
					tblName);

			// 返回结果
			paramsMap.put("call_error_msg", callErrMsg);
			paramsMap.put("call_result", callResult);
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Rebuilds the physical table for a FrmTbl from its field metadata. It reads the fields,
	 * switches to the table's data source, drops any existing table, then runs a create script.
	 * The script is built from one entry per field plus a trailing primary-key clause. The drop
	 * happens before the empty-field check, so an existing table is already gone by the time that
	 * check reports an error.
	 */
	protected boolean createTable(FrmTbl frmTbl, StringBuilder errMsgSB)
			throws Exception {
		// 表的字段定义在应用数据库中，切换数据源之前读取
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("ft_id", frmTbl.getFt_id());
		List<FrmFld> frmFldList = formsMapper.getFrmFldList(paramsMap);

		// 数据库连接切换
		DataSource curDataSource = setCurDataSource(frmTbl.getDscode(),
				errMsgSB);
		if (curDataSource == null)
			return false;

		// The database type of the switched source decides the column types and attributes
		// generated below.
		String sDbType = DBUtil.getDbType(curDataSource);
		// The map is reused for the later calls, so it is cleared to keep ft_id out of the
		// showTable and drop requests.
		paramsMap.clear();

		// 1.查询数据表是否已经存在
		String tblName = "frmt_" + frmTbl.getCode(); // 实际表名前缀：frmt_
		paramsMap.put("tbl_name", tblName);
		if (dbUtilService.showTable(paramsMap).equalsIgnoreCase(tblName)) {
			// 如果表存在，则删除
			dbUtilService.dropTable(paramsMap);
		}

		// 2.建新表
		// 2.1.表对应的字段信息集
		if (frmFldList.size() == 0) {
			errMsgSB.append("建表所需的字段未定义!");
			return false;
		}

		// 2.2.生成建表脚本
		paramsMap.clear();
		List<Map<String, Object>> fldList = new ArrayList<Map<String, Object>>();
		paramsMap.put("TABLE_NAME", tblName);
		paramsMap.put("TABLE_FIELDS", fldList);
		Map<String, Object> fldMap = new HashMap<String, Object>();
		// Each field becomes FIELD_CODE, FIELD_DATATYPE and FIELD_ATTR, e.g. a pk_id int field
		// with ispk "true" and nullable "false" on MYSQL gives {pk_id, int, " not null
		// auto_increment "}.
		for (FrmFld frmFld : frmFldList) {
			fldMap = new HashMap<String, Object>();
			fldMap.put("FIELD_CODE", frmFld.getCode());
			fldMap.put("FIELD_DATATYPE", makeDataTypeStr(sDbType, frmFld));
			fldMap.put("FIELD_ATTR", makeFieldAttrStr(sDbType, frmFld));
			fldList.add(fldMap);
		}
		// 添加primary key(pk_id)
		fldMap = new HashMap<String, Object>();
		// The constraint is added as a pseudo-field with empty type and attribute so the create
		// script lists it after the columns. The table needs a pk_id column for it to succeed;
		// addFrmTbl adds one for user-defined tables.
		fldMap.put("FIELD_CODE", "primary key(pk_id)");
		fldMap.put("FIELD_DATATYPE", "");
		fldMap.put("FIELD_ATTR", "");
		fldList.add(fldMap);

		// 2.3.执行建表脚本
		dbUtilService.createTable(paramsMap);

		return true;
	}

	/**
	 * Drops the physical table of the FrmTbl in "data" on its data source without first checking
	 * that it exists. An error from the drop is reported through call_error_msg.
	 */
	public boolean dropFormTable(Map<String, Object> paramsMap) throws Exception {
		String callErrMsg = "";
		boolean callResult = false;
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", callResult);

		try {
			Object dataObj = paramsMap.get("data");
			if (WebUtil.isEmpty(dataObj)) {
				paramsMap.put("call_error_msg", "未指定调用参数[data]");
				return false;
			}

			// 数据库连接切换
			StringBuilder errMsgSB = new StringBuilder();
			FrmTbl frmTbl = WebUtil.getObjectMapper().readValue(
					dataObj.toString(), FrmTbl.class);

			DataSource curDataSource = setCurDataSource(frmTbl.getDscode(),
					errMsgSB);
			if (curDataSource == null) {
				paramsMap.put("call_error_msg", errMsgSB.toString());
				return false;
			}

			String tblName = "frmt_" + frmTbl.getCode();
			paramsMap.put("tbl_name", tblName);
			dbUtilService.dropTable(paramsMap);

			callErrMsg = "数据表[" + tblName + "]删除成功!";
			callResult = true;
			
			// 返回结果
			paramsMap.put("call_error_msg", callErrMsg);
			paramsMap.put("call_result", callResult);
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<FrmReg> getFrmRegList(Map<String, Object> params) {

		return formsMapper.getFrmRegList(params);
	}
	
	/**
	 * Reports whether any table or render still references the registration given by freg_id; a
	 * missing freg_id is treated as 0. Unlike most methods here, the return value is the check's
	 * answer itself, so false means either no references or an error.
	 */
	public boolean existsFrmRegDownCount(Map<String, Object> paramsMap) throws Exception {
		
		String callErrMsg = "";
		boolean callResult = false;
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", callResult);
		
		try {
			// 判断表单是否被表和界面引用
			int fregId = paramsMap.get("freg_id") != null ? Integer.parseInt(paramsMap.get(
					"freg_id").toString()) : 0;
	
			callResult = formsMapper.getFrmTblCountByFregId(fregId) > 0;
			// OR-ing the two counts makes either a table or a render enough to count as a
			// reference.
			callResult |= formsMapper.getFrmRenderCountByFregId(fregId) > 0;
			logger.debug(callResult);
			
			// 返回结果
			paramsMap.put("call_result", callResult);
			return callResult;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}		
		
	}

	/**
	 * All registrations are inserted in one transaction, each stamped with its own creation time.
	 */
	@Transactional
	public void addFrmReg(FrmReg frmRegArray[]) {
		for (FrmReg frmReg : frmRegArray) {
			frmReg.setCreate_dtm(new Date());// 设置时间
			formsMapper.addFrmReg(frmReg);
		}
	}

	/**
	 * Each registration gets a fresh modification time as it is updated, all within one
	 * transaction.
	 */
	@Transactional
	public void updateFrmReg(FrmReg frmRegArray[]) {
		for (FrmReg frmReg : frmRegArray) {
			frmReg.setModify_dtm(new Date());// 设置时间
			formsMapper.updateFrmReg(frmReg);
		}
	}

	@Transactional
	public void deleteFrmReg(FrmReg frmRegArray[]) {
		for (FrmReg frmReg : frmRegArray) {
			formsMapper.deleteFrmReg(frmReg);
		}
	}

	public List<FrmTbl> getFrmTblList(Map<String, Object> params)
			throws Exception {
		return formsMapper.getFrmTblList(params);
	}

	/**
	 * True when the mapper finds at least one table matching the given parameters.
	 */
	public boolean isExistsFrmTbl(Map<String, Object> paramsMap) {
		if (formsMapper.getFrmTblList(paramsMap).size() > 0) {
			return true;
		} else
			return false;
	}

	/**
	 * call_result becomes true when at least one field matches the parameters, e.g. when a table
	 * still has fields. The method itself always returns true.
	 */
	public boolean existsFrmTblDownCount(Map<String, Object> paramsMap) {
		String callErrMsg = "";
		boolean callResult = false;
		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", callResult);
		List<FrmFld> tbl = formsMapper.getFrmFldList(paramsMap);
		if (tbl.size() >= 1) {
			callResult = true;
		}
		paramsMap.put("call_result", callResult);
		return true;
	}

	/**
	 * Inserts table definitions together with their built-in fields in one transaction. For a
	 * "userdefine" table it adds a pk_id field, plus an fk_id field for DETAIL tables and a copy
	 * of every fixed field template for MASTER tables. Fields are numbered in the order they were
	 * added, so a MASTER table with two templates gets pk_id as 1 and the templates as 2 and 3. A
	 * null from_attr or type raises NullPointerException.
	 */
	@Transactional
	public void addFrmTbl(FrmTbl[] frmTblArray) throws Exception {
		
		//将固定模板的字段找出来
		Map<String, Object> paramMap = new HashMap<>();
		// The fixed templates are fetched once before the loop and reused for every MASTER table
		// in the batch.
		paramMap.put("tpl_type", "FLDTPL_TYPE_FIXED");
		List<FldTpl> fldtplLst = formsMapper.getFldTplList(paramMap);		
		
		for (FrmTbl frmTbl : frmTblArray) {

			List<FrmFld> fldlst = new ArrayList<FrmFld>();
			// Tables with from_attr "exists" or any other value are inserted with no built-in
			// fields.
			if (frmTbl.getFrom_attr().equals("userdefine")) {
				FrmFld fld = new FrmFld();
				fld.setFt_id(frmTbl.getFt_id());
				fld.setCode("pk_id");
				fld.setName("默认主键");
				fld.setDatatype("int");
				fld.setNullable("false");
				fld.setIspk("true");
				fld.setIsbuildin("true");
				fldlst.add(fld);

				if (frmTbl.getType().equals("DETAIL")) {
					fld = new FrmFld();
					fld.setFt_id(frmTbl.getFt_id());
					fld.setCode("fk_id");
					fld.setName("默认外键");
					fld.setDatatype("int");
					fld.setNullable("false");
					fld.setIsfk("true");
					fld.setIsbuildin("true");
					fldlst.add(fld);
				}
				
				//增加固定字段的处理
				if (frmTbl.getType().equals("MASTER")) {	
					for(FldTpl fldTpl:fldtplLst) {
						fld = new FrmFld();
						fld.setFt_id(frmTbl.getFt_id());
						fld.setCode(fldTpl.getFld_code());
						fld.setAlias(fldTpl.getFld_alias());
						fld.setName(fldTpl.getFld_name());
						fld.setDatatype(fldTpl.getDatatype());
						fld.setLen(fldTpl.getLen());
						fld.setPrec(fldTpl.getPrec());
						fld.setNullable(fldTpl.getNullable());
						fld.setCode_type(fldTpl.getCode_type());
						fld.setIsbuildin("true");
						fldlst.add(fld);
					}
				}

			} else if (frmTbl.getFrom_attr().equals("exists")) {

				// 根据服务相关的配置信息去取相关数据
				// 待实现 @@@
			}

			formsMapper.addFrmTbl(frmTbl);
			for (int j = 0; j < fldlst.size(); j++) {
				FrmFld item = fldlst.get(j);
				// The fields above copied ft_id before the table was inserted, so it is set again
				// from frmTbl after addFrmTbl to pick up the value held after the insert.
				item.setFt_id(frmTbl.getFt_id()); // 设置所属表的FT_ID
				item.setOrder_seq(j + 1);
				formsMapper.addFrmFld(item);
			}

		}
	}

	@Transactional
	public void updateFrmTbl(FrmTbl[] frmTblArray) throws Exception {
		for (FrmTbl frmTbl : frmTblArray) {
			formsMapper.updateFrmTbl(frmTbl);
		}
	}

	/**
	 * For each table its fields are deleted first and then the table row, with the whole batch in
	 * one transaction.
	 */
	@Transactional
	public void deleteFrmTbl(FrmTbl[] frmTblArray) throws Exception {
		for (FrmTbl frmTbl : frmTblArray) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("ft_id", frmTbl.getFt_id());
			List<FrmFld> list = formsMapper.getFrmFldList(paramMap);
			for (FrmFld fld : list) {
				formsMapper.deleteFrmFld(fld);
			}
			formsMapper.deleteFrmTbl(frmTbl);
		}
	}

	/**
	 * The count is stored under "total" in the same params before the list query runs, so the
	 * caller can read both the total and the page, and the list query also sees the total key.
	 */
	public List<FrmFld> getFrmFldList(Map<String, Object> params) {
		
		int total = formsMapper.getCountFrmFld(params);
		params.put("total", total);
		
		return formsMapper.getFrmFldList(params);
	}

	/*chooseFrmFld set方法*/
	public List<FrmFld> getChooseFrmFldLists(Map<String, Object> params) {
		// Collects the codes of the chosen fields as a "code" list for getFrmFldLists; when
		// nothing is chosen, "code" is set to null instead.
		List<ChooseFrmFld> chooseFrmFld = formsMapper.getChooseFrmFldList(params);
		List<String> code = new ArrayList<String>();
		if(chooseFrmFld.size() > 0){
			for(ChooseFrmFld fld : chooseFrmFld){
				code.add(fld.getCode());
			}
			params.put("code",code);
		}else{
			params.put("code",null);
		}
		return formsMapper.getFrmFldLists(params);
	}
	/**
	 * True when at least one field matches the parameters.
	 */
	public boolean isExistsFrmFld(Map<String, Object> params) {
		if (formsMapper.getFrmFldList(params).size() > 0) {
			return true;
		} else
			return false;
	}

	@Transactional
	public void addFrmFld(FrmFld[] frmFldArray) {
		for (FrmFld frmFld : frmFldArray) {
			formsMapper.addFrmFld(frmFld);
		}
	}
	/**
	 * Inverted check: returns true when no field matches, meaning the field code is still free,
	 * and false when one is already taken.
	 */
	public boolean ExisFldCode(Map<String, Object> paramMap) {
		List<FrmFld> list = formsMapper.getFrmFldList(paramMap);
		if(list.size()>0){
			return false;
		}else{
			return true;
		}
	}
	@Transactional
	public void updateFrmFld(FrmFld[] frmFldArray) {
		for (FrmFld frmFld : frmFldArray) {
			formsMapper.updateFrmFld(frmFld);
		}
	}

	@Transactional
	public void deleteFrmFld(FrmFld[] frmFldArray) {
		for (FrmFld frmFld : frmFldArray) {
			formsMapper.deleteFrmFld(frmFld);
		}
	}
	/**
	 * Expects "codes" to be a bracketed, comma-separated list such as "[3,5]". The first and last
	 * characters are dropped and each item is used as a freg_id. Each result map holds that
	 * freg_id, the MASTER table's code under "code" and the field list under "data". Items are not
	 * trimmed, so "[3, 5]" passes " 5", and a string shorter than two characters throws.
	 */
	public List<Map<String, Object>> getFrmFldByTblName(Map<String, Object> params){
		List<Map<String,Object>> flds = new ArrayList<Map<String,Object>>();
		String code = (String)params.get("codes");
		int length = code.length();
		String arraycode = code.substring(1, length-1);
		logger.debug(code+"++++++++++++++++++++++++++++++++++++");
		String[] codes = arraycode.split(",");
		for(String item:codes){
			logger.debug(item+"++++++++++++++++++++++++++++++++++++++");
			Map<String,Object> paramMap = new HashMap<String,Object>();
			 
			paramMap.put("freg_id", item);
			List<FrmFld> fld =  formsMapper.getFrmFldsByTblName(paramMap);
			List<FrmTbl> tbl =	formsMapper.getFrmTblList(paramMap);
			// When several tables are of type MASTER, the last one seen supplies the code.
			for(FrmTbl t:tbl){
				if(t.getType().equals("MASTER")){
					paramMap.put("code", t.getCode());
				}
			}
			paramMap.put("data", fld);
			flds.add(paramMap);
		}
		return flds;
	} 
	/**
	 * Loads fields for every table matching params. "data" is overwritten on each pass, so the
	 * result holds only the last table's fields. It returns null when no table matches.
	 */
	public Map<String,Object> getFrmFldByFreg(Map<String, Object> params){
		Map<String,Object> flds = new HashMap<String,Object>();
		
				Map<String,Object> paramMap = new HashMap<String,Object>();
				List<FrmTbl> frt = formsMapper.getFrmTblList(params);
				if(frt.size()>0){
					for(FrmTbl item :frt){
						paramMap.put("ft_id", item.getFt_id());
						List<FrmFld> frl = formsMapper.getFrmFldList(paramMap);
						flds.put("data", frl);
					}
				}else{
					return null;
				}
		return flds;
	}
	public List<ChooseFrmFld> getChooseFrmFldList(Map<String, Object> params) {
		return formsMapper.getChooseFrmFldList(params);
	}

 	@Transactional
	public void addChooseFrmFld(ChooseFrmFld[] chooseFrmFldArray) {
		for (ChooseFrmFld chooseFrmFld : chooseFrmFldArray) {
			formsMapper.addChooseFrmFld(chooseFrmFld);
		}
	}

	@Transactional
	public void updateChooseFrmFld(ChooseFrmFld[] chooseFrmFldArray) {
		for (ChooseFrmFld chooseFrmFld : chooseFrmFldArray) {
			formsMapper.updateChooseFrmFld(chooseFrmFld);
		}
	}

	@Transactional
	public void deleteChooseFrmFld(ChooseFrmFld[] chooseFrmFldArray) {
		for (ChooseFrmFld chooseFrmFld : chooseFrmFldArray) {
			formsMapper.deleteChooseFrmFld(chooseFrmFld);
		}
	}

	
	
	public List<FrmRender> getFrmRenderList(Map<String, Object> params) {
		return formsMapper.getFrmRenderList(params);
	}
	/**
	 * Looks up renders that use the table as their master, and falls back to renders that use it
	 * as a detail. It returns null when neither lookup finds any. params is changed in place:
	 * master_ftid is removed and detail_ftid is left set.
	 */
	public List<FrmRender> getFrmRenderListByFt_id(Map<String, Object> params) {
		int ft_id =  Integer.parseInt(params.get("ft_id").toString());
		params.put("master_ftid", ft_id);		
		List<FrmRender> Masterrender = formsMapper.getFrmRenderList(params);
		if(Masterrender.size()>0) {
			return Masterrender;
		}
		
		params.remove("master_ftid");
		params.put("detail_ftid", ft_id);
		List<FrmRender> detailRender = formsMapper.getFrmRenderList(params);
		if(detailRender.size()>0){
			return detailRender;
		}
		return null;		
	}
	/**
	 * One timestamp is shared by the whole batch, so every render inserted together gets the same
	 * creation time.
	 */
	@Transactional
	public void addFrmRender(FrmRender[] frmRenderArray) {
		Date curDate = new Date();
		for (FrmRender frmRender : frmRenderArray) {
			frmRender.setCreate_dtm(curDate);
			formsMapper.addFrmRender(frmRender);
		}
	}

	@Transactional
	public void updateFrmRender(FrmRender[] frmRenderArray) {
		Date curDate = new Date();
		for (FrmRender frmRender : frmRenderArray) {
			frmRender.setModify_dtm(curDate);
			formsMapper.updateFrmRender(frmRender);
		}
	}

	@Transactional
	public void deleteFrmRender(FrmRender[] frmRenderArray) {
		for (FrmRender frmRender : frmRenderArray) {
			formsMapper.deleteFrmRender(frmRender);
		}
	}
	/**
	 * Starts a workflow process for a business-object instance and records the links between them.
	 * It sets the acting user for Activiti, draws a business key from the "business_key_cg"
	 * sequence and starts the process with optional ou_code and d_code variables plus a "bo_"
	 * variable holding the instance key. It then stores a ProcInstBo row and a BoInst row under
	 * that business key.
	 */
	@Transactional
	public boolean addFormTask(Map<String,Object> paramsMap){
		try{
			logger.debug("1+++++++++++++++++++++++++++++++++++++++++++++++++");
			Map<String,Object> variables = new HashMap<String,Object>();
			String userId = (String)paramsMap.get("userId"); //设置当前用户
			identityService.setAuthenticatedUserId(userId);
			
			String procid = (String)paramsMap.get("proc_id");
			String businessKey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");//bussineskey的生成
 			logger.debug(businessKey+"+++++++++++++++++++++++++++++++++++++++++++++++++++");			
			// proc_id must be a numeric string; the ProcDef it names supplies the Activiti
			// definition id used to start the process.
			ProcDef procd = procMapper.getProcDefById(Integer.parseInt(procid)); //获取流程
			if(paramsMap.get("ou_code")!=null && !paramsMap.get("ou_code").equals("")){
				variables.put("ou_code", paramsMap.get("ou_code"));
			}
			if(paramsMap.get("d_code")!=null && !paramsMap.get("d_code").equals("")){
				variables.put("d_code", paramsMap.get("d_code"));
			}
			// The variable name joins the definition id, e.g. bo_def_id "12" and pk_id 57 give
			// variable "bo_12" = 57.
			variables.put("bo_"+(String)paramsMap.get("bo_def_id"), paramsMap.get("pk_id"));
			logger.debug("2+++++++++++++++++++++++++++++++++++++++++++++++++");
			ProcessInstance processInstance = runtimeService.startProcessInstanceById(procd.getAct_pdef_id(),businessKey, variables);			
			String proc_inst_id = processInstance.getProcessInstanceId();//获取activiti流程实例id								 
			ProcInstBo  procInstBo = new ProcInstBo();
			procInstBo.setBusiness_key(businessKey);
			procInstBo.setProc_inst_id(proc_inst_id);
			boMapper.addProcInstBo(procInstBo);
			BoInst boInst = new BoInst();
			// bo_def_id must be a numeric String here, while pk_id may be any type because
			// String.valueOf converts it.
			boInst.setBo_def_id(Integer.parseInt((String) paramsMap.get("bo_def_id")));
			boInst.setBo_inst_id(String.valueOf(paramsMap.get("pk_id")));
			boInst.setBusiness_key(businessKey);
			boMapper.addBoInst(boInst);
			logger.debug("3+++++++++++++++++++++++++++++++++++++++++++++++++");
			
			return true;
		}catch(Exception e){
			// Instead of rethrowing, the current transaction is marked rollback-only, so its
			// writes are undone while the caller simply gets false and the message. This call
			// needs an active transaction, which exists only when the method is entered through
			// the Spring proxy.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
			}
    }

	public List<FldTpl> getFldTplList(Map<String, Object> params) {
		return formsMapper.getFldTplList(params);
	}

	public boolean isExistsFldTpl(Map<String, Object> params) {
		if (formsMapper.getFldTplList(params).size() > 0) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Runs the same template query as isExistsFldTpl; which column is matched depends only on the
	 * keys the caller puts in params.
	 */
	public boolean isExistsFldTplAlias(Map<String, Object> params) {
		if (formsMapper.getFldTplList(params).size() > 0) {
			return true;
		} else
			return false;
	}

	@Transactional
	public void addFldTpl(FldTpl[] array) {
		for (FldTpl item : array) {
			formsMapper.addFldTpl(item);
		}
	}
	@Transactional
	public void updateFldTpl(FldTpl[] array) {
		for (FldTpl item : array) {
			formsMapper.updateFldTpl(item);
		}
	}
	@Transactional
	public void deleteFldTpl(FldTpl[] array) {
		for (FldTpl item : array) {
			formsMapper.deleteFldTpl(item);
		}
	}
//	frm相关的题目和附件相关
	public List<FrmSubject> getFrmSubject(Map<String,Object> paramMap) {
		return formsMapper.getFrmSubejct(paramMap);
	}
	
	public void addFrmSubject (FrmSubject[] frm) {
		for(FrmSubject fr :frm) {
			formsMapper.addFrmSubject(fr);
		}
	}
	
	public void deleteFrmSubject (FrmSubject[] frm) {
		for(FrmSubject item : frm) {
			// Deletes by each item's freg_id rather than by the item itself.
			formsMapper.deleteFrmSubjectByFreg_id(item.getFreg_id());
		}
	}
	
	public List<FrmAtt> getFrmAttList(Map<String,String> params){
		return formsMapper.getFrmAttList(params);
	}
	@Transactional
	public void addFrmAtt (FrmAtt[] array) {
		for(FrmAtt item : array) {
			formsMapper.addFrmAtt(item);
		}
	}
	@Transactional
	public void updateFrmAtt (FrmAtt[] array) {
		for(FrmAtt item : array) {
			formsMapper.updateFrmAtt(item);
		}
	}
	/**
	 * When an attachment has a positive pg_id, its stored byte array is deleted first and then the
	 * attachment record, all in one transaction.
	 */
	@Transactional
	public void deleteFrmAtt (FrmAtt[] array) {
		for(FrmAtt item : array) {
			int pg_id = item.getPg_id();
			if(pg_id>0){
				geBytearrayMapper.deleteByteArray(item.getPg_id());
			}
			formsMapper.deleteFrmAtt(item);
		}
	}	
	
	//加入报销单和借款单的业务信息 	
	public List<Map<String, Object>> getLoanList(Map<String, Object> paramMap){
		// Builds a single-element list holding one map with the definitions of two fixed forms,
		// looked up by the codes "Expense_Account" and "Loan_Form". For each form it takes the
		// first registration, the render with the fixed code, the MASTER table and that table's
		// fields. A code with no registration throws IndexOutOfBoundsException. paramMap is
		// changed in place as keys are swapped between the lookups.
		List<Map<String, Object>> resp = new ArrayList<Map<String, Object>>();	
		
		paramMap.put("code", "Expense_Account");// 报销单
		List<FrmReg> exp_reg = formsMapper.getFrmRegList(paramMap);
		logger.debug(exp_reg.size());

		// "code" is removed so the render, table and field queries filter by freg_id rather than
		// by the form code.
		paramMap.remove("code");			
		
		paramMap.put("freg_id", exp_reg.get(0).getFreg_id());
		Map<String,Object> exp_resp = new HashMap<String, Object>();
		exp_resp.put("exp_freg", exp_reg.get(0));
		
		List<FrmRender> exp_rend= formsMapper.getFrmRenderList(paramMap);		
		for(FrmRender render: exp_rend){
			if(render.getCode().equals("bxm_list")){
				exp_resp.put("exp_rend", render);
			}
		}
		List<FrmTbl> exp_tbl = formsMapper.getFrmTblList(paramMap);		
		for(FrmTbl item: exp_tbl){
			if(item.getType().equals("MASTER")){				
				paramMap.put("ft_id", item.getFt_id());
				exp_resp.put("exp_tbl", item);
			}
		}
		// If no MASTER table was found, ft_id is not set and the field query is filtered by
		// freg_id alone.
		List<FrmFld> exp_fld =formsMapper.getFrmFldList(paramMap);
		exp_resp.put("exp_fld", exp_fld);
		
		//Loan_Form 借款单
		paramMap.remove("freg_id");
		paramMap.remove("ft_id");
		
		paramMap.put("code", "Loan_Form");
		List<FrmReg> loan_reg = formsMapper.getFrmRegList(paramMap);
		
		paramMap.remove("code");
		paramMap.put("freg_id", loan_reg.get(0).getFreg_id());
		List<FrmRender> loan_rend= formsMapper.getFrmRenderList(paramMap);
		exp_resp.put("loan_reg", loan_reg.get(0));
		
		for(FrmRender render: loan_rend){
			if(render.getCode().equals("loanm_list")){
				exp_resp.put("loan_rend", render);
			}
		}		
		List<FrmTbl> loan_tbl = formsMapper.getFrmTblList(paramMap);		
		for(FrmTbl item: loan_tbl){
			if(item.getType().equals("MASTER")){				
				paramMap.put("ft_id", item.getFt_id());
				exp_resp.put("loan_tbl", item);
			}
		}
		List<FrmFld> loan_fld =formsMapper.getFrmFldList(paramMap);
		exp_resp.put("loan_fld", loan_fld);
		resp.add(exp_resp);
		return resp;
	}
	
	//取帮助定义信息
	public List<Map<String,Object>> getHelpFrm(Map<String,Object> paramMap){
		// Looks up the first registration matching paramMap and then swaps the filter from code to
		// its freg_id. It collects the registration, the render with use_type "help" (as
		// "renders"), the render with use_type "filter" (as "user_render"), the MASTER table and
		// that table's fields into one map. When several items match, the last one wins. No
		// registration throws IndexOutOfBoundsException.
		List<Map<String, Object>> resp = new ArrayList<Map<String, Object>>();		
		Map<String,Object> respMap = new HashMap<String,Object>();
		List<FrmReg> freg = formsMapper.getFrmRegList(paramMap);
		paramMap.put("freg_id", freg.get(0).getFreg_id());
		paramMap.remove("code");
		respMap.put("freg", freg.get(0));		
		List<FrmTbl> tbls = formsMapper.getFrmTblList(paramMap);
		List<FrmRender> renders= formsMapper.getFrmRenderList(paramMap);
		for(FrmRender item: renders){
			if(item.getUse_type().equals("help")){
				respMap.put("renders", item);
			}
			if(item.getUse_type().equals("filter")){
				respMap.put("user_render", item);
			}
		}
		
		logger.debug(tbls.size()+"++++++++++++++++++++++++++++");
		for(FrmTbl item : tbls){
			logger.debug(item.getType()+"++++++++++++++++++++++++++++++++");
			if(item.getType().equals("MASTER")){
				
				respMap.put("table", item);	
				paramMap.put("ft_id", item.getFt_id());
			}
		}
		
		List<FrmFld> flds = formsMapper.getFrmFldList(paramMap);
		respMap.put("flds", flds);
		resp.add(respMap);
		return resp;	
	}
	
	/**
	 * Builds a summary string over the rows returned by the query in "map", with one entry per
	 * item in "datatypes". Numeric types (decimal, int, integer) give a sum, e.g. amounts 10 and
	 * 2.5 give "∑amount: 12.5; ". Other types list the non-null values, e.g. "a", null, "c" give
	 * "name: [a, c]; ". A failing entry is printed and skipped, and unparseable input returns
	 * null.
	 */
	public String FFDATA(Map<String, Object> params) {
		try {
			List<Map<String,Object>> datatypes = WebUtil.getObjectMapper().readValue((String)params.get("datatypes"), List.class);
			Map<String,Object> map = WebUtil.getObjectMapper().readValue((String)params.get("map"), Map.class);
			String result = "";
			for(Map<String,Object> datatype : datatypes) {
				try {
					// The same query is run again for every datatype entry, so each entry sees the
					// rows as they are at that moment.
					List<Map<String, Object>> datalist = dbUtilService.selectData(map);
					if(("decimal").equals(datatype.get("datatype")) || ("int").equals(datatype.get("datatype")) || ("integer").equals(datatype.get("datatype"))) {
						double sum = 0;
						for(Map<String, Object> data : datalist) {
							try {
								// A null value becomes the text "null", which fails to parse and
								// is skipped by the empty catch. Null and non-numeric cells
								// therefore add nothing to the sum.
								sum += Double.parseDouble(String.valueOf(data.get(datatype.get("FIELD_CODE"))));
							} catch (Exception e) {
								
							}
						}
						result += "∑" + datatype.get("FIELD_CODE") + ": " + sum + "; ";
					} else {
						// A text field over an empty result adds nothing to the string, not even
						// empty brackets.
						if(datalist.size() > 0) {
							result += datatype.get("FIELD_CODE") + ": [";
							for(int i = 0 ; i < datalist.size() - 1 ; i++) {
								Map<String, Object> data = datalist.get(i);
								Object o = data.get(datatype.get("FIELD_CODE"));
								if(o != null) 
									result += o.toString() + ", ";
							}
							Object o = datalist.get(datalist.size() - 1).get(datatype.get("FIELD_CODE"));
							if(o != null) {
								result += o.toString();
							} else {
								// This trims the ", " left by the last non-null value when the
								// final row is null, so "a", "b", null gives "name: [a, b]; "
								// rather than "name: [a, b, ]; ". A list whose only value is null
								// gives "name: []; ".
								if (result.endsWith(", ")) result = result.substring(0, result.length() - 2);
							}
							result += "]; ";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//图表的统计中的Y轴统计方式
	public List<Map<String, Object>> SELECTCHARTFFDATA(Map<String, Object> params) {
		// Prepares a grouped chart query from the JSON in "map". COMPARE_TYPE has the form
		// "kind:value". "year" matches create_dtm values that start with the value, and "month"
		// matches values containing "-value-", e.g. "month:07" gives "%-07-%". Any other kind
		// compares that column for equality, e.g. "status:1" gives COMPARE_TYPE "status" and value
		// "1". Without a colon, no comparison is set. Missing GROUP_STR or COMPARE_TYPE, or any
		// failure, returns null.
		try {
			Map<String,Object> map = WebUtil.getObjectMapper().readValue((String)params.get("map"), Map.class);
			String groupType = (String)map.get("GROUP_TYPE");
			String groupStr = (String)map.get("GROUP_STR");
			String[] group = groupStr.split(",");
			//对时间进行处理
			String compareType = (String)map.get("COMPARE_TYPE");
			String[] times = compareType.split(":");
			// 表名、分组及比较的字段须为标识符，比较值以参数(#{COMPARE_VALUE})传入
			ident((String)map.get("TABLE_NAME"));
			for(String g : group) ident(g);
			if(times.length >= 2){
				if(times[0].equals("year")){
					map.put("COMPARE_TYPE", "create_dtm");
					map.put("COMPARE_STR", "like #{COMPARE_VALUE}");
					map.put("COMPARE_VALUE", times[1]+"%");
				}else if(times[0].equals("month")){
					map.put("COMPARE_TYPE", "create_dtm");
					map.put("COMPARE_STR", "like #{COMPARE_VALUE}");
					map.put("COMPARE_VALUE", "%-"+times[1]+"-"+"%");
				}else{
					map.put("COMPARE_TYPE", ident(times[0]));
					map.put("COMPARE_STR", "= #{COMPARE_VALUE}");
					map.put("COMPARE_VALUE", times[1]);
				}	
			}else{
				map.remove("COMPARE_TYPE");
			}
 			map.remove("GROUP_TYPE");
			return dbUtilService.selectChartData(map);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	//选择部门
	public List<Map<String,Object>> getDept(Map<String, Object> params){
		return formsMapper.getFrmDept(params);
	}
	public List<Map<String,Object>> getOrg(Map<String, Object> params){		
		return formsMapper.getFrmOrg(params);
	}
	
	public List<Map<String,Object>> getYear(Map<String, Object> params){
		return formsMapper.getFrmYear(params);
	}
	public List<Map<String,Object>> getMonth(Map<String, Object> params){
		return formsMapper.getFrmMonth(params);
	}
	
	public void addChartStore(Map<String,Object> params){
		formsMapper.addChartStore(params);
	}
	public List<Map<String,Object>> getChartStore(Map<String,Object> params){
		// Takes the id from formsMapper.getMaxId for these params and loads the chart store row
		// with that c_id.
		int c_id = formsMapper.getMaxId(params);
		params.put("c_id", c_id);
		return formsMapper.getChartStore(params);
	}
	
	/**
	 * Returns the c_id that getMaxChartConfigCid reports after the insert, wrapped in a map for
	 * the caller.
	 */
	public Map<String,Object> addChartConfig(Map<String,Object> params){
		formsMapper.addChartConfig(params);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("c_id", formsMapper.getMaxChartConfigCid(params));
		return map;
	}
	
	public List<Map<String,Object>> getChartConfig(Map<String,Object> params){
		return formsMapper.getChartConfig(params);
	}
	
	//update chart config
	public void updateChartConfig(Map<String,Object> params){
		formsMapper.updateChartConfig(params);
	}
	
	/**
	 * Same loop as FFDATA but only numeric types produce an entry, e.g. "∑amount: 12.5; ". Text
	 * types add nothing, so a request with no numeric entries gives an empty string.
	 */
	public String FFSUM(Map<String, Object> params) {
		try {
			List<Map<String,Object>> datatypes = WebUtil.getObjectMapper().readValue((String)params.get("datatypes"), List.class);
			Map<String,Object> map = WebUtil.getObjectMapper().readValue((String)params.get("map"), Map.class);
			String result = "";
			for(Map<String,Object> datatype : datatypes) {
				try {
					List<Map<String, Object>> datalist = dbUtilService.selectData(map);
					if(("decimal").equals(datatype.get("datatype")) || ("int").equals(datatype.get("datatype")) || ("integer").equals(datatype.get("datatype"))) {
						double sum = 0;
						for(Map<String, Object> data : datalist) {
							try {
								sum += Double.parseDouble(String.valueOf(data.get(datatype.get("FIELD_CODE"))));
							} catch (Exception e) {
								
							}
						}
						result += "∑" + datatype.get("FIELD_CODE") + ": " + sum + "; ";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * The average divides by the number of rows returned, including rows whose value failed to
	 * parse, e.g. 10, "x", 20 gives 30 / 3 = 10.0. An empty result adds no entry, so there is no
	 * division by zero.
	 */
	public String FFAVG(Map<String, Object> params) {
		try {
			List<Map<String,Object>> datatypes = WebUtil.getObjectMapper().readValue((String)params.get("datatypes"), List.class);
			Map<String,Object> map = WebUtil.getObjectMapper().readValue((String)params.get("map"), Map.class);
			String result = "";
			for(Map<String,Object> datatype : datatypes) {
				try {
					List<Map<String, Object>> datalist = dbUtilService.selectData(map);
					if(("decimal").equals(datatype.get("datatype")) || ("int").equals(datatype.get("datatype")) || ("integer").equals(datatype.get("datatype"))) {
						double sum = 0;
						if(datalist.size() > 0) {
							for(Map<String, Object> data : datalist) {
								try {
									sum += Double.parseDouble(String.valueOf(data.get(datatype.get("FIELD_CODE"))));
								} catch (Exception e) {
									
								}
							}
							result += "平均值(" + datatype.get("FIELD_CODE") + "): " + (sum / datalist.size()) + "; ";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//控件信息
	public boolean getFrmCtlList(Map<String, Object> params) {
		// Puts the matching control records in call_result; on failure the exception message goes
		// to call_error_msg and the method returns false.
		try {
			params.put("call_result", formsMapper.getFrmCtlList(params));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
		
	}
	
	/**
	 * Like the other control and relation writers below, this reports success as call_result
	 * "success" and failure as call_error_msg with false. None of them runs inside a declared
	 * transaction.
	 */
	public boolean addFrmCtl(Map<String, Object> params) {
		try {
			formsMapper.addFrmCtl(params);
			params.put("call_result", "success");
			return true;
		} catch(Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean updateFrmCtl(Map<String, Object> params) {
		try {
			formsMapper.updateFrmCtl(params);
			params.put("call_result", "success");
			return true;
		} catch(Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	public boolean updateFrmCtlScript(Map<String, Object> params) {
		try {
			formsMapper.updateFrmCtlScript(params);
			params.put("call_result", "success");
			return true;
		} catch(Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean deleteFrmCtl(Map<String, Object> params) {
		try {
			formsMapper.deleteFrmCtl(params);
			params.put("call_result", "success");
			return true;
		} catch(Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	//主表子表关联信息
	public List<FrmRelDef> getFrmRelDefList(Map<String, Object> params) {
		return formsMapper.getFrmRelDefList(params);
	}
	
	public boolean addFrmRelDef(Map<String, Object> params) {
		try {
			formsMapper.addFrmRelDef(params);
			params.put("call_result", "success");
			return true;
		} catch(Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean updateFrmRelDef(Map<String, Object> params) {
		try {
			formsMapper.updateFrmRelDef(params);
			params.put("call_result", "success");
			return true;
		} catch(Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean deleteFrmRelDef(Map<String, Object> params) {
		try {
			formsMapper.deleteFrmRelDef(params);
			params.put("call_result", "success");
			return true;
		} catch(Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	//关系转换函数
	public List<FrmRelTrans> getFrmRelTransList(Map<String, Object> params) {
		return formsMapper.getFrmRelTransList(params);
	}
	
	public boolean addFrmRelTrans(Map<String, Object> params) {
		try {
			formsMapper.addFrmRelTrans(params);
			params.put("call_result", "success");
			return true;
		} catch(Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean deleteFrmRelTrans(Map<String, Object> params) {
		try {
			formsMapper.deleteFrmRelTrans(params);
			params.put("call_result", "success");
			return true;
		} catch(Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/*根据表单的编码获取界面的信息
	 * */
	public List<FrmRender> getFrmRenderByCode(Map<String, Object> params){
		// Finds the tables matching the given code and returns the renders of the first table's
		// registration. "code" is removed so it does not also filter the render query, and no
		// matching table throws IndexOutOfBoundsException.
		List<FrmTbl> tbl = formsMapper.getFrmTblList(params);
		params.remove("code");
		params.put("freg_id", tbl.get(0).getFreg_id());
		return formsMapper.getFrmRenderList(params);
	}
	/*根据表格code获取状态数据；
	 * */
	public  List<BussnessObjectStatus>  getStatusListByTblCode(Map<String, Object> params){
		return formsMapper.getStatusListByTblCode(params);
	}
	
	/*提交任务表单数据*/
	public void  submitFormDataInForm(Map<String, Object> params){
		// Every entry of params, including taskId itself, is converted and submitted as task form
		// data for that task.
		String taskId = (String) params.get("taskId");
		Map<String, String> paramMap = parse(params);
		logger.debug("1+++++++++++++++++++++++++++++++++++");	
		formService.submitTaskFormData(taskId, paramMap);
		logger.debug("2++++++++++++++++++++++++++++++++++");	
		
		}
	
	/*把params的键值对转化为string-string类型*/
	private Map<String,String> parse(Map<String, Object> params){
		// Copies each entry by casting its value to String, so a non-String value throws
		// ClassCastException and a null value is kept as null.
		Map<String,String> resp = new HashMap<String, String>();
		logger.debug("+++++++++++++++++a");	
		Set<String> names= params.keySet();
		logger.debug("+++++++++++++++++=b");	
		Iterator name = names.iterator();
		logger.debug("++++++++++++++++++++c");	
		while(name.hasNext()){
			String named =(String) name.next();
			logger.debug("++++++++++++++++++++++++d"+named);
			resp.put(named, (String) params.get(named));
			logger.debug("+++++++++++++++++++++++e");	
		}
		return resp;
	}
	
	/*根据业务对象实例找到关联的流程实例，
	 *并返回当前用户在该流程实例中的任务信息
	 * */
	
	private Map<String,Object>  getProcInst(Map<String,Object> params,String proc_id,String bo_def_id,String uid){
		// Finds the workflow task the user holds for one business-object instance. It takes the
		// first BoInst for the definition and instance, resolves its process instance through the
		// business key, then looks for a task assigned to the user ("Assignee") and then for one
		// the user is involved in ("partake"). If the instance has tasks but neither match, the
		// map stays empty. With no BoInst or no tasks, taskType is "noProcInst". pk_id must
		// already be an Integer.
		int bo_inst_id = (Integer)params.get("pk_id");		
		Map<String,Object>  resp = new HashMap<String, Object>(); 
		Map<String,Object> busMap = new HashMap<String, Object>();
		busMap.put("bo_def_id", bo_def_id);
		busMap.put("bo_inst_id", bo_inst_id);	
		List<BoInst> boinst = boMapper.getBoInstList(busMap);
		String procinstid=null;
		if(boinst.size()>0){
			busMap.put("bussness_key", boinst.get(0).getBusiness_key());
			int procInstId = boMapper.getProcInstIdByBussnessKey(busMap);
			
			procinstid = String.valueOf(procInstId);
			String taskId = null;
			
			if(taskService.createTaskQuery().processInstanceId(procinstid).count()>0){
			// singleResult fails when the user has more than one matching task in this process
			// instance.
			if(taskService.createTaskQuery().processInstanceId(procinstid).taskAssignee(uid).singleResult()!=null){
				resp.put("pk_id", bo_inst_id);
				taskId = taskService.createTaskQuery().processInstanceId(procinstid).taskAssignee(uid).singleResult().getId();
				resp.put("task_id", taskId);
				resp.put("taskType", "Assignee");
			}else if(taskService.createTaskQuery().processInstanceId(procinstid).taskInvolvedUser(uid).singleResult()!=null){
				resp.put("pk_id", bo_inst_id);
				taskId = taskService.createTaskQuery().processInstanceId(procinstid).taskInvolvedUser(uid).singleResult().getId();
				resp.put("task_id", taskId);
				resp.put("taskType", "partake");
			}
			}else{
				resp.put("taskType", "noProcInst");
				logger.debug("noProcInst++++++++++++++++++++++++++++++");
			}
			
		}else{
			resp.put("taskType", "noProcInst");
			logger.debug("noProcInst++++++++++++++++++++++++++++++");
		}
		return resp;
	}
	
	/*获取当前用户的待办事项中业务实例的ID
	 * */	
	public List<Map<String,Object>> getBoInstProc(Map<String, Object> paramMap){
		// Parses "pd" as a JSON array of maps and resolves task information for each element
		// through getProcInst, copying each element's pk_id into the result. A parse failure is
		// printed and the list comes back empty. Failures inside getProcInst propagate to the
		// caller.
		String params = (String)paramMap.get("pd");
		String proc_id = (String)paramMap.get("proc_id");
		String bo_def_id = (String)paramMap.get("bo_def_id");
		String uid = (String)paramMap.get("uid");
		Map[] boList = null;
		List<Map<String,Object>>  bolists = new ArrayList<Map<String,Object>>();
		try {
			boList =  WebUtil.getObjectMapper().readValue(params, HashMap[].class);
		
		for(Map<String,Object> item :boList){
			Map<String,Object> boinst = getProcInst(item, proc_id, bo_def_id, uid);			
			boinst.put("pk_id",item.get("pk_id"));
			bolists.add(boinst);
		}
		return bolists;
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bolists;
	}
	
	// 设置数据源
	protected DataSource setCurDataSource(String dsCode, StringBuilder errMsgSB) throws SQLException{
		// Selects the external data source named by dsCode, or the default one when the code is
		// empty. The data-access methods above call this before dbUtilService and treat a null
		// return as failure, with the reason in errMsgSB.
		DataSource curDataSource = null;
		if (!WebUtil.isEmpty(dsCode)) {
			curDataSource = DBUtil.setCurExtDataSource(dsCode, errMsgSB);
		} else {
			curDataSource = DBUtil.setDefaultDataSource(errMsgSB);
		}
		return curDataSource;
	}
	
	//获取表单数据 根据表单编码 业务对象或者表单编码
	public Map<String,Object> getFormDataList(Map<String,Object> params){
		// Loads rows from a form's physical table together with its field list. The table is
		// resolved by bo_def_id, then freg_id, then code, each step using the whole params as the
		// table filter and the first match, with later steps overriding earlier ones. bo_inst_id
		// is required: a missing one throws NullPointerException. No data source is switched here,
		// so the query runs on whichever source is current.
		List<FrmFld> fldMap = null;
		int freg_id = 0;
		if(params.get("freg_id") != null){
			freg_id = Integer.parseInt(params.get("freg_id").toString()); //表单编码
		}
		String bo_def_id = "0";                    //业务编码
		if(params.get("bo_def_id") != null){
			bo_def_id = (String)params.get("bo_def_id");
		}
		String pk_id = (String)params.get("bo_inst_id"); //业务对象实例ID
		String table_name=null;
		if(params.get("code") != null){
			table_name = (String)params.get("code"); //要查询的表名称
		}
		String where_str=null;
		if(params.get("where_str") != null)
			where_str = (String)params.get("where_str"); //要查询的条件
		Map<String,Object> selectData  = new HashMap<String, Object>();
		Map<String,Object> resp = new HashMap<String, Object>();
		
		// A bo_inst_id other than "0" selects that row by key, e.g. "57" gives WHERE_STR
		// "pk_id=#{pk_id}" with pk_id "57". "0" keeps the caller's where_str.
		if(!pk_id.equals("0")){
			where_str = "pk_id=#{pk_id}";
			selectData.put("pk_id", pk_id);
		}
		
		if(!bo_def_id.equals("0")){
			List<FrmTbl> frmtbl = formsMapper.getFrmTblList(params);
			if(frmtbl.size()>0){
				fldMap = getFldSelectData(frmtbl.get(0), selectData);
			}else{
				resp.put("call_error_msg", "业务对象相对应的数据表不存在");
				return resp;
			}
		}
		
		if(freg_id!=0){
			List<FrmTbl> frmtbl = formsMapper.getFrmTblList(params);
			if(frmtbl.size()>0){
				fldMap = getFldSelectData(frmtbl.get(0), selectData);
			}else{
				resp.put("call_error_msg", "业务对象相对应的数据表不存在");
				return resp;
			}
		}
		
		// Unlike the branches above, this one has no empty check, so a code with no matching table
		// throws IndexOutOfBoundsException.
		if(table_name!=null){
			params.put("code", table_name);
			List<FrmTbl> frmtbl = formsMapper.getFrmTblList(params);			
			fldMap = getFldSelectData(frmtbl.get(0), selectData);			
		}
		
		logger.debug(where_str+"++++++++++++++++++++++++++++++++++");
		//对主表数据进行查询
		selectData.put("WHERE_STR", where_str);
		resp.put("TABLE_DATA", dbUtilService.selectData(selectData));
		resp.put("Fields", fldMap);
		return resp;
	}
	
	/*取得查询从表的数据字段名
	 * */
	private List<FrmFld>  getFldSelectData(FrmTbl frt,Map<String,Object> selectData){
		// Fills selectData with the physical table name and the field-code list of the given
		// table, and returns that table's field metadata.
		List<Map<String,Object>> fldMap = new ArrayList<Map<String,Object>>();
		Map<String,Object> qryMap = new HashMap<>();
		qryMap.put("ft_id", frt.getFt_id());
		List<FrmFld> frmFldList = formsMapper.getFrmFldList(qryMap);
		List<Map<String, Object>> fieldsList = new ArrayList<Map<String, Object>>();
		
		//取得字段名，以及字段的类型
		for (FrmFld frmFld : frmFldList) {
			Map<String, Object> fieldMap = new HashMap<>();
			fieldMap.put("FIELD_CODE", frmFld.getCode());
			fieldsList.add(fieldMap);
			
			Map<String, Object> fldMaps = new HashMap<>();
			fldMaps.put("name", frmFld.getCode());//字段名
			if(frmFld.getDatatype().equals("varchar")){
				// 字符类型不设置type
			}else if(frmFld.getDatatype().equals("datetime")){
				fldMaps.put("type", "date");
				fldMaps.put("dateFormat", "Y-m-d H:i:s");
			}else if(frmFld.getDatatype().equals("int")||frmFld.getDatatype().equals("integer")||frmFld.getDatatype().equals("decimal")){
				fldMaps.put("type", "int");
			}
			fldMap.add(fldMaps);
		}
		selectData.put("TABLE_NAME", "frmt_" + frt.getCode());
		selectData.put("TABLE_FIELDS", fieldsList);	
		return  frmFldList;
	}

	/** 请求给出的表名、字段名代入SQL之前须为标识符 */
	private static String ident(String name) {
		// Trims the name and accepts only ASCII letters, digits and underscores, e.g. " amount "
		// becomes "amount", while "a.b", "x;y", an empty string and null are rejected with
		// IllegalArgumentException.
		if (name == null || !name.trim().matches("\\w+")) throw new IllegalArgumentException("非法的表名或字段名[" + name + "]");
		return name.trim();
	}
	
	
}
