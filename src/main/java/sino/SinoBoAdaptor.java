/*
 * Carries business-object form data from a parent process into sub-process inputs, and starts a
 * business object from a process callback. getSubProcInputList finds the business objects for a
 * definition id and their form tables and fields. It then reads each table's rows whose fk_id is
 * the parent instance and turns every row into a project number plus a login id. cb reads those
 * two values back from the "xj" variable, looks up the definition id for the project, and passes
 * it to a visitor's create. dbUtilMapper comes from the platform context in the constructor; the
 * other mappers are injected.
 */
package sino;

import gp.platform.data.DbUtilMapper;
import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BussnessObject;
import gp.web.frm.data.FormsMapper;
import gp.web.frm.model.FrmFld;
import gp.web.frm.model.FrmTbl;
import gp.web.main.data.HRMapper;
import gp.web.main.model.EmpUser;
import gp.web.main.model.Employee;
import gp.web.main.model.LoginUser;
import gp.wf.bo.IBoVisitor;
import gp.wf.bo.impl.BoAdaptor;
import gp.wf.bo.impl.BoVisitorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.delegate.DelegateExecution;
import org.springframework.beans.factory.annotation.Autowired;

public class SinoBoAdaptor extends BoAdaptor {

	@Autowired
	private BOMapper boMapper;
	
	/**
	 * Not injected; the constructor fills it from the platform application context, and
	 * setDbUtilMapper can replace it.
	 */
	private DbUtilMapper dbUtilMapper ;
	
	@Autowired
	private FormsMapper formsMapper;
	
	@Autowired
	private HRMapper hrMapper;

	

	public SinoBoAdaptor() {

		dbUtilMapper = WebUtil.getAppCtxPlatForm().getBean(DbUtilMapper.class);
	}
	
	/**
	 * bo_def_id is the business object definition id; the main instance id is read from the process
	 * variable "bo_" plus that id.
	 */
	public List<Map<String, Object>> getSubProcInputList(DelegateExecution execution, int bo_def_id) {
		List<Map<String, Object>>ret = new ArrayList<Map<String,Object>>();
		Map<String, Object> paramMap = new HashMap<String, Object>();
		List<BussnessObject> bo = new ArrayList<BussnessObject>();
		List<FrmTbl> tbl = new ArrayList<FrmTbl>();
		List<FrmFld> fld = new ArrayList<FrmFld>();
		//主流程id
		String bo_inst_id=(String) execution.getVariable("bo_"+bo_def_id);
		
		//业务对象ID找到业务对象，一个业务对象下面找到表单集合一起去接收
		paramMap.put("p_bo_def_id", bo_def_id);
		
		// One paramMap is reused for all the lookups, so each key is removed once its query has
		// run, and the next query does not receive it.
		bo=boMapper.getBussnessObjectList(paramMap);
		
		paramMap.remove("p_bo_def_id");
		List<Map<String, Object>>data=new ArrayList<Map<String,Object>>();
		for (BussnessObject boitem : bo) {
			paramMap.put("bo_def_id", boitem.getBo_def_id());
			
			tbl=formsMapper.getFrmTblList(paramMap);
			
			paramMap.remove("bo_def_id");
			
			for(FrmTbl detail:tbl){
				paramMap.put("ft_id", detail.getFt_id());
				// ft_id is overwritten on each pass, so every field query sees only the current
				// table.
				fld=formsMapper.getFrmFldList(paramMap);
				//拼写临时表单根据fk_id
				data.addAll(getSelectFormData(fld, detail.getCode(), bo_inst_id));
			}
			paramMap.remove("ft_id");
		
		}
		
		
		// Rows of every form table of every business object; none when nothing was found.
		for(Map<String, Object>rec :data){
			// Each form row gives one output map with C_PrjNo and, where the chain resolves,
			// user_id.
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("C_PrjNo", rec.get("C_PrjNo"));
			
			Map<String, Object> paramsMap=new HashMap<String, Object>();
			paramsMap.put("emp_code", rec.get("C_CheckMan"));
			
			List<Employee> employees = hrMapper.getEmployee(paramsMap);
			// The chain is employee code, then eid, then u_id, then login id, using the first
			// match at each step. With no employee the user is "admin"; with an employee but no
			// EmpUser or LoginUser, the map has no user_id key.
			if (employees.size() > 0) {
				paramsMap.put("eid", employees.get(0).getEid());
				List<EmpUser> empUsers = hrMapper.getEmpUserList(paramsMap);
				if (empUsers.size() > 0) {
					paramsMap.put("u_id", empUsers.get(0).getU_id());
					List<LoginUser> users = hrMapper.getLoginUser(paramsMap);
					if (users.size() > 0) {
						map.put("user_id", users.get(0).getLogin_id());
					}
				}
			} else {
				map.put("user_id", "admin");
			}
			
			
			
			
			ret.add(map);
		}
		
		return ret;
		
	
	}

