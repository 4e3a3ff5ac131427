/*
 * Thin wrapper over Activiti FormService that reads start-form and task-form properties as
 * WrapFormProperty lists and submits form values as string maps. getTaskFormData swallows any
 * exception and returns an empty list, so a missing task or form looks the same as a form with no
 * fields. getStartFormData has no such guard and lets errors propagate.
 */
package gp.wf.service;

import gp.wf.model.WrapFormProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.FormService;
import org.activiti.engine.form.FormProperty;
import org.activiti.engine.form.TaskFormData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GwfFormService {

	@Autowired
	private FormService formService;

	@Autowired
	private GwfTaskService taskService;

	public Object getFormByTaskId(String taskId) {
		return formService.getRenderedTaskForm(taskId);
	}

	public List<WrapFormProperty> getStartFormData(String pdefId) {
		List<WrapFormProperty> ret = new ArrayList<WrapFormProperty>();
		List<FormProperty> fps = formService.getStartFormData(pdefId)
				.getFormProperties();
		for (FormProperty fp : fps) {
			ret.add(new WrapFormProperty(fp));
		}
		return ret;
	}

	public List<WrapFormProperty> getTaskFormData(String tid) {
		List<WrapFormProperty> ret = new ArrayList<WrapFormProperty>();
		try {
			TaskFormData taskFormData = formService.getTaskFormData(tid);
			if (taskFormData != null) {
				List<FormProperty> fps = formService.getTaskFormData(tid)
						.getFormProperties();
				for (FormProperty fp : fps) {
					ret.add(new WrapFormProperty(fp));
				}
				return ret;
			}
		} catch (Exception e) {
		}
		// Reached when the task has no form data or any lookup threw.
		return ret;
	}

	public void submitStartFormData(String pdefId, Map<String, String> fps) {
		formService.submitStartFormData(pdefId, fps);
	}

	public void submitTaskFormData(String tid, Map<String, String> fps) {
		formService.submitTaskFormData(tid, fps);
	}

}
