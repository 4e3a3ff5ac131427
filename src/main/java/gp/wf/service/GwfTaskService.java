/*
 * Wraps the Activiti engine's task, history, repository and identity services so callers can look
 * up, create, assign, complete and list workflow tasks, along with their people and attachments.
 * Several lookups try the running-task tables first and fall back to the history tables once the
 * task has finished, as in getConcernedPeople, getTaskDetail and getPidByTid. List methods turn
 * engine Task objects into WrapTaskSimple or WrapTaskDetail models, and the paged variants pass
 * start and limit straight to the engine's listPage. User and group ids become display names
 * through GwfIdentityService, and the checks ableToClaim, ableToComplete and ableToResolve supply
 * the action flags that getTaskDetail sets.
 */
package gp.wf.service;

import gp.web.main.data.ProcMapper;
import gp.wf.model.AttachmentModel;
import gp.wf.model.IdentityLinkModel;
import gp.wf.model.TaskDetail;
import gp.wf.model.WrapTaskDetail;
import gp.wf.model.WrapTaskSimple;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.activiti.engine.task.Attachment;
import org.activiti.engine.task.DelegationState;
import org.activiti.engine.task.IdentityLink;
import org.activiti.engine.task.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring singleton whose only fields are injected services, so it keeps no per-call data of its
 * own; the attachment methods do change the engine's authenticated user for the calling thread.
 */
@Service
public class GwfTaskService
{
	
	// 引入Mybatis
	@Autowired
	private ProcMapper procMapper;

	// 引入Activiti的taskService
	@Autowired
	private TaskService taskService;

	// 引入Activiti的repositoryService
	@Autowired
	private RepositoryService repositoryService;

	/**
	 * Used only to set the engine's authenticated user before attachment changes, so the engine
	 * can record who made them.
	 */
	@Autowired
	private IdentityService identityService;

	/**
	 * Serves the fallback lookups for tasks that no longer exist in the running tables.
	 */
	@Autowired
	private HistoryService historyService;

	/**
	 * Turns user and group ids into names and decides candidacy for ableToClaim.
	 */
	@Autowired
	private GwfIdentityService gwfIdentityService;

	/**
	 * 根据任务id获取任务实例<br>
	 * 
	 * @param taskId
	 * @return 任务实例
	 */
	public Task getTaskById(String taskId)
	{
		// Returns null when no running task has this id, which includes finished tasks; only
		// getHistoricTaskById can still find those.
		return taskService.createTaskQuery().taskId(taskId).singleResult();
	}

	public HistoricTaskInstance getHistoricTaskById(String taskId)
	{
		// Returns null when no historic task has this id.
		return historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
	}

	/**
	 * 根据任务获取对应的ProcessDefinitionKey<br>
	 * 
	 * @param task
	 * @return 任务所属的ProcessDefinitionKey
	 */
	public String getProcessDefinitionKeyByTask(Task task)
	{
		// Stays null for a null task, for a task with no process definition id (such as a
		// standalone task made by newTask), or for an id the repository cannot resolve.
		String processDefinitionKey = null;

		if (task != null)
		{
			String processDefinitionId = task.getProcessDefinitionId();

			if (processDefinitionId != null)
			{
				// 创建流程定义查询对象(用来获取流程定义信息)
				ProcessDefinitionQuery query = repositoryService.createProcessDefinitionQuery()
						.processDefinitionId(processDefinitionId);

				if (query != null)
				{
					ProcessDefinition processDefinition = query.singleResult();

					if (processDefinition != null)
					{
						processDefinitionKey = processDefinition.getKey();
					}
				}
			}
		}

		return processDefinitionKey;
	}

