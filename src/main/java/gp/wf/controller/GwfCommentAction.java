/*
 * Serves the /comment endpoints as JSON maps: get.do lists comments for a task and send.do adds
 * one, both delegating to GwfCommentService. Each response carries "success" and "message". "data"
 * holds the list or the new CommentModel. Any exception is turned into success false, with the
 * exception class and message and an empty-string data.
 */
package gp.wf.controller;

import gp.wf.model.CommentModel;
import gp.wf.service.GwfCommentService;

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

@Controller
@RequestMapping("/comment")
public class GwfCommentAction {

	@Autowired
	private GwfCommentService commentService;
	
	
	/**
	 * 获取评论信息， url: /comment/get.do
	 */
	@RequestMapping(value = "/get.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getEvent(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		String taskId = request.getParameter("taskId");
		
		try {
			List<CommentModel> eventList = null;
			String type = request.getParameter("type");
			// Only the exact value "all" selects getCommentByTid. A missing or any other type
			// falls to getEventByTid.
			if (type != null && type.equals("all")){
				eventList = commentService.getCommentByTid(taskId);
			} else {
				eventList = commentService.getEventByTid(taskId);
			}
			
			responseMap.put("success", true);
			responseMap.put("message", "获取评论成功");
			responseMap.put("data", eventList);
			
		} catch (Exception e) {
			// The caller still receives a normal response body. message reads like "class
			// java.lang.NullPointerException:null", since Class.toString prefixes "class ".
			e.printStackTrace();
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
			responseMap.put("data", "");
		}
		
		return responseMap;
	}
	
	/**
	 * 发送评论， url: /comment/send.do
	 */
	@RequestMapping(value="/send.do", method=RequestMethod.POST)
	public @ResponseBody Map<String,Object> sendComment(HttpServletRequest request, HttpServletResponse response) throws Exception{
		Map<String,Object> responseMap=new HashMap<String,Object>();
		// userId is not validated here; whatever value arrives, null included, is passed to
		// sendComment.
		String userId = request.getParameter("userId");
		
		try {
			String taskId = request.getParameter("taskId");
			String message = request.getParameter("message");
			
			// Rejects a missing taskId or a blank message; for example "   " trims to "" and
			// fails. This path sets no "data" key.
			if (taskId == null || message == null || message.trim().equals("")){
				responseMap.put("success", false);
				responseMap.put("message", "发送失败");
			}
			else {
				CommentModel cmt = commentService.sendComment(userId, taskId, message);
				
				responseMap.put("success", true);
				responseMap.put("message", "发送成功");
				responseMap.put("data", cmt);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
			responseMap.put("data", "");
		}
		
		return responseMap;
	}
	
}
