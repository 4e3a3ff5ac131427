/*
 * Reads Activiti history to list and count tasks and process instances per user, wrapping engine
 * objects in view models. The paged methods pass a start offset and a page size to listPage, and
 * each has a count method with the same filters for totals. The process lists attach the engine
 * ProcessDefinition and, when procMapper knows it, the local proc id. getHistoryActivityDetail
 * appends start and end markers after the activity records, and getProcessByStartUser keeps only
 * instances with an unfinished task and a matching ProcDef row.
 */
package gp.wf.service;

import gp.web.main.data.ProcMapper;
import gp.web.main.model.GyHistoricProcessInstance;
import gp.web.main.model.ProcDef;
import gp.wf.model.WrapActDetail;
import gp.wf.model.WrapProcess;
import gp.wf.model.WrapTaskDetail;
import gp.wf.model.WrapTaskSimple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricProcessInstanceQuery;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GwfHistoryService {

	@Autowired
	private HistoryService historyService;

	@Autowired
	private RepositoryService repositoryService;

	@Autowired
	private ProcMapper procMapper;

	@Autowired
	private GwfTaskService taskService;
	

	/**
	 * Counts tasks the user owns, whether finished or not.
	 */
	public long getTasksICreatedCount (String taskOwner) {
		return this.historyService.createHistoricTaskInstanceQuery().taskOwner(taskOwner).count();
	}
	
	public List<WrapTaskSimple> getTasksICreated(String taskOwner) {
		List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
		// This unpaged list sorts by end time ascending first, then start time descending.
		List<HistoricTaskInstance> tasks = historyService
				.createHistoricTaskInstanceQuery().taskOwner(taskOwner)
				.orderByHistoricTaskInstanceEndTime().asc()
				.orderByHistoricActivityInstanceStartTime().desc()
				.list();
		for (HistoricTaskInstance t : tasks) {
			ret.add(new WrapTaskSimple(t));
		}
		return ret;
	}
		
	public List<WrapTaskSimple> getTasksICreated(String taskOwner,int start,int limit) {
		List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
		// The paged list sorts by start time descending first, then end time ascending, so its
		// order differs from the unpaged overload.
		List<HistoricTaskInstance> tasks = historyService
				.createHistoricTaskInstanceQuery().taskOwner(taskOwner)
				.orderByHistoricActivityInstanceStartTime().desc()
				.orderByHistoricTaskInstanceEndTime().asc()
				.listPage(start, limit);
		for (HistoricTaskInstance t : tasks) {
			ret.add(new WrapTaskSimple(t));
		}
		return ret;
	}

	/**
	 * Counts only finished tasks assigned to the user, matching getMyCompletedTasks.
	 */
	public long getMyCompletedTasksCount(String taskAssignee) {
		return this.historyService.createHistoricTaskInstanceQuery()
				.taskAssignee(taskAssignee).finished().count();
	}

	public List<WrapTaskSimple> getMyCompletedTasks(String taskAssignee,int start,int limit) {
		List<WrapTaskSimple> ret = new ArrayList<WrapTaskSimple>();
		List<HistoricTaskInstance> tasks = historyService
				.createHistoricTaskInstanceQuery().taskAssignee(taskAssignee)
				.finished().orderByHistoricTaskInstanceEndTime().desc()
				.listPage(start, limit);
		for (HistoricTaskInstance t : tasks) {
			ret.add(new WrapTaskSimple(t));
		}
		return ret;
	}

	/**
	 * 根据用户获取已经完成的流程
	 */
	public List<WrapProcess> getProcessFinished(String uid,int start,int limit) {

		List<WrapProcess> ret = new ArrayList<WrapProcess>();
		// Most recently completed instances come first.
		List<HistoricProcessInstance> processes = historyService
				.createHistoricProcessInstanceQuery().startedBy(uid).finished()
				.orderByProcessInstanceEndTime().desc().listPage(start, limit);
		for (HistoricProcessInstance p : processes) {
			// A failure on one instance is printed and that instance is skipped, so a page can
			// hold fewer than limit entries.
			try {
				String procDefinitionId = p.getProcessDefinitionId();
				ProcessDefinition pdef = repositoryService.createProcessDefinitionQuery().processDefinitionId(procDefinitionId).singleResult();
				WrapProcess wrapProcess = new WrapProcess(p, pdef); 
				// When no local proc id is known, the wrapper's proc id stays unset.
				Integer procId = procMapper.getProcIdByDefinitionId(procDefinitionId);
				if (procId != null) {
					wrapProcess.setProcId(procId);
				}
				ret.add(wrapProcess);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	
	/**
	 * 根据用户获取正在进行的流程
	 */
	public List<WrapProcess> getProcessUnfinished(String uid,int start,int limit) {
		List<WrapProcess> ret = new ArrayList<WrapProcess>();
		List<HistoricProcessInstance> processes = historyService
				.createHistoricProcessInstanceQuery().startedBy(uid).unfinished()
				.orderByProcessInstanceStartTime().desc().listPage(start, limit);
		for (HistoricProcessInstance p : processes) {
			try {
				String procDefinitionId = p.getProcessDefinitionId();
				ProcessDefinition pdef = repositoryService.createProcessDefinitionQuery().processDefinitionId(procDefinitionId).singleResult();
				WrapProcess wrapProcess = new WrapProcess(p, pdef); 
				Integer procId = procMapper.getProcIdByDefinitionId(procDefinitionId);
				if (procId != null) {
					wrapProcess.setProcId(procId);
				}
				ret.add(wrapProcess);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	public long getProcessFinishedCount(String uid) {
		return historyService.createHistoricProcessInstanceQuery()
				.startedBy(uid).finished().count();
	}
	
	public long getProcessUnfinishedCount(String uid) {
		return historyService.createHistoricProcessInstanceQuery()
				.startedBy(uid).unfinished().count();
	}

	/**
	 * 根据调用流程pid获取节点的执行变化，如节点执行的时间，节点的状态（完成或未完成）
	 * 
	 * @param pid
	 */
	public List<WrapActDetail> getHistoryActivityDetail(String pid) {
		List<WrapActDetail> ret = new ArrayList<WrapActDetail>();
		// Activities come in the query's default order, since no sort is given.
		List<HistoricActivityInstance> acts = historyService.createHistoricActivityInstanceQuery().processInstanceId(pid).list();
		for (HistoricActivityInstance act : acts) {
			ret.add(new WrapActDetail(act));
		}
		HistoricProcessInstance p = historyService.createHistoricProcessInstanceQuery().processInstanceId(pid).singleResult();
		// The start activity is always appended as a marker flagged true; the end activity is
		// added only when the instance has ended, that is, when its end id is non-null and
		// non-empty.
		ret.add(new WrapActDetail(p.getStartActivityId(),true));	
		String end = p.getEndActivityId();
		if(end!=null&&!end.isEmpty())
		ret.add(new WrapActDetail(end,true));
		return ret;
	}
	
	public List<GyHistoricProcessInstance> getProcessByStartUser(String userId, int start, int limit) {
		HistoricProcessInstanceQuery processInstanceQuery = historyService.createHistoricProcessInstanceQuery();
		List<GyHistoricProcessInstance> gyList = new ArrayList<GyHistoricProcessInstance>();
		// Paging happens before filtering, so a page can return fewer than limit instances.
		List<HistoricProcessInstance> activitiList = processInstanceQuery.startedBy(userId).orderByProcessInstanceStartTime().desc().listPage(start, limit);
		for (HistoricProcessInstance p : activitiList) {
			List<WrapTaskDetail> tasks = taskService.getHiTaskByPid(p.getId());
			if (tasks != null) {
				for (WrapTaskDetail task : tasks) {
					// The first unfinished task that has a ProcDef becomes the one reported, and
					// the break keeps each instance to one entry.
					if (task.isFinished != true) {
						Map<String,Object> params = new HashMap<String, Object>();
						params.put("act_pdef_id", p.getProcessDefinitionId());
						List<ProcDef> procDefList = procMapper.getProcDefByActDefId(params);
						ProcDef procDef = null;
						// Takes the first ProcDef row for the engine definition id; with no row
						// the loop moves to the next unfinished task.
						if (procDefList.size() > 0) {
							procDef = procDefList.get(0);
						}
						if (procDef != null) {
							gyList.add(new GyHistoricProcessInstance(p, task, procDef));
							break;
						}
					}
				}
			}
		}
		return gyList;
	}

	/**
	 * Counts every instance the user started, including ones getProcessByStartUser filters out, so
	 * this total can exceed the listed rows.
	 */
	public long getProcessByStartUserCount(String userId) {
		HistoricProcessInstanceQuery processInstanceQuery = historyService.createHistoricProcessInstanceQuery();
		return processInstanceQuery.startedBy(userId).count();
	}
}