	/**
	 * 根据历史任务获取对应的ProcessDefinitionKey<br>
	 * 
	 * @param task
	 * @return 任务所属的ProcessDefinitionKey
	 */
	public String getProcessDefinitionKeyByTask(HistoricTaskInstance task)
	{
		// Same steps as the Task overload, applied to a historic task so that finished tasks still
		// yield their process definition key.
		String processDefinitionKey = null;

		if (task != null)
		{
			String processDefinitionId = task.getProcessDefinitionId();

			if (processDefinitionId != null)
			{
				// 创建流程定义查询对象(用来获取流程定义信息)
				ProcessDefinitionQuery query = repositoryService.createProcessDefinitionQuery()
						.processDefinitionId(processDefinitionId);

				if (query != null)
				{
					ProcessDefinition processDefinition = query.singleResult();

					if (processDefinition != null)
					{
						processDefinitionKey = processDefinition.getKey();
					}
				}
			}
		}

		return processDefinitionKey;
	}

	/**
	 * 添加关联人员<br>
	 * 
	 * @param taskId
	 * @param userId
	 * @param identityLinkType
	 */
	public void addConcernedPeople(String taskId, String userId, String identityLinkType)
	{
		// The engine stores the link, and it later shows up in getIdentityLinksForTask, which
		// getConcernedPeople reads.
		taskService.addUserIdentityLink(taskId, userId, identityLinkType);
	}

	/**
	 * 
	 * 删除关联人员<br>
	 * 
	 * @param taskId
	 * @param userId
	 * @param identityLinkType
	 */
	public void deleteConcernedPeople(String taskId, String userId, String identityLinkType)
	{
		// Removes only the link that matches all three values.
		taskService.deleteUserIdentityLink(taskId, userId, identityLinkType);
	}

	/**
	 * 
	 * 添加被选组<br>
	 * 
	 * @param taskId
	 * @param groupId
	 * @param identityLinkType
	 */
	public void addConcernedGroup(String taskId, String groupId, String identityLinkType)
	{
		// Group links added here appear in getConcernedPeople with the group's resolved name; a
		// link of the engine's candidate type also makes the task show up in
		// getCandidateGroupTasks.
		taskService.addGroupIdentityLink(taskId, groupId, identityLinkType);
	}

