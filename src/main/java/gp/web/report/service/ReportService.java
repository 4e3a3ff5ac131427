/*
 * Runs the report module's business operations. It turns request maps into ReportMapper calls
 * covering index and assist definitions, templates, report instances, tasks, authorities,
 * functions and cell-area limits, and starts or deletes Activiti process instances for task
 * details. Most boolean methods use one protocol on the caller's params map: on success they put
 * the outcome under call_result and return true; on failure they put a message under
 * call_error_msg and return false. Sheet XML carries data elements named id:text, each with an
 * attr list of code=value pairs. Several methods turn those pairs into column filters in the same
 * way. CalcBatchFunctions fills in function elements, in part through JDFUNBasic and
 * CHARTJDFUNBasic, which open their own JDBC connections to ledger databases and pass each one to
 * closeAll.
 */
package gp.web.report.service;

import gp.platform.db.DBUtil;
import gp.supcan.IFunctionFactory;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.ProcInstBo;
import gp.web.main.data.GeBytearrayMapper;
import gp.web.main.data.HRMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.model.DeptNode;
import gp.web.main.model.GeBytearray;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.UserInfo;
import gp.web.main.service.BaseSeqService;
import gp.web.main.service.OAService;
import gp.web.report.data.ReportMapper;
import gp.web.report.model.ChoicedCellArea;
import gp.web.report.model.IndexAstDef;
import gp.web.report.model.IndexValue;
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
import gp.wf.service.GwfIdentityService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.logging.Logger;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.runtime.ProcessInstance;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring singleton service. Its only instance state is the injected collaborators and a logger, so
 * every request must carry its own data in the params map it passes in. Many methods also write
 * results back into that same map.
 */
@Service
public class ReportService {

	/**
	 * Used only by getSubDept and getSubOrg, which call it recursively to walk department and org
	 * trees for a login.
	 */
	@Autowired
	private OrgMapper orgMapper;

	@Autowired
	private ReportMapper reportMapper;

	/**
	 * Byte-array storage keyed by pg_id. After each copyByteArray call, the code reads pg_id back
	 * from params, and the following instance or template insert runs with that map.
	 */
	@Autowired
	private GeBytearrayMapper byteMapper;

	/**
	 * Starts one process instance for each task detail in addReportTask, and deletes the instance
	 * linked to a report in deleteReportTaskDetail.
	 */
	@Autowired
	private RuntimeService runtimeService;

	@Autowired
	private TaskService taskService;

	/**
	 * Supplies the business key for each process start, drawn from sequence group business_key_cg.
	 */
	@Autowired
	private BaseSeqService baseSeqService;

	/**
	 * Called with user_code immediately before each process start in addReportTask.
	 */
	@Autowired
	private GwfIdentityService identityService;

	/**
	 * Lists the users in an org for a role, so getReportTplLimitsWithOpInfo can test whether the
	 * login holds that role.
	 */
	@Autowired
	private OAService oaService;
	
	/**
	 * Records two links for each started process: business key to process instance, and business
	 * key to report instance.
	 */
	@Autowired
	private BOMapper boMapper;

	/**
	 * Returns the users holding a position code, used for type P limits.
	 */
	@Autowired
	private HRMapper hrMapper;


	protected static Logger logger = Logger.getLogger("service");


	/**
	 * Returns the mapper's process id for an app code. addReportTask uses the same mapper query as
	 * a fallback when the template itself has no process id.
	 */
	public int getProcIdByAppCode(final Map<String, Object> params) {
		return this.reportMapper.getProcIdByAppCode(params);
	}

