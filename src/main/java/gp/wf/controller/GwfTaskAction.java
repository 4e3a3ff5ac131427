/*
 * Serves the task-list pages: each POST handler reads plain request parameters, calls the task,
 * history or identity service, and returns a map that Spring serialises as the response body.
 * Every map carries success and message keys, most also carry data, and the list endpoints add
 * totals. Listing is driven by an action string matched against the ACTION_ constants. Live-task
 * categories are answered by the task service, and completed or created tasks by the history
 * service. Failures inside the try blocks are caught and reported through success=false instead of
 * an HTTP error.
 */
package gp.wf.controller;

import gp.wf.model.WrapTaskDetail;
import gp.wf.model.WrapTaskSimple;
import gp.wf.service.GwfHistoryService;
import gp.wf.service.GwfIdentityService;
import gp.wf.service.GwfTaskService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Shares the /task prefix with the task-detail controller, so every mapped path here must stay
 * distinct from the paths declared there.
 */
@Controller
@RequestMapping("/task")
public class GwfTaskAction {
	// 任务分类
	// 指定负责人
	public static final String ACTION_ASSIGNED = "getAssignedTasks";
	// 相关人员（包括负责人、参与者）
	public static final String ACTION_INVOLVED = "getInvolvedTasks";
	// 候选任务（包括候选人、参与者等）
	public static final String ACTION_CANDIDATE = "getCandidateTasks";
	// 所在团队待领取任务
	public static final String ACTION_GROUP = "getCandidateGroupTasks";
	// 我完成的任务
	public static final String ACTION_COMPLETED = "getMyCompletedTasks";
	// 我创建的任务
	public static final String ACTION_MINE = "getTasksICreated";

	/**
	 * Injected by Spring; the task service handles live tasks and per-process history lookups,
	 * while the history service answers the completed and created categories.
	 */
	@Autowired
	private GwfTaskService taskService;
	@Autowired
	private GwfHistoryService historyService;
	@Autowired
	private GwfIdentityService identityService;

