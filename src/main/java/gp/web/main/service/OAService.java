/*
 * Backs an office portal: news articles, notices with attachments and recipients, a per-user
 * message inbox, quick links, and portal and portlet layouts, mostly by delegating to OAMapper.
 * Many methods take a mutable params map that carries both input and output, putting results under
 * "call_result" and failures under "call_error_msg" and returning a boolean. Body content is
 * stored through GeBytearrayService: a node is added, its pg_id is read back from the object, and
 * then the content is written with updateGeBytearrayWithContent. The workflow-bound variants look
 * up a process for the app code, start an Activiti process instance under a sequence-generated
 * business key, and record the link in BOMapper. Publishing a notice expands its recipient entries
 * into one detail row per user.
 */
package gp.web.main.service;

import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.ProcInstBo;
import gp.web.main.data.OAMapper;
import gp.web.main.model.CoreMsg;
import gp.web.main.model.DeptNode;
import gp.web.main.model.EmpPosition;
import gp.web.main.model.GeBytearray;
import gp.web.main.model.Message;
import gp.web.main.model.MessageCount;
import gp.web.main.model.MsgAtt;
import gp.web.main.model.MsgDetail;
import gp.web.main.model.MsgReciever;
import gp.web.main.model.OrgTreeNode;
import gp.web.main.model.PortletList;
import gp.web.main.model.PortletSet;
import gp.web.main.model.QuickLink;
import gp.web.main.model.UserInfo;
import gp.web.report.data.ReportMapper;
import gp.web.report.model.News;
import gp.web.report.model.NewsWithContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.activiti.engine.IdentityService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.runtime.ProcessInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class OAService {
	@Autowired
	private OAMapper oaMapper;
	@Autowired
	private HRService hrService;
	@Autowired
	private ReportMapper reportMapper;
	@Autowired
	private GeBytearrayService byteService;
	@Autowired
	private OrgsService orgsService;
	@Autowired
	private UsersService usersService;
	/**
	 * Used only to set the thread's authenticated user before a process instance is started, so
	 * the engine records that user as the starter.
	 */
	@Autowired
	private IdentityService identityService;
	/**
	 * Supplies business keys from the sequence code "business_key_cg" for each process instance
	 * started here.
	 */
	@Autowired
	private BaseSeqService baseSeqService;
	@Autowired
	private RuntimeService runtimeService;
	@Autowired
	private BOMapper boMapper;
	
	//获取新闻列表
	public List<News> getNews(Map<String, Object> params) {
		return oaMapper.getNews(params);
	}
	
	//获取新闻列表(包含图片)
	public List<News> getNewsWithPic(Map<String, Object> params) {
		return oaMapper.getNewsWithPic(params);
	}
	
	
	//获取新闻节点列表
	public List<News> getNewsNodeByParent(Map<String, Object> params) {
		return oaMapper.getNewsNodeByParent(params);
	}
	
	//获取全部作废的新闻列表
	public List<News> getNewsAbandoned(Map<String, Object> params) {
		return oaMapper.getNewsAbandoned(params);
	}
	
	//查询新闻
	public boolean getSingleNewsById(Map<String, Object> params) {
		try {
			// An empty result makes get(0) throw IndexOutOfBoundsException, which the catch turns
			// into a false return with the message in call_error_msg.
			List<NewsWithContent> list = oaMapper.getNewsListById(params);
			params.put("call_result", list.get(0));
			return true;
		}catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	//发布新闻
	public boolean addNews(Map<String, Object> params) {
		try {
			oaMapper.addNews(params);
			Map<String, Object> map = new HashMap<>();
			// The id is read from params after the insert, so it is null in the result unless the
			// insert put it there.
			Integer news_id = (Integer) params.get("news_id");
			map.put("news_id", news_id);			
			String pg_type = (String) params.get("pg_type");
			String leaf = (String) params.get("leaf");
			// Only the exact string "true" counts as a leaf, and only leaf news gets a content
			// node; for any other value the result holds news_id alone.
			if("true".equals(leaf)) {
				GeBytearray byteArray = new GeBytearray();
				byteArray.setPg_type(pg_type);
				byteService.addGeBytearray(byteArray);
				// pg_id is read back from the node after the add and then linked to the news row
				// by updatePgId.
				Integer pg_id = byteArray.getPg_id();
				
				map.put("pg_id", pg_id);				
				oaMapper.updatePgId(map);
			}
			params.put("call_result", map);
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}

	}
	
	//修改标题
	public boolean updateNewsTitle(Map<String, Object> params) {
		try {
			oaMapper.updateNewsTitle(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	//更新新闻状态为作废
	public boolean deleteNews(Map<String, Object> params) {
		try {
			oaMapper.deleteNews(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}		
	}
	
	//更新新闻状态为正常
	public boolean recoverNews(Map<String, Object> params) {
		try {
			oaMapper.recoverNews(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}		
	}
	
	//作废文件文件并且和对应图片一起删除
	public boolean dropNewsAbsolutely(Map<String, Object> params) {
		try {
			oaMapper.dropNewsAbsolutely(params);			
			GeBytearray byteArray = new GeBytearray();
			// pg_id must arrive as a numeric String; a null, an Integer or text such as "abc"
			// makes the cast or parseInt throw, and that is reported through call_error_msg.
			byteArray.setPg_id(Integer.parseInt((String)params.get("pg_id")));
			byteService.deleteGeBytearray(byteArray);			
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}		
	}

	/**保存为草稿**/
	@Transactional(rollbackFor=Exception.class)
	public boolean saveDraft(Map<String, Object> params) {
		// No try/catch here, so any failure propagates and rollbackFor=Exception rolls back both
		// writes.
		oaMapper.saveDraft(params);
		byteService.updateGeBytearrayWithContent(params);
		params.put("call_result", "success");
		return true;
	}
	
	/**创建新闻(没有流程绑定)**/
	@Transactional(rollbackFor=Exception.class)
	public boolean createNewsWithoutProcess(Map<String, Object> params) {
		
		oaMapper.createNews(params);
		byteService.updateGeBytearrayWithContent(params);
		
		params.put("call_result", "success");
		return true;
	}
	
	/**创建新闻(流程绑定)**/
	@Transactional(rollbackFor=Exception.class)
	public boolean createNews(Map<String, Object> params) {
		
		try{
		oaMapper.createNews(params);
		byteService.updateGeBytearrayWithContent(params);
		
		// The process is found by the app code in params; a null or non-positive id means no
		// workflow is bound, and the news is saved without starting one.
		Integer procId = reportMapper.getProcIdByAppCode(params);
		if (procId != null && procId>0) {
			String userId = (String) params.get("create_user");
			// Activiti keeps this per thread, and the started instance takes create_user as its
			// initiator.
			identityService.setAuthenticatedUserId(userId);
			String actPdefId = reportMapper.getActPdefIdByProcId(procId);
			Integer bo_def_id = reportMapper.getBoDefIdByProcId(procId);
			String businessKey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");
			// If any of the three lookups is missing, no process is started and the call still
			// reports success.
			if (actPdefId != null && bo_def_id !=null && bo_def_id>0 && businessKey!=null) {
				Map<String,Object> valuePairs = new HashMap<>();
				// The process variable is named after the business object definition, e.g.
				// bo_def_id 7 gives "bo_7" holding the news id.
				valuePairs.put("bo_" + bo_def_id, params.get("news_id"));
				ProcessInstance processInstance = runtimeService.startProcessInstanceById(actPdefId,
						businessKey, valuePairs);
				String proc_inst_id = processInstance.getProcessInstanceId();
				
				// Two link rows are written under the same business key: process instance to key,
				// and business object instance (the news id as text) to key.
				ProcInstBo procInstBo = new ProcInstBo();
				procInstBo.setBusiness_key(businessKey);
				procInstBo.setProc_inst_id(proc_inst_id);
				boMapper.addProcInstBo(procInstBo );
				
				BoInst boInst = new BoInst();
				boInst.setBo_def_id(bo_def_id);
				boInst.setBo_inst_id(String.valueOf(params.get("news_id")));
				boInst.setBusiness_key(businessKey);
				boMapper.addBoInst(boInst);
			}
		}
		
		params.put("call_result", "success");
		return true;
		}catch(Exception e) {
			e.printStackTrace();
			params.put("call_error_msg", e.getMessage());
			// The exception is caught and false is returned, so without this the transaction would
			// commit; marking it rollback-only undoes the news insert and the content update.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
	}
	
	//审核通过
	@Transactional(rollbackFor=Exception.class)
	public boolean checkNews(Map<String, Object> params) {
		// The approval date is set to the current time before both writes, so the content update
		// and checkNews see the same params.
		params.put("news_date", new Date());
		byteService.updateGeBytearrayWithContent(params);
		oaMapper.checkNews(params);
		
		params.put("call_result", "success");
		return true;
	}
	
	//审批通过后发布公告
	@Transactional(rollbackFor=Exception.class)
	public boolean checkNotice(Map<String, Object> params) {
		//更新生成的通知检索
		byteService.updateGeBytearrayWithContent(params);
		//将生成的通知发送到个人信息中
		sendMsgToEverybody(params);
		
		// Reached only if sendMsgToEverybody did not throw; because it is a call on this same
		// object, it runs inside this transaction, and its rethrown exceptions roll back the
		// content update as well.
		params.put("call_result", "success");
		return true;
	}
	
	//驳回
	@Transactional(rollbackFor=Exception.class)
	public boolean backNews(Map<String, Object> params) {
		byteService.updateGeBytearrayWithContent(params);
		
		oaMapper.backNews(params);
		params.put("call_result", "success");
		return true;
	}	
	
	//通知申请模块

	//获取消息的未读数量
	public MessageCount getMessageUnreadCount(Map<String, Object> params){
		return oaMapper.getMessageUnreadCount(params);
	}
	
	//获取全部消息的列表数量
	public int getMessageCount(Map<String, Object> params){
		return oaMapper.getMessageCount(params);
	}
	
	//获取全部消息的列表
	public List<Message> getMessage(Map<String, Object> params){
		return oaMapper.getMessage(params);
	}
	
	//查询通知
	public boolean getSingleNoticeById(Map<String, Object> params) {
		try {
			// Same as getSingleNewsById: an empty list makes get(0) throw, and the method returns
			// false.
			List<CoreMsg> list = oaMapper.getMessageListById(params);
			params.put("call_result", list.get(0));
			return true;
		}catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}	
	
	//生成新通知
	public void addMessage(CoreMsg coreMsg) {
		oaMapper.addMessage(coreMsg);
	}	
	
	//获取作者通知的列表
	public List<CoreMsg> getCoreMsg(Map<String, Object> params) {
		return oaMapper.getCoreMsg(params);
	}
	
	//删除通知（真删除）
	@Transactional(rollbackFor=Exception.class)
	public void deleteCoreMsg(CoreMsg coreMsg) {
		// The four deletes keyed by nt_id run before delCoreMsg removes the notice row itself, and
		// all five share one transaction, so a failure in any of them leaves everything in place.
		oaMapper.delCoreMsgDataByNtId(coreMsg);
		oaMapper.delAttDataByNtId(coreMsg);
		oaMapper.delMsgAttByNtId(coreMsg);
		oaMapper.delMsgRecieverByNtId(coreMsg);
		oaMapper.delCoreMsg(coreMsg);
	}
	
	//更新通知状态为未生效、已生效、失效
	public void updateMsgStatus(CoreMsg blankMsg) {
		oaMapper.updateMsgStatus(blankMsg);
	}
	
	//对通知进行审批
	@Transactional(rollbackFor=Exception.class)
	public void sendMsgChecking(Map<String, Object> params) {
		String pg_id = (String)params.get("pg_id");
				
		// The content update is skipped when no pg_id was sent, so a status change can be made
		// without rewriting content.
		if(pg_id!=null) {
			byteService.updateGeBytearrayWithContent(params);
		}
		// nt_id must be a numeric String; otherwise parseInt or the cast throws and the whole
		// transaction rolls back.
		int nt_id = Integer.parseInt((String)params.get("nt_id"));
		String status = (String)params.get("status");
		
		CoreMsg coreMsg = new CoreMsg();

		coreMsg.setNt_id(nt_id);
		coreMsg.setStatus(status);
		
		oaMapper.updateMsgStatus(coreMsg);
		
		// Same workflow start as createNews, but the process variable holds nt_id; no exception is
		// caught here, so a failed process start also rolls back the status update.
		Integer procId = reportMapper.getProcIdByAppCode(params);
		if (procId != null && procId>0) {
			String userId = (String) params.get("create_user");
			identityService.setAuthenticatedUserId(userId);
			String actPdefId = reportMapper.getActPdefIdByProcId(procId);
			Integer bo_def_id = reportMapper.getBoDefIdByProcId(procId);
			String businessKey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");
			if (actPdefId != null && bo_def_id !=null && bo_def_id>0 && businessKey!=null) {
				Map<String,Object> valuePairs = new HashMap<>();
				valuePairs.put("bo_" + bo_def_id, params.get("nt_id"));
				ProcessInstance processInstance = runtimeService.startProcessInstanceById(actPdefId,
						businessKey, valuePairs);
				String proc_inst_id = processInstance.getProcessInstanceId();
				
				ProcInstBo procInstBo = new ProcInstBo();
				procInstBo.setBusiness_key(businessKey);
				procInstBo.setProc_inst_id(proc_inst_id);
				boMapper.addProcInstBo(procInstBo );
				
				BoInst boInst = new BoInst();
				boInst.setBo_def_id(bo_def_id);
				boInst.setBo_inst_id(String.valueOf(params.get("nt_id")));
				boInst.setBusiness_key(businessKey);
				boMapper.addBoInst(boInst);
			}
		}
	}
	
	//对通知进行审批(没有流程）
	@Transactional(rollbackFor=Exception.class)
	public void sendMsgCheckingWithoutProcess(Map<String, Object> params) {
									
		// Unlike sendMsgChecking, the content update always runs, so pg_id is expected in params.
		byteService.updateGeBytearrayWithContent(params);
		
		int nt_id = Integer.parseInt((String)params.get("nt_id"));
		String status = (String)params.get("status");
		
		CoreMsg coreMsg = new CoreMsg();

		coreMsg.setNt_id(nt_id);
		coreMsg.setStatus(status);
		
		oaMapper.updateMsgStatus(coreMsg);
	}
	
	//通知驳回
	@Transactional(rollbackFor=Exception.class)
	public void backNotice(Map<String,Object> params) {
		byteService.updateGeBytearrayWithContent(params);
		oaMapper.backNotice(params);
	}
	
	//更新消息已阅读标志
	public void updateReadFlag(Message message)  {
		oaMapper.updateReadFlag(message);
	}
	
	//删除消息(逻辑删除)
	public void updateMsgInvalid(Message message) {
		oaMapper.deleteMessage(message);
	}
	
	//删除消息(真删除)
	public void deleteMessageAbsolutely(Message message) {
		oaMapper.deleteMessageAbsolutely(message);
	}
	
	//恢复删除
	public void updateMsgValid(Message message) {
		oaMapper.recoverMsg(message);
	}
	
	//获取通知附件
	public List<MsgAtt> getMsgAtt(Map<String, Object> params){
		return oaMapper.getMessageAtt(params);
	}
	
	//根据一个用户的组织和部门，获取属于其权限下的全部子组织和部门下的全部工号
	@Transactional(rollbackFor=Exception.class)
	public List<UserInfo> getUsersByOrg(Map<String, Object> params){
		try {
			// The result map is read under "org" for sub-organisations and "dept" for departments;
			// a missing list is treated as empty.
			Map<String, Object> orgMap = orgsService.getSubOrgDept(params);
			List<OrgTreeNode> orgList = (List<OrgTreeNode>) orgMap.get("org");
			List<DeptNode> deptList = (List<DeptNode>) orgMap.get("dept");
			int orgListSize = 0;
			int deptListSize = 0;
				if(orgList !=null) 
					orgListSize = orgList.size();	
						
				
				if (deptList !=null) 
					deptListSize = deptList.size();
				
					
			OrgTreeNode org;
			DeptNode dept;
			
			List<Object> orgCodes = new ArrayList<Object>(); // 组织编码,由映射逐个绑定为参数
			for (int i=0; i<orgListSize; i++) {
				org = orgList.get(i);
				orgCodes.add(org.getOu_code());
			}
			// The caller's own organisation code is appended after its sub-organisations, so the
			// list is never empty.
			orgCodes.add(params.get("ou_code"));
			
			List<Object> orgDepts = new ArrayList<Object>(); // 各带ou_code和d_code,由映射逐对绑定为参数
			for (int i=0; i<deptListSize; i++) {
				dept = deptList.get(i);
				orgDepts.add(dept);
			}
			// params itself is appended as the last department entry, since it carries the
			// caller's ou_code and d_code just as a DeptNode does.
			orgDepts.add(params);
			
			
			
			Map <String, Object> map = new HashMap<String, Object>();
			// An empty string or "0" means no role filter (null); otherwise the text is parsed,
			// e.g. "3" gives 3. A missing role_id reaches parseInt as null and throws, and the
			// catch then returns null.
			if (!"".equals(params.get("role_id")) && !"0".equals(params.get("role_id"))) {
				int roleId = Integer.parseInt((String)params.get("role_id"));
				map.put("role_id", roleId);
			}else {
				map.put("role_id", null);
			}
			
			map.put("allOrgStr", orgCodes);//获取权限范围内的所有子组织
			map.put("allDeptStr", orgDepts);//获取权限范围内的所有子部门
			return usersService.getUserInfoByOrgDept(map);
			
		}catch (Exception e) {
			// Any failure is printed and null is returned instead of a list.
			e.printStackTrace();
			return null;
		}
		
	}
	
	//获取编辑消息中的收件人
	public List<MsgReciever> getMsgReciever(Map<String, Object> params){
		return oaMapper.getMsgReciever(params);
	}
	
	//通知上传附件
	public void addMsgAtt(MsgAtt msgAtt) {
		oaMapper.addMsgAtt(msgAtt);
	}
	
	//通知删除附件
	@Transactional(rollbackFor=Exception.class)
	public void deleteMsgAtt(MsgAtt msgAtt) {
		oaMapper.deleteMsgAtt(msgAtt);
		
		//调用target的删除函数（删除同一pg_id的图片）
		GeBytearray byteArray = new GeBytearray();
		// The content node stored under the attachment's pg_id is deleted in the same transaction
		// as the attachment row.
		byteArray.setPg_id(msgAtt.getPg_id());
		byteService.deleteGeBytearray(byteArray);	
	}
	
	//添加接收人
	public void addMsgReciever(MsgReciever msgReciever) {
		msgReciever.getDB_TYPE();
		oaMapper.addMsgReciever(msgReciever);
	}
	
	//删除接收人
	public void deleteMsgReciever(MsgReciever msgReciever) {
		oaMapper.deleteMsgReciever(msgReciever);
	}
	
	//保存图片节点和内容
	@Transactional(rollbackFor=Exception.class)
	public Map<String, Object> saveTextContent(Map<String, Object> params) {
		// A new content node is created on every call; nt_id must be a numeric String.
		Integer nt_id = Integer.parseInt((String)params.get("nt_id"));
		String nt_name = (String)params.get("nt_name");
		String pg_type = (String)params.get("pg_type");
		String status = (String)params.get("status");
		
		GeBytearray byteArray = new GeBytearray();
		byteArray.setPg_type(pg_type);
		byteArray.setPg_name(nt_name);
		
		byteService.addGeBytearray(byteArray);
		Integer pg_id = byteArray.getPg_id();
		//生成图片内容
		params.put("pg_id", pg_id);
		byteService.updateGeBytearrayWithContent(params);	
		//更新通知信息
		
		Date nt_date = new Date();
		CoreMsg coreMsg = new CoreMsg();
		coreMsg.setNt_id(nt_id);
		coreMsg.setNt_name(nt_name);
		coreMsg.setPg_id(pg_id);
		coreMsg.setNt_date(nt_date);
		coreMsg.setStatus(status);	

		// The notice row is updated with the new pg_id, the name, the current date and the status;
		// the returned map hands both ids back to the caller.
		oaMapper.updateCoreMsg(coreMsg);
		Map<String, Object> map = new HashMap<>();
		map.put("nt_id",nt_id);
		map.put("pg_id", pg_id);
		return map;		
	}
	
	//发布/保存草稿	
	
	@Transactional(rollbackFor=Exception.class)
	public Map<String, Object>  saveMsgAsDraft(Map<String, Object> params) {
		// Both ids are parsed up front, so pg_id must be numeric even when the notice turns out to
		// be new and a fresh node replaces it.
		int nt_id = Integer.parseInt((String)params.get("nt_id"));
		int pg_id = Integer.parseInt((String)params.get("pg_id"));
		String nt_name = (String)params.get("nt_name");
		String pg_type = (String)params.get("pg_type");
		
		List<CoreMsg> singleList = oaMapper.getNtId(params);
		
		CoreMsg coreMsg = new CoreMsg();
		coreMsg.setCreate_user((String)params.get("create_user"));
		
		// When getNtId finds no row, a blank notice holding only create_user is inserted and its
		// nt_id is taken from the object; a content node is created, and its pg_id replaces the
		// parsed value both locally and in params.
		if (singleList == null || singleList.size() == 0) {
			oaMapper.addMessage(coreMsg);
			nt_id = coreMsg.getNt_id();
			
			//生成图片节点
			GeBytearray byteArray = new GeBytearray();
			byteArray.setPg_name(nt_name);
			byteArray.setPg_type(pg_type);
			byteService.addGeBytearray(byteArray);
			pg_id = byteArray.getPg_id();	
			params.put("pg_id", pg_id);
		}
		
		//生成图片内容
		byteService.updateGeBytearrayWithContent(params);		
		
				
		Date nt_date = new Date();
		
		String status = (String)params.get("status");
		
		// The same CoreMsg object is reused, so the update also carries create_user alongside the
		// new fields.
		coreMsg.setNt_id(nt_id);
		coreMsg.setPg_id(pg_id);
		coreMsg.setNt_name(nt_name);
		coreMsg.setNt_date(nt_date);
		coreMsg.setStatus(status);	

		oaMapper.updateCoreMsg(coreMsg);
		Map<String, Object> map = new HashMap<>();
		map.put("nt_id",nt_id);
		map.put("pg_id", pg_id);
		return map;
	}
	
	public void addMsgDetail(MsgDetail msgDetail) {
		oaMapper.addMsgDetail(msgDetail);
	}
	
	//send msg to all login_id
	@Transactional(rollbackFor=Exception.class)
	public void sendMsgToEverybody(Map<String, Object> params) {
		try {
			// Each recipient entry is either type "C" or type "H"; entries of any other type add
			// nothing.
			List<MsgReciever> revList = getMsgReciever(params);
			MsgReciever msgReciever;
			int nt_id;
			String type;
			String user_code;
			List<MsgDetail> msgDetailList = new ArrayList<>();
			for (int i=0; i<revList.size(); i++) {
				msgReciever = revList.get(i);
				nt_id = msgReciever.getNt_id();
				type = msgReciever.getType();
				user_code = msgReciever.getUser_code();
				// An entry with a user_code gives one detail row for that user; a blank or null
				// user_code stands for a group that is expanded into one detail per member.
				String login_id = (String)params.get("login_id");
				MsgDetail msgDetail = new MsgDetail();
				msgDetail.setNt_id(nt_id);
				
				if ("C".equals(type)) {
					if (user_code == null || user_code.equals("")) {
						Map<String, Object> map = new HashMap<>();
						Integer role_id = msgReciever.getRole_id();
						Integer ou_id = msgReciever.getOu_id();
						Integer d_id = msgReciever.getD_id();
						Integer od_id = msgReciever.getOd_id();
						Integer orv_id = msgReciever.getOrv_id();
						String ou_code = msgReciever.getOu_code();
						String d_code = msgReciever.getD_code();
						
						map.put("login_id", login_id);//当前登录用户id
						// Every id read from the entry must be non-null, since toString is called
						// on it; a null throws NullPointerException, which the catch rethrows.
						map.put("role_id", role_id.toString());//role_id
						map.put("ou_id", ou_id.toString());//组织id
						map.put("d_id", d_id.toString());//部门id
						map.put("od_id", od_id.toString());//部门-组织id
						map.put("orv_id", orv_id.toString());//orv_id
						map.put("ou_code", ou_code);//组织id
						map.put("d_code", d_code);//部门id						
						// Type "C" groups are resolved through getUsersByOrg, which also applies
						// the role filter; type "H" groups below go through HR employee positions
						// and carry no role_id.
						List<UserInfo> userList = getUsersByOrg(map);
						UserInfo user;
						for (int j=0; j<userList.size(); j++) {
							user = userList.get(j);
							user_code = user.getLogin_id();
							//每个接收人一条明细
							MsgDetail userDetail = new MsgDetail();
							userDetail.setNt_id(nt_id);
							userDetail.setUser_code(user_code);
							msgDetailList.add(userDetail);
						}
					}else {
						msgDetail.setUser_code(user_code);
						msgDetailList.add(msgDetail);
					}
				}else if ("H".equals(type)) {
					if (user_code == null || user_code.equals("")) {
						Map<String, Object> map = new HashMap<>();					
						Integer ou_id = msgReciever.getOu_id();
						Integer d_id = msgReciever.getD_id();
						Integer od_id = msgReciever.getOd_id();
						Integer orv_id = msgReciever.getOrv_id();
						String ou_code = msgReciever.getOu_code();
						String d_code = msgReciever.getD_code();
						
						map.put("login_id", login_id);//当前登录用户id
						map.put("ou_id", ou_id.toString());//组织id
						map.put("d_id", d_id.toString());//部门id
						map.put("od_id", od_id.toString());//部门-组织id
						map.put("orv_id", orv_id.toString());//orv_id
						map.put("ou_code", ou_code);//组织id
						map.put("d_code", d_code);//部门id
						List<EmpPosition> pstList = hrService.getAllEmpPositionList(map);
						EmpPosition user;
						for (int j=0; j<pstList.size(); j++) {
							user = pstList.get(j);
							user_code = user.getLogin_id();
							//每个接收人一条明细
							MsgDetail userDetail = new MsgDetail();
							userDetail.setNt_id(nt_id);
							userDetail.setUser_code(user_code);
							msgDetailList.add(userDetail);
						}
					}else {
						msgDetail.setUser_code(user_code);
						msgDetailList.add(msgDetail);						
					}
				}								
			}			
			// Duplicates are dropped only as far as MsgDetail's equals and hashCode treat them as
			// equal; the set also loses the original order.
			HashSet<MsgDetail> msgDetailSet = new HashSet<>(msgDetailList);
			List<MsgDetail> distinctList = new ArrayList<>(msgDetailSet);
			for (int i=0; i<distinctList.size(); i++) {
				MsgDetail msgDetail = distinctList.get(i);
				// Each distinct detail is inserted and its notice is set to "P"; with no
				// recipients at all, nothing is inserted and the status stays unchanged.
				oaMapper.addMsgDetail(msgDetail);
				//更新成已发布状态
				CoreMsg coreMsg =new CoreMsg();
				coreMsg.setNt_id(msgDetail.getNt_id());
				coreMsg.setStatus("P");
				oaMapper.updateMsgStatus(coreMsg);
			}	
		}catch(Exception e) {
			e.printStackTrace();
			// Rethrowing keeps the failure visible to the caller and rolls back the transaction;
			// no throws clause is needed because the try block throws only unchecked exceptions.
			throw e;
		}

	}
	
	//快捷链接设置
	
	//获取
	public List<QuickLink> getQuickLink(Map<String, Object> params){
		return oaMapper.getQuickLink(params);
	}
	//获取全部
	public List<QuickLink> getAllQuickLink(Map<String, Object> params){
		return oaMapper.getAllQuickLink(params);
	}
	//删除
	public void delQuickLink(Map<String, Object> params) {
		 oaMapper.delQuickLink(params);
	}
	
	//add
	public void addQuickLink(Map<String, Object> params) {
		oaMapper.addQuickLink(params);
	}
	
	//更新
	public void updateQuickLink(Map<String, Object> params) {
		oaMapper.updateQuickLink(params);
	}
	//获取portal配置
	@Transactional(rollbackFor=Exception.class)
	public String getPortalConfig(Map<String, Object> params){
		String config = oaMapper.getPortalConfig(params);
		// A missing or empty config is replaced by deleting any existing row and inserting a fresh
		// one, and the recursive call then reads it again.
		if(config == null || config.equals("")) {
			oaMapper.delPortalConfig(params);
			oaMapper.addPortalConfig(params);
			return getPortalConfig(params);
		}else {			
		      return config;	
		}
	}
	
	//set portal config
	public void setPortalConfig(Map<String, Object> params) {
		oaMapper.setPortalConfig(params);
	}
	
	//获取
	public List<PortletList> getPortalConfig1(Map<String, Object> paramsMap){
		return oaMapper.getPortalConfig1(paramsMap);
	}
	
	//set portal config1
	public void setPortalConfig1(Map<String, Object> params) {
		oaMapper.setPortalConfig1(params);
	}

	public void updatePortalConfigParams(Map<String, Object> paramsMap) {
		oaMapper.updatePortalConfigParams(paramsMap);
	}
	
	//add portal
	public Map<String, Object> addPortalConfig1(Map<String, Object> params) {
		oaMapper.addPortalConfig1(params);
		// The new row's id is taken as the highest pc_id matching params after the insert, not
		// from a generated key.
		int pc_id = oaMapper.selectMaxPcId(params);
		Map<String, Object> map = new HashMap<>();
		map.put("pc_id", pc_id);
		return map;
	}
	
	//add/paste portal
	public void addPortalConfig2(Map<String, Object> params) {
		// Same insert as addPortalConfig1, used for add and paste when the caller does not need
		// the new id.
		oaMapper.addPortalConfig1(params);
	}
	
	//移动portal置最前
	public void setAddPortal(Map<String, Object> params) {
		oaMapper.setAddPortal(params);
	}
	
	//移动portal置最后
	public void setSubPortal(Map<String, Object> params) {
		oaMapper.setSubPortal(params);
	}
	
	//删除 portal
	public void delPortalConfig1(Map<String, Object> params) {
		oaMapper.delPortalConfig1(params);
	}
	
	//reset config to default
	public List<PortletList> resetWorkDesk1(Map<String, Object> params){
		
		Map<String, Object> map = new HashMap<>();
		map.put("user_code", "default");
		//获取默认用户的设定
		List<PortletList> config = oaMapper.getPortalConfig1(map);
		//删除本账户下的portlet
		oaMapper.delPortalConfig1(params);
		// Each default portlet is re-inserted under the caller's user_code with its type,
		// position, size and params; if the default has no rows, the user is left with an empty
		// layout.
		if (config.size()>0) {
			for(PortletList metaConfig : config) {
				//获取参数
				Map<String, Object> metaMap = new HashMap<>();
				metaMap.put("user_code", params.get("user_code"));
				metaMap.put("portlet_type", metaConfig.getPortlet_type());
				metaMap.put("row", metaConfig.getRow());
				metaMap.put("col", metaConfig.getCol());
				metaMap.put("width", metaConfig.getWidth());
				metaMap.put("height", metaConfig.getHeight());
				metaMap.put("params", metaConfig.getParams());
				//插入进行重设
			 oaMapper.addPortalConfig1(metaMap);	
			}			
		}
		// The layout is read again after the inserts, so the caller gets the rows as stored.
		return oaMapper.getPortalConfig1(params);
	}
	
	public List<PortletSet> getPortletList(Map<String, Object> params){
		return oaMapper.getPortletList(params);
	}

	//addPortlet
	public void addPortletSet(PortletSet portlet) {
		// modify_date is stamped before each insert, update and delete call, so the mapper
		// receives the time of the change.
		portlet.setModify_date(new Date());
		oaMapper.addPortletSet(portlet);
	}
	
	//Updateportlet
	public void updatePortletSet(PortletSet portlet) {
		portlet.setModify_date(new Date());
		oaMapper.updatePortletSet(portlet);
	}
	
	//Delportlet
		public void delPortletSet(PortletSet portlet) {
			portlet.setModify_date(new Date());
			oaMapper.delPortletSet(portlet);
		}
	
	//reset config to default
	public String resetWorkDesk(Map<String, Object> params){
		Map<String, Object> map = new HashMap<>();
		map.put("user_code", "default");
		// The default user's config string is copied into params under "config" and saved for the
		// caller; a null default is passed on as it is.
		String config = oaMapper.getPortalConfig(map);
		params.put("config", config);
		oaMapper.setPortalConfig(params);
		return config;
	}
}
