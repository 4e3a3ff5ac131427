/*
 * Handles the task-detail page: reading a task's detail, its identity links and its attachments,
 * and changing them by reassigning the executor, adding or removing participants, adding a group,
 * and uploading, downloading or deleting attachments. Most handlers return a map with success,
 * message and data that Spring serialises. The upload and delete-attachment handlers instead build
 * a JavaScript-style object string by hand, and download writes bytes straight to the response.
 * The identity-link write handlers register loginId as the authenticated user before calling the
 * task service, while the attachment handlers pass userId to the task service directly.
 */
package gp.wf.controller;

import gp.wf.model.AttachmentModel;
import gp.wf.model.IdentityLinkModel;
import gp.wf.model.TaskDetail;
import gp.wf.service.GwfIdentityService;
import gp.wf.service.GwfTaskService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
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
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.JavaScriptUtils;

/**
 * 此类用于服务器端接受任务实例详情界面的ajax请求，返回相关查询结果，对任务实例进行修改
 * 包括：获取任务详情，参与人员，附件
 * 设置执行者
 * 增加参与人员，附件
 * 添加团队
 * 删除参与人员，附件
 * @ClassName: GwfTaskDetailAction
 */
@Controller
@RequestMapping("/task")
public class GwfTaskDetailAction {
	/**
	 * Both services are injected by Spring; the identity service supplies user and group names and
	 * the authenticated user, and the task service performs every read and change on tasks.
	 */
	@Autowired
	private GwfTaskService taskService;
	@Autowired
	private GwfIdentityService identityService;
	
	/**
	 * 获取任务详情
	 *
	 * @Title: getTaskDetail
	 * @Description: 获取任务详情
	 */
	@ResponseBody
	@RequestMapping(value = "/getTaskDetail.do", method = RequestMethod.POST)
	public Map<String, Object> getTaskDetail(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String taskId = request.getParameter("taskId");
			String userId = request.getParameter("userId");
			// 获取任务详情
			TaskDetail taskDetail = taskService.getTaskDetail(userId, taskId);
			map.put("success", true);
			map.put("message", "获取相关人员成功");
			map.put("data", taskDetail);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}

	/**
	 * @Title: reassign
	 * @Description: 重新设置执行者
	 */
	@ResponseBody
	@RequestMapping(value = "/reassign.do", method = RequestMethod.POST)
	public Map<String, Object> reassign(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String taskId = request.getParameter("taskId");
			// 操作者id
			String loginId = request.getParameter("loginId");
			// 身份类型
			String identityLinkType = "assignee";
			// 特定人员的id
			String userId = request.getParameter("userId");
			// 设置认证信息
			identityService.setAuthenticatedUserId(loginId);
			// The assignee's name is looked up first so the returned link model carries it; the
			// model's type is fixed to assignee, unlike the participant links built by addPeople
			// and deletePeople.
			String userName = identityService.getUserNameById(userId);
			IdentityLinkModel identityLinkModel = new IdentityLinkModel();
			identityLinkModel.setTaskId(taskId);
			identityLinkModel.setUserId(userId);
			identityLinkModel.setUserName(userName);
			identityLinkModel.setType(identityLinkType);
			// 指定执行者
			taskService.setAssignee(taskId, userId);
			// The model is only returned to the client; the change itself is the setAssignee call,
			// and any exception there replaces the whole response with the failure map.
			map.put("success", true);
			map.put("message", "添加执行者成功");
			map.put("data", identityLinkModel);
		} catch (Exception e) {
			map.put("success", false);
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}

