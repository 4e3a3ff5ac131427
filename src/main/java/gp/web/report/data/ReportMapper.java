/*
 * Declares, as one Java interface, the read and write operations the report module calls on its
 * stored data, grouped into index definitions, ReportInst records, ReportTpl templates, data
 * fields, authorizations, task definitions and details, group tasks, functions and their
 * parameters, template limits and task cron entries. Most methods take their inputs as a
 * Map<String,Object>, so the key names each query reads form a contract the compiler never checks.
 * A few take a model object (ReportIndex, ReportTpl, IssueOrgs, ReportInst, ReportTaskCron) or a
 * bare int instead. Reads return typed model lists, raw List<Map<String,Object>> rows or single
 * values. Writes return void, so a call tells the caller nothing about how many rows changed. The
 * interface holds no state, so any order between calls is up to the callers.
 */
package gp.web.report.data;

import gp.web.report.model.IndexAstDef;
import gp.web.report.model.IssueOrgs;
import gp.web.report.model.ReportAstDef;
import gp.web.report.model.ReportAuth;
import gp.web.report.model.ReportFunction;
import gp.web.report.model.ReportGroupTask;
import gp.web.report.model.ReportGroupTaskDetail;
import gp.web.report.model.ReportIndex;
import gp.web.report.model.ReportIndexDef;
import gp.web.report.model.ReportIndexDefNode;
import gp.web.report.model.ReportIndexHistory;
import gp.web.report.model.ReportInst;
import gp.web.report.model.ReportInstAuth;
import gp.web.report.model.ReportPeriodDef;
import gp.web.report.model.ReportTask;
import gp.web.report.model.ReportTaskCron;
import gp.web.report.model.ReportTaskDef;
import gp.web.report.model.ReportTaskDefDetail;
import gp.web.report.model.ReportTaskDetail;
import gp.web.report.model.ReportTpl;
import gp.web.report.model.ReportTplLimit;

import java.util.List;
import java.util.Map;

/**
 * Every method here is implicitly public and abstract, so the explicit public modifiers change
 * nothing; adding a method obliges every implementing class to provide it.
 */
public interface ReportMapper {
	
	/**
	 * 指标
	 */
	public List<IndexAstDef> getIndexAstDefList(Map<String,Object> params);
	/**
	 * copyIndexAstDefault shares the same map signature as addIndexAstDef and the other writes
	 * below it, so the types cannot show which keys each one needs; the caller must build each map
	 * to match.
	 */
	public void copyIndexAstDefault(Map<String,Object> params);
	public void addIndexAstDef(Map<String,Object> params);
	public void updateIndexAstDef(Map<String,Object> params);
	public void checkIndexAstDef(Map<String,Object> params);
	public void deleteIndexAstDef(Map<String,Object> params);
	public void invalidIndexAstDef(Map<String,Object> params);
	public List<ReportIndex> getReportIndexList(Map<String,Object> params);
	/**
	 * Count methods such as getReportIndexCount and getReportIndexTotal return a primitive int, so
	 * unlike the Integer lookups further down they can never hand the caller null.
	 */
	public int getReportIndexCount(Map<String,Object> params);
	public List<Map<String,Object>> getReportIndexByReportId(Map<String,Object> params);
	/**
	 * The String result is a reference type, so a caller should allow for null before
	 * dereferencing it.
	 */
	public String getControlValueByReportId(Map<String,Object> params);
	public int getReportIndexTotal(Map<String,Object> params);
	public void addReportIndex(Map<String,Object> params);
	public void updateReportIndex(Map<String,Object> params);
	/**
	 * deleteReportIndex identifies its target through a whole ReportIndex object, while
	 * deleteReportIndexByReportId on the next line takes a map, so the two deletes receive their
	 * keys differently.
	 */
	public void deleteReportIndex(ReportIndex reportIndex);
	public void deleteReportIndexByReportId(Map<String,Object> params);
	/**
	 * One of the few lookups keyed by a primitive int, so there is no null id to pass.
	 */
	public String getIndexType(int index_def_id);
	public List<ReportIndexDef>  getReportIndexDefList(Map<String,Object> params);
	public List<ReportIndexDefNode> getReportIndexDefNodeByParent(Map<String,Object> params);
	public List<ReportIndexDefNode> getReportIndexDefNodeTree(Map<String,Object> params);
	public void addReportIndexDef(Map<String,Object> params);
	public void updateReportIndexDef(Map<String,Object> params);
	public void deleteReportIndexDef(Map<String,Object> params);
	public void invalidReportIndexDef(Map<String,Object> params);
	