	/**
	 * 
	 * 获取相关人员<br>
	 * 
	 * @param taskId
	 * @return 相关人员name
	 * @throws Exception
	 */
	public List<IdentityLinkModel> getConcernedPeople(String taskId) throws Exception
	{
		// The result has a fixed layout: index 0 is always the owner entry and index 1 the
		// assignee entry, followed, for running tasks, by the remaining identity links. It is null
		// only when the id matches neither a running nor a historic task.
		List<IdentityLinkModel> list = new ArrayList<IdentityLinkModel>();
		List<IdentityLink> identityLinkList = null;

		// 判断该任务在正在运行表还是历史表中
		Task task = getTaskById(taskId);

		// Running tasks read their people from identity links, while finished tasks below report
		// only the owner and assignee taken from the historic row.
		if (task != null)
		{
			// 该任务在正在运行存在
			// 获取该任务涉及的用户(使用的是正在运行表)
			identityLinkList = taskService.getIdentityLinksForTask(taskId);
			// 根据用户的id 转化成用户的名字
			if (task.getOwner() != null)
			{
				String ownerId = task.getOwner();
				String ownerName = gwfIdentityService.getUserNameById(ownerId);

				IdentityLinkModel identity = new IdentityLinkModel();

				identity.setTaskId(taskId);
				identity.setType("owner");
				identity.setUserId(ownerId);
				identity.setUserName(ownerName);

				list.add(identity);
			} else
			{
				// With no owner, the entry carries no user id and a fixed display name in place of
				// a user name.
				IdentityLinkModel identity = new IdentityLinkModel();
				identity.setTaskId(taskId);
				identity.setUserName("系统流程");
				identity.setType("owner");
				list.add(identity);
			}
			// Placeholder kept at index 1 so the loop can overwrite it; if the task has no
			// assignee link, callers see this placeholder name.
			IdentityLinkModel assignee = new IdentityLinkModel();
			assignee.setUserName("无");
			assignee.setType("assignee");
			list.add(assignee);
			if (identityLinkList != null)
			{
				for (int i = 0; i < identityLinkList.size(); i++)
				{
					IdentityLinkModel identity = new IdentityLinkModel();

					String groupId = identityLinkList.get(i).getGroupId();
					String type = identityLinkList.get(i).getType();
					String userId = identityLinkList.get(i).getUserId();
					String userName = gwfIdentityService.getUserNameById(userId);

					String groupName = null;

					if (groupId != null)
					{
						// Group names are resolved one link at a time, so a task with many group
						// links runs one group query per link; a group with no record keeps its id.
						groupName = gwfIdentityService.getGroupNameById(groupId);
					}

					identity.setGroupId(groupId);
					identity.setGroupName(groupName);
					identity.setTaskId(taskId);
					identity.setType(type);
					identity.setUserId(userId);
					identity.setUserName(userName);
					// Assignee links overwrite slot 1 instead of being appended, so at most one
					// assignee entry appears; if two such links came back, the last one would win.
					if (identity.getType().equals("assignee"))
					{
						list.set(1, identity);
					} else
					{
						list.add(identity);
					}
				}

			}

		} else
		{
			// 该任务在正在运行表中不存在,去历史表中去找
			HistoricTaskInstance historicTask = getHistoricTaskById(taskId);

			// The historic branch never adds group entries and fills placeholders for a missing
			// owner or assignee.
			if (historicTask != null)
			{
				// 该任务在历史表中存在
				// 获取该任务涉及的用户
				// 根据用户的id 转化成用户的名字
				if (historicTask.getOwner() != null)
				{
					String ownerId = historicTask.getOwner();
					String ownerName = gwfIdentityService.getUserNameById(ownerId);

					IdentityLinkModel identity = new IdentityLinkModel();

					identity.setGroupId(null);
					identity.setGroupName(null);
					identity.setTaskId(taskId);
					identity.setType("owner");
					identity.setUserId(ownerId);
					identity.setUserName(ownerName);

					list.add(identity);
				} else
				{
					IdentityLinkModel identity = new IdentityLinkModel();
					identity.setTaskId(taskId);
					identity.setUserName("无");
					identity.setType("owner");

					list.add(identity);
				}
				if (historicTask.getAssignee() != null)
				{
					String assigneeId = historicTask.getAssignee();
					String assigneeName = gwfIdentityService.getUserNameById(assigneeId);

					IdentityLinkModel identity = new IdentityLinkModel();

					identity.setGroupId(null);
					identity.setGroupName(null);
					identity.setTaskId(taskId);
					identity.setType("assignee");
					identity.setUserId(assigneeId);
					identity.setUserName(assigneeName);

					list.add(identity);
				} else
				{
					IdentityLinkModel identity = new IdentityLinkModel();
					identity.setTaskId(taskId);
					identity.setUserName("无");
					identity.setType("assignee");

					list.add(identity);
				}

			} else
			{
				// 有可能存在taskId为空(或格式错误的情况)
				list = null;
			}
		}

		return list;
	}

	/**
	 * 
	 * 
	 * 获取任务附件<br>
	 * 
	 * @param taskId
	 * @return List<AttachmentModel>
	 */
	public List<AttachmentModel> getConcernedAttachment(String taskId)
	{
		// Each model gets the requested taskId, even when the attachment was stored on another
		// task of the same process instance.
		List<AttachmentModel> list = new ArrayList<AttachmentModel>();
		// 获取附件的顺序：1、任务id 2、流程实例id
		if (taskId == null)
		{
			// A null id returns null, unlike the no-attachments case below, which returns an empty
			// list.
			return null;
		}

		// When the task belongs to a process instance, attachments are read for the whole
		// instance, so files from sibling tasks are included; only standalone tasks, or ids
		// unknown to both tables, are read per task.
		String pid = getPidByTid(taskId);

		List<Attachment> attachmentList;

		if (pid == null)
		{
			// 无流程的情况
			attachmentList = taskService.getTaskAttachments(taskId);
		} else
		{
			attachmentList = taskService.getProcessInstanceAttachments(pid);
		}

		// A null list from the engine gives an empty result.
		if (attachmentList != null)
		{
			for (int i = 0; i < attachmentList.size(); i++)
			{
				AttachmentModel attachment = new AttachmentModel();

				String description = attachmentList.get(i).getDescription();
				String id = attachmentList.get(i).getId();
				String name = attachmentList.get(i).getName();
				String processInstanceId = attachmentList.get(i).getProcessInstanceId();
				String type = attachmentList.get(i).getType();
				String url = attachmentList.get(i).getUrl();

				attachment.setDescription(description);
				attachment.setId(id);
				attachment.setName(name);
				attachment.setProcessInstanceId(processInstanceId);
				attachment.setTaskId(taskId);
				attachment.setType(type);
				attachment.setUrl(url);

				list.add(attachment);
			}
		} else
		{
			return list;
		}

		return list;
	}

