/*
 * Builds the workflow test fixture once and gives subclasses helpers over the app's test
 * endpoints. setUpProcess is synchronized, and it returns at once when pdefId is set, which
 * happens only after the deploy succeeds and the definition is found. curd sends a JSON data
 * string to /test/DynamicCallCURD.do and service sends name/value pairs to
 * /test/DynamicCallService.do; both assert success before returning. start finds its new task by
 * diffing a user's assigned tasks before and after, and toApprove builds on start and openTask.
 */
package gp.wf.controller;

import static org.junit.Assert.*;
import gp.AppTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Users, a role and HR posts made through the app's own services, and the test process (wfTest.bpmn20.xml) saved and
 * deployed through /op/save.do and /repository/deploy.do, once per JVM.
 * wf_u1 (staff, initiator), wf_mgr (the staff post's superior post, which has the role), wf_g (has the role directly).
 */
public abstract class WfTestBase extends AppTestBase {
	/**
	 * Static, so every subclass shares the ids created by the first setUpProcess call in the JVM.
	 */
	protected static String roleId, procId, pdefId;

	@SuppressWarnings("unchecked")
	protected static synchronized void setUpProcess() throws Exception {
		if (pdefId != null) return;
		uid("wf_u1", "张三");
		uid("wf_mgr", "李四");
		String g = uid("wf_g", "王五");
		roleId = id(curd("gp.web.main.service.UsersService", "addRole", "{\"role_name\":\"审批人\"}"), "role_id");
		// wf_g gets the role directly.
		curd("gp.web.main.service.UsersService", "addUserGroupRole", "{\"u_id\":" + g + ",\"og_id\":0,\"role_id\":" + roleId + "}");
		String pMgr = id(curd("gp.web.main.service.HRService", "addPosition", "{\"pst_code\":\"WFM\",\"pst_name\":\"经理\"}"), "id");
		// The staff post takes the manager post as its parentId, which makes it the superior post.
		String pStaff = id(curd("gp.web.main.service.HRService", "addPosition", "{\"pst_code\":\"WFS\",\"pst_name\":\"员工\",\"parentId\":" + pMgr + "}"), "id");
		// Only the manager post carries the role, so wf_mgr becomes a candidate only through his
		// post.
		curd("gp.web.main.service.CodeService", "addPositionRole", "{\"pst_id\":" + pMgr + ",\"role_id\":" + roleId + "}");
		// Java prefers a fixed-arity match, so a call with two strings resolves to the private
		// post below, not to a varargs request post.
		post("wf_u1", pStaff);
		post("wf_mgr", pMgr);

		Map<String, Object> pd = curd("gp.web.main.service.ProcService", "addProcDef", "{\"proc_key\":\"wfTest\",\"proc_name\":\"报销测试\"}");
		procId = String.valueOf(((Map<String, Object>) pd.get("data")).get("proc_id"));
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		String xml = new String(Files.readAllBytes(new File("src/test/resources/gp/wf/controller/wfTest.bpmn20.xml").toPath()), "UTF-8");
		// @ROLE@ in the design is replaced by the new role's id, which ties the design to this
		// run's role.
		assertEquals(true, post("/op/save.do", "id", procId, "xml", xml.replace("@ROLE@", roleId)).get("success"));
		assertEquals("发布成功", post("/repository/deploy.do", "id", procId).get("message"));
		// If several definitions have the key wfTest, the last one listed wins.
		for (Map<String, Object> d : (List<Map<String, Object>>) post("/repository/getAllProcessDef.do").get("data"))
			if ("wfTest".equals(d.get("key"))) pdefId = (String) d.get("id");
	}

	private static String uid(String loginId, String name) throws Exception {
		// The JSON is built by string concatenation, so login ids and names must not contain
		// quotes or backslashes.
		return id(curd("gp.web.main.service.UsersService", "addUser", "{\"login_id\":\"" + loginId + "\",\"name\":\"" + name + "\"}"), "u_id");
	}

	/** Employee with login login, posted to pstId in WFOU/WFD. */
	private static void post(String login, String pstId) throws Exception {
		// addNewEmployee returns the new eid as data, and login_id links the employee to the user
		// of that login.
		Object eid = service("gp.web.main.service.HRService", "addNewEmployee", "emp_code", login, "lastname", login, "login_id", login).get("data");
		service("gp.web.main.service.HRService", "addEmpPosition", "eid", String.valueOf(eid), "pst_id", pstId, "ou_code", "WFOU", "d_code", "WFD");
	}

	protected static Map<String, Object> curd(String service, String method, String data) throws Exception {
		Map<String, Object> r = get("/test/DynamicCallCURD.do", "service", service, "method", method, "data", data);
		assertEquals(r.toString(), true, r.get("success"));
		return r;
	}

	protected static Map<String, Object> service(String service, String method, String... params) throws Exception {
		String[] p = new String[params.length + 4];
		// The service and method pairs go in front of the caller's pairs; for example
		// ("proc_id","5") becomes service,S,method,M,proc_id,5.
		p[0] = "service"; p[1] = service; p[2] = "method"; p[3] = method;
		System.arraycopy(params, 0, p, 4, params.length);
		Map<String, Object> r = get("/test/DynamicCallService.do", p);
		assertEquals(r.toString(), true, r.get("success"));
		return r;
	}

	@SuppressWarnings("unchecked")
	private static String id(Map<String, Object> r, String key) {
		Object d = r.get("data");
		// Some calls return a list of rows and some a single row; a list gives its first row.
		return String.valueOf((d instanceof List ? ((List<Map<String, Object>>) d).get(0) : (Map<String, Object>) d).get(key));
	}

	@SuppressWarnings("unchecked")
	protected static List<Map<String, Object>> data(Map<String, Object> r) {
		assertEquals(r.toString(), true, r.get("success"));
		return (List<Map<String, Object>>) r.get("data");
	}

	protected static List<String> ids(List<Map<String, Object>> list, String key) {
		List<String> ret = new ArrayList<String>();
		for (Map<String, Object> m : list) ret.add(String.valueOf(m.get(key)));
		return ret;
	}

	protected static List<Map<String, Object>> tasks(String action, String userId) throws Exception {
		// One page of up to 1000 from offset 0, which these tests take as every task.
		return data(post("/task/getTaskBrief.do", "action", action, "userId", userId, "start", "0", "limit", "1000"));
	}

	/** Starts wfTest through its start form as userId and returns the new "apply" task {id, pid}. */
	protected static Map<String, Object> start(String userId) throws Exception {
		setUpProcess();
		// Taken before submitting, so that the new task is the one id missing from this list.
		List<String> before = ids(tasks("getAssignedTasks", userId), "id");
		// The due value is split into a date field and a time_ field of the same name.
		Map<String, Object> r = post("/form/submitStartFormData.do", "pdefId", pdefId, "userId", userId, "gywf_fp_title", "出差",
				"gywf_fp_amount", "1500", "gywf_fp_kind", "a", "gywf_fp_due", "2024-01-31", "time_gywf_fp_due", "10:30");
		assertEquals(r.toString(), true, r.get("success"));
		for (Map<String, Object> t : tasks("getAssignedTasks", userId))
			if (!before.contains(t.get("id"))) return t;
		throw new AssertionError("no new task");
	}

	/** The open task of process instance pid (through /task/getProcessTasks.do). */
	protected static Map<String, Object> openTask(String pid) throws Exception {
		for (Map<String, Object> t : data(post("/task/getProcessTasks.do", "pid", pid)))
			if (Boolean.FALSE.equals(t.get("isFinished"))) return t;
		return null;
	}

	/** Starts wfTest as wf_u1 and completes "apply"; returns the "approve" task {id, ...} with pid added. */
	protected static Map<String, Object> toApprove() throws Exception {
		Map<String, Object> apply = start("wf_u1");
		assertEquals(true, post("/form/submitTaskFormData.do", "taskId", (String) apply.get("id"), "gywf_fp_note", "见附件").get("success"));
		Map<String, Object> t = openTask((String) apply.get("pid"));
		// The parsed reply map can be changed, so the pid is added to it for callers that need the
		// instance.
		t.put("pid", apply.get("pid"));
		return t;
	}
}