	/**
	 * 报表操作
	 */
	public List<ReportInstAuth> getReportInstListByAuth(Map<String,Object> params);
	public List<ReportInstAuth> getReportInstListBySelf(Map<String,Object> params);
	public List<ReportInst> getReportInstByOuid(Map<String,Object> params);
	public List<Map<String,Object>> getReportInstByRtid(Map<String,Object> params);
	public int getReportInstCountByOuid(Map<String,Object> params);
	public String getReportStatusById(int report_id);
	/**
	 * getHtmlIdByReportId returns Integer while getReportStatusById returns String; assigning the
	 * Integer straight to an int throws NullPointerException when it is null.
	 */
	public Integer getHtmlIdByReportId(int reportId);
	public void updateHtmlIdByReportId(Map<String,Object> params);
	public List<Map<String,Object>> getReportInstListMap(Map<String,Object> params);
	public void addReportInst(Map<String,Object> params);
	public void copyReportInst(Map<String,Object> params);
	public void updateReportInst(Map<String,Object> params);
	public void setRefReportId(Map<String,Object> params);
	public void invalidReportInst(Map<String,Object> params);
	public void deleteReportInst(Map<String,Object> params);
	
	/**
	 * 报表模板
	 */
	public List<ReportTpl> getReportTplList(Map<String,Object> params);
	public List<ReportTpl> getReportTplByAuth(Map<String,Object> params);
	public List<ReportTpl> getReportTplByOuid(Map<String,Object> params);
	public List<ReportTpl> getReportTplNodeByParent(Map<String,Object> params);
	public List<ReportTpl> getReportTplNode(Map<String,Object> params);
	public void addReportTpl(Map<String,Object> params);
	public void copyReportTpl(Map<String,Object> params);
	public void copyReportTplTree(Map<String,Object> params);
	public void addTplPstRel(Map<String,Object> params);
	public void updateReportTpl(Map<String,Object> params);
	public void updateReportTplWithPgId(Map<String,Object> params);
	public void invalidReportTpl(Map<String,Object> params);
	public void deleteReportTpl(ReportTpl reportTpl);
	public void updateReportTplProcId(Map<String,Object> params);
	/**
	 * getProcIdByRtId returns Integer, so a null result must be checked before it is unboxed to an
	 * int.
	 */
	public Integer getProcIdByRtId(Map<String,Object> params);
	
	/**
	 * 数据字段
	 */
	public List<ReportAstDef> getReportAstDefList(Map<String,Object> params);
	public void copyReportAstDefault(Map<String,Object> params);
	public void addReportAstDef(Map<String,Object> params);
	public void updateReportAstDef(Map<String,Object> params);
	public void invalidReportAstDef(Map<String,Object> params);
	public void checkReportAstDef(Map<String,Object> params);
	
	public List<ReportPeriodDef> getReportPeriodDefList(Map<String,Object> params);
	
	/**
	 * 授权管理
	 */
	public List<ReportAuth> getReportAuthList(Map<String,Object> params);
	public void addReportAuth(Map<String,Object> params);
	public void changeReportAuth(Map<String,Object> params);
	public void deleteReportAuth(Map<String,Object> params);
	/**
	 * 任务
	 */
	public List<ReportTaskDef> getReportTaskDefByOuid(Map<String,Object> params);
	/**
	 * Returns a single ReportTaskDef rather than a list, so absence cannot show as an empty
	 * collection and the caller has to test the reference.
	 */
	public ReportTaskDef getReportTaskDefByTdefId(Map<String,Object> params);
	public void addReportTaskDef(Map<String,Object> params);
	public void updateReportTaskDef(Map<String,Object> params);
	public void invalidReportTaskDef(Map<String,Object> params);
	public void changeReportTaskDefType(Map<String,Object> params);
	public void deleteReportTaskDef(Map<String,Object> params);
	
	public List<ReportTaskDefDetail> getReportTaskDefDetailList(Map<String,Object> params);
	/**
	 * Unlike getReportTaskDefDetailList, this returns untyped maps, so callers read each value by
	 * its key name and cast it themselves.
	 */
	public List<Map<String,Object>> getReportTaskDefDetailByTdefId(Map<String,Object> params);
	public void addReportTaskDefDetail(Map<String,Object> params);
	public void deleteReportTaskDefDetail(Map<String,Object> params);
	
	public List<ReportTaskDetail> getReportTaskDetail(Map<String,Object> params);
	public List<ReportTaskDetail> getReportTaskDetailByTid(Map<String,Object> params);
	public void addReportTaskDetail(Map<String,Object> params);
	public void deleteReportTaskDetail(Map<String,Object> params);
	/**
	 * 完成报表指标
	 */
	public void completeReportTaskDetail(Map<String,Object> params);
	/**
	 * completeReport, readjustReport, approveReport and updateReportStatus are separate void
	 * writes whose signatures carry no transaction boundary, so a caller needing several to
	 * succeed together must arrange that itself.
	 */
	public void completeReport(Map<String,Object> params);
	public void readjustReportTaskDetail(Map<String,Object> params);
	public void approveReportTaskDetail(Map<String,Object> params);
	public void approveReport(Map<String,Object> params);
	public void readjustReport(Map<String,Object> params);
	public void updateReportStatus(Map<String,Object> params);
	/**
	 * 填报历史记录
	 */
	public List<ReportIndexHistory> getReportIndexHistory(Map<String,Object> params);
	public void addReportIndexHistory(Map<String,Object> params);
	
	
	/**
	 * 任务组
	 */
	public List<ReportGroupTask> getReportGroupTask(Map<String,Object> params);
	public List<ReportGroupTaskDetail> getReportGroupTaskDetail(Map<String,Object> params);
	public void addReportGroupTask(Map<String,Object> params);
	public void updateReportGroupTask(Map<String,Object> params);
	public void deleteReportGroupTask(Map<String,Object> params);
	public List<ReportTask> getReportTaskByGroup(Map<String,Object> params);
	public void addReportTask(Map<String,Object> params);
	public void deleteReportTask(Map<String,Object> params);
	