	// 新建任务
	@ResponseBody
	@RequestMapping(value = "/newTask.do", method = RequestMethod.POST)
	public Map<String, Object> newTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		String userId = request.getParameter("userId");
		String taskName = request.getParameter("taskName");
		String description = request.getParameter("taskDescription");
		String dueDate = request.getParameter("dueDate");
		int priority = Integer.parseInt(request.getParameter("priority"));
		try {
			// A name that is null or only whitespace is rejected before the service is called; on
			// success the data key echoes the accepted task name.
			if (taskName != null && !taskName.trim().isEmpty()) {
				taskService.newTask(userId, taskName, description, dueDate,
						priority);
				map.put("success", true);
				map.put("message", "");
				map.put("data", taskName);
			} else {
				map.put("success", false);
				map.put("message", "任务名不能为空");
				map.put("data", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			// The message carries the exception class and text, e.g. "class
			// java.lang.IllegalArgumentException:bad date", because Class.toString prefixes "class
			// ".
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}

	// 签收任务
	@ResponseBody
	@RequestMapping(value = "/claim.do", method = RequestMethod.POST)
	public Map<String, Object> doClaim(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		String taskId = request.getParameter("taskId");
		String userId = request.getParameter("userId");
		try {
			// Claims taskId for userId; any service exception lands in the failure map without a
			// stack trace being printed.
			taskService.claim(taskId, userId);
			map.put("success", true);
			map.put("message", "");
			map.put("data", "");
		} catch (Exception e) {
			map.put("success", false);
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}

	// 完成任务
	@ResponseBody
	@RequestMapping(value = "/complete.do", method = RequestMethod.POST)
	public Map<String, Object> doComplete(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		String taskId = request.getParameter("taskId");
		try {
			taskService.complete(taskId);
			map.put("success", true);
			map.put("message", "成功");
			map.put("data", "");
		} catch (Exception e) {
			map.put("success", false);
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}
	
	// 解决任务
	@ResponseBody
	@RequestMapping(value = "/resolve.do", method = RequestMethod.POST)
	public Map<String, Object> doResolve(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		String taskId = request.getParameter("taskId");
		String userId = request.getParameter("userId");
		try {
			// The userId is registered as the authenticated user before resolveTask is called;
			// keep that order.
			identityService.setAuthenticatedUserId(userId);
			taskService.resolveTask(taskId);
			map.put("success", true);
			map.put("message", "");
			map.put("data", "");
		} catch (Exception e) {
			map.put("success", false);
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}
	
	// 按任务分类分页获取任务摘要及该分类的任务总数
	@ResponseBody
	@RequestMapping(value = "/getTaskBrief.do", method = RequestMethod.POST)
	public Map<String, Object> getTaskBrief(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String action = request.getParameter("action");
			String userId = request.getParameter("userId");
			// start and limit are parsed inside the try, so a missing or non-numeric value yields
			// success=false with the NumberFormatException message; a missing action makes
			// action.equals throw NullPointerException with the same outcome.
			int start = Integer.parseInt(request.getParameter("start"));
			int limit = Integer.parseInt(request.getParameter("limit"));
			// 返回的结果
			List<WrapTaskSimple> taskBriefs = null;
			// 个人任务总数
			long total = 0;
			// Each branch fetches one page with start and limit, and separately the category's
			// full count, so total can exceed the list size. An action matching no constant leaves
			// data null and total 0 but still reports success.
			if (action.equals(ACTION_ASSIGNED)) {
				taskBriefs = taskService.getAssignedTasks(userId, start, limit);
				total = taskService.getAssignedTasksCount(userId);
			} else if (action.equals(ACTION_INVOLVED)) {
				taskBriefs = taskService.getInvolvedTasks(userId, start, limit);
				total = taskService.getInvolvedTasksCount(userId);
			} else if (action.equals(ACTION_CANDIDATE)) {
				taskBriefs = taskService.getCandidateTasks(userId, start, limit);
				total = taskService.getCandidateTasksCount(userId);
			} else if (action.equals(ACTION_GROUP)) {
				// The group category is keyed by gid, not userId; without gid the response is data
				// null, total 0, success true.
				String gid = request.getParameter("gid");
				if (gid != null) {
					taskBriefs = taskService.getCandidateGroupTasks(gid, start,
							limit);
					total = taskService.getCandidateGroupTasksCount(gid);
				}
			} else if (action.equals(ACTION_COMPLETED)) {
				taskBriefs = historyService.getMyCompletedTasks(userId, start,
						limit);
				total = historyService.getMyCompletedTasksCount(userId);
			} else if (action.equals(ACTION_MINE)) {
				taskBriefs = historyService.getTasksICreated(userId, start,
						limit);
				total = historyService.getTasksICreatedCount(userId);
			}
			map.put("success", true);
			map.put("message", "成功");
			map.put("data", taskBriefs);
			map.put("total", total);
		} catch (Exception e) {
			map.put("success", false);
			map.put("message", e.getMessage());
			e.printStackTrace();
		}
		return map;

	}

	@ResponseBody
	@RequestMapping(value = "/getTaskCounts.do", method = RequestMethod.POST)
	public Map<String, Object> getTaskCounts(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String userId = request.getParameter("userId");

			// Five separate count queries, one per category; the candidate-group count is absent
			// because it needs a group id. If any query throws, the map holds only success=false
			// and the message, with no partial counts.
			long assignedTasks = taskService.getAssignedTasksCount(userId);
			long involvedTasks = taskService.getInvolvedTasksCount(userId);
			long candidateTasks = taskService.getCandidateTasksCount(userId);
			long myCompletedTasks = historyService.getMyCompletedTasksCount(userId);
			long iCreatedTasks = historyService.getTasksICreatedCount(userId);

			map.put("success", true);
			map.put("message", "成功");
			map.put("assignedTasks", assignedTasks);
			map.put("involvedTasks", involvedTasks);
			map.put("candidateTasks", candidateTasks);
			map.put("myCompletedTasks", myCompletedTasks);
			map.put("iCreatedTasks", iCreatedTasks);
		} catch (Exception e) {
			map.put("success", false);
			map.put("message", e.getMessage());
		}
		return map;
	}

	@ResponseBody
	@RequestMapping(value = "/getProcessTasks.do", method = RequestMethod.POST)
	public Map<String, Object> getProcessTasks(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// A missing pid is passed through as null; any service exception gives success=false
			// with only the exception message, no class name and no data key.
			String pid = request.getParameter("pid");

			// 该流程实例的历史任务
			List<WrapTaskDetail> taskDetails = taskService.getHiTaskByPid(pid);

			map.put("success", true);
			map.put("message", "成功");
			map.put("data", taskDetails);
		} catch (Exception e) {
			map.put("success", false);
			map.put("message", e.getMessage());
		}
		return map;
	}

}