	/**
	 * 添加参与者（多个人员id以", "分隔）
	 *
	 * @Title: addPeople
	 * @Description: 添加参与者
	 */
	@ResponseBody
	@RequestMapping(value = "/addPeople.do", method = RequestMethod.POST)
	public Map<String, Object> addPeople(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String taskId = request.getParameter("taskId");
			// 操作者id
			String loginId = request.getParameter("loginId");
			// 身份链接类型
			String identityLinkType = "参与者";
			// 人员id列表
			String userIds = request.getParameter("userIds");
			// Ids must be separated by exactly a comma and a space: "u1, u2" gives two ids, while
			// "u1,u2" stays the single id "u1,u2". A missing userIds parameter throws
			// NullPointerException, caught below as a failure.
			String[] userIdArray = userIds.split(", ");
			// 设置操作人
			identityService.setAuthenticatedUserId(loginId);
			List<IdentityLinkModel> identityLinkList = new ArrayList<IdentityLinkModel>(userIdArray.length);
			// Each id is added to the task inside the loop, so if the third of five ids throws,
			// the first two stay added while the response reports failure and no list.
			for(int i = 0; i < userIdArray.length; i++) {
				String userId = userIdArray[i];
				String userName = identityService.getUserNameById(userId);
				IdentityLinkModel identityLinkModel = new IdentityLinkModel();
				identityLinkModel.setTaskId(taskId);
				identityLinkModel.setUserId(userId);
				identityLinkModel.setUserName(userName);
				identityLinkModel.setType(identityLinkType);
				identityLinkList.add(identityLinkModel);
				// 再增加相关人员
				taskService.addConcernedPeople(taskId, userId, identityLinkType);
			}
			map.put("success", true);
			map.put("message", "添加相关人员成功");
			map.put("data", identityLinkList);
			// Because of this early return inside the try, the trailing return is reached only
			// after an exception.
			return map;
		} catch (Exception e) {
			map.put("success", false);
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}

	/**
	 * 删除相关人员
	 *
	 * @Title: deletePeople
	 * @Description: 删除相关人员
	 */
	@ResponseBody
	@RequestMapping(value = "/deletePeople.do", method = RequestMethod.POST)
	public Map<String, Object> deletePeople(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String taskId = request.getParameter("taskId");
			// 操作者id
			String loginId = request.getParameter("loginId");
			// 身份链接的类型
			String identityLinkType = "参与者";
			// 身份链接人员id
			String userId = request.getParameter("userId");
			// The name is read before the link is removed and is only used to fill the echoed
			// model, whose type matches the participant type used by addPeople.
			String userName = identityService.getUserNameById(userId);
			// 认证用户
			identityService.setAuthenticatedUserId(loginId);
			// 再删除相关人员
			taskService.deleteConcernedPeople(taskId, userId, identityLinkType);
			// 生成identityLinkModel返回客户端
			IdentityLinkModel identityLinkModel = new IdentityLinkModel();
			identityLinkModel.setTaskId(taskId);
			identityLinkModel.setUserId(userId);
			identityLinkModel.setUserName(userName);
			identityLinkModel.setType(identityLinkType);
			map.put("success", true);
			map.put("message", "删除相关人员成功");
			map.put("data", identityLinkModel);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}

	/**
	 * @Title: addGroup
	 * @Description: 新增相关团队（单组）
	 */
	@ResponseBody
	@RequestMapping(value = "/addGroup.do", method = RequestMethod.POST)
	public Map<String, Object> addGroup(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String taskId = request.getParameter("taskId");
			String loginId = request.getParameter("loginId");
			// 组别id
			String groupId = request.getParameter("groupId");
			// 组别名
			String groupName = identityService.getGroupNameById(groupId);
			// 身份链接类型由请求参数决定
			String identityLinkType = request.getParameter("identityLinkType");
			// The model carries groupId and groupName instead of user fields, along with the
			// client-supplied type unchanged, so the returned link can be sorted by type just like
			// getIdentityLink results.
			IdentityLinkModel identityLinkModel = new IdentityLinkModel();
			identityLinkModel.setTaskId(taskId);
			// 注意和个人不同，这儿给定groupId
			identityLinkModel.setGroupId(groupId);
			// groupName用于显示在视图上
			identityLinkModel.setGroupName(groupName);
			// identityLinkType 标识团队的身份类型
			identityLinkModel.setType(identityLinkType);
			// 设置认证用户
			identityService.setAuthenticatedUserId(loginId);
			// 再新增相关团队
			taskService.addConcernedGroup(taskId, groupId, identityLinkType);

			map.put("success", true);
			map.put("message", "获取相关人员成功");
			map.put("data", identityLinkModel);
		} catch (Exception e) {
			map.put("success", false);
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}