	/**
	 * Wraps the list in the call_result protocol. Any mapper exception becomes call_error_msg plus
	 * false instead of propagating to the caller.
	 */
	public boolean getIndexAstDefList(final Map<String, Object> params) {

		try {
			final List<IndexAstDef> list = this.reportMapper
					.getIndexAstDefList(params);
			params.put("call_result", list);
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * call_result is read from params under index_ast_id after the insert, so the caller receives
	 * whatever the insert left in that key.
	 */
	public boolean addIndexAstDef(final Map<String, Object> params) {

		try {
			this.reportMapper.addIndexAstDef(params);
			params.put("call_result", params.get("index_ast_id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean updateIndexAstDef(final Map<String, Object> params) {

		try {
			this.reportMapper.updateIndexAstDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean checkIndexAstDef(final Map<String, Object> params) {

		try {
			this.reportMapper.checkIndexAstDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean deleteIndexAstDef(final Map<String, Object> params) {

		try {
			this.reportMapper.deleteIndexAstDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Calls invalidIndexAstDef, a separate mapper statement from deleteIndexAstDef, under the same
	 * success and error protocol.
	 */
	public boolean invalidIndexAstDef(final Map<String, Object> params) {

		try {
			this.reportMapper.invalidIndexAstDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Plain pass-through. Unlike the boolean wrappers, any mapper exception propagates straight to
	 * the caller.
	 */
	public List<ReportIndexDef> getReportIndexDef(final Map<String, Object> params) {
		return this.reportMapper.getReportIndexDefList(params);
	}

	/**
	 * Runs in one transaction. The catch prints the error and returns false, but it neither sets
	 * call_error_msg nor marks the transaction rollback-only, so callers see only the false.
	 */
	@Transactional
	public boolean addReportIndexDef(final Map<String, Object> params) {
		try {
			this.reportMapper.addReportIndexDef(params);
			params.put("call_result", params.get("index_def_id"));
			// Only when leaf is the string "1" are the default assist definitions copied. The copy
			// runs with the same params map, which now holds the new index_def_id.
			if ("1".equals(params.get("leaf")))
				this.reportMapper.copyIndexAstDefault(params);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean updateReportIndexDef(final Map<String, Object> params) {
		try {
			this.reportMapper.updateReportIndexDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean deleteReportIndexDef(final Map<String, Object> params) {
		try {
			this.reportMapper.deleteReportIndexDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean invalidReportIndexDef(final Map<String, Object> params) {
		try {
			this.reportMapper.invalidReportIndexDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<ReportIndex> getReportIndex(final Map<String, Object> params) {
		return this.reportMapper.getReportIndexList(params);
	}

	public int getReportIndexCount(final Map<String, Object> params) {
		return this.reportMapper.getReportIndexCount(params);
	}

	public void addReportIndex(final Map<String, Object> params) {
		this.reportMapper.addReportIndex(params);
	}

	public void updateReportIndex(final Map<String, Object> params) {
		this.reportMapper.updateReportIndex(params);
	}

	public void deleteReportIndex(final ReportIndex reportIndex) {
		this.reportMapper.deleteReportIndex(reportIndex);
	}

	/**
	 * params must contain category. The value "authority" selects the authority-based list and any
	 * other value selects the self list. A missing category throws NullPointerException to the
	 * caller.
	 */
	public List<ReportInstAuth> getReportInstList(final Map<String, Object> params) {
		if (params.get("category").equals("authority"))
			return this.reportMapper.getReportInstListByAuth(params);
		else {
			return this.reportMapper.getReportInstListBySelf(params);
		}
	}

	/**
	 * The count is stored under total before the list query runs, so one call gives the caller
	 * both the total and the rows. Any failure returns null.
	 */
	public List<ReportInst> getReportInstByOuid(final Map<String, Object> params) {
		try {
			final Integer total = this.reportMapper.getReportInstCountByOuid(params);
			params.put("total", total);
			return this.reportMapper.getReportInstByOuid(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Only the first row becomes call_result. If no rows match, list.get(0) throws and the caller
	 * gets call_error_msg.
	 */
	public boolean getReportInstById(final Map<String, Object> params) {
		try {
			final List<Map<String, Object>> list = this.reportMapper
					.getReportInstListMap(params);
			params.put("call_result", list.get(0));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Copies the byte array first, then inserts the instance with the same map. Afterwards
	 * report_id and pg_id are read back from params into the result map.
	 */
	@Transactional
	public boolean addReportInst(final Map<String, Object> params) {
		try {
			this.byteMapper.copyByteArray(params);
			final Map<String, Object> map = new HashMap<String, Object>();
			params.put("create_date", new Date());
			this.reportMapper.addReportInst(params);
			map.put("report_id", params.get("report_id"));
			map.put("pg_id", params.get("pg_id"));
			params.put("call_result", map);
			return true;
		} catch (Exception e) {
			// Marks the surrounding transaction rollback-only, so the byte-array copy and the
			// instance insert are undone together even though the exception is caught here.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Stamps create_date on the passed object itself before the insert, so the caller's object
	 * shows the same timestamp.
	 */
	public void addReportInstBatch(final ReportInst reportInst) {
		reportInst.setCreate_date(new Date());
		this.reportMapper.addReportInstBatch(reportInst);
	}

	public boolean updateReportInst(final Map<String, Object> params) {
		try {
			this.reportMapper.updateReportInst(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Calls invalidReportInst, not a delete statement, and sets no call_result on success.
	 */
	public boolean deleteReportInst(final Map<String, Object> params) {
		try {
			this.reportMapper.invalidReportInst(params);
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<ReportTpl> getReportTplList(final Map<String, Object> params) {
		return this.reportMapper.getReportTplList(params);
	}

	public List<ReportTpl> getReportTplByAuth(final Map<String, Object> params) {
		return this.reportMapper.getReportTplByAuth(params);
	}

	public List<ReportTpl> getReportTplByOuid(final Map<String, Object> params) {
		return this.reportMapper.getReportTplByOuid(params);
	}

	public List<ReportTpl> getReportTplNodeByParent(final Map<String, Object> params) {
		return this.reportMapper.getReportTplNodeByParent(params);
	}

	public List<ReportTpl> getReportTplNode(final Map<String, Object> params) {
		return this.reportMapper.getReportTplNode(params);
	}

	/**
	 * Inserts the template, copies default assist definitions for type M, grants the creator an
	 * authority row, and for module K may add a position relation. All of this runs in one
	 * transaction, with the params map shared across every call.
	 */
	@Transactional
	public boolean addReportTpl(final Map<String, Object> params) {

		try {
			final Date now = new Date();
			params.put("modify_date", now);
			this.reportMapper.addReportTpl(params);
			params.put("call_result", params.get("rt_id"));
			// Only templates whose rt_type is exactly "M" get the default assist definitions
			// copied.
			if ("M".equals(params.get("rt_type")))
				this.reportMapper.copyReportAstDefault(params);
			// 将新建的报表模板的创建人定义为拥有者，而上级对其拥有查看权
			params.put("is_owner", "true");
			params.put("is_viewer", "true");
			params.put("is_reporter", "false");
			params.put("cross_allow", "true");
			this.reportMapper.addReportAuth(params);
			// 假如该模板属于绩效考核,就在tpl_pst_rel表中添加对应的岗位
			final String pst_code = (String) params.get("pst_code");
			final String pj_code = (String) params.get("pj_code");
			final String module_type = (String) params.get("module_type");
			// A null code counts as present, because "".equals(null) is false. With module K,
			// pst_code "" and pj_code null, the relation is still added. Only when both codes are
			// "" is it skipped.
			if ("K".equals(module_type) && (!"".equals(pst_code) || !"".equals(pj_code)))
				this.reportMapper.addTplPstRel(params);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * modify_date is set before the try, so it stays in params even when the update fails.
	 */
	public boolean invalidReportTpl(final Map<String, Object> params) {
		params.put("modify_date", new Date());
		try {
			this.reportMapper.invalidReportTpl(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean updateReportTpl(final Map<String, Object> params) {
		params.put("modify_date", new Date());
		try {
			this.reportMapper.updateReportTpl(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean updateReportTplProcId(final Map<String, Object> params) {
		params.put("modify_date", new Date());
		try {
			this.reportMapper.updateReportTplProcId(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Unlike the neighbouring template updates, this one stamps no modify_date.
	 */
	public boolean updateReportTplWithPgId(final Map<String, Object> params) {

		try {
			this.reportMapper.updateReportTplWithPgId(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public void deleteReportTpl(final ReportTpl reportTpl) {
		this.reportMapper.deleteReportTpl(reportTpl);
	}

	public List<ReportIndexDefNode> getReportIndexDefNodeByParent(
			final Map<String, Object> params) {
		return this.reportMapper.getReportIndexDefNodeByParent(params);
	}

	public List<ReportIndexDefNode> getReportIndexDefNodeTree(
			final Map<String, Object> params) {
		return this.reportMapper.getReportIndexDefNodeTree(params);
	}

	public List<ReportAstDef> getReportAstDefList(final Map<String, Object> params) {
		return this.reportMapper.getReportAstDefList(params);
	}

	public boolean addReportAstDef(final Map<String, Object> params) {
		try {
			this.reportMapper.addReportAstDef(params);
			params.put("call_result", params.get("rt_ast_id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean checkReportAstDef(final Map<String, Object> params) {
		try {
			this.reportMapper.checkReportAstDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean updateReportAstDef(final Map<String, Object> params) {
		try {
			this.reportMapper.updateReportAstDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean deleteReportAstDef(final Map<String, Object> params) {
		try {
			this.reportMapper.invalidReportAstDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Builds the index-definition tree as XML. A data root holds a fixed project root, and each
	 * top-level definition is expanded by createTree. The pretty-printed UTF-8 text becomes
	 * call_result.
	 */
	public boolean getReportIndexDefTree(final Map<String, Object> params) {
		try {
			// Passing null asks the mapper for the list without filters. The assist list below is
			// limited by checked set to "true".
			final List<ReportIndexDef> list = this.reportMapper.getReportIndexDefList(null);
			params.put("checked", "true");
			final List<IndexAstDef> astList = this.reportMapper.getIndexAstDefList(params);
			final Element shell = new Element("data");
			final Element roots = new Element("project");
			roots.setAttribute("name", "报表指标定义");
			shell.addContent(roots);
			for (int i = 0; i < list.size(); i++) {
				final ReportIndexDef indexDef = list.get(i);
				// Definitions with parent id 0 are roots. Anything whose parent chain never
				// reaches 0 is left out of the tree.
				if (indexDef.getParent_index_id() == 0)
					createTree(roots, indexDef, list, astList);
			}
			final Document doc = new Document(shell);
			final XMLOutputter xmlOut = new XMLOutputter(Format
					.getPrettyFormat().setEncoding("UTF-8"));
			params.put("call_result", xmlOut.outputString(doc));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Recursively appends one definition. A leaf becomes an item element with its assist attr
	 * children; any other definition becomes a project element holding its children. Each level
	 * rescans the full list for children.
	 */
	private void createTree(final Element roots, final ReportIndexDef indexDef,
			final List<ReportIndexDef> list, final List<IndexAstDef> astList) {
		final String index_code = indexDef.getIndex_code();
		final String index_name = indexDef.getIndex_name();
		final String description = indexDef.getDescription();
		final int index_def_id = indexDef.getIndex_def_id();
		final String index_type = indexDef.getIndex_type();
		final char leaf = indexDef.getLeaf();
		// Only the char '1' marks a leaf; every other value is treated as a branch.
		if (leaf == '1') {
			final Element indexElem = new Element("item");
			// Null or blank codes, descriptions and types leave their attribute off instead of
			// writing an empty one.
			if (index_code == null || index_code.trim().equals(""))
			{
			}
			else
				indexElem.setAttribute("id", index_code);
			if (description == null || description.trim().equals(""))
			{
			}
			else
				indexElem.setAttribute("tip", description);
			if (index_type == null || index_type.trim().equals(""))
			{
			}
			else
				indexElem.setAttribute("dataType", index_type);
			try {
				// The text is the part after the first colon: "12:ABC" gives "ABC" and "a:b:c"
				// gives "b". A code with no colon, or a null code, throws and the text is set to
				// "".
				final String text = index_code.split(":")[1];
				indexElem.setAttribute("text", text);
			} catch (Exception e) {
				indexElem.setAttribute("text", "");
			}
			// Adds one attr child for each assist definition whose index_def_id matches. The name
			// comes from the ast code and the text from the ast name.
			if (astList != null)
				for (int i = 0; i < astList.size(); i++) {
					final IndexAstDef child = astList.get(i);
					if (child.getIndex_def_id() == index_def_id) {
						final Element attr = new Element("attr");
						attr.setAttribute("name", child.getAst_code());
						attr.setAttribute("text", child.getAst_name());
						indexElem.addContent(attr);
					}
				}
			roots.addContent(indexElem);
		} else {
			final Element root = new Element("project");
			root.setAttribute("name", index_name);
			if (description == null || description.trim().equals(""))
			{
			}
			else
				root.setAttribute("tip", description);
			roots.addContent(root);
			for (int i = 0; i < list.size(); i++) {
				final ReportIndexDef child = list.get(i);
				if (child.getParent_index_id() == index_def_id)
					createTree(root, child, list, astList);
			}
		}
	}

	public List<ReportPeriodDef> getReportPeriodDefList(final Map<String, Object> params) {
		return this.reportMapper.getReportPeriodDefList(params);
	}

	public List<ReportAuth> getReportAuthList(final Map<String, Object> params) {
		return this.reportMapper.getReportAuthList(params);
	}

	public boolean addReportAuth(final Map<String, Object> params) {
		try {
			this.reportMapper.addReportAuth(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean deleteReportAuth(final Map<String, Object> params) {
		try {
			this.reportMapper.deleteReportAuth(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean changeReportAuth(final Map<String, Object> params) {
		try {
			this.reportMapper.changeReportAuth(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<ReportTaskDef> getReportTaskDefByOuid(final Map<String, Object> params) {
		return this.reportMapper.getReportTaskDefByOuid(params);
	}

	/**
	 * The same Date object is stored as create_date and returned in the result map, so the caller
	 * sees exactly the stamped value.
	 */
	public boolean addReportTaskDef(final Map<String, Object> params) {
		try {
			final Date today = new Date();
			params.put("create_date", today);
			this.reportMapper.addReportTaskDef(params);
			final HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("tdef_id", params.get("tdef_id"));
			map.put("create_date", today);
			params.put("call_result", map);
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean updateReportTaskDef(final Map<String, Object> params) {
		try {
			this.reportMapper.updateReportTaskDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean deleteReportTaskDef(final Map<String, Object> params) {
		try {
			this.reportMapper.invalidReportTaskDef(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean changeReportTaskDefType(final Map<String, Object> params) {
		try {
			this.reportMapper.changeReportTaskDefType(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<ReportTaskDefDetail> getReportTaskDefDetailList(
			final Map<String, Object> params) {
		return this.reportMapper.getReportTaskDefDetailList(params);
	}

	public boolean addReportTaskDefDetail(final Map<String, Object> params) {
		try {
			this.reportMapper.addReportTaskDefDetail(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean deleteReportTaskDefDetail(final Map<String, Object> params) {
		try {
			this.reportMapper.deleteReportTaskDefDetail(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * On failure the error text is the fixed "err" rather than the exception message.
	 */
	public boolean updateReportStatus(final Map<String, Object> params) {
		try {
			this.reportMapper.updateReportStatus(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			params.put("call_error_msg", "err");
			return false;
		}
	}

	/**
	 * Saves the values of an uploaded report. Each data element is resolved to an index id and
	 * attribute filters. A value that differs from the stored one is updated and recorded in
	 * history, a missing value is inserted, and the report is then completed. It returns false
	 * with "err" on any uncaught failure.
	 */
	@Transactional
	public boolean setReportIndex(final Map<String, Object> params) {
		try {
			final String xml = (String) params.get("uploadXML");
			final String report_id = (String) params.get("report_id");
			final String user_code = (String) params.get("user_code");

			// The report instance row, taken as the first match, supplies rt_id for the assist
			// queries and the column values that inherited attributes draw from.
			final List<Map<String, Object>> riList = this.reportMapper.getReportInstListMap(params);
			final Map<String, Object> ri = riList.get(0);
			params.put("rt_id", ri.get("rt_id"));
			final List<ReportAstDef> radList = this.reportMapper.getReportAstDefList(params);
			// checked is set to "true" before the assist lookup, limiting it to checked assist
			// definitions.
			params.put("checked", "true");
			final List<IndexAstDef> astList = this.reportMapper.getIndexAstDefList(params);

			final SAXBuilder builder = new SAXBuilder();
			final InputStream xmlStream = new ByteArrayInputStream(xml
					.getBytes("UTF-8"));
			// The root's children are treated as sheets and each sheet's children as data
			// elements. The XML text is read as UTF-8.
			final Document doc = builder.build(xmlStream);
			final List<Element> workSheetList = doc.getRootElement()
					.getChildren();

			for (final Element sheet : workSheetList) {
				final List<Element> dataList = sheet.getChildren();
				for (final Element data : dataList) {
					final String name = data.getAttributeValue("name");

					int index_def_id = 0;
					try {
						// The index id is the number before the first colon: "15:Cost" gives 15. A
						// null name, or a prefix that is not numeric, skips the element entirely.
						index_def_id = Integer.parseInt(name.split(":")[0]);
					} catch (final Exception e) {
						continue;
					}

					final String attr = data.getAttributeValue("attr");
					// getValue returns the element's full text content, which becomes the value to
					// store.
					final String index_value = data.getValue();
					
					
					final Map<String, Object> map = new HashMap<String, Object>();
					map.put("report_id", report_id);
					map.put("index_def_id", index_def_id);
					map.put("index_value", index_value);
					map.put("user_code", user_code);
					
					if (attr != null) {
						// attr holds pairs separated by ';'. A pair without '=' makes
						// attrCodeValue[1] throw, which ends the method through the outer catch.
						final String[] attrList = attr.split(";");
						for (int i = 0; i < attrList.length; i++) {
							// The limit of 2 keeps later '=' signs in the value: "k=a=b" gives
							// code k and value "a=b".
							final String[] attrCodeValue = attrList[i].split("=", 2);
							final String attrCode = attrCodeValue[0];
							Object attrValue = attrCodeValue[1];

							for (final IndexAstDef iad : astList)
								if (iad.getIndex_def_id() == index_def_id
										&& attrCode.equals(iad.getAst_code())) {
									final String col = iad.getReport_index_col();
									final String inherit = iad.getInherit();

									try {
										// && binds tighter than ||, so "@" always inherits, while
										// an empty value inherits only when the assist
										// definition's inherit is "true". Any other value is used
										// as given.
										if (attrValue.toString().equals("@")
												|| attrValue.toString().isEmpty() && inherit != null && inherit.equals("true")) {
											// 表示为空白则取表当外对应属性值
											attrValue = "";
											for (final ReportAstDef rad : radList)
												try {
													// The inherited value is the instance column named
													// by the report assist definition with the same code
													// and type. If none matches, the value stays "". If
													// several match, the last one wins.
													if (rad.getRt_ast_code().equals(attrCode) && rad.getType().equals(iad.getType())) {
														final String r_col = rad.getReport_inst_col();
														attrValue = ri.get(r_col);
													}
												} catch (final Exception e) {
													e.printStackTrace();
												}
										}
									} catch (final Exception e) {
										e.printStackTrace();
									}

									// Assist definitions with an empty column contribute no
									// filter. A null column throws here and aborts the method.
									if (!col.isEmpty()) {
										// fiscal_year is stored as an Integer: "7" becomes 7. Text
										// that is not numeric becomes null instead of failing the
										// element.
										if (col.equals("fiscal_year"))
											try {
												attrValue = Integer
														.parseInt(attrValue.toString());
											} catch (final Exception e) {
												e.printStackTrace();
												attrValue = null;
											}
										map.put(col, attrValue);
									}
								}
						}
					}
					// The assembled map, holding report, index, value, user and attribute columns,
					// is the lookup key for an existing value.
					final List<Map<String, Object>> results = this.reportMapper.getReportIndexByReportId(map);
					if (results.size() > 0) {
						// String comparison against the stored value. An unchanged value writes
						// nothing, not even a history row.
						if (!index_value.equals(results.get(0).get("index_value"))) {
							map.put("report_index_id", results.get(0).get("report_index_id"));
							// original_value is put in the map before the update, so both the
							// update and the history insert see the old value. modify_date is
							// added only after the update, so only the history row gets it.
							map.put("original_value", results.get(0).get("index_value"));
							this.reportMapper.updateReportIndex(map);
							map.put("modify_date", new Date());
							this.reportMapper.addReportIndexHistory(map);
						}
					}
					else
						this.reportMapper.addReportIndex(map);
				}
			}
			// completeReport runs only after every element has been processed, with report_date
			// set just before it.
			params.put("report_date", new Date()); // 设定填报日期
			this.reportMapper.completeReport(params);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			params.put("call_error_msg", "err");
			return false;
		}
	}

	/**
	 * Returns one page of stored values for the cells of one sheet. For each data element between
	 * start and start+limit, it resolves the index and attribute filters, then reads the stored
	 * value and a control value.
	 */
	public boolean getReportIndexByReportId(final Map<String, Object> params) {
		try {
			final List<IndexValue> indexValueList = new ArrayList<IndexValue>();

			// start and limit must be numeric strings. A missing or non-numeric value throws and
			// the caller gets "err".
			final int start = Integer.parseInt((String) params.get("start"));
			final int limit = Integer.parseInt((String) params.get("limit"));
			final String xml = (String) params.get("uploadXML");
			final String report_id = (String) params.get("report_id");
			// usePaging is set to "false" in params before the instance lookup, and that lookup
			// runs with this map.
			params.put("usePaging", "false");

			int sheetIndex = 0;
			try {
				// sheetIndex falls back to 0 when it is missing or not numeric. An index past the
				// last sheet throws and ends in "err".
				sheetIndex = Integer.parseInt((String) params.get("sheetIndex"));
			} catch (final Exception e) {
			}
			

			final List<Map<String, Object>> riList = this.reportMapper
					.getReportInstListMap(params);
			final Map<String, Object> ri = riList.get(0);
			params.put("rt_id", ri.get("rt_id"));
			final List<ReportAstDef> radList = this.reportMapper
					.getReportAstDefList(params);
			params.put("checked", "true");
			final List<IndexAstDef> astList = this.reportMapper
					.getIndexAstDefList(params);

			final SAXBuilder builder = new SAXBuilder();
			final InputStream xmlStream = new ByteArrayInputStream(xml
					.getBytes("UTF-8"));
			final Document doc = builder.build(xmlStream);
			final List<Element> workSheetList = doc.getRootElement()
					.getChildren();

			// An XML file with no sheets returns false without setting call_error_msg.
			if (workSheetList.size() == 0)
				return false;
			else {
				final Element sheet = workSheetList.get(sheetIndex);

				final List<Element> dataList = sheet.getChildren();
				// The page is clipped to the data: with 25 elements, start 20 and limit 10, k runs
				// from 20 to 24.
				final int length = Math.min(dataList.size(), start + limit);
				for (int k = start; k < length; k++) {
					final Element data = dataList.get(k);
					final String name = data.getAttributeValue("name");
					final String cell = data.getAttributeValue("Cell");

					int index_def_id = 0;
					try {
						// Unlike setReportIndex, an unparsable name is not skipped. It keeps index
						// id 0 and is still looked up.
						index_def_id = Integer.parseInt(name.split(":")[0]);
					} catch (final Exception e) {
					}

					final String attr = data.getAttributeValue("attr");
					final Map<String, Object> map = new HashMap<String, Object>();
					map.put("report_id", report_id);
					map.put("index_def_id", index_def_id);
					if (attr != null) {
						final String[] attrList = attr.split(";");
						for (int i = 0; i < attrList.length; i++) {
							final String[] attrCodeValue = attrList[i].split("=",
									2);
							final String attrCode = attrCodeValue[0];
							Object attrValue = attrCodeValue[1];

							for (final IndexAstDef iad : astList)
								if (iad.getIndex_def_id() == index_def_id
										&& attrCode
												.equals(iad.getAst_code())) {
									final String col = iad
											.getReport_index_col();
									final String inherit = iad.getInherit();

									try {
										if (attrValue.toString().equals(
												"@")
												|| attrValue.toString()
														.isEmpty()
												&& inherit != null
												&& inherit
														.equals("true")) {
											// 表示为空白则取表当外对应属性值
											attrValue = "";
											for (final ReportAstDef rad : radList)
												try {
													if (rad
															.getRt_ast_code()
															.equals(
																	attrCode)
															&& rad
																	.getType()
																	.equals(
																			iad
																					.getType())) {
														final String r_col = rad
																.getReport_inst_col();
														attrValue = ri
																.get(r_col);
													}
												} catch (final Exception e) {
													e.printStackTrace();
												}
										}
									} catch (final Exception e) {
									}

									if (!col.isEmpty()) {
										if (col.equals("fiscal_year"))
											try {
												attrValue = Integer
														.parseInt(attrValue
																.toString());
											} catch (final Exception e) {
												attrValue = null;
											}
										map
												.put(
														col,
														attrValue);
									}
								}
						}
					}

					final List<Map<String, Object>> results = this.reportMapper
							.getReportIndexByReportId(map);
					
					// The control value is read with the same filter map as the stored values.
					final String control_value = this.reportMapper.getControlValueByReportId(map);
					
					// Cells with neither a stored value nor a control value are left out of the
					// page. A page can therefore hold fewer entries than limit.
					if(control_value!=null || results.size()>0){
						final IndexValue indexValue = new IndexValue();
						indexValue.setCell_name(cell);
						if(control_value!=null){
							indexValue.setControl_value(control_value);
						}
						if(results.size()>0){
							final Map<String, Object> result = results.get(0);
							final String index_value = result.get("index_value").toString();
							final String original_value = result.get("original_value").toString();
							final int report_index_id = (Integer) result.get("report_index_id");
							
							// 计算差额
							String dif_value = "";
							try {
								// dif_value is the current value minus the original: "120" and
								// "100" give "20.0". If either value is not numeric, the field is
								// "".
								dif_value = String.valueOf(Double.parseDouble(index_value)
										-Double.parseDouble(original_value));
							} catch (final Exception e) {
								dif_value = "";
							}
							
							indexValue.setDif_value(dif_value);
							indexValue.setOriginal_value(original_value);
							indexValue.setIndex_value(index_value);
							indexValue.setReport_index_id(report_index_id);
						}
						indexValueList.add(indexValue);
					}
				}
				// total is the number of data elements in the whole sheet, not the size of this
				// page, so clients can page through all of them.
				params.put("total", dataList.size());
				params.put("call_result", indexValueList);
				return true;
			}
		} catch (final Exception e) {
			e.printStackTrace();
			params.put("call_error_msg", "err");
			return false;
		}
	}

	public List<ReportTaskDetail> getReportTaskDetail(final Map<String, Object> params) {
		return this.reportMapper.getReportTaskDetail(params);
	}

	public void completeReportTaskDetail(final Map<String, Object> params) {
		this.reportMapper.completeReportTaskDetail(params);
	}

	public void readjustReportTaskDetail(final Map<String, Object> params) {
		this.reportMapper.readjustReportTaskDetail(params);
	}

	public void approveReportTaskDetail(final Map<String, Object> params) {
		this.reportMapper.approveReportTaskDetail(params);
	}

	/**
	 * review_date is stamped just before approveReport, so the mapper receives it in params.
	 */
	public boolean approveReport(final Map<String, Object> params) {
		try {
			params.put("review_date", new Date()); // 设定复核日期
			this.reportMapper.approveReport(params);
			params.put("call_result", "success");
			return true;
		} catch (final Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public boolean readjustReport(final Map<String, Object> params) {
		try {
			this.reportMapper.readjustReport(params);
			params.put("call_result", "success");
			return true;
		} catch (final Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<ReportIndexHistory> getReportIndexHistory(
			final Map<String, Object> params) {
		return this.reportMapper.getReportIndexHistory(params);
	}

	public List<ReportGroupTask> getReportGroupTask(final Map<String, Object> params) {
		return this.reportMapper.getReportGroupTask(params);
	}

	/**
	 * The create_date returned in the result comes from a second new Date(), separate from the one
	 * stored in params.
	 */
	public boolean addReportGroupTask(final Map<String, Object> params) {
		try {
			params.put("create_date", new Date());
			this.reportMapper.addReportGroupTask(params);
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("create_date", new Date());
			map.put("gt_id", params.get("gt_id"));
			params.put("call_result", map);

			return true;
		} catch (final Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}

	}

	public void updateReportGroupTask(final Map<String, Object> params) {
		this.reportMapper.updateReportGroupTask(params);
	}

	public boolean deleteReportGroupTask(final Map<String, Object> params) {
		try {
			this.reportMapper.deleteReportGroupTask(params);
			params.put("call_result", "success");
			return true;
		} catch (final Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<ReportTask> getReportTaskByGroup(final Map<String, Object> params) {
		return this.reportMapper.getReportTaskByGroup(params);
	}

	public List<ReportGroupTaskDetail> getReportGroupTaskDetail(
			final Map<String, Object> params) {
		return this.reportMapper.getReportGroupTaskDetail(params);
	}

	/**
	 * Issues a task. It creates a summary report instance and the task row, then for each detail
	 * org/dept a detail instance, a detail row and possibly a workflow process. Any exception
	 * rolls back the entire set and returns false.
	 */
	@Transactional(rollbackFor = Exception.class)
	public boolean addReportTask(final Map<String, Object> params) {
		try {
			// user_code is cast to String and later becomes the authenticated user for every
			// process started in the loop.
			final String userId = (String) params.get("user_code");
			params.put("create_date", new Date());
			params.put("type", "I"); // 类型填I
			// 插入report_inst
			final ReportTaskDef rtd = this.reportMapper
					.getReportTaskDefByTdefId(params);
			params.put("pg_id", rtd.getPg_id());
			params.put("ou_code", rtd.getOu_code());
			params.put("d_code", rtd.getD_code());
			params.put("report_name", params.get("task_name"));
			final String appCode = (String) params.get("app_code");
			// pg_type is app_code plus a suffix: app_code X gives XStatistic for the summary copy
			// and insert here, and XInst for every copy and insert inside the loop.
			params.put("pg_type", appCode + "Statistic");
			this.byteMapper.copyByteArray(params);
			this.reportMapper.addReportInst(params);
			// The task row is inserted after the summary instance, with params as that insert left
			// them.
			this.reportMapper.addReportTask(params);

			params.put("pg_type", appCode + "Inst");
			final List<Map<String, Object>> list = this.reportMapper
					.getReportTaskDefDetailByTdefId(params);
			for (int i = 0; i < list.size(); i++) {
				final Map<String, Object> rec = list.get(i);
				// Each detail row overwrites ou_code and d_code in the shared params, so the copy,
				// instance and detail inserts for that row use its org and dept.
				params.put("ou_code", rec.get("ou_code"));
				params.put("d_code", rec.get("d_code"));
				this.byteMapper.copyByteArray(params);
				this.reportMapper.addReportInst(params);
				this.reportMapper.addReportTaskDetail(params);

				// The template's process id is tried first. When it is null or 0, the app code's
				// process is used, and a result that is still null or 0 starts no process.
				Integer procId = this.reportMapper.getProcIdByRtId(params);
				if ((procId == null || procId == 0))
					procId = this.reportMapper.getProcIdByAppCode(params);
				if (procId != null && procId > 0) {
					// Set before each start, so the process instance is started under user_code.
					this.identityService.setAuthenticatedUserId(userId);
					final String actPdefId = this.reportMapper
							.getActPdefIdByProcId(procId);
					final Integer bo_def_id = this.reportMapper
							.getBoDefIdByProcId(procId);
					String businessKey = "";
					// A fresh business key is drawn for each detail row, even if the start
					// condition below then fails.
					businessKey = this.baseSeqService.getSeqCodeBycgrCode("business_key_cg");
					// A missing definition id, a bo_def_id that is null or not positive, or a null
					// key skips the process. The detail instance and row are kept.
					if (actPdefId != null && bo_def_id != null
							&& bo_def_id > 0 && businessKey != null) {
						// 设置流程实例参数
						final Map<String, Object> valuePairs = new HashMap<String, Object>();
						// The process variable name embeds the BO definition id: bo_def_id 7 gives
						// variable bo_7, holding the report_id last left in params.
						valuePairs.put("bo_" + bo_def_id, params.get("report_id"));
						valuePairs.put("ou_code", rec.get("ou_code"));
						valuePairs.put("d_code", rec.get("d_code"));
						final ProcessInstance processInstance = this.runtimeService
								.startProcessInstanceById(actPdefId,
										businessKey, valuePairs);
						final String proc_inst_id = processInstance
								.getProcessInstanceId();
						final ProcInstBo procInstBo = new ProcInstBo();
						procInstBo.setBusiness_key(businessKey);
						procInstBo.setProc_inst_id(proc_inst_id);
						// Links the business key to the new process instance id.
						this.boMapper.addProcInstBo(procInstBo);
						// 插入BoInst表记录
						final BoInst boInst = new BoInst();
						boInst.setBo_def_id(bo_def_id);
						boInst.setBo_inst_id(String.valueOf(params.get("report_id")));
						boInst.setBusiness_key(businessKey);
						// Links the same business key to the BO definition and the report id as a
						// string.
						this.boMapper.addBoInst(boInst);
					}
				}
			}
			params.put("call_result", "success");
		} catch (final Exception e) {
			e.printStackTrace();
			// Marks rollback-only so all inserts and started processes in this transaction are
			// undone. The caller gets false with no call_error_msg.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		return true;

	}

	public boolean deleteReportTask(final Map<String, Object> params) {
		try {
			this.reportMapper.deleteReportTask(params);
			params.put("call_result", "success");
			return true;
		} catch (final Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	/**
	 * Totals each index across all detail reports of a task. For each data element, the named
	 * column of the matching stored value is summed over every task detail, and the sum is written
	 * back as the element text. The serialized sheets become call_result.
	 */
	public boolean getReportIndexByTid(final Map<String, Object> params) {
		try {
			final String xml = (String) params.get("uploadXML");
			// The task details come from the same params, so that map must identify the task as
			// getReportTaskDetailByTid expects.
			final List<ReportTaskDetail> rtdList = this.reportMapper.getReportTaskDetailByTid(params);
			final String report_id = (String) params.get("report_id");
			final String type= (String) params.get("type");

			final List<Map<String, Object>> riList = this.reportMapper.getReportInstListMap(params);
			final Map<String, Object> ri = riList.get(0);
			params.put("rt_id", ri.get("rt_id"));
			final List<ReportAstDef> radList = this.reportMapper.getReportAstDefList(params);
			params.put("checked", "true");
			final List<IndexAstDef> astList = this.reportMapper.getIndexAstDefList(params);

			final SAXBuilder builder = new SAXBuilder();
			final InputStream xmlStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			final Document doc = builder.build(xmlStream);
			final List<Element> workSheetList = doc.getRootElement().getChildren();


			for (final Element sheet : workSheetList) {
				final List<Element> dataList = sheet.getChildren();
				for (final Element data : dataList) {
					final String name = data.getAttributeValue("name");
					// Unlike setReportIndex, a name without a numeric prefix throws here, and the
					// whole method ends with "err".
					final int index_def_id = Integer.parseInt(name.split(":")[0]);
					final String attr = data.getAttributeValue("attr");
					final Map<String, Object> map = new HashMap<String, Object>();
					map.put("report_id", report_id);
					map.put("index_def_id", index_def_id);
					if (attr != null) {
						final String[] attrList = attr.split(";");
						for (int i = 0; i < attrList.length; i++) {
							final String[] attrCodeValue = attrList[i].split("=",2);
							final String attrCode = attrCodeValue[0];
							Object attrValue = attrCodeValue[1];

							for (final IndexAstDef iad : astList)
								if (iad.getIndex_def_id() == index_def_id&& attrCode.equals(iad.getAst_code())) {
									final String col = iad.getReport_index_col();
									final String inherit = iad.getInherit();

									try {
										// 表示为空白则取表当外对应属性值
										if (attrValue.toString().equals("@")|| attrValue.toString().isEmpty()&& inherit != null && inherit.equals("true")) {
											attrValue = "";
											for (final ReportAstDef rad : radList)
												try {
													if (rad.getRt_ast_code().equals(attrCode)&& rad.getType().equals(iad.getType())) {
														final String r_col = rad.getReport_inst_col();
														attrValue = ri.get(r_col);
													}
												} catch (final Exception e) {}
										}
									} catch (final Exception e) {}

									if (!col.isEmpty()) {
										if (col.equals("fiscal_year"))
											try {
												attrValue = Integer.parseInt(attrValue.toString());
											} catch (final Exception e) {
												attrValue = null;
											}
										map.put(col, attrValue);
									}
								}
						}
					}
					// total starts at 0.0, so an index with no stored values in any detail is
					// written as "0.0".
					Double total = 0.0;
					for(int j=0;j<rtdList.size();j++){
						// report_id, ou_code and d_code are overwritten for each detail, so one
						// filter map serves every detail report in turn.
						map.put("report_id",rtdList.get(j).getReport_id());
						map.put("ou_code",rtdList.get(j).getOu_code());
						map.put("d_code",rtdList.get(j).getD_code());
						final List<Map<String, Object>> results = this.reportMapper.getReportIndexByReportId(map);
						if (results.size() > 0) {
							final Map<String, Object> result = results.get(0);
							try{
								// type names the result column to sum. Values that are null or not
								// numeric are skipped: 10, "abc" and 5.5 give 15.5.
								total = total + Double.parseDouble(result.get(type).toString());
							}catch(final Exception e){

							}
						}
					}
					data.setText(total.toString());
				}
			}

			final XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8"));
			// Only the list of sheet elements is serialized, not the document root, so the output
			// is a sequence of sheet elements.
			params.put("call_result", xmlOut.outputString(workSheetList));
			return true;
		} catch (final Exception e) {
			params.put("call_error_msg", "err");
			return false;
		}
	}

	/**
	 * Like getReportIndexByTid, but it counts only detail reports inside the caller's org/dept
	 * scope. It also lists each contributing value, and writes numeric totals with three decimals.
	 * The result map holds xml, rtdList and indexList.
	 */
	public boolean getReportStatIndex(final Map<String, Object> params) {
		try {
			final String selfOu_code=(String) params.get("ou_code");
			final String selfD_code=(String) params.get("d_code");
			final String xml = (String) params.get("uploadXML");
			//获取报表模板需要填写的部门列表
			final List<ReportTaskDetail> rtdList = this.reportMapper.getReportTaskDetailByTid(params);
			final List<ReportTaskDetail> retList = new ArrayList<ReportTaskDetail>();
			final List<Map<String, Object>> indexList = new ArrayList<Map<String, Object>>();

			// The scope is the caller's sub-departments and sub-orgs from getSubOrgDept. When d_id
			// is given, that map has no org entry, so org is null below.
			final Map<String, Object> orgdept = this.getSubOrgDept(params);
			final List<OrgTreeNode> org = (ArrayList)orgdept.get("org");
			final List<DeptNode> dept = (ArrayList)orgdept.get("dept");
			//生成指标报表实例
			final String report_id = (String) params.get("report_id");
			//指标取的类型（index_value）
			final String type= (String) params.get("type");
			final List<Map<String, Object>> riList = this.reportMapper.getReportInstListMap(params);
			final Map<String, Object> ri = riList.get(0);
			params.put("rt_id", ri.get("rt_id"));
			final List<ReportAstDef> radList = this.reportMapper.getReportAstDefList(params);
			params.put("checked", "true");
			final List<IndexAstDef> astList = this.reportMapper.getIndexAstDefList(params);

			//遍历所有指标
			final SAXBuilder builder = new SAXBuilder();
			final InputStream xmlStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			final Document doc = builder.build(xmlStream);
			final List<Element> workSheetList = doc.getRootElement().getChildren();

			//循环读取数据
			for (final Element sheet : workSheetList) {
				final List<Element> dataList = sheet.getChildren();
				for (final Element data : dataList) {
					final String name = data.getAttributeValue("name");
					// indexType defaults to "string". If the name prefix or the type lookup fails,
					// the element is treated as non-numeric, with index id 0 unless parsing
					// succeeded.
					String indexType = "string";
					Integer index_def_id = 0;
					try{
						index_def_id = Integer.parseInt(name.split(":")[0]);
						indexType = this.reportMapper.getIndexType(index_def_id);
					}catch(final Exception e){
					}
					final String attr = data.getAttributeValue("attr");
					// Only the index types "float" and "int" count as numeric. They are summed and
					// written, while other types collect values but leave the cell empty.
					boolean isNum = ("float".equals(indexType)||"int".equals(indexType)) ? true : false;
					final Map<String, Object> map = new HashMap<String, Object>();
					//报表实例id
					map.put("report_id", report_id);
					//指标定义id
					map.put("index_def_id", index_def_id);
					if (attr != null) {
						final String[] attrList = attr.split(";");
						for (int i = 0; i < attrList.length; i++) {
							final String[] attrCodeValue = attrList[i].split("=",2);
							final String attrCode = attrCodeValue[0];
							Object attrValue = attrCodeValue[1];

							for (final IndexAstDef iad : astList)
								if (iad.getIndex_def_id() == index_def_id.intValue()
										&& attrCode.equals(iad.getAst_code())) {
									final String col = iad.getReport_index_col();
									final String inherit = iad.getInherit();

									try {
										// 表示为空白则取表当外对应属性值
										if (attrValue.toString().equals("@")
												|| attrValue.toString().isEmpty()&& inherit != null&& inherit.equals("true")) {
											attrValue = "";
											for (final ReportAstDef rad : radList)
												try {
													if (rad.getRt_ast_code().equals(attrCode)
															&& rad.getType().equals(iad.getType())) {
														final String r_col = rad.getReport_inst_col();
														attrValue = ri.get(r_col);
													}
												} catch (final Exception e) {
													e.printStackTrace();
												}
										}
									} catch (final Exception e) {
										e.printStackTrace();
									}

									if (!col.isEmpty()) {
										if (col.equals("fiscal_year"))
											try {
												attrValue = Integer
														.parseInt(attrValue.toString());
											} catch (final Exception e) {
												attrValue = null;
											}
										map
												.put(
														col,
														attrValue);
									}
								}
						}
					}


					Double total = 0.0;
					// retList is emptied for every data element, so the returned rtdList holds the
					// in-scope details found for the last element processed.
					retList.removeAll(retList);
					for(int j=0;j<rtdList.size();j++){

						boolean is_ok = false;
						// A detail is in scope when it is the caller's own org and dept.
						// Objects.equals lets a null d_code match a null caller dept, but the
						// ou_code comparison throws if the detail's ou_code is null.
						if(Objects.equals(rtdList.get(j).getD_code(), selfD_code) && rtdList.get(j).getOu_code().equals(selfOu_code)){
							is_ok=true;
						}
						else if(rtdList.get(j).getD_code()!=null && !rtdList.get(j).getD_code().isEmpty()){
							if(dept!=null){
								for(int k=0;k<dept.size();k++){
									if(dept.get(k).getOu_code().equals(rtdList.get(j).getOu_code()) && dept.get(k).getD_code().equals(rtdList.get(j).getD_code())){
										is_ok=true;
										break;
									}
								}
							}
						}
						else{
							// A detail without a department must match an ou_code in the sub-org
							// list. When org is null, only the caller's own org/dept could have
							// matched.
							if(org!=null){
								for(int k=0;k<org.size();k++){
									if(org.get(k).getOu_code().equals(rtdList.get(j).getOu_code())){
										is_ok = true;
										break;
									}
								}
							}
						}
						// Every in-scope detail is added to retList, even if it holds no stored
						// value for this index.
						if(is_ok){
							retList.add(rtdList.get(j));
							//获取报表模板需要填写的部门列表对应的全部数据
							map.put("report_id",rtdList.get(j).getReport_id());
							map.put("ou_code",rtdList.get(j).getOu_code());
							map.put("d_code",rtdList.get(j).getD_code());
							final List<Map<String, Object>> results = this.reportMapper.getReportIndexByReportId(map);

							if (results.size() > 0) {
								final Map<String, Object> result = results.get(0);
								try{
									final String str = result.get(type).toString();
									// Empty stored values are skipped. A numeric type whose text
									// does not parse throws inside this try and is printed, so
									// that detail is left out.
									if(!str.equals("")){
										isNum = ("float".equals(indexType)||"int".equals(indexType)) ? true : false;
										if(isNum){
											final Double indexValue = new Double(str);
											total = total + indexValue;

											//数值型
											final Map<String,Object> indexMap = new HashMap<String,Object>();
											indexMap.put("name",name);
											indexMap.put("attr",attr);
											indexMap.put("indexValue",indexValue);
											indexMap.put("report_id", rtdList.get(j).getReport_id());
											indexList.add(indexMap);
										}else{
											final String indexValue = str;

											//编码型
											final Map<String,Object> indexMap = new HashMap<String,Object>();
											indexMap.put("name",name);
											indexMap.put("attr",attr);
											indexMap.put("indexValue",indexValue);
											indexMap.put("report_id", rtdList.get(j).getReport_id());
											indexList.add(indexMap);
										}
									}
								}catch(final Exception e){
									e.printStackTrace();
								}}}
					}
					// Numeric totals use three decimals: 15.5 is written as "15.500". Non-numeric
					// indexes get empty text.
					if(isNum){
						//把数值型的合计写入报表模板生成xml
						data.setText(String.format("%.3f", total));
					}else{
						data.setText("");
					}
				}
			}
			final XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8"));


			// indexList accumulates across all data elements. Each entry holds the element's name,
			// its attr, the parsed or raw value, and the source report_id.
			final Map<String,Object> map = new HashMap<String,Object>();
			map.put("xml", xmlOut.outputString(workSheetList));
			map.put("rtdList", retList);
			map.put("indexList", indexList);
			params.put("call_result", map);
			return true;
		} catch (final Exception e) {
			e.printStackTrace();
			params.put("call_error_msg", "err");
			return false;
		}
	}

	//获取报表模板需要填写的部门列表
	public List<ReportTaskDetail> getReportTaskDetailByTid(final Map<String, Object> params) {

		// Lists the detail reports of a task, the same query that the two aggregation methods
		// above use internally.
		return this.reportMapper.getReportTaskDetailByTid(params);
	}

	/**
	 * 控制预算专用
	 * @param params
	 * @return
	 */
	@Transactional(rollbackFor = Exception.class)
	public boolean getControlReportPgId(final Map<String, Object> params) {
		// Has no catch, so any exception propagates, and rollbackFor Exception undoes the copies.
		// It returns the control pg_id and the paired report id under call_result.
		final HashMap<String, Object> data = new HashMap<String, Object>();
		// ref_report_id must be present as a string. "" is read as 0, which selects the copy
		// branch.
		final int ref_report_id = Integer.parseInt(((String) params.get("ref_report_id")).equals("")?"0":(String) params.get("ref_report_id"));
		Integer pg_id;
		// An existing reference only looks up the pg_id of the referenced report, which is also
		// returned as ref_report_id.
		if (ref_report_id > 0) { //获得参照预算的ID,如果已存在

			params.put("report_id",  ref_report_id);
			pg_id = this.reportMapper.getPgIdByReportId(params);
			data.put("ref_report_id", ref_report_id);
		} else { //复制模板二进制并生成新的报表实例,两者互相参照
			// The copy branch copies the byte array with pg_type AllBudgetControl and takes the
			// new pg_id from params.
			params.put("pg_type","AllBudgetControl");
			this.byteMapper.copyByteArray(params);
			pg_id = (Integer) params.get("pg_id");
			final Integer report_id = Integer.parseInt((String) params.get("report_id"));
			// The instance copy must leave the new report id in params as an Integer, or the cast
			// below fails.
			this.reportMapper.copyReportInst(params);
			params.put("ref_report_id", report_id);
			data.put("ref_report_id", params.get("report_id"));
			// Links the two reports both ways. With source 5 and copy N, the first call runs with
			// report N and ref 5; after the swap the second runs with report 5 and ref N.
			this.reportMapper.setRefReportId(params);
			final Integer temp = (Integer) params.get("report_id");
			// Swaps report_id and ref_report_id in params so the second setRefReportId writes the
			// opposite direction.
			params.put("report_id", params.get("ref_report_id"));
			params.put("ref_report_id", temp);
			this.reportMapper.setRefReportId(params);
		}
		data.put("control_pg_id", pg_id);
		params.put("call_result", data);
		return true;
	}

	/**
	 * Collects the departments and, without a department id, the sub-orgs visible to a login. The
	 * returned map holds dept, and also org only when d_id is null or empty.
	 */
	public Map<String, Object> getSubOrgDept(final Map<String, Object> paramMap){
		final Map<String, Object> ret = new HashMap<String, Object>();
		List<DeptNode> dept = new ArrayList<DeptNode>();

		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		final String did = (String)paramMap.get("d_id");
		// With no d_id, departments are taken from node 0 of ou_id, then node becomes od_id for
		// the org walk, and each found org adds its own departments from node 0.
		if(did==null || did.isEmpty()){
			map.put("node", 0);
			dept = this.getSubDept(map);
			// The same map is reused: node, orv_id and ou_id are overwritten in turn, so later
			// calls see the values the earlier ones left.
			map.put("node", paramMap.get("od_id"));
			map.put("orv_id", paramMap.get("orv_id"));
			final List<OrgTreeNode> org = this.getSubOrg(map);
			for(int i = 0;i<org.size();i++){
				map.put("node", 0);
				map.put("ou_id", org.get(i).getOu_id());
				final List<DeptNode> subdept = this.getSubDept(map);
				dept.addAll(subdept);
			}
			ret.put("dept", dept);
			ret.put("org", org);
			return ret;
		}
		else{
			// With a department id, only the departments under that node are returned. d_id must
			// be numeric or this throws.
			map.put("node", Integer.parseInt(did));
			dept = this.getSubDept(map);
			ret.put("dept", dept);
			return ret;
		}
	}

	/**
	 * Returns departments under a node, found recursively. The first query uses the caller's map;
	 * each child query gets a new map with login_id, ou_id and node set to the child's id.
	 */
	public List<DeptNode> getSubDept(final Map<String, Object> paramMap){
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("ou_id", paramMap.get("ou_id"));
		final List<DeptNode> list = this.orgMapper.getDeptNodeWithParentByUser(paramMap);
		// The loop rereads size, so departments appended by a child call are themselves visited in
		// later iterations of this loop.
		for(int i = 0;i<list.size();i++){
			map.put("node", list.get(i).getId());
			final List<DeptNode> sublist = this.getSubDept(map);
			list.addAll(sublist);
		}
		return list;

	}

	/**
	 * Same recursive pattern as getSubDept, for org nodes. Child calls receive login_id, orv_id
	 * and node set to the child's id.
	 */
	public List<OrgTreeNode> getSubOrg(final Map<String, Object> paramMap){
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("login_id", paramMap.get("login_id"));
		map.put("orv_id", paramMap.get("orv_id"));
		final List<OrgTreeNode> list = this.orgMapper.getOrgTreeNodeWithParentByUser(paramMap);
		for(int i = 0;i<list.size();i++){
			map.put("node", list.get(i).getId());
			final List<OrgTreeNode> sublist = this.getSubOrg(map);
			list.addAll(sublist);
		}
		return list;
	}

	/**
	 * 对函数进行批量计算
	 * @param xml
	 * @return
	 * @throws JDOMException
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	public String CalcBatchFunctions(final InputStream xml) throws JDOMException, IOException {

		// Parses the document from the stream. Whatever happens when functions are evaluated, the
		// method returns the document re-serialized as pretty UTF-8 XML.
		final SAXBuilder builder = new SAXBuilder();
		final Document doc = builder.build(xml);
		final Element document = doc.getRootElement();

		// 获取Functions节点
		final Element functions = document.getChild("Functions");

		if(functions!=null){
			// The Addition attribute carries the report id that every function in the batch is
			// evaluated for.
			final String report_id = functions.getAttributeValue("Addition");

			final Map<String, Object> params = new HashMap<String, Object>();
			params.put("report_id", report_id);
			try {
				// 计算函数
				final List<Map<String, Object>> riList = this.reportMapper.getReportInstListMap(params);
				// An unknown report id makes get(0) throw. The outer catch then leaves every
				// function unevaluated.
				final Map<String, Object> ri = riList.get(0);

				if (ri != null) {

					final List<Element> functionList = functions.getChildren();
					// Each function has its own try, so one failure does not stop the others. A
					// failed function ends up with empty text.
					for (final Element function : functionList) {
						try {
							final String fname = function.getAttributeValue("name");

							// 1.驾驭式预算所需函数计算

							// 1.1, 参照预算(REFMB). 格式: REFMB(gt_id,tdef_id,机构编码,部门编码,指标号,属性)

							if (fname.equals("REFMB")) {
								final Map<String, Object> map = new HashMap<String, Object>();
								map.put("report_id", report_id);
								final List<Element> Paras = function.getChildren();
								// REFMB reads six child elements by position. Fewer children
								// throw, and the function is blanked.
								final String gt_id = Paras.get(0).getValue();
								if(!gt_id.equals("") && !gt_id.equals("@")){
									map.put("gt_id", gt_id);
								}else{
									// A blank or "@" argument falls back to a default. gt_id comes
									// from a lookup keyed by this report; ou_code and d_code come
									// from the report instance.
									map.put("gt_id", this.reportMapper.getGtIdByRefMB(params));
								}
								final String tdef_id = Paras.get(1).getValue();
								map.put("tdef_id", tdef_id);
								final String ou_code = Paras.get(2).getValue();
								if(!ou_code.equals("") && !ou_code.equals("@")){
									map.put("ou_code", ou_code);
								}else{
									map.put("ou_code", ri.get("ou_code"));
								}
								final String d_code = Paras.get(3).getValue();
								if(!d_code.equals("") && !d_code.equals("@")){
									map.put("d_code", d_code);
								}else{
									map.put("d_code", ri.get("d_code"));
								}
								final String indexName = Paras.get(4).getValue();
								final String attr = Paras.get(5).getValue();
								// The referenced report id comes from the gt, tdef, org and dept
								// lookup. A null id fails unboxing, and the function is blanked.
								final String value = this
								.GetReportIndex(this.reportMapper
										.getRefReportIdByRefMB(map),
										indexName, attr);

								// REFMB writes its value without quotes. The other built-in
								// functions wrap their value in single quotes.
								function.removeContent();
								function.setText(value);
								continue;
							}

							// 1.2, 参照报表(REFBB). 格式: REFBB(报表实例ID,指标号,属性)

							else if (fname.equals("REFBB")) {

								final Map<String, Object> map = new HashMap<String, Object>();
								final List<Element> Paras = function.getChildren();
								final String ref_report_id = Paras.get(0).getValue();
								map.put("report_id", ref_report_id);
								final String indexName = Paras.get(1).getValue();
								final String attr = Paras.get(2).getValue();

								// REFBB reads the report id, index name and attr from its first
								// three children. A report id that is not numeric blanks the
								// function.
								final String value = this.GetReportIndex(new Integer(ref_report_id),indexName, attr);

								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 2.绩效考核所需函数计算
							// 2.1,机构部门 GETORGDEPT()无参数

							else if (fname.equals("GETORGDEPT")) {

								final Map<String, Object> map = new HashMap<String, Object>();
								map.put("report_id", report_id);
								final String orgName = this.UserFn_GetReportOrgName(map);
								final String deptName = this.UserFn_GetReportDeptName(map);

								// The org name and the dept name are joined with no separator.
								final String value = orgName + deptName;
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 2.2,机构 GETORG()无参数
							else if (fname.equals("GETORG")) {

								final Map<String, Object> map = new HashMap<String, Object>();
								map.put("report_id", report_id);
								final String orgName = this.UserFn_GetReportOrgName(map);

								final String value = orgName;
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 2.3,部门 GETDEPT()无参数
							else if (fname.equals("GETDEPT")) {

								final Map<String, Object> map = new HashMap<String, Object>();
								map.put("report_id", report_id);
								final String deptName = this.UserFn_GetReportDeptName(map);

								final String value = deptName;
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 2.4, 机构编码 GETOCODE()
							else if (fname.equals("GETOCODE")){
								final Map<String, Object> map = new HashMap<String, Object>();
								map.put("report_id", report_id);
								final String ou_code = this.reportMapper.getOuCodeByReportId(map);
								final String value = ou_code;
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 2.5,部门编码 GETDCODE()
							else if (fname.equals("GETDCODE")){
								final Map<String, Object> map = new HashMap<String, Object>();
								map.put("report_id", report_id);
								final String d_code = this.reportMapper.getDCodeByReportId(map);
								final String value = d_code;
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 2.6,填报人 getReporterName()
							else if (fname.equals("getReporterName")){
								final Map<String, Object> map = new HashMap<String, Object>();
								map.put("report_id", report_id);
								final String reporterName = this.reportMapper.getReporterNameByReportId(map);
								// A missing reporter name becomes "" rather than the text null.
								final String value = reporterName==null ? "" : reporterName;
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 2.7,填报人编码 getReporterCode()
							else if (fname.equals("getReporterCode")){
								final Map<String, Object> map = new HashMap<String, Object>();
								map.put("report_id", report_id);
								final String reporterCode = this.reportMapper.getReporterCodeByReportId(map);
								final String value = reporterCode==null ? "" : reporterCode;
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 3.根据软件包对接所需函数计算
							// 3.1, JFE(软件包编号,账套编码,年,月,科目编码,机构编码,部门编码,人员编码,客户编码,供应商)
							else if (fname.equals("JFE")) {

								final List<Element> Paras = function.getChildren();
								// JDFUN returns either a sum or, when it fails, the exception
								// message. Either way the text is wrapped in quotes.
								final String value = JDFUN(Paras,"JFE");
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 3.2, DFE(软件包编号,账套编码,年,月,科目编码,机构编码,部门编码,人员编码,客户编码,供应商)
							else if (fname.equals("DFE")) {

								final List<Element> Paras = function.getChildren();
								final String value = JDFUN(Paras,"DFE");
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 3.3, JLJE(软件包编号,账套编码,年,月,科目编码,机构编码,部门编码,人员编码,客户编码,供应商)
							else if (fname.equals("JLJE")) {

								final List<Element> Paras = function.getChildren();
								final String value = JDFUN(Paras,"JLJE");
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							// 3.4, DLJE(软件包编号,账套编码,年,月,科目编码,机构编码,部门编码,人员编码,客户编码,供应商)
							else if (fname.equals("DLJE")) {

								final List<Element> Paras = function.getChildren();
								final String value = JDFUN(Paras,"DLJE");
								function.removeContent();
								function.setText("'"+value+"'");
								continue;
							}

							else {
								final List<Element> Paras = function.getChildren();
								String value=null;
								//*****************************自定义函数调用IFunction接口*************************//

								final Properties p = PropertiesLoaderUtils.loadProperties(new ClassPathResource("config/jdbc.properties"));
								final String fClsName = p.getProperty("func.functionClass");

								if(Paras.size()>0){
									value=IFunctionFactory.create(fClsName).exe(fname, Paras);
								}else{
									value=IFunctionFactory.create(fClsName).exe(fname);
								}

								// The value is quoted as-is, so a null result becomes the text
								// null between quotes.
								function.setText("'"+value+"'");
							}
						} catch (final Exception e) {
							e.printStackTrace();

							// Clears the failed function and sets empty text, so the caller never
							// receives half-built content.
							function.removeContent();
							function.setText("");
						}
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		final XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8"));

		return xmlOut.outputString(doc);
	}

	/**
	 * Reads the XML from params under xml as UTF-8. A missing key throws NullPointerException to
	 * the caller.
	 */
	public String CalcBatchFunctions(final Map<String, Object> params) throws JDOMException, IOException {
		return this.CalcBatchFunctions(new ByteArrayInputStream(((String) params.get("xml")).getBytes("UTF-8")));
	}

	/**
	 * Charts one index over every report instance of a template. It gets each instance's value
	 * through GetReportIndex, then sums the integer values for each group value listed in
	 * groupStr.
	 */
	public List<Map<String, Object>> CHARTREFBB(final Map<String, Object> params){

		final int rt_id = Integer.parseInt((String)params.get("rt_id"));
		final String alias = (String)params.get("alias");
		final String attr= (String)params.get("attr");
		final String groupName = (String)params.get("groupName");
		final String groupStr = (String)params.get("groupStr");
		final String groupType = (String)params.get("groupType");
		final String compareType = (String)params.get("compareType");
		String compareName = null;
		String compareStr = null;
		// compareType is "name:value". year maps to fiscal_year and month to a date_format
		// expression on create_date. Any other name is used as given. An empty compareType leaves
		// both null.
		if(!compareType.equals("")){
			final String[] tempCompare = compareType.split(":", 2);
			compareName = tempCompare[0];
			compareStr = tempCompare[1];
			if(compareName.equals("year")){
				compareName = "fiscal_year";
			}
			if(compareName.equals("month")){
				// compareName is passed to the mapper as a column or SQL expression, not a plain
				// value.
				compareName = "date_format(create_date,'%m')";
			}
		}
		final Map<String,Object> map = new HashMap<String,Object>();
		map.put("rt_id", rt_id);
		map.put("groupName", groupName);
		map.put("groupStr", groupStr);
		map.put("compareName", compareName);
		map.put("compareStr", compareStr);
		final List<Map<String,Object>> reportInstList = this.reportMapper.getReportInstByRtid(map);


		final List<Map<String,Object>> indexValueList = new ArrayList<Map<String,Object>>();
		if(reportInstList.size()>0){
			for(final Map<String,Object> rpInst:reportInstList){
				final int tempReportId = Integer.parseInt(String.valueOf(rpInst.get("report_id")));
				final String strValue = this.GetReportIndex(tempReportId, alias, attr);
				// Reports without a value are skipped. Values must parse as int, or the exception
				// reaches the caller.
				if(!strValue.equals("")){
					final int value = Integer.parseInt(strValue);
					final Map<String,Object> indexMap = new HashMap<String,Object>();
					indexMap.put("indexValue", value);
					indexMap.put(groupName,rpInst.get(groupName));
					indexValueList.add(indexMap);
				}
			}
		}


		final List<Map<String,Object>> sumIndexValueList = new ArrayList<Map<String,Object>>();
		// groupStr is a comma list of quoted values. Each item has its first and last characters
		// stripped before comparing.
		final String[] groupStrArray = groupStr.split(",");
		if(indexValueList.size()>0){
			for(int i=0; i<groupStrArray.length; i++){
				String groupValue = groupStrArray[i];
				// With groupStr "'A','B'" and values A 3, A 4, B 5, the result is 7 under 'A' and
				// 5 under 'B'. The quoted item is kept as the group key.
				groupValue = groupValue.substring(1,groupValue.length()-1);
				int sum = 0;
				for(final Map<String,Object> indexv :indexValueList){
					if(indexv.get(groupName).equals(groupValue)){
						final int temp = Integer.parseInt(String.valueOf(indexv.get("indexValue")));
						sum = sum + temp;
					}
				}
				final Map<String,Object> sumIndexMap = new HashMap<String,Object>();
				sumIndexMap.put("indexValue", sum);
				sumIndexMap.put(groupName, groupStrArray[i]);
				sumIndexValueList.add(sumIndexMap);
			}
			return sumIndexValueList;
		}else{
			return sumIndexValueList;
		}
	}

	public String UserFn_GetReportOrgName(final Map<String, Object> params) {
		return this.reportMapper.getOrgNameByReportId(params);
	}

	public String UserFn_GetReportDeptName(final Map<String, Object> params) {
		return this.reportMapper.getDeptNameByReportId(params);
	}

	/**
	 * Reads one stored index value of a report. index_def_id comes from the number before the
	 * first colon of indexName ("12:X" gives 12), and attr filters are resolved as in
	 * setReportIndex. Any failure, including no stored row, returns "".
	 */
	public String GetReportIndex(final int report_id, final String indexName,
			final String attr) {
		try {
			final Map<String, Object> params = new HashMap<String, Object>();

			params.put("report_id", report_id);

			final String type= "index_value";

			final List<Map<String, Object>> riList = this.reportMapper.getReportInstListMap(params);
			final Map<String, Object> ri = riList.get(0);
			params.put("rt_id", ri.get("rt_id"));
			final List<ReportAstDef> radList = this.reportMapper.getReportAstDefList(params);
			final String name = indexName;
			// A name without a numeric prefix throws here, and the method returns "".
			final int index_def_id = Integer.parseInt(name.split(":")[0]);
			params.put("index_def_id", index_def_id);
			params.put("checked", "true");
			final List<IndexAstDef> astList = this.reportMapper.getIndexAstDefList(params);
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("report_id",report_id);
			map.put("index_def_id", index_def_id);
			// attr uses the same code=value;code=value format. "@", or an empty value on an
			// inheriting definition, takes its value from the report instance column.
			if (attr != null) {
				final String[] attrList = attr.split(";");
				for (int i = 0; i < attrList.length; i++) {
					final String[] attrCodeValue = attrList[i].split("=", 2);
					final String attrCode = attrCodeValue[0];
					Object attrValue = attrCodeValue[1];

					for (final IndexAstDef iad : astList)
						if (iad.getIndex_def_id() == index_def_id
								&& attrCode.equals(iad.getAst_code())) {
							final String col = iad.getReport_index_col();
							final String inherit = iad.getInherit();

							try {
								if (attrValue.toString().equals("@")
										|| attrValue.toString().isEmpty()
										&& inherit != null
										&& inherit
												.equals("true")) {
									// 表示为空白则取表当外对应属性值
									attrValue = "";
									for (final ReportAstDef rad : radList)
										try {
											if (rad
													.getRt_ast_code()
													.equals(
															attrCode)
													&& rad
															.getType()
															.equals(
																	iad
																			.getType())) {
												final String r_col = rad
														.getReport_inst_col();
												attrValue = ri
														.get(r_col);
											}
										} catch (final Exception e) {
										}
								}
							} catch (final Exception e) {
							}

							if (!col.isEmpty()) {
								if (col.equals("fiscal_year"))
									try {
										attrValue = Integer
												.parseInt(attrValue
														.toString());
									} catch (final Exception e) {
										attrValue = null;
									}
								map
										.put(
												col,
												attrValue);
							}
						}
				}
			}

			final List<Map<String, Object>> results = this.reportMapper
					.getReportIndexByReportId(map);

			// Only the index_value column of the first stored row is returned. It is cast to
			// String, so a stored value of another type fails and the method returns "".
			return (String) results.get(0).get(type);
		} catch (final Exception e) {
			return "";
		}
	}

	public List<ReportFunction> getReportFunction(final Map<String,Object> map){
		return this.reportMapper.getReportFunction(map);
	}

	public List<ReportFunction> getChartReportFunction(final Map<String,Object> params){
		return this.reportMapper.getChartReportFunction(params);
	}

	public List<Map<String, Object>> getParamsByFuncId(final Map<String,Object> map) {
		return  this.reportMapper.getParamsByFuncId(map);
	}

	/**
	 * Each function and parameter maintenance method stamps modify_date into params before its
	 * mapper call.
	 */
	public void addReportFunction(final Map<String,Object> params) {
		final Date today = new Date();
		params.put("modify_date", today);
		this.reportMapper.addReportFunction(params);
	}

	public void delFuncByFuncId(final Map<String,Object> params){
		final Date today = new Date();
		params.put("modify_date", today);
		this.reportMapper.delFuncByFuncId(params);
	}

	public void updateReportFunction(final Map<String,Object> params){
		final Date today = new Date();
		params.put("modify_date", today);
		this.reportMapper.updateReportFunction(params);
	}

	/**
	 * The only one of these that swallows failures: errors are printed and the caller receives no
	 * signal.
	 */
	public void addFunctionParameter(final Map<String,Object> params){
		try {
			final Date today = new Date();
			params.put("modify_date", today);
			this.reportMapper.addFunctionParameter(params);

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public void delParamByParamId(final Map<String,Object> params){
		final Date today = new Date();
		params.put("modify_date", today);
		this.reportMapper.delParamByParamId(params);
	}

	public void updateFunctionParameter(final Map<String,Object> params){
		final Date today = new Date();
		params.put("modify_date", today);
		this.reportMapper.updateFunctionParameter(params);
	}

	/**
	 * Stores the HTML of a report as a byte array. It updates the row already linked to the
	 * report, or inserts a new one and links its id back to the report.
	 */
	public void uploadHtml(final Map<String,Object> params){
		final Integer report_id = Integer.parseInt((String) params.get("report_id"));
		Integer html_id = this.reportMapper.getHtmlIdByReportId(report_id);

		final String html = (String) params.get("html");
		final GeBytearray byteArray = new GeBytearray();
		// getBytes without an argument encodes with the platform default charset.
		byteArray.setPg_bytes(html.getBytes());
		// An html_id that is null or not positive counts as absent. The inserted row's pg_id is
		// then read back and saved on the report.
		if(html_id != null && html_id > 0){
			byteArray.setPg_id(html_id);
			this.byteMapper.updateByteArray(byteArray);
		}
		else{
			this.byteMapper.addByteArray(byteArray);
			html_id = byteArray.getPg_id();
			params.put("html_id", html_id);
			this.reportMapper.updateHtmlIdByReportId(params);
		}
	}

	public String getCodeNameById(Map<String, Object> params){
		return this.reportMapper.getCodeNameById(params);
	}

	/**
	 * 批量发布报表模板
	 * @param issueOrgs
	 */
	public void issueTpl(final IssueOrgs issueOrgs){
		// Copies the template's byte array, points issueOrgs at the copy's pg_id, then copies the
		// template and its assist rows through issueOrgs. Errors are printed only, so the caller
		// cannot tell if a step failed.
		try {
			final Map<String,Object> params = new HashMap<String,Object>();
			params.put("pg_id", issueOrgs.getPg_id());
			this.byteMapper.copyByteArray(params);
			// The new pg_id must be in params after the copy, and must be an Integer.
			issueOrgs.setPg_id((Integer) params.get("pg_id"));
			this.reportMapper.copyTpl(issueOrgs);
			this.reportMapper.copyTplAst(issueOrgs);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public List<ReportTpl> getKpiTplList(final Map<String,Object> params) {
		return this.reportMapper.getKpiTplList(params);
	}

	/**
	 * Works as an upsert. A positive rt_id already related to the position means update; otherwise
	 * a relation row is added.
	 */
	public void updateKpiTpl(final Map<String,Object> params) {
		final Integer rt_id = this.reportMapper.getRtIdInPositionRel(params);
		if(rt_id != null && rt_id > 0)
			this.reportMapper.updateKpiTpl(params);
		else
			this.reportMapper.addTplPstRel(params);
	}

	/**
	 * Copies the byte array, then the template, its position relation and its assist rows.
	 * old_rt_id keeps the source template id for the copy statements.
	 */
	public void copyKpiTpl(final Map<String,Object> params) {
		this.byteMapper.copyByteArray(params);
		params.put("old_rt_id", params.get("rt_id"));
		this.reportMapper.copyReportTpl(params);
		this.reportMapper.addTplPstRel(params);
		this.reportMapper.copyReportAst(params);
	}

	/**
	 * 报表复制专用
	 * @param params
	 */
	public void copyReportTpl(final Map<String,Object> params){
		this.byteMapper.copyByteArray(params);//复制byte表,产生新的pg_id
		params.put("old_rt_id", params.get("rt_id"));//旧的rt_id
		this.reportMapper.copyReportTplTree(params);//复制报表模板
		this.reportMapper.copyReportAst(params);//复制报表属性
	}

	/**
	 * Removes a detail report, its stored values and its instance in one transaction. If a process
	 * instance id is found for the report, that process is deleted too, with the fixed reason
	 * text.
	 */
	@Transactional
	public void deleteReportTaskDetail(final Map<String,Object> params){
		this.reportMapper.deleteReportTaskDetail(params);
		this.reportMapper.deleteReportIndexByReportId(params);
		this.reportMapper.deleteReportInst(params);
		// The process id is looked up after the deletes but within the same transaction.
		final String proc_inst_id = this.reportMapper.getProcessInstIdByReportId(params);
		if (proc_inst_id != null){
			this.runtimeService.deleteProcessInstance(proc_inst_id, "删除已下达的任务明细");
		}

	}

	/**
	 * Maps a software code, ignoring case, to a database name. Only ng maps to a name; every other
	 * code yields "", and a null code throws.
	 */
	public String getDbNameBySoftware(final String software) {
		String dbName = "";
		final String softname = software.toLowerCase();
		if ("ng".equals(softname))
			dbName = "NGSoft";
		else if ("se".equals(softname))
			;
		else if ("u8".equals(softname))
			;
		else if ("u9".equals(softname))
			;
		else if ("nc".equals(softname))
			;
		else if ("k3".equals(softname))
			;

		return dbName;
	}


	/**
	 * Reads ten parameter elements by position: software, ucode, year, month, ac_code, ocode,
	 * tr_dept, tr_indivi, tr_custom and tr_vendor. It passes them to JDFUNBasic with funName.
	 * Fewer than ten elements throws IndexOutOfBoundsException.
	 */
	public String JDFUN(final List<Element> Paras,final String funName) {

		final Map<String,String> map = new HashMap<String,String>();

		final String software = Paras.get(0).getValue();
		final String ucode = Paras.get(1).getValue();
		final String year = Paras.get(2).getValue();
		final String month = Paras.get(3).getValue();
		final String ac_code = Paras.get(4).getValue();
		final String ocode = Paras.get(5).getValue();
		final String tr_dept = Paras.get(6).getValue();
		final String tr_indivi = Paras.get(7).getValue();
		final String tr_custom = Paras.get(8).getValue();
		final String tr_vendor = Paras.get(9).getValue();
		map.put("software", software);
		map.put("ucode", ucode);
		map.put("year", year);
		map.put("month", month);
		map.put("ac_code", ac_code);
		map.put("ocode", ocode);
		map.put("tr_dept", tr_dept);
		map.put("tr_indivi", tr_indivi);
		map.put("tr_custom", tr_custom);
		map.put("tr_vendor", tr_vendor);
		map.put("funName", funName);
		String value = JDFUNBasic(map);

		return value;
	}


	/**
	 * Grouped version of JDFUNBasic for charts. Depending on groupName (ocode, year, tr_dept or
	 * anything else, treated as months), it returns one sum per group value, as maps holding
	 * groupName and sum. Failure returns null. Every connection it opened is passed to closeAll.
	 */
	public List<Map<String, Object>> CHARTJDFUNBasic(final Map<String,String> map) {

		final List<Connection> conns = new ArrayList<Connection>();
		try{
			final String software = map.get("software");
			String ucode = map.get("ucode");
			String year = map.get("year");
			String month= map.get("month");
			final String ac_code = map.get("ac_code");
			String ocode = map.get("ocode");
			String tr_dept = map.get("tr_dept");
			final String tr_indivi = map.get("tr_indivi");
			final String tr_custom = map.get("tr_custom");
			final String tr_vendor = map.get("tr_vendor");
			final String funName = map.get("funName");
			final String groupName = map.get("groupName");
			String groupStr = map.get("groupStr");
			final String groupType = map.get("groupType");
			final String compareType = map.get("compareType");

			// compareType is split before the empty check. "".split(":") yields one empty element,
			// so this line never fails on an empty compare.
			final String[] compareArray = compareType.split(":");
			String compareName = "";
			String compareStr = "";
			// The first and last characters of groupStr are dropped before any splitting.
			groupStr = groupStr.substring(1,groupStr.length()-1);
			// compare ou_code overrides the ocode filter, d_code the tr_dept filter, year the
			// year; any other name overrides the month.
			if(!compareType.equals("")){
				compareName = compareArray[0];
				compareStr = compareArray[1];
				if(compareName.equals("ou_code")){
					compareName = "ocode";
					ocode = compareStr;
				}else if(compareName.equals("d_code")){
					compareName = "tr_dept";
					tr_dept = compareStr;
				}
				else if(compareName.equals("year")){
					year = compareStr;
				}
				else{
					month = compareStr;
				}
			}


			final Properties p = PropertiesLoaderUtils.loadProperties(new ClassPathResource("config/jdbc.properties"));
			final String jdbcDrv = p.getProperty("jdbc.driverClassName_ng");
			final String url = p.getProperty("jdbc.databaseurl_ng");
			final String user = p.getProperty("jdbc.username_ng");
			final String password = p.getProperty("jdbc.password_ng");


			Class.forName(jdbcDrv);

			final String softDb = this.getDbNameBySoftware(software);
			final String ngUrl=ngDbUrl(url, softDb);
			final Connection ngConn = DriverManager.getConnection(ngUrl, user, password);
			conns.add(ngConn);
			final Statement ngStmt = ngConn.createStatement();

			final String queryUcode = "select dbname from ngusers where ucode = ?";
			ResultSet rs = query(ngStmt, queryUcode, ucode);
			rs.next();
			String dbname = rs.getString("dbname");

			final java.util.Calendar cal = java.util.Calendar.getInstance();


			final String uyearQuery ="select max(uyear) as uyear from ngyeardb_for_org";
			ResultSet uyearRs = ngStmt.executeQuery(uyearQuery);
			uyearRs.next();
			final int uyear = uyearRs.getInt("uyear");


			// The year selects a per-year ledger database only when the request is not grouped by
			// year, or is compared by year. Year grouping opens one database per year later.
			if((!groupName.equals("year")||compareName.equals("year")) && year!=null && !year.trim().equals("") && !year.trim().equals("@")){
				final int yearInt = Integer.parseInt(year);
				if(yearInt < uyear){
					dbname = dbname + yearInt;//账套数据库
				}
			}
			Statement acStmt = null;
			// acStmt stays null under year grouping without a year compare. Each year branch then
			// opens its own connection.
			if(!groupName.equals("year")||compareName.equals("year")){
				final String acUrl=ngDbUrl(url, dbname);
				final Connection acConn = DriverManager.getConnection(acUrl, user, password);
				conns.add(acConn);
				acStmt = acConn.createStatement();
			}

			// The month is resolved from gl_post, or zero-padded, only when months are not the
			// grouping dimension or when compare sets the month.
			if((!groupName.equals("month")||compareName.equals("month"))){
				if(month==null || month.trim().equals("") || month.trim().equals("@")){
					final String glPostQuery = "select ap01,ap02,ap03,ap04,ap05,ap06,ap07,ap08,ap09,ap10,ap11,ap12,ap13,ap14 from gl_post where ocode = ?";
					rs = query(acStmt, glPostQuery, ocode);
					rs.next();
					int i;
					for(i=1;i<=14;++i){
						String field="ap";
						if(i<10){
							field = field+"0";
						}
						field = field+i;
						if(rs.getInt(field)==1){
							continue;
						}else if(rs.getInt(field)==0){
							break;
						}
					}
					if(i<10){
						month = "0" + String.valueOf(i);
					}else{
						month = String.valueOf(i);
					}
				}else{
					int monthInt = Integer.parseInt(month.trim());
					if(monthInt<10){
						month = "0"+monthInt;
					}
				}
			}



			String whereStr = "";
			final List<Object> whereArgs = new ArrayList<Object>();
			if(ac_code == null || ac_code.trim().equals("") || ac_code.trim().equals("@")){
			}else{
				whereStr += " and ac_code = ?";
				whereArgs.add(ac_code);
			}

			// Grouping by ocode drops the single ocode filter, because the IN list supplies the
			// orgs. A compare on ou_code keeps it.
			if(groupName.equals("ocode")&&!compareName.equals("ocode")){
			}else{
				if(ocode==null || ocode.trim().equals("") || ocode.trim().equals("@")){
					// A blank ocode adds a literal clause with no argument, so the placeholders
					// and whereArgs stay aligned.
					whereStr += " and ocode = '0001'";

				}else{
					whereStr += " and ocode = ?";
					whereArgs.add(ocode);
				}
			}
			if(groupName.equals("tr_dept")&&!compareName.equals("tr_dept")){
			}else{
				if(tr_dept==null || tr_dept.trim().equals("") || tr_dept.trim().equals("@")){
				}else{
					whereStr += " and tr_dept = ?";
					whereArgs.add(tr_dept);
				}
			}

			if(tr_custom==null || tr_custom.trim().equals("") || tr_custom.trim().equals("@")){
			}else{
				whereStr += " and tr_custom = ?";
				whereArgs.add(tr_custom);
			}

			if(tr_vendor==null || tr_vendor.trim().equals("") || tr_vendor.trim().equals("@")){
			}else{
				whereStr += " and tr_vendor = ?";
				whereArgs.add(tr_vendor);
			}

			if(tr_indivi==null || tr_indivi.trim().equals("") || tr_indivi.trim().equals("@")){
			}else{
				whereStr += " and tr_indivi = ?";
				whereArgs.add(tr_indivi);
			}

			// Removes the leading " and" so the clause can follow " where", turning " and ac_code
			// = ?" into " ac_code = ?".
			whereStr = whereStr.substring(4);

			whereStr = " where"+whereStr;

			final List<Map<String, Object>> collectionList = new ArrayList<Map<String, Object>>();

			// Under ocode grouping, JFE and DFE run one grouped query; JLJE and DLJE loop over
			// each org.
			if(groupName.equals("ocode")){
				if("JFE".equals(funName)){
					final List<Object> groupValues = groupValues(groupStr);
					// With two group values the clause gains " and ocode IN(?,?) group by ocode",
					// and the two unquoted values are appended to the arguments in order.
					whereStr += " and "+groupName+" IN"+"(" + placeholders(groupValues.size()) +")"+" group by "+groupName;
					whereArgs.addAll(groupValues);
					final String tableName = "gl_trn" + checkedMonth(month);
					final String sumQuery = "select sum(tr_de) as sum,"+groupName+" from " + tableName + whereStr;
					rs = query(acStmt, sumQuery, whereArgs.toArray());
					while (rs.next()) {
						final Double sum = rs.getDouble("sum");
						final String group_name = rs.getString(groupName);
						final Map<String, Object> maps = new HashMap<String, Object>();
						maps.put(groupName, group_name);
						maps.put("sum", sum);
						collectionList.add(maps);
					}
				}else if("DFE".equals(funName)){
					final List<Object> groupValues = groupValues(groupStr);
					whereStr += " and "+groupName+" IN"+"(" + placeholders(groupValues.size()) +")"+" group by "+groupName;
					whereArgs.addAll(groupValues);
					final String tableName = "gl_trn" + checkedMonth(month);
					final String sumQuery = "select sum(tr_cr) as sum,"+groupName+" from " + tableName + whereStr;
					rs = query(acStmt, sumQuery, whereArgs.toArray());
					while (rs.next()) {
						final Double sum = rs.getDouble("sum");
						final String group_name = rs.getString(groupName);
						final Map<String, Object> maps = new HashMap<String, Object>();
						maps.put(groupName, group_name);
						maps.put("sum", sum);
						collectionList.add(maps);
					}
				}else if("JLJE".equals(funName)){
					// gl_assistant names the dept, person, customer and vendor columns
					// differently, so the clause is rewritten. replace changes every occurrence of
					// each substring.
					String whereStr2 = whereStr.replace("tr_dept", "deptno");
					whereStr2 = whereStr2.replace("tr_indivi", "empno");
					whereStr2 = whereStr2.replace("tr_custom", "custom");
					whereStr2 = whereStr2.replace("tr_vendor","vendor");
					final List<Object> whereArgs2 = new ArrayList<Object>(whereArgs);
					final String[] group_str = groupStr.split(",");
					for(int j=0;j<group_str.length;j++){
						final List<Object> groupArgs = new ArrayList<Object>(whereArgs2);
						groupArgs.add(unquote(group_str[j]));
						// For each org, the opening gl_assistant amount and then the monthly sums
						// are added with that org as the final argument.
						final String de_sumQuery = "select de_sum from gl_assistant "+whereStr2+" and ocode = ?";
						rs = query(acStmt, de_sumQuery, groupArgs.toArray());
						rs.next();
						Double sum = 0.00;
						sum += rs.getDouble("de_sum");

						final String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
						ResultSet startMonthRs = query(acStmt, startMonthQuery, unquote(group_str[j]));
						startMonthRs.next();
						final int startMonthInt = startMonthRs.getInt("title");
						final int endMonthInt = Integer.parseInt(month);
						// Months from the org's start month up to the month before the target are
						// added. Start 1 and month "04" reads gl_trn01, gl_trn02 and gl_trn03.
						for(int i=startMonthInt;i<endMonthInt;++i){
							String tr_iTable = "gl_trn";
							if(i<10){
								tr_iTable = tr_iTable + "0";
							}
							tr_iTable = tr_iTable + i;
							final String trn_iQuery = "select sum(tr_de) as tr_de from " +tr_iTable+ whereStr+" and ocode = ?";
							final ResultSet monthRs = query(acStmt, trn_iQuery, groupArgs.toArray());

							monthRs.next();
							sum += monthRs.getDouble("tr_de");
						}
						final Map<String, Object> maps = new HashMap<String, Object>();
						maps.put("sum", sum);
						maps.put(groupName,group_str[j]);
						collectionList.add(maps);
					}
				}else if("DLJE".equals(funName)){
					String whereStr2 = whereStr.replace("tr_dept", "deptno");
					whereStr2 = whereStr2.replace("tr_indivi", "empno");
					whereStr2 = whereStr2.replace("tr_custom", "custom");
					whereStr2 = whereStr2.replace("tr_vendor","vendor");
					final List<Object> whereArgs2 = new ArrayList<Object>(whereArgs);
					final String[] group_str = groupStr.split(",");
					for(int j=0;j<group_str.length;j++){
						final List<Object> groupArgs = new ArrayList<Object>(whereArgs2);
						groupArgs.add(unquote(group_str[j]));
						final String de_sumQuery = "select cr_sum from gl_assistant "+whereStr2+" and ocode = ?";
						rs = query(acStmt, de_sumQuery, groupArgs.toArray());
						rs.next();
						Double sum = 0.00;
						sum += rs.getDouble("cr_sum");

						final String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
						ResultSet startMonthRs = query(acStmt, startMonthQuery, unquote(group_str[j]));
						startMonthRs.next();
						final int startMonthInt = startMonthRs.getInt("title");
						final int endMonthInt = Integer.parseInt(month);
						for(int i=startMonthInt;i<endMonthInt;++i){
							String tr_iTable = "gl_trn";
							if(i<10){
								tr_iTable = tr_iTable + "0";
							}
							tr_iTable = tr_iTable + i;
							final String trn_iQuery = "select sum(tr_cr) as tr_cr from " +tr_iTable+ whereStr+" and ocode = ?";
							final ResultSet monthRs = query(acStmt, trn_iQuery, groupArgs.toArray());
							monthRs.next();
							sum += monthRs.getDouble("tr_cr");
						}
						final Map<String, Object> maps = new HashMap<String, Object>();
						maps.put("sum", sum);
						maps.put(groupName,group_str[j]);
						collectionList.add(maps);
					}
				}
			}else if(!groupName.equals("tr_dept")){
				// Year grouping: each listed year gets its own ledger database, named by the base
				// name followed by the year, with uyear also filtered.
				if(groupName.equals("year")){
					final String regexp = "'";
					final String[] years = groupStr.split(",");
					for(int j=0;j<years.length;j++){
						// Removes every single quote from each year before it is used in the
						// database name and as the uyear argument.
						years[j] = years[j].replaceAll(regexp,"");
					}
					final String whereString = whereStr;
					String tempStr = "";
					final String tempdbName = dbname;
					if("JFE".equals(funName)){
						final String tableName = "gl_trn" + checkedMonth(month);
						for(int i=0;i<years.length;i++){
							tempStr = whereString+ " and uyear=?";
							final List<Object> tempArgs = new ArrayList<Object>(whereArgs);
							tempArgs.add(years[i]);
							final String sumQuery = "select sum(tr_de) as sum from " + tableName + tempStr;
							// A new connection is opened for each year and added to conns, so
							// closeAll reaches it even if a later year fails.
							dbname = tempdbName + years[i];
							final String acUrl =ngDbUrl(url, dbname);
							final Connection acConn = DriverManager.getConnection(acUrl, user, password);
							conns.add(acConn);
							acStmt = acConn.createStatement();
							rs = query(acStmt, sumQuery, tempArgs.toArray());
							while (rs.next()) {
								final Double sum = rs.getDouble("sum");
								final Map<String, Object> maps = new HashMap<String, Object>();
								maps.put(groupName, years[i]);
								maps.put("sum", sum);
								collectionList.add(maps);
							}
						}
					}else if("DFE".equals(funName)){
						final String tableName = "gl_trn" + checkedMonth(month);
						for(int i=0;i<years.length;i++){
							tempStr = whereString+ " and uyear=?";
							final List<Object> tempArgs = new ArrayList<Object>(whereArgs);
							tempArgs.add(years[i]);
							final String sumQuery = "select sum(tr_cr) as sum from " + tableName + tempStr;
							dbname = tempdbName + years[i];
							final String acUrl =ngDbUrl(url, dbname);
							final Connection acConn = DriverManager.getConnection(acUrl, user, password);
							conns.add(acConn);
							acStmt = acConn.createStatement();
							rs = query(acStmt, sumQuery, tempArgs.toArray());
							while (rs.next()) {
								final Double sum = rs.getDouble("sum");
								final Map<String, Object> maps = new HashMap<String, Object>();
								maps.put(groupName, years[i]);
								maps.put("sum", sum);
								collectionList.add(maps);
							}
						}
					}
					else if("JLJE".equals(funName)){
						for(int i=0;i<years.length;i++){
							dbname = tempdbName + years[i];
							tempStr = whereString + " and uyear=?";
							final List<Object> tempArgs = new ArrayList<Object>(whereArgs);
							tempArgs.add(years[i]);
							final String acUrl =ngDbUrl(url, dbname);
							final Connection acConn = DriverManager.getConnection(acUrl, user, password);
							conns.add(acConn);
							acStmt = acConn.createStatement();
							String whereStr2 = whereStr.replace("tr_dept", "deptno");
							whereStr2 = whereStr2.replace("tr_indivi", "empno");
							whereStr2 = whereStr2.replace("tr_custom", "custom");
							whereStr2 = whereStr2.replace("tr_vendor","vendor");
							final String de_sumQuery = "select de_sum from gl_assistant "+whereStr2;
							Double tempSum = 0.00;
							rs = query(acStmt, de_sumQuery, whereArgs.toArray());
							// If several gl_assistant rows match, the loop keeps the last row's
							// amount rather than adding them up.
							while(rs.next()){
								tempSum = rs.getDouble("de_sum");
							}

							final String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
							ResultSet startMonthRs = query(acStmt, startMonthQuery, ocode);
							startMonthRs.next();
							final int startMonthInt = startMonthRs.getInt("title");
							final int endMonthInt = Integer.parseInt(month);
							for(int i1=startMonthInt;i1<endMonthInt;++i1){
								String tr_iTable = "gl_trn";
								if(i1<10){
									tr_iTable = tr_iTable + "0";
								}
								tr_iTable = tr_iTable + i1;
								final String trn_iQuery = "select sum(tr_de) as tr_de from " +tr_iTable+ tempStr;
								final ResultSet monthRs = query(acStmt, trn_iQuery, tempArgs.toArray());
								monthRs.next();
								tempSum += monthRs.getDouble("tr_de");
							}
							final Map<String, Object> maps = new HashMap<String, Object>();
							maps.put("sum", tempSum);
							maps.put(groupName,years[i]);
							collectionList.add(maps);
						}

					}else if("DLJE".equals(funName)){
						for(int i=0;i<years.length;i++){
							tempStr = whereString+ " and uyear=?";
							final List<Object> tempArgs = new ArrayList<Object>(whereArgs);
							tempArgs.add(years[i]);
							dbname = tempdbName + years[i];
							final String acUrl =ngDbUrl(url, dbname);
							final Connection acConn = DriverManager.getConnection(acUrl, user, password);
							conns.add(acConn);
							acStmt = acConn.createStatement();
							String whereStr2 = whereStr.replace("tr_dept", "deptno");
							whereStr2 = whereStr2.replace("tr_indivi", "empno");
							whereStr2 = whereStr2.replace("tr_custom", "custom");
							whereStr2 = whereStr2.replace("tr_vendor","vendor");
							final String de_sumQuery = "select cr_sum from gl_assistant "+whereStr2;
							rs = query(acStmt, de_sumQuery, whereArgs.toArray());
							rs.next();
							Double tempSum = 0.00;
							tempSum += rs.getDouble("cr_sum");

							final String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
							ResultSet startMonthRs = query(acStmt, startMonthQuery, ocode);
							startMonthRs.next();
							final int startMonthInt = startMonthRs.getInt("title");
							final int endMonthInt = Integer.parseInt(month);
							for(int i1=startMonthInt;i1<endMonthInt;++i1){
								String tr_iTable = "gl_trn";
								if(i1<10){
									tr_iTable = tr_iTable + "0";
								}
								tr_iTable = tr_iTable + i1;
								final String trn_iQuery = "select sum(tr_cr) as tr_cr from " +tr_iTable+ tempStr;
								final ResultSet monthRs = query(acStmt, trn_iQuery, tempArgs.toArray());
								monthRs.next();
								tempSum += monthRs.getDouble("tr_cr");
							}
							final Map<String, Object> maps = new HashMap<String, Object>();
							maps.put("sum", tempSum);
							maps.put(groupName,years[i]);
							collectionList.add(maps);
						}

					}
				}else{
					// 按月份分组: 每个分组值对应一张gl_trn月表
					final String regexp = "'";
					// Any other group name is treated as months: each listed value names a gl_trn
					// table in the same ledger database.
					final String[] months = groupStr.split(",");
					for(int j=0;j<months.length;j++){
						months[j] = months[j].replaceAll(regexp,"");
					}
					if("JFE".equals(funName)){
						for(int i=0;i<months.length;i++){
							// Group values are used as written: 3 names gl_trn3 and 03 names
							// gl_trn03. checkedMonth rejects anything that is not all digits.
							final String tableName = "gl_trn" + checkedMonth(months[i]);
							final String sumQuery = "select sum(tr_de) as sum from " + tableName + whereStr;
							// A fresh connection to the same dbname is opened for every month and
							// added to conns.
							final String acUrl =ngDbUrl(url, dbname);
							final Connection acConn = DriverManager.getConnection(acUrl, user, password);
							conns.add(acConn);
							acStmt = acConn.createStatement();
							rs = query(acStmt, sumQuery, whereArgs.toArray());
							while (rs.next()) {
								final Double sum = rs.getDouble("sum");
								final Map<String, Object> maps = new HashMap<String, Object>();
								maps.put(groupName, months[i]);
								maps.put("sum", sum);
								collectionList.add(maps);
							}
						}
					}else if("DFE".equals(funName)){
						for(int i=0;i<months.length;i++){
							final String tableName = "gl_trn" + checkedMonth(months[i]);
							final String sumQuery = "select sum(tr_cr) as sum from " + tableName + whereStr;
							final String acUrl =ngDbUrl(url, dbname);
							final Connection acConn = DriverManager.getConnection(acUrl, user, password);
							conns.add(acConn);
							acStmt = acConn.createStatement();
							rs = query(acStmt, sumQuery, whereArgs.toArray());
							while (rs.next()) {
								final Double sum = rs.getDouble("sum");
								final Map<String, Object> maps = new HashMap<String, Object>();
								maps.put(groupName, months[i]);
								maps.put("sum", sum);
								collectionList.add(maps);
							}
						}
					}else if("JLJE".equals(funName)){
						for(int i=0;i<months.length;i++){
							final String acUrl =ngDbUrl(url, dbname);
							final Connection acConn = DriverManager.getConnection(acUrl, user, password);
							conns.add(acConn);
							acStmt = acConn.createStatement();
							String whereStr2 = whereStr.replace("tr_dept", "deptno");
							whereStr2 = whereStr2.replace("tr_indivi", "empno");
							whereStr2 = whereStr2.replace("tr_custom", "custom");
							whereStr2 = whereStr2.replace("tr_vendor","vendor");
							final String de_sumQuery = "select de_sum from gl_assistant "+whereStr2;
							Double tempSum = 0.00;
							rs = query(acStmt, de_sumQuery, whereArgs.toArray());
							while(rs.next()){
								tempSum = rs.getDouble("de_sum");
							}

							final String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
							ResultSet startMonthRs = query(acStmt, startMonthQuery, ocode);
							startMonthRs.next();
							final int startMonthInt = startMonthRs.getInt("title");
							// For cumulative sums, the group value itself is the end month, so
							// each group adds months from the start month up to the one before it.
							final int endMonthInt = Integer.parseInt(months[i]);
							for(int i1=startMonthInt;i1<endMonthInt;++i1){
								String tr_iTable = "gl_trn";
								if(i1<10){
									tr_iTable = tr_iTable + "0";
								}
								tr_iTable = tr_iTable + i1;
								final String trn_iQuery = "select sum(tr_de) as tr_de from " +tr_iTable+ whereStr;
								final ResultSet monthRs = query(acStmt, trn_iQuery, whereArgs.toArray());
								monthRs.next();
								tempSum += monthRs.getDouble("tr_de");
							}
							final Map<String, Object> maps = new HashMap<String, Object>();
							maps.put("sum", tempSum);
							maps.put(groupName,months[i]);
							collectionList.add(maps);
						}
					}else if("DLJE".equals(funName)){
						for(int i=0;i<months.length;i++){
							final String acUrl =ngDbUrl(url, dbname);
							final Connection acConn = DriverManager.getConnection(acUrl, user, password);
							conns.add(acConn);
							acStmt = acConn.createStatement();
							String whereStr2 = whereStr.replace("tr_dept", "deptno");
							whereStr2 = whereStr2.replace("tr_indivi", "empno");
							whereStr2 = whereStr2.replace("tr_custom", "custom");
							whereStr2 = whereStr2.replace("tr_vendor","vendor");
							final String de_sumQuery = "select cr_sum from gl_assistant "+whereStr2;
							rs = query(acStmt, de_sumQuery, whereArgs.toArray());
							rs.next();
							Double tempSum = 0.00;
							tempSum += rs.getDouble("cr_sum");

							final String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
							ResultSet startMonthRs = query(acStmt, startMonthQuery, ocode);
							startMonthRs.next();
							final int startMonthInt = startMonthRs.getInt("title");
							final int endMonthInt = Integer.parseInt(months[i]);
							for(int i1=startMonthInt;i1<endMonthInt;++i1){
								String tr_iTable = "gl_trn";
								if(i1<10){
									tr_iTable = tr_iTable + "0";
								}
								tr_iTable = tr_iTable + i1;
								final String trn_iQuery = "select sum(tr_cr) as tr_cr from " +tr_iTable+ whereStr;
								final ResultSet monthRs = query(acStmt, trn_iQuery, whereArgs.toArray());
								monthRs.next();
								tempSum += monthRs.getDouble("tr_cr");
							}
							final Map<String, Object> maps = new HashMap<String, Object>();
							maps.put("sum", tempSum);
							maps.put(groupName,months[i]);
							collectionList.add(maps);
						}
					}
				}
			}else if("JFE".equals(funName)){
				final List<Object> groupValues = groupValues(groupStr);
				whereStr += " and "+groupName+" IN"+"(" + placeholders(groupValues.size()) +")"+" group by "+groupName;
				whereArgs.addAll(groupValues);
				final String tableName = "gl_trn" + checkedMonth(month);
				final String sumQuery = "select sum(tr_de) as sum,"+groupName+" from " + tableName + whereStr;
				rs = query(acStmt, sumQuery, whereArgs.toArray());
				while (rs.next()) {
					final Double sum = rs.getDouble("sum");
					final String group_name = rs.getString(groupName);
					final Map<String, Object> maps = new HashMap<String, Object>();
					maps.put(groupName, group_name);
					maps.put("sum", sum);
					collectionList.add(maps);
				}
			}else if("DFE".equals(funName)){
				final List<Object> groupValues = groupValues(groupStr);
				whereStr += " and "+groupName+" IN"+"(" + placeholders(groupValues.size()) +")"+" group by "+groupName;
				whereArgs.addAll(groupValues);
				final String tableName = "gl_trn" + checkedMonth(month);
				final String sumQuery = "select sum(tr_cr) as sum,"+groupName+" from " + tableName + whereStr;
				rs = query(acStmt, sumQuery, whereArgs.toArray());
				while (rs.next()) {
					final Double sum = rs.getDouble("sum");
					final String group_name = rs.getString(groupName);
					final Map<String, Object> maps = new HashMap<String, Object>();
					maps.put(groupName, group_name);
					maps.put("sum", sum);
					collectionList.add(maps);
				}
			}
			else if("JLJE".equals(funName)){

				final String[] deptStr = groupStr.split(",");
				final String whereString = whereStr;
				for(int i=0;i<deptStr.length;i++){
					// The dept filter is added before the rename, so gl_assistant sees deptno
					// while the monthly tables keep tr_dept.
					final String tempStr = whereString + " and tr_dept = ?";
					final List<Object> tempArgs = new ArrayList<Object>(whereArgs);
					tempArgs.add(unquote(deptStr[i]));
					String whereStr2 = tempStr.replace("tr_dept", "deptno");
					whereStr2 = whereStr2.replace("tr_indivi", "empno");
					whereStr2 = whereStr2.replace("tr_custom", "custom");
					whereStr2 = whereStr2.replace("tr_vendor","vendor");
					// deptno is aliased back to tr_dept in the select.
					final String de_sumQuery = "select de_sum,deptno tr_dept from gl_assistant "+whereStr2;

					rs = query(acStmt, de_sumQuery, tempArgs.toArray());
					Double sumTemp = 0.00;
					rs.next();
					sumTemp = rs.getDouble("de_sum");

					final String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
					ResultSet startMonthRs = query(acStmt, startMonthQuery, ocode);
					startMonthRs.next();
					final int startMonthInt = startMonthRs.getInt("title");
					final int endMonthInt = Integer.parseInt(month);
					for(int i1=startMonthInt;i1<endMonthInt;++i1){
						String tr_iTable = "gl_trn";
						if(i1<10){
							tr_iTable = tr_iTable + "0";
						}
						tr_iTable = tr_iTable + i1;
						final String trn_iQuery = "select sum(tr_de) as tr_de from " +tr_iTable+ tempStr;

						final ResultSet monthRs = query(acStmt, trn_iQuery, tempArgs.toArray());
						monthRs.next();
						sumTemp += monthRs.getDouble("tr_de");
					}
					final Map<String, Object> maps = new HashMap<String, Object>();
					maps.put("sum", sumTemp);
					maps.put(groupName, deptStr[i]);
					collectionList.add(maps);
				}
			}else if("DLJE".equals(funName)){
				final String[] deptStr = groupStr.split(",");
				final String whereString = whereStr;
				for(int i=0;i<deptStr.length;i++){
					final String tempStr = whereString + " and tr_dept = ?";
					final List<Object> tempArgs = new ArrayList<Object>(whereArgs);
					tempArgs.add(unquote(deptStr[i]));
					String whereStr2 = tempStr.replace("tr_dept", "deptno");
					whereStr2 = whereStr2.replace("tr_indivi", "empno");
					whereStr2 = whereStr2.replace("tr_custom", "custom");
					whereStr2 = whereStr2.replace("tr_vendor","vendor");
					final String de_sumQuery = "select cr_sum from gl_assistant "+whereStr2;
					rs = query(acStmt, de_sumQuery, tempArgs.toArray());
					Double sumTemp = 0.00;
					rs.next();
					sumTemp = rs.getDouble("cr_sum");

					final String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
					ResultSet startMonthRs = query(acStmt, startMonthQuery, ocode);
					startMonthRs.next();
					final int startMonthInt = startMonthRs.getInt("title");
					final int endMonthInt = Integer.parseInt(month);
					for(int i1=startMonthInt;i1<endMonthInt;++i1){
						String tr_iTable = "gl_trn";
						if(i1<10){
							tr_iTable = tr_iTable + "0";
						}
						tr_iTable = tr_iTable + i1;
						final String trn_iQuery = "select sum(tr_cr) as tr_cr from " +tr_iTable+ tempStr;

						final ResultSet monthRs = query(acStmt, trn_iQuery, tempArgs.toArray());
						monthRs.next();
						sumTemp += monthRs.getDouble("tr_cr");
					}
					final Map<String, Object> maps = new HashMap<String, Object>();
					maps.put("sum", sumTemp);
					maps.put(groupName, deptStr[i]);
					collectionList.add(maps);

				}

			}

			// Each map holds the group key and its sum. An unrecognised funName yields an empty
			// list.
			return collectionList;
		}catch(final Exception e){
			e.printStackTrace();
			Connection ngConn = null;
			Statement ngStmt = null;
			Connection acConn = null;
			Statement acStmt = null;
			return null;
		}finally{
			closeAll(conns);
		}

	}



	/**
	 * Computes one ledger amount for the function in funName, returned as text. JFE and DFE are
	 * one month's debit or credit sum; JLJE and DLJE are an opening gl_assistant amount plus
	 * months from the start month to the one before the target. On failure the exception message
	 * is returned instead of a number.
	 */
	public String JDFUNBasic(final Map<String,String> map) {
		final List<Connection> conns = new ArrayList<Connection>();
		try {

			final String software = map.get("software");
			final String ucode = map.get("ucode");
			String year = map.get("year");
			String month= map.get("month");
			final String ac_code = map.get("ac_code");

			String ocode = map.get("ocode");
			// A null, blank or "@" ocode becomes the literal 0001. Because ocode is never blank
			// after this line, the ocode clause below always uses a placeholder.
			if(ocode==null || ocode.trim().equals("") || ocode.trim().equals("@")) ocode = "0001";
			String tr_dept = map.get("tr_dept");
			final String tr_indivi = map.get("tr_indivi");
			final String tr_custom = map.get("tr_custom");
			final String tr_vendor = map.get("tr_vendor");

			final String funName = map.get("funName");

			// Driver, URL template, user and password come from the _ng keys in
			// config/jdbc.properties on the classpath. The file is loaded on every call.
			final Properties p = PropertiesLoaderUtils.loadProperties(new ClassPathResource("config/jdbc.properties"));
			final String jdbcDrv = p.getProperty("jdbc.driverClassName_ng");
			final String url = p.getProperty("jdbc.databaseurl_ng");
			final String user = p.getProperty("jdbc.username_ng");
			final String password = p.getProperty("jdbc.password_ng");

			Class.forName(jdbcDrv);

			// The first connection goes to the software's database and finds the ledger database
			// name for ucode in ngusers. An unknown ucode makes next() false, and getString
			// throws.
			final String softDb = this.getDbNameBySoftware(software);
			final String ngUrl=ngDbUrl(url, softDb);

			final Connection ngConn = DriverManager.getConnection(ngUrl, user, password);
			conns.add(ngConn);
			final Statement ngStmt = ngConn.createStatement();

			// Each connection is added to conns as soon as it opens, so the finally block can pass
			// it to closeAll.
			final String queryUcode = "select dbname from ngusers where ucode = ?";
			ResultSet rs = query(ngStmt, queryUcode, ucode);
			rs.next();
			String dbname = rs.getString("dbname");

			final java.util.Calendar cal = java.util.Calendar.getInstance();


			// The largest uyear in ngyeardb_for_org marks the current year. Any earlier year lives
			// in its own database.
			final String uyearQuery ="select max(uyear) as uyear from ngyeardb_for_org";
			ResultSet uyearRs = ngStmt.executeQuery(uyearQuery);
			uyearRs.next();
			final int uyear = uyearRs.getInt("uyear");


			// filterYear defaults to the current year, so the uyear clause always has a value.
			int filterYear = uyear;
			if(year==null || year.trim().equals("") || year.trim().equals("@")){
			}else{
				final int yearInt = Integer.parseInt(year);
				// A requested year Y below the current year switches dbname acc to accY and
				// filters by Y. A year at or above the current one keeps the current database and
				// filter.
				if(yearInt < uyear){
					dbname = dbname + yearInt;//账套数据库
					filterYear = yearInt;
				}
			}

			// The second connection goes to the chosen ledger database. Every query after this one
			// runs there.
			final String acUrl=ngDbUrl(url, dbname);

			final Connection acConn = DriverManager.getConnection(acUrl, user, password);
			conns.add(acConn);
			final Statement acStmt = acConn.createStatement();

			// A blank or "@" month is taken from gl_post for the org. The flags ap01 to ap14 are
			// scanned, and the first flag equal to 0 gives the month.
			if(month==null || month.trim().equals("") || month.trim().equals("@")){
				final String glPostQuery = "select ap01,ap02,ap03,ap04,ap05,ap06,ap07,ap08,ap09,ap10,ap11,ap12,ap13,ap14 from gl_post where ocode = ?";
				rs = query(acStmt, glPostQuery, ocode);
				rs.next();
				int i;
				// Flags of 1 continue. Any value other than 0 or 1 also continues. If no flag is
				// 0, i ends at 15.
				for(i=1;i<=14;++i){
					String field="ap";
					if(i<10){
						field = field+"0";
					}
					field = field+i;
					if(rs.getInt(field)==1){
						continue;
					}else if(rs.getInt(field)==0){
						break;
					}
				}
				// The month is zero-padded to two digits: ap01 1, ap02 1, ap03 0 gives "03".
				if(i<10){
					month = "0" + String.valueOf(i);
				}else{
					month = String.valueOf(i);
				}
			}else{
				// An explicit month is trimmed and padded when below 10: "3" becomes "03". Values
				// of 10 or more keep their original text.
				final int monthInt = Integer.parseInt(month.trim());
				if(monthInt<10){
					month = "0"+monthInt;
				}
			}

			// Each filter that is not blank or "@" adds " and column = ?" plus one argument, so
			// the SQL text and the argument list grow in lockstep.
			String whereStr = "";
			final List<Object> whereArgs = new ArrayList<Object>();
			if(ac_code == null || ac_code.trim().equals("") || ac_code.trim().equals("@")){
			}else{
				whereStr += " and ac_code = ?";
				whereArgs.add(ac_code);
			}

			if(ocode==null || ocode.trim().equals("") || ocode.trim().equals("@")){
				whereStr += " and ocode = '0001'";
			}else{
				whereStr += " and ocode = ?";
				whereArgs.add(ocode);
			}

			if(tr_dept==null || tr_dept.trim().equals("") || tr_dept.trim().equals("@")){
			}else{
				whereStr += " and tr_dept = ?";
				whereArgs.add(tr_dept);
			}

			if(tr_custom==null || tr_custom.trim().equals("") || tr_custom.trim().equals("@")){
			}else{
				whereStr += " and tr_custom = ?";
				whereArgs.add(tr_custom);
			}

			if(tr_vendor==null || tr_vendor.trim().equals("") || tr_vendor.trim().equals("@")){
			}else{
				whereStr += " and tr_vendor = ?";
				whereArgs.add(tr_vendor);
			}

			if(tr_indivi==null || tr_indivi.trim().equals("") || tr_indivi.trim().equals("@")){
			}else{
				whereStr += " and tr_indivi = ?";
				whereArgs.add(tr_indivi);
			}
			// uyear is always appended, so the clause is never empty when the leading " and" is
			// cut off.
			whereStr += " and uyear = ?";
			whereArgs.add(filterYear);

			// Turns " and ocode = ? and uyear = ?" into " where ocode = ? and uyear = ?".
			whereStr = whereStr.substring(4);
			whereStr = " where"+whereStr;

			Double sum = 0.00;
			// The table name is gl_trn plus the two-digit month, so month "03" reads gl_trn03.
			if("JFE".equals(funName)){
				final String tableName = "gl_trn" + checkedMonth(month);
				final String sumQuery = "select sum(tr_de) as sum from " + tableName + whereStr;
				rs = query(acStmt, sumQuery, whereArgs.toArray());
				rs.next();
				sum = rs.getDouble("sum");
			}else if("DFE".equals(funName)){
				final String tableName = "gl_trn" + checkedMonth(month);
				final String sumQuery = "select sum(tr_cr) as sum from " + tableName + whereStr;
				rs = query(acStmt, sumQuery, whereArgs.toArray());
				rs.next();
				sum = rs.getDouble("sum");
			}else if("JLJE".equals(funName)){
				// gl_assistant uses deptno, empno, custom and vendor, so the shared clause is
				// rewritten for it. The monthly tables keep the original names.
				String whereStr2 = whereStr.replace("tr_dept", "deptno");
				whereStr2 = whereStr2.replace("tr_indivi", "empno");
				whereStr2 = whereStr2.replace("tr_custom", "custom");
				whereStr2 = whereStr2.replace("tr_vendor","vendor");
				final String de_sumQuery = "select de_sum from gl_assistant "+whereStr2;
				rs = query(acStmt, de_sumQuery, whereArgs.toArray());
				rs.next();
				sum += rs.getDouble("de_sum");

				// The start month is the title column of gl_def row id=1 for the org.
				final String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
				ResultSet startMonthRs = query(acStmt, startMonthQuery, ocode);
				startMonthRs.next();
				final int startMonthInt = startMonthRs.getInt("title");
				final int endMonthInt = Integer.parseInt(month);
				// Start 1 and month "04" adds the sums from gl_trn01, gl_trn02 and gl_trn03 to the
				// opening amount. A start at or after the target adds nothing.
				for(int i=startMonthInt;i<endMonthInt;++i){
					String tr_iTable = "gl_trn";
					if(i<10){
						tr_iTable = tr_iTable + "0";
					}
					tr_iTable = tr_iTable + i;
					final String trn_iQuery = "select sum(tr_de) as tr_de from " +tr_iTable+ whereStr;

					final ResultSet monthRs = query(acStmt, trn_iQuery, whereArgs.toArray());
					monthRs.next();
					sum += monthRs.getDouble("tr_de");
				}
			}else if("DLJE".equals(funName)){
				String whereStr2 = whereStr.replace("tr_dept", "deptno");
				whereStr2 = whereStr2.replace("tr_indivi", "empno");
				whereStr2 = whereStr2.replace("tr_custom", "custom");
				whereStr2 = whereStr2.replace("tr_vendor","vendor");
				final String de_sumQuery = "select cr_sum from gl_assistant "+whereStr2;
				rs = query(acStmt, de_sumQuery, whereArgs.toArray());
				rs.next();
				sum += rs.getDouble("cr_sum");

				final String startMonthQuery = "select title from gl_def where id=1 and ocode = ?";
				ResultSet startMonthRs = query(acStmt, startMonthQuery, ocode);
				startMonthRs.next();
				final int startMonthInt = startMonthRs.getInt("title");
				final int endMonthInt = Integer.parseInt(month);
				for(int i=startMonthInt;i<endMonthInt;++i){
					String tr_iTable = "gl_trn";
					if(i<10){
						tr_iTable = tr_iTable + "0";
					}
					tr_iTable = tr_iTable + i;
					final String trn_iQuery = "select sum(tr_cr) as tr_cr from " +tr_iTable+whereStr ;
					final ResultSet monthRs = query(acStmt, trn_iQuery, whereArgs.toArray());
					monthRs.next();
					sum += monthRs.getDouble("tr_cr");
				}

			}

			// A Double renders with a decimal point, for example "1250.5". An unknown funName
			// returns "0.0".
			return String.valueOf(sum);
		} catch (final Exception e) {
			e.printStackTrace();
			Connection ngConn = null;
			Statement ngStmt = null;
			Connection acConn = null;
			Statement acStmt = null;
			return e.getMessage();
		} finally {
			// Runs on success and on failure, so connections opened before an exception are still
			// passed to closeAll.
			closeAll(conns);
		}
	}

	/** Closing a connection also closes its statements and their result sets. */
	private static void closeAll(final List<Connection> conns) {
		// Visits connections in the order they were opened.
		for (final Connection conn : conns) {
			DBUtil.closeDbConn(conn);
		}
	}

	/**
	 * Prepares sql on the statement's own connection and binds args to the ? placeholders in
	 * order, starting at index 1. The argument count must match the placeholders, or execution
	 * fails.
	 */
	private static ResultSet query(final Statement stmt, final String sql, final Object... args) throws SQLException {
		final PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps.executeQuery();
	}

	/**
	 * A URL containing {db} has it replaced by the database name; any other URL gets "
	 * DatabaseName=" plus the name appended.
	 */
	private static String ngDbUrl(final String url, final String db) {
		return url.contains("{db}") ? url.replace("{db}", db) : url + " DatabaseName=" + db;
	}

	/**
	 * Allows only digits, so nothing but digits is ever appended to a gl_trn table name. null, ""
	 * or "3a" throws IllegalArgumentException.
	 */
	private static String checkedMonth(final String month) {
		if (month == null || !month.matches("\\d+")) {
			throw new IllegalArgumentException("invalid month: " + month);
		}
		return month;
	}

	/**
	 * Trims the item and strips one surrounding pair of single quotes, turning doubled quotes
	 * inside into one: " 'a''b' " gives a'b. Unquoted items come back trimmed.
	 */
	private static String unquote(final String item) {
		final String value = item.trim();
		if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
			return value.substring(1, value.length() - 1).replace("''", "'");
		}
		return value;
	}

	/**
	 * Splits on commas and unquotes each item, giving the values for an IN list. "'01','02'" gives
	 * 01 and 02.
	 */
	private static List<Object> groupValues(final String groupStr) {
		final List<Object> values = new ArrayList<Object>();
		for (final String item : groupStr.split(",")) {
			values.add(unquote(item));
		}
		return values;
	}

	/**
	 * Builds a comma-separated list of ? marks: 3 gives "?,?,?" and 0 gives "".
	 */
	private static String placeholders(final int count) {
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.toString();
	}

	public List<ReportTplLimit> getReportTplLimitsByReportId(final Map<String, Object> params){
		return this.reportMapper.getReportTplLimitsByReportId(params);
	}

	/**
	 * Inserts limit rows by type. U, R and P split their comma list and insert once per entry,
	 * overwriting user_code, role_id or pst_code in params each time. O inserts once. Any other
	 * type inserts nothing.
	 */
	public void addReportTplLimit(final Map<String, Object> params){
		final String type = (String) params.get("type");
		//User
		if("U".equals(type)){
			final String usrs = (String) params.get("users");
			final String[] usrsArr = usrs.split(",");
			for(final String user_code : usrsArr){
				params.put("user_code", user_code);
				this.reportMapper.addReportTplLimit(params);// 调用写入数据的函数
			}
		}
		//Role
		else if("R".equals(type)){
			final String roles = (String) params.get("roles");
			final String[] roleArr = roles.split(",");
			for(final String role_id : roleArr){
				params.put("role_id", role_id);
				this.reportMapper.addReportTplLimit(params);
			}
		}
		//Position
		else if("P".equals(type)){
			final String psts = (String) params.get("psts");
			final String[] pstArr = psts.split(",");
			for(final String pst_code : pstArr){
				params.put("pst_code", pst_code);
				this.reportMapper.addReportTplLimit(params);
			}
		}
		//Org
		else if("O".equals(type))
			this.reportMapper.addReportTplLimit(params);
	}



	/**
	 * 每一次输入cell area信息的时候,需要检查数据库中是否已经存在包含或交集该区域的区域.如果存在且权限不同类,就中断操作.否则就执行.
	 * @param params
	 * @return
	 */
	public ChoicedCellArea CountChoicedCellArea(final Map<String,Object> params) {
		// Checks the new area against every stored limit on the same report sheet. Only when no
		// overlapping area has a privilege of another class is it stored through
		// addReportTplLimit. The result holds the last relation and stored area examined; null is
		// returned on any exception.
		try {
			final String afterCellArea = (String) params.get("edt_area");
			final String privilege = (String) params.get("privilege");
			final ChoicedCellArea choicedCellArea = new ChoicedCellArea();
			choicedCellArea.setAllow(true);
			final List<ReportTplLimit> reportTplLimit = this.reportMapper.getReportTplLimitsByReportIdAndSheet(params);
			// The no-relation label is the starting value. A containment or intersection found
			// later replaces it, and it is never reset afterwards.
			choicedCellArea.setRelation("没有任何关系");
			if(reportTplLimit.size()>0){//已存在设过权限的区域
				for(int i=0;i<reportTplLimit.size();i++){
					String beginCellArea = reportTplLimit.get(i).getEdt_area();
					String dbPrivilege = reportTplLimit.get(i).getPrivilege();
					// Containment is tested first and intersection only when neither area contains
					// the other. An overlap with a different privilege class sets allow to false
					// and stops the scan.
					if(this.containCellArea(beginCellArea, afterCellArea)){
						choicedCellArea.setRelation("包含关系");
						choicedCellArea.setBeginCellArea(beginCellArea);
						if(!this.isBrotherPrivilege(dbPrivilege, privilege)){
							choicedCellArea.setAllow(false);
							break;
						}
					}else if(this.intersectCellArea(beginCellArea, afterCellArea)){
						choicedCellArea.setRelation("交集关系");
						choicedCellArea.setBeginCellArea(beginCellArea);
						if(!this.isBrotherPrivilege(dbPrivilege, privilege)){
							choicedCellArea.setAllow(false);
							break;
						}
					}else{
						// A stored area that does not overlap still becomes beginCellArea, so that
						// field shows the last area examined.
						choicedCellArea.setBeginCellArea(beginCellArea);
					}
				}
			}
			// Only a conflict-free area is stored. The returned object always carries the new area
			// as afterCellArea.
			if(choicedCellArea.isAllow()){
				this.addReportTplLimit(params);
			}
			choicedCellArea.setAfterCellArea(afterCellArea);
			return choicedCellArea;
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 判断区域是否包含的算法
	 * @param beginCellArea
	 * @param endCellArea
	 * @return
	 */
	private boolean containCellArea(final String beginCellArea,final String endCellArea){
		// Tests whether either range contains the other. Ranges look like "A1:C5"; each corner is
		// split into column letters and row digits. Both ranges need two corners, or the loop runs
		// past the end of b.
		final String[] a = beginCellArea.split(":");
		final String[] b = endCellArea.split(":");
		String x1="";
		String x2="";
		String x3="";
		String x4="";
		int a1 = 0;
		int b1 = 0;
		int c1 = 0;
		int d1 = 0;
		int flag1 = 0;//y1-y3
		int flag2 = 0;//x1-x3
		int flag3 = 0;//y2-y4
		int flag4 = 0;//x2-x4
		// Pass 0 compares the top-left corners, pass 1 the bottom-right corners. The flags hold
		// stored minus new for column and for row.
		for(int k=0;k<a.length;k++){
			for(int i=0;i<a[k].length();i++){
				final char temp = a[k].charAt(i);
				if(Character.isDigit(temp)){
					x2+=temp;
				}else{
					x1+=temp;
				}
			}
			for(int j=0;j<b[k].length();j++){
				final char temp = b[k].charAt(j);
				if(Character.isDigit(temp)){
					x4+=temp;
				}else{
					x3+=temp;
				}
			}
			// Only the first two letters count. A is 1 and Z is 26; AA is 27 + 0*26 + 0 = 27, AB
			// is 28, and BA is 27 + 26 = 53.
			if(x1.length()>1){
				a1 = 27 + (x1.charAt(0)-'A')*26 + (x1.charAt(1)-'A');
			}else{
				a1 = x1.charAt(0)-'A'+1;
			}
			if(x3.length()>1){
				b1 = 27 + (x3.charAt(0)-'A')*26 + (x3.charAt(1)-'A');
			}else{
				b1 = x3.charAt(0)-'A'+1;
			}

			c1 = Integer.parseInt(x2);
			d1 = Integer.parseInt(x4);
			x1="";
			x2="";
			x3="";
			x4="";
			// For stored "A1:C5" and new "B2:B3", pass 0 gives flags -1 and -1 and pass 1 gives 1
			// and 2, so the stored range contains the new one.
			if(k==0){
				flag1 = a1 - b1;
				flag2 = c1 - d1;
			}else{
				flag3 = a1 - b1;
				flag4 = c1 - d1;
			}
		}
		// The first test means the stored range contains the new one; the second means the new
		// range contains the stored one.
		if(flag1<=0 && flag2<=0 && flag3>=0 && flag4>=0){//x1<=x3,y1<=y3,x2>=x4,y2>=y4
			return true;
		}
		if(flag1>=0 && flag2>=0 && flag3<=0 && flag4<=0){//x1>=x3,y1>=y3,x2<=x4,y2<=y4
			return true;
		}
		return false;
	}

	/**
	 * 判断区域是否交集的算法
	 * @param beginCellArea
	 * @param endCellArea
	 * @return
	 */
	private boolean intersectCellArea(final String beginCellArea,final String endCellArea){
		// Tests whether two ranges share any cell by scanning every cell of the stored range
		// against the bounds of the new one. The cost grows with the stored range's size.
		final String[] a = beginCellArea.split(":");
		final String[] b = endCellArea.split(":");
		String x1="";//x1
		String x2="";
		String x3="";
		String x4="";
		int a1 = 0;//x1
		int b1 = 0;
		int c1 = 0;
		int d1 = 0;

		int e1 = 0;//x2
		int f1 = 0;
		int g1 = 0;
		int h1 = 0;
		boolean flag = false;
		for(int k=0;k<a.length;k++){

			for(int i=0;i<a[k].length();i++){
				final char temp = a[k].charAt(i);
				if(Character.isDigit(temp)){
					x2+=temp;
				}else{
					x1+=temp;
				}
			}
			for(int j=0;j<b[k].length();j++){
				final char temp = b[k].charAt(j);
				if(Character.isDigit(temp)){
					x4+=temp;
				}else{
					x3+=temp;
				}
			}

			// a1 and c1 are the stored top-left column and row, e1 and g1 its bottom-right; b1 and
			// d1, f1 and h1 are the same corners of the new range.
			if(k==0){
				if(x1.length()>1){
					a1 = 27 + (x1.charAt(0)-'A')*26 + (x1.charAt(1)-'A');
				}else{
					a1 = x1.charAt(0)-'A'+1;
				}
				if(x3.length()>1){
					b1 = 27 + (x3.charAt(0)-'A')*26 + (x3.charAt(1)-'A');
				}else{
					b1 = x3.charAt(0)-'A'+1;
				}

				c1 = Integer.parseInt(x2);
				d1 = Integer.parseInt(x4);

			}else{
				if(x1.length()>1){
					e1 = 27 + (x1.charAt(0)-'A')*26 + (x1.charAt(1)-'A');
				}else{
					e1 = x1.charAt(0)-'A'+1;
				}
				if(x3.length()>1){
					f1 = 27 + (x3.charAt(0)-'A')*26 + (x3.charAt(1)-'A');
				}else{
					f1 = x3.charAt(0)-'A'+1;
				}
				g1 = Integer.parseInt(x2);
				h1 = Integer.parseInt(x4);
			}
			x1="";
			x2="";
			x3="";
			x4="";
		}

		// Stored "A1:B2" and new "B2:C3" meet at column 2, row 2, so the scan returns true there.
		// A stored range with its corners reversed is never scanned and returns false.
		for(int i=a1;i<=e1;i++){
			for(int j=c1;j<=g1;j++){
				if(i>=b1 && i<=f1 && j>=d1 && j<=h1){
					flag = true;
					return flag;
				}else{
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * Two privileges match when they fall in the same class. Two unrecognised privileges both map
	 * to -1 and therefore also match.
	 */
	private boolean isBrotherPrivilege(final String p1,final String p2){
		if(this.initialPrivilege(p1)==this.initialPrivilege(p2)){
			return true;
		}else{
			return false;
		}

	}

	/**
	 * +R and +RW form class 0, +W and -R class 1, -RW and -W class 2. Anything else, including
	 * null, is -1.
	 */
	private int initialPrivilege(final String p){
		if("+R".equals(p) || "+RW".equals(p)){
			return 0;
		}else if("+W".equals(p) || "-R".equals(p)){
			return 1;
		}else if("-RW".equals(p) || "-W".equals(p)){
			return 2;
		}
		return -1;
	}

	public void deleteReportTplLimit(final Map<String, Object> params){
		this.reportMapper.deleteReportTplLimit(params);
	}

	public List<ReportTplLimit> getReportTplLimitsByReportIdAndSheet(
			final Map<String, Object> params) {
		return this.reportMapper.getReportTplLimitsByReportIdAndSheet(params);
	}

	/**
	 * Marks each limit of a report with enable_op when it applies to the caller. U matches the
	 * login, O matches the org and dept, P matches a holder of the position, R matches a user of
	 * the role. Other limits are returned unmarked.
	 */
	public List<ReportTplLimit> getReportTplLimitsWithOpInfo(
			final Map<String, Object> params) {
		final String ou_code = (String) params.get("ou_code");
		final String d_code = (String) params.get("d_code");
		final String login_id = (String) params.get("login_id");

		final List<ReportTplLimit> rawList = this.reportMapper.getReportTplLimitsByReportId(params);
		//返回的列表
		final List<ReportTplLimit> rtnList = new ArrayList<ReportTplLimit>();
		for(int i = 0 ; i < rawList.size() ; i++){
			final ReportTplLimit reportTplLimit = rawList.get(i);
			final String type = reportTplLimit.getType();
			//如果是人员直接判断Login_id
			if("U".equals(type)){
				// getUser_code is called on the limit, so a type U limit with a null user code
				// throws.
				if(reportTplLimit.getUser_code().equals(login_id)){
					reportTplLimit.setEnable_op(true);
				}
			}
			//如果是机构
			else if("O".equals(type)){
				// Both the org code and the dept code must equal the caller's values. A null code
				// on the limit throws.
				if(reportTplLimit.getOu_code().equals(ou_code) && reportTplLimit.getD_code().equals(d_code)){
					reportTplLimit.setEnable_op(true);
				}
			}
			//如果是岗位: 本机构(部门)内持有该岗位的人员
			else if("P".equals(type)){
				// Copies the caller's params before adding pst_code, so the map the caller passed
				// in is left unchanged.
				final Map<String, Object> pstParams = new HashMap<String, Object>(params);
				pstParams.put("pst_code", reportTplLimit.getPst_code());
				reportTplLimit.setEnable_op(this.hrMapper.getUserByPstCode(pstParams).contains(login_id));
			}
			//如果是角色: 权限范围内持有该角色的人员
			else if("R".equals(type)){
				// Same copy approach for role_id. The first user whose login id matches enables
				// the limit, and the scan stops.
				final Map<String, Object> roleParams = new HashMap<String, Object>(params);
				roleParams.put("role_id", reportTplLimit.getRole_id());
				final List<UserInfo> userList = this.oaService.getUsersByOrg(roleParams);
				for (final UserInfo user : userList) {
					if(user.getLogin_id().equals(login_id)){
						reportTplLimit.setEnable_op(true);
						break;
					}
				}
			}

			rtnList.add(reportTplLimit);
		}

		return rtnList;
	}

	public List<ReportTplLimit> getReportTplLimitDetail(final Map<String, Object> params) {
		return this.reportMapper.getReportTplLimitDetail(params);
	}

	public List<Map<String, Object>> getReportDept(final Map<String, Object> params) {
		return this.reportMapper.getReportDept(params);
	}

	public List<Map<String, Object>> getReportOrg(final Map<String, Object> params) {
		return this.reportMapper.getReportOrg(params);
	}

	public List<Map<String, Object>> getReportYear(final Map<String, Object> params) {
		return this.reportMapper.getReportYear(params);
	}

	public List<Map<String, Object>> getReportMonth(final Map<String, Object> params) {
		return this.reportMapper.getReportMonth(params);
	}

	public List<ReportTaskCron> getReportTaskCronList(final Map<String, Object> params) {
		return this.reportMapper.getReportTaskCronList(params);
	}

	/**
	 * One mapper call per array element, in array order. The update and delete methods below
	 * follow the same pattern.
	 */
	public void addReportTaskCron(final ReportTaskCron[] reportTaskCrons) {
		for (final ReportTaskCron item : reportTaskCrons)
			this.reportMapper.addReportTaskCron(item);
	}

	public void updateReportTaskCron(final ReportTaskCron[] reportTaskCrons) {
		for (final ReportTaskCron item : reportTaskCrons)
			this.reportMapper.updateReportTaskCron(item);
	}

	public void deleteReportTaskCron(final ReportTaskCron[] reportTaskCrons) {
		for (final ReportTaskCron item : reportTaskCrons)
			this.reportMapper.deleteReportTaskCron(item);
	}

}