	//回调方法，根据A业务流程的节点，回调到执行B业务对象的方法
	public Object cb(DelegateExecution execution) throws Exception {
		Map<String, Object> paramMap =new HashMap<String, Object>();
		Set<String> names = execution.getVariableNames();
		Iterator<String> it  = names.iterator();
		while(it.hasNext()){
			logger.debug(it.next()+"++++++++++++++++++++++++++++++");
		}
		// The variable must be a map with the same keys as the rows built above; if it is absent,
		// the next line throws NullPointerException.
		Map<String, Object>paramsMap=(Map<String, Object>)execution.getVariable("xj");
		logger.debug(paramsMap+"++++++++++++++++++++++++++++++++++++++");
		Object c_prj=paramsMap.get("C_PrjNo");
		Object u_id=paramsMap.get("user_id");//指定的login_name
		
		//传递三参数bo_def_id，u_id,execution
		Map<String, Object>params=new HashMap<String, Object>();
		
		
		//根据C_PrjNo确定业务对象id
		
		List<Map<String, Object>>flds=new ArrayList<Map<String,Object>>();
		Map<String, Object>fld=new HashMap<String, Object>();
		fld.put("FIELD_CODE", "bo_def_id");
		flds.add(fld);
		
		paramMap.put("TABLE_FIELDS", flds);
		// The query selects just the bo_def_id column for the rows of this project.
		paramMap.put("TABLE_NAME", "frmt_030003H");
		// escape quotes, the value is put into a raw SQL condition
		paramMap.put("WHERE_STR", "C_PrjNo ='"+String.valueOf(c_prj).replace("'", "''")+"'");
		
		logger.debug("+++++++++++++++++++++++++++++"+c_prj);
		List<Map<String, Object>>list=dbUtilMapper.selectData(paramMap);
	
	    // With no matching row, get(0) throws IndexOutOfBoundsException; with several, the first
	    // is used. A null column becomes the text "null".
	    params.put("bo_def_id", String.valueOf(list.get(0).get("bo_def_id"))) ;
		//设定u_id
		params.put("u_id", u_id);
		params.put("execution", execution);
		// The visitor receives exactly three entries: bo_def_id, u_id and the execution. cb always
		// returns null.
		IBoVisitor visitor=BoVisitorFactory.getBoVisitor("sino.SinoBillBoVisitor");
		visitor.create(params);
		return null;
	}

	
	/**
	 * 取出业务表单中数据
	 * @param fld
	 * @param table_name
	 * @param bo_inst_id
	 * @return
	 */
	private List<Map<String, Object>> getSelectFormData(List<FrmFld> fld,String table_name,String bo_inst_id){
		List<Map<String, Object>>list=new ArrayList<Map<String,Object>>();
		Map<String, Object>fields=new HashMap<String, Object>();
		
		Map<String, Object> field= null;
		// One FIELD_CODE entry per form field, so the select returns only the columns defined on
		// the form.
		for(FrmFld item :fld){
			field= new HashMap<String, Object>();
			field.put("FIELD_CODE", item.getCode());
			list.add(field);
		}
		fields.put("TABLE_FIELDS", list);
		// For a table code "abc" the query reads table "frmt_abc".
		fields.put("TABLE_NAME", "frmt_"+table_name);
		
		// escape quotes, the value is put into a raw SQL condition
		fields.put("WHERE_STR", "fk_id ='"+String.valueOf(bo_inst_id).replace("'", "''")+"'");
		
		// A null bo_inst_id becomes the text "null", so only rows whose fk_id is literally 'null'
		// match.
		return dbUtilMapper.selectData(fields);
	}
	
	public FormsMapper getFormMapper() {
		return formsMapper;
	}

	public void setFormMapper(FormsMapper formMapper) {
		this.formsMapper = formMapper;
	}
	public BOMapper getBoMapper() {
		return boMapper;
	}

	public void setBoMapper(BOMapper boMapper) {
		this.boMapper = boMapper;
	}
	public DbUtilMapper getDbUtilMapper() {
		return dbUtilMapper;
	}

	/**
	 * Replaces the mapper that the constructor took from the platform context.
	 */
	public void setDbUtilMapper(DbUtilMapper dbUtilMapper) {
		this.dbUtilMapper = dbUtilMapper;
	}

}