	/**
	 * @Title: getPeople
	 * @Description: 获取所有相关人员(到前端判断type,将其分为候选人候选团队和参与者等)
	 */
	@ResponseBody
	@RequestMapping(value = "/getIdentityLink.do", method = RequestMethod.POST)
	public Map<String, Object> getPeople(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String taskId = request.getParameter("taskId");
			// A missing taskId returns success=false with an empty message without calling the
			// service.
			if(taskId != null) {
				List<IdentityLinkModel> identityLinkList = taskService.getConcernedPeople(taskId);
				map.put("success", true);
				map.put("message", "获取相关人员成功");
				map.put("data", identityLinkList);
			} else {
				map.put("success", false);
				map.put("message", "");
				map.put("data", "");
			}
		} catch (Exception e) {
			map.put("success", false);
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}
	
	
	/**
	 * @Title: getAttachment
	 * @Description: 获取相关附件
	 */
	@ResponseBody
	@RequestMapping(value = "/getAttachment.do", method = RequestMethod.POST)
	public Map<String, Object> getAttachment(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		// taskId is read outside the try, but getParameter does not throw; a null id is handed to
		// the service, and any failure there is reported in the map.
		String taskId = request.getParameter("taskId");
		try {
			List<AttachmentModel> attachmentList = taskService.getConcernedAttachment(taskId);
			map.put("success", true);
			map.put("message", "获取相关附件成功");
			map.put("data", attachmentList);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("message", e.getClass() + ":" + e.getMessage());
			map.put("data", "");
		}
		return map;
	}
	
