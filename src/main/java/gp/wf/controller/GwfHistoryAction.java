/*
 * Serves the /history endpoints for a user's process history, all backed by GwfHistoryService. Two
 * handlers return one page of processes plus a total count for paging. One returns finished and
 * unfinished counts, and one returns details for a single process instance. Results go back as
 * JSON maps with success and message. Failures set success false with the exception's message,
 * prefixed by its class only in getProcessBrief.
 */
package gp.wf.controller;

import gp.web.main.model.GyHistoricProcessInstance;
import gp.wf.model.WrapProcess;
import gp.wf.service.GwfHistoryService;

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
@RequestMapping("/history")
public class GwfHistoryAction {

	@Autowired
	private GwfHistoryService historyService;
	
	/**
	 * 获取已完成或未完成流程的简要列表，url: /history/getProcessBrief.do
	 */
	@RequestMapping(value = "/getProcessBrief.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getProcessBrief(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		String userId = request.getParameter("userId");
		String action = request.getParameter("action");
		// start and limit are parsed outside the try, so a missing or non-numeric value throws
		// NumberFormatException out of the handler instead of producing a success false map.
		int start = Integer.parseInt(request.getParameter("start"));
		int limit = Integer.parseInt(request.getParameter("limit"));
		
		try {
		    long total = 0;
			List<WrapProcess> processes = null;
			
			// action is compared inside the try. A null action throws and is reported as failure,
			// while an unrecognised one still answers success with null data and total 0.
			if (action.equals("getFinishedProcess")){
				processes = historyService.getProcessFinished(userId,start,limit);
				total = historyService.getProcessFinishedCount(userId); // 总记录数
			} else if(action.equals("getUnfinishedProcess")){
				processes = historyService.getProcessUnfinished(userId,start,limit);
				total = historyService.getProcessUnfinishedCount(userId); // 总记录数
			}			
			responseMap.put("success", true);
			responseMap.put("message", "成功");
			responseMap.put("data", processes);
			responseMap.put("total", total);
		} catch (Exception e) {
			responseMap.put("success", false);
			responseMap.put("message", e.getClass() + ":" + e.getMessage());
		}
		return responseMap;
	}
	
	/**
	 * 获取与当前用户相关的已完成和未完成流程个数，url: /history/getProcessCounts.do
	 */
	@RequestMapping(value = "/getProcessCounts.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getProcessCounts(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		String userId = request.getParameter("userId");
		try{
			// Both counts use the same userId. If either call throws, neither count is put in the
			// response.
			long finishedProcess = historyService.getProcessFinishedCount(userId);
			long unfinishedProcess =historyService.getProcessUnfinishedCount(userId);
			responseMap.put("success", true);
			responseMap.put("message", "成功");
			responseMap.put("finishedProcess",finishedProcess);
		    responseMap.put("unfinishedProcess",unfinishedProcess);
		} catch (Exception e) {
			responseMap.put("success", false);
			// Unlike getProcessBrief, the message holds only e.getMessage(), without the exception
			// class, and may be null.
			responseMap.put("message", e.getMessage());
		}
		return responseMap;
	}
	
	
	/**
	 * 获取历史流程实例的详细信息，url: /history/getHistoryActivityDetail.do
	 */
	@RequestMapping(value = "/getHistoryActivityDetail.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getHistoryActivityDetail(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		try {
			String pid = request.getParameter("pid");
			
			responseMap.put("success", true);
			responseMap.put("message", "成功");
			// pid is passed straight to getHistoryActivityDetail. The success keys set just above
			// are overwritten if that call throws.
			responseMap.put("data", historyService.getHistoryActivityDetail(pid));
		} catch (Exception e) {
			e.printStackTrace();
			
			
			responseMap.put("success", false);
			responseMap.put("message", e.getMessage());
		}
		return responseMap;
	}
	
	/**
	 * 获取用户自己发起的流程，url: /history/getProcessByStartUser.do
	 */
	@RequestMapping(value = "/getProcessByStartUser.do", method = RequestMethod.POST)
	public @ResponseBody Map<String, Object> getProcessByStartUser(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> responseMap = new HashMap<String, Object>();
		
		try {
			// 分页使用
			String userId = request.getParameter("userId");
			// Parsing here sits inside the try, so bad paging values give success false rather
			// than propagating out of the handler.
			int start=Integer.parseInt(request.getParameter("start"));
			int limit=Integer.parseInt(request.getParameter("limit"));
			
			// The total is counted before the page is fetched. start and limit reach
			// getProcessByStartUser unchanged, so start=20 and limit=10 are passed as exactly
			// those numbers.
			long count = historyService.getProcessByStartUserCount(userId);
			List<GyHistoricProcessInstance> list = historyService.getProcessByStartUser(userId,start,limit);
			responseMap.put("success", true);
			responseMap.put("message", "成功");
			responseMap.put("data", list);
			responseMap.put("total", count);
		} catch (Exception e) {
			e.printStackTrace();
			
			
			responseMap.put("success", false);
			responseMap.put("message", e.getMessage());
		}
		return responseMap;
	}
	
}