	/**
	 * 添加附件<br>
	 * 
	 * @param userId
	 * @param attachmentType
	 * @param taskId
	 * @param processInstanceId
	 * @param attachmentName
	 * @param attachmentDescription
	 * @param content
	 * @return 添加的附件Id
	 */
	public String addAttachment(String userId, String attachmentType, String taskId, String processInstanceId,
			String attachmentName, String attachmentDescription, InputStream content)
	{

		// The processInstanceId argument is replaced by the one looked up from taskId, so the
		// attachment lands on the task's process instance, or on none for a standalone task.
		processInstanceId = getPidByTid(taskId);
		// Must run before createAttachment, because the engine reads the thread's authenticated
		// user when it records the attachment's creator.
		identityService.setAuthenticatedUserId(userId);

		Attachment attachment = taskService.createAttachment(attachmentType, taskId, processInstanceId,
				attachmentName, attachmentDescription, content);
		taskService.saveAttachment(attachment);

		return attachment.getId();
	}

	/**
	 * 添加附件<br>
	 * 
	 * @param userId
	 * @param attachmentType
	 * @param taskId
	 * @param processInstanceId
	 * @param attachmentName
	 * @param attachmentDescription
	 * @param url
	 * @return 添加的附件Id
	 */
	public String addAttachment(String userId, String attachmentType, String taskId, String processInstanceId,
			String attachmentName, String attachmentDescription, String url)
	{

		// Same derivation as the stream overload; here the attachment stores a link instead of
		// uploaded bytes.
		processInstanceId = getPidByTid(taskId);

		identityService.setAuthenticatedUserId(userId);

		Attachment attachment = taskService.createAttachment(attachmentType, taskId, processInstanceId,
				attachmentName, attachmentDescription, url);

		taskService.saveAttachment(attachment);
		return attachment.getId();
	}

	/**
	 * 删除附件.<br>
	 * 
	 * @param userId
	 * @param attachmentId
	 */
	public void deleteAttachment(String userId, String attachmentId)
	{
		// Sets the acting user first so the engine attributes the deletion to userId.
		identityService.setAuthenticatedUserId(userId);
		taskService.deleteAttachment(attachmentId);
	}

	/**
	 * 获取附件内容.<br>
	 * 
	 * @return 文件输入流
	 */
	public InputStream getAttachmentContent(String attachmentId)
	{
		// Reads the stored bytes of an attachment created with the InputStream overload of
		// addAttachment; the caller holds the returned stream and closes it.
		return taskService.getAttachmentContent(attachmentId);
	}

	/**
	 * 签收任务
	 * 
	 * @param taskId
	 * @param userId
	 */
	public void claim(String taskId, String userId)
	{
		// The engine rejects the claim when another user already holds the task; callers can run
		// ableToClaim first to check.
		taskService.claim(taskId, userId);
	}

	/**
	 * 完成任务
	 * 
	 * @param taskId
	 */
	public void complete(String taskId)
	{
		// Ends the task and lets the engine move its process forward; afterwards the task exists
		// only in history, where getHistoricTaskById still finds it.
		taskService.complete(taskId);
	}

