/*
 * Gives process expressions access to business objects. get reads an attribute from a key such as
 * 12.amount, sts compares a status with a key such as 12.approved, cb creates objects and dts runs
 * the transfer steps set for the current activity. Each BO call reads the instance id from the
 * variable bo_<bo_def_id>. It then gets the visitor class name from BOMapper, builds the visitor
 * with BoVisitorFactory and reads its answer from result in a shared parameter map. users and user
 * turn a rule string and the initiator's positions into assignee login ids, falling back to admin.
 */
package gp.wf.bo.impl;

import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.ProcDts;
import gp.web.main.data.HRMapper;
import gp.web.main.data.ProcMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.EmpPosition;
import gp.web.main.model.UserInfo;
import gp.wf.bo.BoAttr;
import gp.wf.bo.IBoAdaptor;
import gp.wf.bo.IBoVisitor;
import gp.wf.bo.dts.BoDtsFactory;
import gp.wf.bo.dts.IBoDts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.delegate.DelegateExecution;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class BoAdaptor implements IBoAdaptor {

	@Autowired
	private RuntimeService runtimeService;
	protected static Logger logger = Logger.getLogger("service");
	@Autowired
	private ProcMapper procMapper;
	@Autowired
	private BOMapper boMapper;
	@Autowired
	private HistoryService historyService;

	public void setRuntimeService(RuntimeService runtimeService) {
		this.runtimeService = runtimeService;
	}
	public void setHistoryService(HistoryService historyService) {
		this.historyService = historyService;
	}


	@Override
	public BoAttr get(DelegateExecution execution,String key) throws Exception {
		BoAttr bo = new BoAttr();
		// The key has the form bo_def_id.attr_code, e.g. "12.amount" gives 12 and amount; a key
		// without a dot throws ArrayIndexOutOfBoundsException.
		String[] arr = key.split("\\.");
		String bo_def_id = arr[0];
		String attr_code = arr[1];
		// A BO never created in this process has no bo_ variable, so toString throws
		// NullPointerException.
		String bo_inst_id = execution.getVariable(new StringBuilder("bo_").append(bo_def_id).toString()).toString();
		BOMapper bomapper = WebUtil.getAppCtx().getBean(BOMapper.class);
		String bo_visitor_class = bomapper.getBoVisitorClassByBoDefId(Integer.parseInt(bo_def_id));
		// getBoVisitor returns null when the class cannot be loaded or instantiated.
		IBoVisitor visitor =  BoVisitorFactory.getBoVisitor(bo_visitor_class);
		Map<String,Object> param = new HashMap<>();
		param.put("methodType", "attr");
		param.put("bo_inst_id", bo_inst_id);
		param.put("bo_def_id", bo_def_id);
		param.put("code", attr_code);
		visitor.get(param);
		bo.attrValue = param.get("result");
		return bo;
	}

	@Override
	public void set(BoAttr bo) {

	}


	/**
	 * 按 key 调用函数：cb 创建BO，dts 执行数据转换
	 * @param key
	 * @param param
	 * @return
	 */
	@Override
	public Object fn(DelegateExecution execution,String key,String param) throws Exception{
		// cb returns its result. dts runs and returns null, and any other key also returns null.
		if(key.equals("cb")){
			return cb(execution,param);
		}
		if(key.equals("dts")){
			dts(execution);
		}
		return null;
	}
	/**
	 * create BO
	 * @param param 以空格分隔的 bo_def_id
	 * @return
	 * @throws Exception
	 */
	public Object cb(DelegateExecution execution,String param) throws Exception{
		// Ids are separated by single spaces, e.g. "12 15" creates two BOs. Two spaces in a row
		// produce an empty id, and parseInt throws on it.
		String[] arr = param.split(" ");
		ArrayList<Object> ret = new ArrayList<Object>();
		for(String bo_def_id : arr){
			BOMapper bomapper = WebUtil.getAppCtx().getBean(BOMapper.class); 
			String bo_visitor_class = bomapper.getBoVisitorClassByBoDefId(Integer.parseInt(bo_def_id));
			IBoVisitor visitor =  BoVisitorFactory.getBoVisitor(bo_visitor_class);
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("execution", execution);
			params.put("bo_def_id", bo_def_id);
			ret.add(visitor.create(params));
		}
		// One id returns the visitor's result itself, and several return an Object array.
		// BillBoVisitor.create returns null, so callers rely on the bo_ variables.
		if(ret.size() == 1){
			return ret.get(0);
		}else{
			return ret.toArray();
		}
	}

	// 判断BO的状态
	@Override
	public boolean sts(DelegateExecution execution,String key) throws Exception{
		String bo_def_id = key.split("\\.")[0];
		String bo_inst_id = execution.getVariable(new StringBuilder("bo_").append(bo_def_id).toString()).toString();
		BOMapper bomapper = WebUtil.getAppCtx().getBean(BOMapper.class);
		String bo_visitor_class = bomapper.getBoVisitorClassByBoDefId(Integer.parseInt(bo_def_id));
		IBoVisitor visitor =  BoVisitorFactory.getBoVisitor(bo_visitor_class);
		Map<String,Object> param = new HashMap<>();
		param.put("methodType", "status");    
		param.put("bo_inst_id", bo_inst_id);
		param.put("bo_def_id", bo_def_id);
		visitor.get(param);
		// The status must equal the text after the dot exactly, e.g. 12.approved is true only for
		// approved. A null status throws.
		String status = (String) param.get("result");
		return status.equals(key.split("\\.")[1]);
	}

	public void dts(DelegateExecution execution) {
		Map<String, Object> paramMap = new HashMap<>();
		// The current activity id serves as task_id, so only steps bound to this activity run.
		String task_id = execution.getCurrentActivityId();
		String pdid = execution.getProcessDefinitionId();
		Integer proc_id = procMapper.getProcIdByDefinitionId(pdid);
		paramMap.put("task_id", task_id);
		paramMap.put("proc_id", proc_id);
		List<ProcDts> procdts = boMapper.getProcDts(paramMap);
		// Steps run in the order BOMapper returns them, each through the IBoDts that BoDtsFactory
		// builds for it.
		for(ProcDts item:procdts){
			IBoDts boDts = BoDtsFactory.getBoDts(item);
			boDts.exec(execution);
		}
	}

	public String user(DelegateExecution execution, String key) {
		// users always returns at least one id, because of the admin fallback, so get(0) cannot
		// fail.
		return users(execution, key).get(0);
	}

	public List<String> users(DelegateExecution execution, String key) {
		List<String> ret = new ArrayList<String>();
		try {
			// Concatenation turns a missing variable into the text "null", which the check below
			// tests.
			String p_ou_code = execution.getVariable("ou_code")+"";
			String p_d_code = execution.getVariable("d_code")+"";
			HRMapper hrMapper = WebUtil.getAppCtx().getBean(HRMapper.class);
			String initiator = execution.getVariable("initiator").toString();
			List<EmpPosition> positions = hrMapper.getPositionListByLoginId(initiator);
			// Without an ou_code variable, the initiator's first position supplies both the org
			// and department codes.
			if(positions.size() > 0 && p_ou_code.equals("null")){
				p_ou_code = positions.get(0).getOu_code();
				p_d_code = positions.get(0).getD_code();
			}
			// Rules take the form type|args, e.g. role|@,@sales,5 selects role 5 in the current
			// org among departments with function sales.
			String[] parts = key.split("\\|");
			String type = parts[0];
			if(type.equals("role")){//role|$ou_code,$d_code,$role_id
				UsersMapper usersMapper = WebUtil.getAppCtx().getBean(UsersMapper.class);
				String[] params = parts[1].split(",");
				String ou_code = params[0];
				String d_code = params[1].trim();
				String role_id = params[2];
				// A lone @ stands for the process or initiator value, while @name keeps the @ and
				// is handled below.
				if(ou_code.equals("@")){
					ou_code = p_ou_code;
				}
				if(d_code.equals("@")){
					d_code = p_d_code;
				}
				Map<String ,Object> map =new HashMap<String,Object>();
				map.put("ou_code", ou_code);
				map.put("d_code", d_code);
				map.put("role_id", role_id);
				List<UserInfo> users = null;
				// An empty department means the whole org, @name means a department function and
				// anything else is a literal department code.
				if(d_code.isEmpty()){
					users = usersMapper.getUserListByOrg(map);
				}else if(d_code.startsWith("@")){
					map.put("func_code", d_code.substring(1));
					users = usersMapper.getUserListByDeptFunc(map);
				}else{
					users = usersMapper.getUserListByDept(map);
				}
				for(UserInfo u : users){
					ret.add(u.getLogin_id());
				}
			}else if(type.equals("emp")){//emp|up; emp|level|...; emp|pst|...
				String subType = parts[1];
				// Collects the superior of each of the initiator's positions and skips positions
				// without one.
				if(subType.equals("up")){
					for(EmpPosition p : positions){
						String upUser = hrMapper.getParentPstUserBySubPst(p);
						if(upUser != null){
							ret.add(upUser);
						}
					}
				}else if(subType.equals("level")){
					//emp|level|$ou_code,$d_code,$pst_level
					String[] params = parts[2].split(",");
					String ou_code = params[0].trim();
					String d_code = params[1].trim();
					String pst_level = params[2];
					if(ou_code.equals("@")){
						ou_code = p_ou_code;
					}
					if(d_code.equals("@")){
						d_code = p_d_code;
					}
					Map<String ,Object> map =new HashMap<String,Object>();
					map.put("ou_code", ou_code);
					map.put("d_code", d_code);
					map.put("pst_level", pst_level);
					// As in the role rule, a department written as @name is looked up by function
					// code.
					if(d_code.startsWith("@")){
						map.put("func_code", d_code.substring(1));
						ret.addAll(hrMapper.getUserByPstLevelFuncCode(map));
					}else{
						ret.addAll(hrMapper.getUserByPstLevel(map));
					}
				}else if(subType.equals("pst")){
					//emp|pst|$ou_code,$d_code,$pst_code
					String[] params = parts[2].split(",");
					String ou_code = params[0].trim();
					String d_code = params[1].trim();
					String pst_code = params[2];
					if(ou_code.equals("@")){
						ou_code = p_ou_code;
					}
					if(d_code.equals("@")){
						d_code = p_d_code;
					}
					Map<String ,Object> map =new HashMap<String,Object>();
					map.put("ou_code", ou_code);
					map.put("d_code", d_code);
					map.put("pst_code", pst_code);
					if(d_code.startsWith("@")){
						map.put("func_code", d_code.substring(1));
						ret.addAll(hrMapper.getUserByPstCodeFuncCode(map));
					}else{
						ret.addAll(hrMapper.getUserByPstCode(map));
					}
				}
			}
		} catch (Exception e) {}
		// Any exception above, e.g. a malformed rule or a missing initiator, is swallowed. The
		// admin fallback then keeps the assignee list non-empty.
		if(ret.size() == 0){
			ret.add("admin");
		}
		return ret;
	}
}
