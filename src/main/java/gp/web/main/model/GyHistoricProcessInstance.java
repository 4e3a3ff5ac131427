/*
 * Flattens an Activiti historic process instance, one wrapped task and a process definition into a
 * single read-only view. The constructor reads each value once, and the class has only getters, no
 * setters.
 */
package gp.web.main.model;

import gp.wf.model.WrapTaskDetail;

import java.util.Date;

import org.activiti.engine.history.HistoricProcessInstance;

public class GyHistoricProcessInstance {
	private String businessKey;
	private long durationInMillons;
	private String endActivityId;
	private Date endTime;
	private String instanceId;
	private String definitionId;
	private String startActivityId;
	private Date startTime;
	private String startUserId;
	/**
	 * createTime is a String taken from the task as is, unlike the Date start and end times.
	 */
	private String createTime;
	private String taskName;
	
	private Integer procId;
	private String procName;
	
	/**
	 * All three arguments must be non-null, since each one is dereferenced. task supplies its name
	 * and creation time through direct field access; procDef supplies its id and name.
	 */
	public GyHistoricProcessInstance(HistoricProcessInstance p,WrapTaskDetail task,ProcDef procDef)
	{
		this.businessKey = p.getBusinessKey();
		// the engine gives no duration while the instance runs; it then stays 0
		this.durationInMillons = p.getDurationInMillis() == null ? 0 : p.getDurationInMillis();
		this.endActivityId = p.getEndActivityId();
		this.endTime = p.getEndTime();
		this.instanceId = p.getId();
		this.definitionId = p.getProcessDefinitionId();
		this.startActivityId = p.getStartActivityId();
		this.startTime = p.getStartTime();
		this.startUserId = p.getStartUserId();
		this.taskName = task.name;
		this.createTime = task.createTime;
		this.procId = procDef.getProc_id();
		this.procName = procDef.getProc_name();
	}
	

	
	public String getProcName(){
		return procName;
	}
	
	public Integer getProcId(){
		return procId;
	}
	
	public String getCreateTime()
	{
		return createTime;
	}
	
	public String getTaskName()
	{
		return taskName;
	}
	

	public String getBusinessKey() {
		return businessKey;
	}
	public long getDurationInMillons() {
		return durationInMillons;
	}
	public String getEndActivityId() {
		return endActivityId;
	}
	public Date getEndTime() {
		return endTime;
	}
	public String getInstanceId() {
		return instanceId;
	}
	public String getDefinitionId() {
		return definitionId;
	}
	public String getStartActivityId() {
		return startActivityId;
	}
	public Date getStartTime() {
		return startTime;
	}
	public String getStartUserId() {
		return startUserId;
	}

}