	/**
	 * 被委派者完成委派任务
	 * 
	 * @param taskId
	 */
	public void resolveTask(String taskId)
	{
		// Hands a delegated task back to its owner; ableToResolve states when a user may do this.
		taskService.resolveTask(taskId);
	}

	/**
	 * 完成任务
	 * 
	 * @param taskId
	 * @param variables
	 */
	public void complete(String taskId, Map<String, Object> variables)
	{
		// The engine stores the variables on the process before moving on, so later steps of the
		// process can read them.
		taskService.complete(taskId, variables);
	}

	public void deleteTask(String taskId)
	{
		// Activiti refuses to delete a task that is part of a running process, so this succeeds
		// only for standalone tasks.
		taskService.deleteTask(taskId);
	}

	@Transactional
	public Task newTask(String userId, String taskName, String description, String dueDate, int priority)
	{
		// newTask creates an unsaved standalone task with no process instance; nothing reaches the
		// database until saveTask runs.
		Task task = taskService.newTask();
		task.setOwner(userId);
		task.setName(taskName);
		task.setDescription(description);
		System.out.println(dueDate);
		// 由于传来的日期是字符串，需要重新转化
		if (!dueDate.equals(""))
		{
			// Input must follow this pattern of year, month and day numbers, each followed by its
			// literal character; creating the formatter per call avoids sharing SimpleDateFormat
			// state between threads.
			DateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
			try
			{
				// On a parse failure the stack trace is printed and the task is still saved, only
				// without a due date; an empty string skips parsing in the same way.
				task.setDueDate(format.parse(dueDate));
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}

		task.setPriority(priority);

		// The returned task carries the id the engine assigned on save.
		taskService.saveTask(task);
		return task;
	}

	/**
	 * 
	 * @param taskId
	 * @param userId
	 */
	public void setAssignee(String taskId, String userId)
	{
		// Overwrites any current assignee, without the already-claimed check that claim performs.
		taskService.setAssignee(taskId, userId);
	}

	public List<WrapTaskDetail> getTaskByPid(String pid)
	{
		List<WrapTaskDetail> ret = new ArrayList<>();
		// Includes every running task of the process instance, so there can be several when
		// parallel branches are active; an unknown pid yields an empty list.
		List<Task> tasks = taskService.createTaskQuery().processInstanceId(pid).list();
		for (Task t : tasks)
		{
			ret.add(new WrapTaskDetail(t));
		}

		return ret;
	}

	// 获取任务的数量
	public Map<String, Long> getTaskCountsByGroup(String userId)
	{
		Map<String, Long> ret = new HashMap<>();
		// Three separate count queries whose results can overlap, because one task can match more
		// than one query.
		ret.put("Assigned", taskService.createTaskQuery().taskAssignee(userId).count());
		ret.put("Involved", taskService.createTaskQuery().taskInvolvedUser(userId).count());
		ret.put("Candidate", taskService.createTaskQuery().taskCandidateUser(userId).count());

		return ret;
	}

	/**
	 * 
	 * @param assignee
	 * @return
	 */
	public long getAssignedTasksCount(String assignee)
	{

		return taskService.createTaskQuery().taskAssignee(assignee).count();

	}

	/**
	 * 获取assignee的任务
	 * 
	 * @param assignee
	 * @return
	 */
	public List<WrapTaskSimple> getAssignedTasks(String assignee)
	{
		List<WrapTaskSimple> ret = new ArrayList<>();

		// Newest tasks first, by creation time.
		List<Task> tasks = taskService.createTaskQuery().taskAssignee(assignee).orderByTaskCreateTime().desc().list();

		for (Task t : tasks)
		{
			ret.add(new WrapTaskSimple(t));
		}

		return ret;

	}

	/** 获取pid对应流程的历史任务 */
	public List<WrapTaskDetail> getHiTaskByPid(String pid)
	{
		List<WrapTaskDetail> ret = new ArrayList<>();
		// Includes both finished and still-running tasks of the instance, in the engine's default
		// order.
		List<HistoricTaskInstance> history = historyService.createHistoricTaskInstanceQuery().processInstanceId(pid)
				.list();

		for (HistoricTaskInstance h : history)
		{
			ret.add(new WrapTaskDetail(h));
		}
		return ret;
	}

	/**
	 * 分页获取assignee的任务
	 * 
	 * @param assignee
	 * @return
	 */
	public List<WrapTaskSimple> getAssignedTasks(String assignee, int start, int limit)
	{

		List<WrapTaskSimple> ret = new ArrayList<>();

		// start is a zero-based offset and limit is the page size; for example, start 20 with
		// limit 10 returns the 21st to 30th newest tasks.
		List<Task> tasks = taskService.createTaskQuery().taskAssignee(assignee).orderByTaskCreateTime().desc()
				.listPage(start, limit);
		for (Task t : tasks)
		{
			ret.add(new WrapTaskSimple(t));
		}

		return ret;

	}

	/**
	 * 
	 * @param owner
	 * @return
	 */
	public long getOwnerTasksCount(String owner)
	{
		return taskService.createTaskQuery().taskOwner(owner).count();
	}

	/**
	 * 获取owner承担的任务
	 * 
	 * @param owner
	 * @return
	 */
	public List<WrapTaskSimple> getOwnerTasks(String owner)
	{
		List<WrapTaskSimple> ret = new ArrayList<>();

		// Unlike the assignee and involved lists, this query requests no ordering.
		List<Task> tasks = taskService.createTaskQuery().taskOwner(owner).list();

		for (Task t : tasks)
		{
			ret.add(new WrapTaskSimple(t));
		}

		return ret;
	}

	/**
	 * 分页获取owner承担的任务
	 * 
	 * @param owner
	 * @return
	 */
	public List<WrapTaskSimple> getOwnerTasks(String owner, int start, int limit)
	{
		List<WrapTaskSimple> ret = new ArrayList<>();

		// Same offset and size rules as the paged assignee list, but with no ordering requested.
		List<Task> tasks = taskService.createTaskQuery().taskOwner(owner).listPage(start, limit);

		for (Task t : tasks)
		{
			ret.add(new WrapTaskSimple(t));
		}

		return ret;
	}

	/**
	 * 
	 * @param involvedUser
	 * @return
	 */
	public long getInvolvedTasksCount(String involvedUser)
	{
		return taskService.createTaskQuery().taskInvolvedUser(involvedUser).count();
	}

	/**
	 * 获取InvolvedUser参与的任务
	 * 
	 * @param involvedUser
	 * @return
	 */
	public List<WrapTaskSimple> getInvolvedTasks(String involvedUser)
	{
		List<WrapTaskSimple> ret = new ArrayList<>();

		// Matches any task where the user has an identity link of any type, newest first.
		List<Task> tasks = taskService.createTaskQuery().taskInvolvedUser(involvedUser).orderByTaskCreateTime().desc()
				.list();

		for (Task t : tasks)
		{
			ret.add(new WrapTaskSimple(t));
		}

		return ret;
	}

	/**
	 * 分页获取InvolvedUser参与的任务
	 * 
	 * @param involvedUser
	 * @return
	 */
	public List<WrapTaskSimple> getInvolvedTasks(String involvedUser, int start, int limit)
	{
		List<WrapTaskSimple> ret = new ArrayList<>();

		List<Task> tasks = taskService.createTaskQuery().taskInvolvedUser(involvedUser).orderByTaskCreateTime().desc()
				.listPage(start, limit);

		for (Task t : tasks)
		{
			ret.add(new WrapTaskSimple(t));
		}

		return ret;
	}

	/**
	 * 
	 * @param candidateUser
	 * @return
	 */
	public long getCandidateTasksCount(String candidateUser)
	{
		return taskService.createTaskQuery().taskCandidateUser(candidateUser).count();
	}

	/**
	 * 获取candidateUser 候选人的任务(挂起的任务,Assignee为空)
	 * 
	 * @param candidateUser
	 * @return
	 */
	public List<WrapTaskSimple> getCandidateTasks(String candidateUser)
	{
		List<WrapTaskSimple> ret = new ArrayList<>();

		// The engine's candidate query matches only tasks without an assignee, so claimed tasks
		// drop out of this list.
		List<Task> tasks = taskService.createTaskQuery().taskCandidateUser(candidateUser).list();

		for (Task t : tasks)
		{
			ret.add(new WrapTaskSimple(t));
		}

		return ret;
	}

	/**
	 * 分页获取candidateUser 候选人的任务(挂起的任务,Assignee为空)
	 * 
	 * @param candidateUser
	 * @return
	 */
	public List<WrapTaskSimple> getCandidateTasks(String candidateUser, int start, int limit)
	{
		List<WrapTaskSimple> ret = new ArrayList<>();

		List<Task> tasks = taskService.createTaskQuery().taskCandidateUser(candidateUser).listPage(start, limit);

		for (Task t : tasks)
		{
			ret.add(new WrapTaskSimple(t));
		}

		return ret;
	}

	/**
	 * 
	 * 获取candidateGroup组成员的任务列表
	 * 
	 * @param candidateGroup
	 * @return
	 */
	public List<WrapTaskSimple> getCandidateGroupTasks(String candidateGroup)
	{
		List<WrapTaskSimple> ret = new ArrayList<>();

		// Returns only tasks offered to the group id itself; tasks offered to a user directly
		// appear under getCandidateTasks.
		List<Task> tasks = taskService.createTaskQuery().taskCandidateGroup(candidateGroup).list();
		for (Task t : tasks)
		{
			ret.add(new WrapTaskSimple(t));
		}

		return ret;
	}

	/**
	 * 
	 * 获取candidateGroup组成员的任务个数<br>
	 * 
	 * @param candidateGroup
	 * @return
	 */
	public long getCandidateGroupTasksCount(String candidateGroup)
	{
		return taskService.createTaskQuery().taskCandidateGroup(candidateGroup).count();
	}

	/**
	 * 
	 * 获取candidateGroup组下的任务列表<br>
	 * 
	 * @param candidateGroup
	 * @param start
	 * @param limit
	 * @return
	 */
	public List<WrapTaskSimple> getCandidateGroupTasks(String candidateGroup, int start, int limit)
	{
		List<WrapTaskSimple> ret = new ArrayList<>();

		List<Task> tasks = taskService.createTaskQuery().taskCandidateGroup(candidateGroup).listPage(start, limit);
		for (Task t : tasks)
		{
			ret.add(new WrapTaskSimple(t));
		}

		return ret;
	}

	// 判断该用户能不能签收某个任务：1、该用户存在 2、该用户是候选人、候选组内人员 3、该任务的assignee尚未设置
	public boolean ableToClaim(String userId, Task t) throws Exception
	{

		// Null arguments throw a plain Exception with no message instead of returning false;
		// getTaskDetail checks both values first and so never reaches this.
		if (userId == null || t == null)
		{
			throw new Exception();
		}

		// Claiming needs both conditions: GwfIdentityService must accept the user as a candidate,
		// and no one may hold the task yet.
		return gwfIdentityService.isCandidate(userId, t) && t.getAssignee() == null;
	}

	// 判断该用户能否完成某个任务:1、该用户是assignee或owner 2、该任务委托状态不是PENDING
	public boolean ableToComplete(String userId, Task t) throws Exception
	{
		if (t == null || userId == null)
		{
			throw new Exception("taskId对应的task不存在。");
		} else
		{
			// equals is called on userId, so a task with no assignee or owner simply yields false
			// here.
			boolean isAssignee = userId.equals(t.getAssignee());
			boolean isOwner = userId.equals(t.getOwner());

			// A null delegation state, as on a task that was never delegated, passes; only PENDING
			// blocks. For example, an owner who delegated the task cannot complete it until the
			// delegate resolves it.
			if ((isAssignee || isOwner) && t.getDelegationState() != DelegationState.PENDING)
			{
				return true;
			} else
			{
				return false;
			}

		}
	}

	// 判断该用户能否完成某个委托任务:1、该用户是assignee且 2、该任务委托状态是PENDING
	public boolean ableToResolve(String userId, Task t)
	{
		// No null checks here, so callers must pass a non-null userId and task, as getTaskDetail
		// does.
		boolean isAssignee = userId.equals(t.getAssignee());

		// The counterpart of ableToComplete's delegation rule: an assignee holding a PENDING task
		// may resolve it but not complete it.
		if (isAssignee && t.getDelegationState() == DelegationState.PENDING)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * 
	 * 获取任务的详细信息 :a、runtime——包含是否可以complete、claim、resovle b、history——不需要这些信息
	 * 
	 * @param userId
	 * @param taskId
	 * @throws Exception
	 * 
	 */
	public TaskDetail getTaskDetail(String userId, String taskId) throws Exception
	{
		Task t = getTaskById(taskId);

		TaskDetail taskDetail = null;

		// A running task with a null userId also falls through to the history branch, which can
		// then return null for a task that is still running.
		if (t != null && userId != null)
		{
			// 在runtime中找到 taskId参数对应的任务
			taskDetail = new TaskDetail(t);

			// Each flag is computed separately for the same user, so more than one can be true;
			// for example, the owner of an unassigned task who is also a candidate can both claim
			// and complete it.
			taskDetail.setAbleToClaim(ableToClaim(userId, t));
			taskDetail.setAbleToComplete(ableToComplete(userId, t));
			taskDetail.setAbleToResolve(ableToResolve(userId, t));
			taskDetail.setProcessDefinitionKey(getProcessDefinitionKeyByTask(t));
			// procMapper maps the engine's process definition id to an application-side numeric
			// id; when it returns null, procId is left unset on the detail.
			Integer procId = procMapper.getProcIdByDefinitionId(t.getProcessDefinitionId());
			if (procId != null)
			{
				taskDetail.setProcId(procId);
			}

		} else
		{
			// 在runtime中未找到 taskId对应的任务
			HistoricTaskInstance ht = getHistoricTaskById(taskId);

			// When neither table has the task, the method returns null.
			if (ht != null)
			{
				taskDetail = new TaskDetail(ht);

				// Finished tasks allow no actions, so all three flags are forced to false.
				taskDetail.setAbleToClaim(false);
				taskDetail.setAbleToComplete(false);
				taskDetail.setAbleToResolve(false);
				taskDetail.setProcessDefinitionKey(getProcessDefinitionKeyByTask(ht));

				Integer procId = procMapper.getProcIdByDefinitionId(ht.getProcessDefinitionId());
				if (procId != null)
				{
					System.out.println(procId);
					taskDetail.setProcId(procId);
				}
			}
		}

		return taskDetail;
	}

	// 根据任务id找到对应的流程实例id
	public String getPidByTid(String taskId)
	{
		String processInstanceId = null;

		// 在数据库中查看
		// 流程实例id
		Task task = taskService.createTaskQuery().taskId(taskId).singleResult();

		// Standalone tasks are found here but have no process instance, so the result is null for
		// them too.
		if (task != null)
		{
			// 如果任务 存在的话
			processInstanceId = task.getProcessInstanceId();
		} else
		{
			// 如果任务不存在的话，就去历史回看
			HistoricTaskInstance historicTask = historyService.createHistoricTaskInstanceQuery().taskId(taskId)
					.singleResult();
			// The history fallback lets the attachment methods still find the process instance
			// after the task has been completed.
			if (historicTask != null)
			{
				processInstanceId = historicTask.getProcessInstanceId();
			} else
			{
				processInstanceId = null;
			}
		}

		return processInstanceId;
	}
}
