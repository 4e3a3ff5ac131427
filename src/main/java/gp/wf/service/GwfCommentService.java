/*
 * Turns Activiti task events and comments into CommentModel objects carrying a display name
 * resolved through GwfIdentityService, and posts new comments. getEventByTid pairs each raw event
 * with a Chinese description built by explain, which splits link messages on the "_|_" separator
 * into an id and a role. getCommentByTid reads the comments of the whole process instance when the
 * task belongs to one, and otherwise only the task's own. sendComment sets the engine's
 * authenticated user before adding the comment, so that user is stored as the author.
 */
package gp.wf.service;

import gp.wf.model.CommentModel;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.IdentityService;
import org.activiti.engine.TaskService;
import org.activiti.engine.task.Comment;
import org.activiti.engine.task.Event;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GwfCommentService {

	@Autowired
	private TaskService taskService;

	@Autowired
	private IdentityService identityService;
	
	
	@Autowired
	private GwfTaskService gwfTaskService;
	
	@Autowired
	private GwfIdentityService gwfIdentityService;

	public List<CommentModel> getEventByTid(String taskId) {
		// A null id returns null rather than an empty list, so callers must handle both.
		if (taskId == null)
			return null;
		List<CommentModel>ret = new ArrayList<CommentModel>();
		List<Event> events = taskService.getTaskEvents(taskId);
			for (Event e : events) {
				ret.add(new CommentModel(gwfIdentityService.getUserNameById(e
						.getUserId()), explain(e), e));
			}
		return ret;
	}
	
	private String explain(Event event) {
		if(event==null) return "";
		String action = event.getAction();
		String message = event.getMessage();
		// Any action not matched below, and any attachment-free event, keeps the raw message as
		// its meaning.
		String meaning = message;
		if(action.equals("AddAttachment")) {
			meaning = "添加了  " + message;
		}
		
		else if(action.equals("DeleteAttachment")) {
			meaning = "删除了  "+message;
		}
		
		else if(action.equals("AddGroupLink")) {
			// Link messages hold the id before "_|_" and the role after it; for example
			// "managers_|_candidate" gives group "managers" and role "candidate".
			String passiveGroupId = message.split("_\\|_")[0]; 
			String identity = message.split("_\\|_")[1]; 
			meaning = "增加组 " + passiveGroupId + " 作为 " + identity;
		}
		
		else if(action.equals("DeleteGroupLink")) {
			String passiveGroupId = message.split("_\\|_")[0]; 
			String identity = message.split("_\\|_")[1]; 
			meaning = "把组 " + passiveGroupId + "从 " + identity + " 中删除";
		}
		
		else if(action.equals("AddUserLink")) {
			
			String passiveUserId = message.split("_\\|_")[0]; 
			// User links show the resolved display name instead of the raw id.
			String passiveUsername = gwfIdentityService.getUserNameById(passiveUserId);
			String identity = message.split("_\\|_")[1]; 
			meaning = "增加用户  " + passiveUsername + " 作为 " + identity;
		}
		
		else if(action.equals("DeleteUserLink")) {
			String passiveUserId = message.split("_\\|_")[0];
			String passiveUsername = gwfIdentityService.getUserNameById(passiveUserId);
			String identity = message.split("_\\|_")[1]; 
			meaning = "把用户  " + passiveUsername + "从 " + identity + " 中删除";
		}
		
		return meaning;
	}

	public List<CommentModel> getCommentByTid(String taskId) {
		if (taskId == null)
			return null;
		List<Comment> comments = null;
		List<CommentModel>ret=new ArrayList<CommentModel>();
		// The task's process instance decides the scope: comments from every task of that
		// instance, or just this task when there is none.
		String processInstanceId = gwfTaskService.getPidByTid(taskId);
		if (processInstanceId == null) {
			comments = taskService.getTaskComments(taskId);
		} else {
			comments = taskService.getProcessInstanceComments(processInstanceId);
		}
			for (Comment c : comments) {
				// Comments with no full message are skipped.
				if(c.getFullMessage()!=null){
					ret.add(
							new CommentModel(gwfIdentityService.getUserNameById(c.getUserId()),c.getFullMessage(),c.getTime()));
				}
			}
			return ret;
	}

	public CommentModel sendComment(String userId, String taskId, String message) {
		String processInstanceId = gwfTaskService.getPidByTid(taskId);
		// This must precede addComment, because the engine takes the comment's user from the
		// authenticated user.
		identityService.setAuthenticatedUserId(userId);
		taskService.addComment(taskId, processInstanceId, message);

		// The returned model carries only the author name and the message, with no time.
		return new CommentModel(gwfIdentityService.getUserNameById(userId),message);
	}

}
