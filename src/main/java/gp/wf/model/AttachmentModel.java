/*
 * Serializable bean for one attachment: id, name, description, type, url, processInstanceId and
 * taskId, all Strings. Unlike the report models, it does not extend Model.
 */
package gp.wf.model;

import java.io.Serializable;

public class AttachmentModel implements Serializable {
	private static final long serialVersionUID = -6613731475970003973L;
	/**
	 * Every field, ids included, is a String, so ids are stored as given and default to null, not
	 * 0.
	 */
	private String id;
	private String name;
	private String description;
	private String type;
	/**
	 * url is stored as text; nothing here checks its form.
	 */
	private String url;
	private String processInstanceId;
	private String taskId;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getProcessInstanceId() {
		return processInstanceId;
	}
	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