	/**
	 * @Title: uploadFile
	 * @Description: 上传本地文件
	 */
	@ResponseBody
	@RequestMapping(value = "/uploadFile.do", method = RequestMethod.POST)
	public String uploadFile(HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			// 操作人id
			String userId = request.getParameter("userId");
			// username用于返回客户端做相关显示
			String username = identityService.getUserNameById(userId);
			// The cast requires a multipart request: a plain form post throws ClassCastException,
			// and a missing file part makes getContentType throw NullPointerException, both ending
			// in "{success: false}".
			MultipartHttpServletRequest req = (MultipartHttpServletRequest) request;
			// 从req里面直接获取文件
			MultipartFile file = req.getFile("file");
			// type是指文件类型
			String type = file.getContentType();
			// attachmentName是指文件名
			String attachmentName = file.getOriginalFilename();
			String taskId = req.getParameter("taskId");
			// The attachment is stored against both the task and its process instance, so the
			// process id is looked up from the task id first.
			String processInstanceId = taskService.getPidByTid(taskId);

			String attachmentDescription = req.getParameter("attachmentDescription");
			// 读取上传文件的流并保存为附件
			String attachmentId = taskService.addAttachment(userId, type, taskId, processInstanceId, attachmentName, attachmentDescription, file.getInputStream());
			// 返回数据格式{success: true, name: "", username: "", id: "", type: ""}
			// 设置响应的类型
			response.setContentType("text/html");
			// 拼装成json格式
			String responseStr = new StringBuilder("{success: true, name: '").append(JavaScriptUtils.javaScriptEscape(attachmentName)).append("', username: '").append(JavaScriptUtils.javaScriptEscape(username)).append("', id: '").append(attachmentId).append("', type: '").append(JavaScriptUtils.javaScriptEscape(type)).append("'}").toString();
			// The reply is an object literal with unquoted keys and single-quoted values, not
			// strict JSON, sent as text/html. Name, username and type pass through
			// JavaScriptUtils.javaScriptEscape, so a name like it's.pdf becomes it\'s.pdf and does
			// not end the string early.
			return responseStr;
		} catch (Exception e) {
			e.printStackTrace();
			return "{success: false}";
		}
	}

	/**
	 * @Title: uploadUrl
	 * @Description: 添加url附件
	 */
	@ResponseBody
	@RequestMapping(value = "/uploadUrl.do", method = RequestMethod.POST)
	public String uploadUrl(HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			String userId = request.getParameter("userId");
			// username用于返回客户端做相关显示
			String username = identityService.getUserNameById(userId);
			// 附件类型
			String type = request.getParameter("type");
			String taskId = request.getParameter("taskId");
			// Same flow as uploadFile, but the content is the url parameter instead of a stream
			// and the type comes from the request rather than the file part; the response content
			// type is left unset here.
			String processInstanceId = taskService.getPidByTid(taskId);

			String attachmentName = request.getParameter("attachmentName");
			String attachmentDescription = request.getParameter("attachmentDescription");
			// 这儿是url
			String url = request.getParameter("url");
			// 将url保存为附件
			String attachmentId = taskService.addAttachment(userId, type, taskId, processInstanceId, attachmentName, attachmentDescription, url);
			// 返回数据格式{success: true, name: "", username: "", id: "", type: ""}
			// 拼装成json格式
			String responseStr = new StringBuilder("{success: true, name:'").append(JavaScriptUtils.javaScriptEscape(attachmentName)).append("', username: '").append(JavaScriptUtils.javaScriptEscape(username)).append("', id: '").append(attachmentId).append("', type: '").append(JavaScriptUtils.javaScriptEscape(type)).append("'}").toString();
			return responseStr;
		} catch (Exception e) {
			e.printStackTrace();
			return "{success: false}";
		}
	}

	/**
	 * 下载相关附件
	 *
	 * @Title: downloadAttachment
	 */
	@ResponseBody
	@RequestMapping(value = "/downloadAttachment.do", method = RequestMethod.GET)
	public ModelAndView downloadAttachment(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Held outside the try so the finally block can close whichever streams were opened.
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;

		try {
			String attachmentId = request.getParameter("id");
			String fileName = request.getParameter("fileName");
			String contentType = request.getParameter("contentType");
			// Headers are set from the request's fileName and contentType before the attachment is
			// read, so they are in place before the first byte is written.
			response.setHeader("Content-disposition", new StringBuilder("attachment;filename=").append(fileName).toString());
			response.setContentType(contentType);

			// 读取指定附件返回输入流
			InputStream is = taskService.getAttachmentContent(attachmentId);
			// A null stream writes nothing and falls through to the final return null, leaving an
			// empty body with the headers already set.
			if (is != null) {
				bis = new BufferedInputStream(is);
				bos = new BufferedOutputStream(response.getOutputStream());

				// Copies in 2048-byte chunks until read returns -1; with full reads, a 5000-byte
				// attachment is written as 2048, 2048 and 904 bytes.
				byte[] buff = new byte[2048];
				int bytesRead;
				while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
					bos.write(buff, 0, bytesRead);
				}
				// Returning null with the response already written means no view is rendered.
				return null;
			}
		} catch (Exception e) {
			// 下载失败时不返回视图
			return null;
		} finally {
			// bis is closed before bos; bos.close flushes any buffered bytes still held, and an
			// exception from either close propagates because the method declares throws Exception.
			if (bis != null) {
				bis.close();
			}
			if (bos != null) {
				bos.close();
			}
		}
		return null;
	}

	/**
	 * 删除指定附件
	 *
	 * @Title: deleteAttachment
	 */
	@ResponseBody
	@RequestMapping(value = "/deleteAttachment.do", method = RequestMethod.POST)
	public String deleteAttachment(HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			String userId = request.getParameter("userId");
			// username用于返回客户端做相关显示
			String username = identityService.getUserNameById(userId);
			// The reply echoes the escaped username and the id; a failure anywhere, including the
			// name lookup done before deletion, returns "{success: false}".
			String attachmentId = request.getParameter("id");
			// 删除指定文件
			taskService.deleteAttachment(userId, attachmentId);
			// 拼装成json格式
			String responseStr = new StringBuilder("{success: true, username: '").append(JavaScriptUtils.javaScriptEscape(username)).append("', id: '").append(attachmentId).append("'}").toString();
			return responseStr;
		} catch (Exception e) {
			e.printStackTrace();
			return "{success: false}";
		}
	}
}