	/**
	 * getPgIdByReportId, getGtIdByRefMB and getRefReportIdByRefMB all return Integer, so each
	 * result can be null and must be checked before unboxing.
	 */
	public Integer getPgIdByReportId(Map<String,Object> params);
	public Integer getGtIdByRefMB(Map<String,Object> params);
	public Integer getRefReportIdByRefMB(Map<String,Object> params);
	
	/**
	 * 流程id
	 */
	public Integer getProcIdByAppCode(Map<String,Object> params);
	
	/**
	 * Both lookups take a primitive procId; passing a null Integer from getProcIdByAppCode or
	 * getProcIdByRtId here would throw NullPointerException during unboxing.
	 */
	public String getActPdefIdByProcId(int procId);
	public Integer getBoDefIdByProcId(int procId);
	
	
	/**
	 * 报表函数
	 */
	public List<ReportFunction> getReportFunction(Map<String,Object> params);
	public List<ReportFunction> getChartReportFunction(Map<String,Object> params);
	public void addReportFunction(Map<String,Object> params);
	public void delFuncByFuncId(Map<String,Object> params);
	public void updateReportFunction(Map<String,Object> params);
	
	/**
	 * 函数参数
	 */
	public void addFunctionParameter(Map<String,Object> params);
	public void delParamByParamId(Map<String,Object> params);
	public void updateFunctionParameter(Map<String,Object> params);
	public List<Map<String, Object>> getParamsByFuncId(Map<String, Object> params);
	public String getCodeNameById(Map<String,Object> params);
	
	/**
	 * 复制报表模板
	 */
	public void copyTpl(IssueOrgs issueOrgs);
	/**
	 * copyTpl and copyTplAst take the same IssueOrgs type, which holds old_rt_id and rt_id side by
	 * side with pg_id and the ou and d fields, so one populated instance can serve both calls.
	 */
	public void copyTplAst(IssueOrgs issueOrgs);
	/**
	 * 复制实例
	 */
	public void copyReportAst(Map<String,Object> params);
	
	/**
	 * KPI树
	 */
	public List<ReportTpl> getKpiTplList(Map<String,Object> params);
	public void updateKpiTpl(Map<String,Object> params);
	
	public Integer getRtIdInPositionRel(Map<String,Object> params);
	/**
	 * Takes one ReportInst rather than a map or a list, so all of its inputs come from that
	 * object's properties.
	 */
	public void addReportInstBatch(ReportInst reportInst);
	
	/**
	 * 按报表id查询组织、部门、填报人信息
	 */
	public String getOrgNameByReportId(Map<String,Object> params);
	/**
	 * Like getOrgNameByReportId above, each of these lookups returns one String for a report id
	 * passed in the map, so a missing value can only show as null.
	 */
	public String getDeptNameByReportId(Map<String,Object> params);
	public String getOuCodeByReportId(Map<String,Object> params);
	public String getDCodeByReportId(Map<String,Object> params);
	public String getReporterNameByReportId(Map<String,Object> params);
	public String getReporterCodeByReportId(Map<String,Object> params);
	/**
	 * 查询流程实例
	 */
	public String getProcessInstIdByReportId(Map<String,Object> params);
	
	/**
	 * The three ReportTplLimit queries are keyed by report id, by report id and sheet, and by
	 * detail criteria; addReportTplLimit and deleteReportTplLimit are the matching writes.
	 */
	public List<ReportTplLimit> getReportTplLimitsByReportId(Map<String,Object> params);
	public void addReportTplLimit(Map<String,Object> params);
	public List<ReportTplLimit> getReportTplLimitsByReportIdAndSheet(Map<String,Object> params);
	public void deleteReportTplLimit(Map<String,Object> params);
	public List<ReportTplLimit> getReportTplLimitDetail(Map<String,Object> params);
	
	
	/**
	 * These four return rows as maps, so the caller must read values by key name rather than
	 * through a typed model.
	 */
	public List<Map<String,Object>> getReportDept(Map<String,Object> params);
	public List<Map<String,Object>> getReportOrg(Map<String,Object> params);
	public List<Map<String,Object>> getReportYear(Map<String,Object> params);
	public List<Map<String,Object>> getReportMonth(Map<String,Object> params);
	
	/**
	 * report task cron
	 */
	public List<ReportTaskCron> getReportTaskCronList(Map<String,Object> params);
	/**
	 * The cron writes take a ReportTaskCron object while getReportTaskCronList filters by a map,
	 * so the object's properties supply the inputs for add, update and delete.
	 */
	public void addReportTaskCron(ReportTaskCron reportTaskCron);
	public void updateReportTaskCron(ReportTaskCron reportTaskCron);
	public void deleteReportTaskCron(ReportTaskCron reportTaskCron);
	
	
}
