/*
 * Manages two parallel families of document records: received messages keyed by r_text_id and sent
 * messages keyed by s_text_id, each with receivers, attachments and per-user detail rows. It also
 * handles document templates, a template category tree, signatures and bookmarks. Most methods
 * hand straight to GoldGridMapper. The composite ones keep body text in GeBytearray rows through
 * GeBytearrayService, and in the lower variants a message's recordid holds that row's pg_id as
 * text. A typical flow saves a draft, creating the message row on first save, then sends it, which
 * writes its status and may start an Activiti process linked through a sequence-generated business
 * key; a check step then expands receivers into per-user details and marks the message 'P'. Inputs
 * arrive as maps of strings, so Integer.parseInt throws NumberFormatException on a missing or
 * non-numeric id.
 */
package gp.web.goldgrid.service;

import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.ProcInstBo;
import gp.web.goldgrid.data.GoldGridMapper;
import gp.web.goldgrid.model.BookMark;
import gp.web.goldgrid.model.DocumentFile;
import gp.web.goldgrid.model.DocumentTemplate;
import gp.web.goldgrid.model.FWDetail;
import gp.web.goldgrid.model.FaWenAtt;
import gp.web.goldgrid.model.FaWenDetails;
import gp.web.goldgrid.model.FaWenMessage;
import gp.web.goldgrid.model.FaWenReciever;
import gp.web.goldgrid.model.FaWenSendText;
import gp.web.goldgrid.model.MsgDetails;
import gp.web.goldgrid.model.ReceiveText;
import gp.web.goldgrid.model.STemplateCate;
import gp.web.goldgrid.model.SWDetail;
import gp.web.goldgrid.model.ShouWenAtt;
import gp.web.goldgrid.model.ShouWenMsg;
import gp.web.goldgrid.model.ShouWenReciever;
import gp.web.goldgrid.model.Signature;
import gp.web.main.model.EmpPosition;
import gp.web.main.model.GeBytearray;
import gp.web.main.model.UserInfo;
import gp.web.main.service.BaseSeqService;
import gp.web.main.service.GeBytearrayService;
import gp.web.main.service.HRService;
import gp.web.main.service.OAService;
import gp.web.report.data.ReportMapper;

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

/**
 * A Spring singleton whose only fields are injected services, so every method works from its
 * arguments alone and keeps no per-request state between calls.
 */
@Service
public class GoldGridService {

	/**
	 * Data access for the goldgrid tables; nearly every method ends in one or more of its calls.
	 */
	@Autowired
	private GoldGridMapper goldGridMapper;

	/**
	 * Supplies the process id for the request's app code and, from that id, the Activiti
	 * definition id and the bo_def_id used when a process is started.
	 */
	@Autowired
	private ReportMapper reportMapper;

	/**
	 * Stores document body content as GeBytearray rows identified by pg_id; draft, attachment and
	 * send methods create, fill and delete them through this service.
	 */
	@Autowired
	private GeBytearrayService byteService;
	
	/**
	 * Used only to set the authenticated user just before a process instance is started.
	 */
	@Autowired
	private IdentityService identityService;
	
	/**
	 * Supplies sequence codes: 'business_key_cg' for process business keys and 'gold_record_id'
	 * for template record ids.
	 */
	@Autowired
	private BaseSeqService baseSeqService;
	
	/**
	 * Starts process instances by definition id in the two methods that send into a process.
	 */
	@Autowired
	private RuntimeService runtimeService;	
	
	/**
	 * Writes the ProcInstBo and BoInst rows that tie a started process instance to its message
	 * through the shared business key.
	 */
	@Autowired 
	private BOMapper boMapper;
	
	/**
	 * Resolves blank-user receivers of type 'C' into the users of a role and organisation.
	 */
	@Autowired
	private OAService oaService;
	
	/**
	 * Resolves blank-user receivers of type 'H' into the employees holding a position.
	 */
	@Autowired
	private HRService hrService;	
	
	public void addDocumentFile(DocumentFile documentfile) {
		
		goldGridMapper.addDocumentFile(documentfile);
	}
	/******入库工作流 **********/
	/**
	 * 不走流程,创建一个收文
	 * 
	 * @param shouWenMsg
	 */
	public void addShouWenMsg(ShouWenMsg shouWenMsg)
	{
		// Inserts with whatever fields the caller has set; no status, content or process handling
		// happens here.
		goldGridMapper.addShouWenMsg(shouWenMsg);
	}
	
	/**
	 * 入库打回方法
	 * @param params
	 */
	public void backShouWen(Map<String, Object> params)
	{
		// For model 'L' the body content carried in params is stored first; every other model
		// skips the byte-array write and only runs backShouWen.
		if("L".equals(params.get("model")))
		{
			byteService.updateGeBytearrayWithContent(params);
		}
		
		goldGridMapper.backShouWen(params);
	}
	
	/**
	 * 得到收文的接收方
	 * 
	 * @param params
	 * @return
	 */
	public List<ShouWenReciever> getShouWenReciever(Map<String, Object> params)
	{
		return goldGridMapper.getShouWenReciever(params);
	}
	
	/**
	 * 删除之前的接收方
	 * 
	 * @param params
	 */
	public void deleteShouWenReciever(Map<String, Object> params)
	{
		goldGridMapper.deleteShouWenReciever(params);
	}

	/**
	 * 在此收文当中，添加一个收文接收方
	 * 
	 * @param shouWenReciever
	 */
	public void addShouWenReciever(ShouWenReciever shouWenReciever)
	{
		goldGridMapper.addSWReciever(shouWenReciever);
	}
	
	/**
	 * 取得此收文的附件
	 * 
	 * @param params
	 * @return
	 */
	public List<ShouWenAtt> getShouWenAtt(Map<String, Object> params)
	{
		return goldGridMapper.getShouWenAtt(params);
	}


	/**
	 * 删除此收文的附件
	 * 
	 * @param shouWenAtt
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void deleteShouWenAtt(ShouWenAtt shouWenAtt)
	{
		// The attachment row and the GeBytearray row with the same pg_id are deleted in one
		// transaction, so if the second delete throws, the first is rolled back as well.
		goldGridMapper.deleteShouWenAtt(shouWenAtt);
		GeBytearray byteArray = new GeBytearray();
		byteArray.setPg_id(shouWenAtt.getPg_id());
		byteService.deleteGeBytearray(byteArray);
	}

	public void addShouWenAtt(ShouWenAtt shouWenAtt)
	{
		goldGridMapper.addShouWenAtt(shouWenAtt);
	}
	
	/**
	 * 删除一个收文,这个收文的附件以及接收方
	 * 
	 * @param shouWenMsg
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void deleteShouWenMsg(ShouWenMsg shouWenMsg)
	{
		// Dependent rows go first, attachment content, then attachment rows, then receivers, and
		// the message row last, all inside one transaction so a failing step undoes the earlier
		// ones.
		goldGridMapper.delShouWenAttDataByNtId(shouWenMsg);		
		goldGridMapper.delShouWenAttByNtId(shouWenMsg);
		goldGridMapper.delShouWenRecieverByNtId(shouWenMsg);
		goldGridMapper.deleteShouWenMsg(shouWenMsg);
	}

	
	/**
	 * 保存高等级文档
	 * 
	 * @param params
	 * @return
	 */
	@Transactional(rollbackFor = { Exception.class })
	public Map<String, Object> saveHighMsgAsDraft(Map<String, Object> params)
	{
		// r_text_id must be a numeric string even for a brand-new draft, because it is parsed
		// before the existence check runs.
		int r_text_id = Integer.parseInt((String) params.get("r_text_id"));
		String recordid = (String) params.get("recordid");
    	
    	// An empty or null result means no message row exists yet, which switches this save from
    	// update-only to insert-then-update.
    	List<ShouWenMsg> singleList = goldGridMapper.getRTextId(params);
    	ShouWenMsg shouWenMsg = new ShouWenMsg();
    	// create_user is set on the same object that is both inserted for a new draft and used for
    	// the update below.
    	shouWenMsg.setCreate_user((String)params.get("create_user"));
    	
    	if(singleList==null || singleList.size()==0) {
    		// A blank row is inserted only so that an id exists; r_text_id is then read back from
    		// the same object, so the id used depends on the insert filling it in.
    		goldGridMapper.addShouWenMsg(shouWenMsg);
    		r_text_id = shouWenMsg.getR_text_id();
    	}
    	
    	String name = (String) params.get("name");
    	// create_date is replaced with the current time on every save, not only the first one.
    	Date nt_date = new Date();
    	String status = (String) params.get("status");
    	String model = (String) params.get("modelType");
    	String ou_code = (String) params.get("ou_code");
		String d_code = (String) params.get("d_code");
    	
    	shouWenMsg.setR_text_id(r_text_id);
    	shouWenMsg.setRecordid(recordid);
    	shouWenMsg.setName(name);
    	shouWenMsg.setStatus(status);
    	shouWenMsg.setCreate_date(nt_date);
    	shouWenMsg.setModel(model);
    	shouWenMsg.setOu_code(ou_code);
    	shouWenMsg.setD_code(d_code);
    	
    	// One update writes all fields on both paths, so a new draft ends up as the inserted blank
    	// row filled in here.
    	goldGridMapper.updateShouWenMessage(shouWenMsg);
    	
    	// The caller gets the id actually used and recordid unchanged from params; e.g. if no row
    	// matches and the insert sets 58, the map holds r_text_id 58.
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("r_text_id", r_text_id);
    	map.put("recordid", recordid);
    	
    	return map;
	}
	
	
	/***
	 * 高等级文件创建的时候保存文本内容
	 * @param params
	 * @return
	 */
	@Transactional(rollbackFor = { Exception.class })
	public Map<String, Object> saveHighTextContent(Map<String, Object> params)
	{
    	// Unlike saveHighMsgAsDraft this never inserts: the message row must already exist, and
    	// recordid is taken from params as it is.
    	Integer r_text_id = Integer.parseInt((String) params.get("r_text_id"));
    	String recordid = (String) params.get("recordid");
    	String name = (String) params.get("name");
    	String status = (String) params.get("status");
    	String model = (String) params.get("modelType");
    	String ou_code = (String) params.get("ou_code");
		String d_code = (String) params.get("d_code");
    	
		Date nt_date = new Date();
		
		ShouWenMsg shouWenMsg = new ShouWenMsg();
		shouWenMsg.setR_text_id(r_text_id);
		shouWenMsg.setName(name);
		shouWenMsg.setRecordid(recordid);
		shouWenMsg.setCreate_date(nt_date);
		shouWenMsg.setStatus(status);
		shouWenMsg.setModel(model);
		shouWenMsg.setOu_code(ou_code);
		shouWenMsg.setD_code(d_code);
		
		goldGridMapper.updateShouWenMessage(shouWenMsg);

    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("r_text_id", r_text_id);
    	map.put("recordid", recordid);
    	
    	return map;
	}
	
	/**
	 * 保存用户草稿,包括附件,标题,内容
	 * 
	 * @param params
	 * @return
	 */
	@Transactional(rollbackFor = { Exception.class })
	public Map<String, Object> saveLowerMsgAsDraft(Map<String, Object> params)
	{
		// Both r_text_id and pg_id must be numeric strings on entry, even when new rows are about
		// to be created.
		int r_text_id = Integer.parseInt((String) params.get("r_text_id"));
		int pg_id = Integer.parseInt((String) params.get("pg_id"));
		
    	// An empty lookup marks a new draft, for which both a message row and a fresh GeBytearray
    	// are created.
    	List<ShouWenMsg> singleList = goldGridMapper.getRTextId(params);
    	ShouWenMsg shouWenMsg = new ShouWenMsg();
    	shouWenMsg.setCreate_user((String)params.get("create_user"));
    	
    	if(singleList==null || singleList.size()==0) {
    		goldGridMapper.addShouWenMsg(shouWenMsg);
    		r_text_id = shouWenMsg.getR_text_id();
    		
    		GeBytearray byteArray = new GeBytearray();
    		// The new byte-array id replaces the caller's pg_id in params, now as an Integer
    		// rather than a String, so the content write below targets the new row.
    		byteService.addGeBytearray(byteArray);
    		pg_id = byteArray.getPg_id();
    		params.put("pg_id", pg_id);
    	}
    	
    	// Runs on both paths; for an existing draft it writes into the row named by the pg_id the
    	// caller sent.
    	byteService.updateGeBytearrayWithContent(params);
    	String name = (String) params.get("name");
    	Date nt_date = new Date();
    	String status = (String) params.get("status");
    	String model = (String) params.get("modelType");
    	// recordid is always the text of pg_id, e.g. pg_id 37 gives "37", which is how the message
    	// points at its content row.
    	String recordid = Integer.toString(pg_id);
    	String ou_code = (String) params.get("ou_code");
		String d_code = (String) params.get("d_code");
    	
    	shouWenMsg.setR_text_id(r_text_id);
    	shouWenMsg.setRecordid(recordid);
    	shouWenMsg.setName(name);
    	shouWenMsg.setCreate_date(nt_date);
    	shouWenMsg.setStatus(status);
    	shouWenMsg.setModel(model);
    	shouWenMsg.setOu_code(ou_code);
    	shouWenMsg.setD_code(d_code);
    	
    	goldGridMapper.updateShouWenMessage(shouWenMsg);
    	
    	// Returns the id used and the recordid derived from pg_id, which names the content row
    	// just written.
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("r_text_id", r_text_id);
    	map.put("recordid", recordid);
    	
    	return map;
	}
	
	/***
	 * 保存文本内容
	 * @param params
	 * @return
	 */
	@Transactional(rollbackFor = { Exception.class })
	public Map<String, Object> saveLowerTextContent(Map<String, Object> params)
	{
    	// Assumes the message row exists and only updates it, yet always creates a new
    	// GeBytearray, so each call points recordid at a new content row; the previous row is not
    	// deleted here.
    	Integer r_text_id = Integer.parseInt((String) params.get("r_text_id"));
    	GeBytearray byteArray = new GeBytearray();
		byteService.addGeBytearray(byteArray);
    	Integer pg_id = byteArray.getPg_id();
		// pg_id goes into params as an Integer so that updateGeBytearrayWithContent writes into
		// the row just created.
		params.put("pg_id", pg_id);
    	
    	String name = (String) params.get("name");
    	String status = (String) params.get("status");
    	String model = (String) params.get("modelType");
    	String ou_code = (String) params.get("ou_code");
		String d_code = (String) params.get("d_code");
    	
		byteService.updateGeBytearrayWithContent(params);
		Date nt_date = new Date();
		String recordid = Integer.toString(pg_id);
		
		ShouWenMsg shouWenMsg = new ShouWenMsg();
		shouWenMsg.setR_text_id(r_text_id);
		shouWenMsg.setName(name);
		shouWenMsg.setRecordid(recordid);
		shouWenMsg.setCreate_date(nt_date);
		shouWenMsg.setStatus(status);
		shouWenMsg.setModel(model);
		shouWenMsg.setOu_code(ou_code);
		shouWenMsg.setD_code(d_code);
		
		goldGridMapper.updateShouWenMessage(shouWenMsg);

    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("r_text_id", r_text_id);
    	map.put("recordid", recordid);
    	
    	return map;
	}

	/**
	 * 检查收文
	 * 
	 * @param params
	 * @return
	 */
	@Transactional(rollbackFor = { Exception.class })
	public boolean checkShouWen(Map<String, Object> params)
	{		
		// For model 'L' the body content is stored before any receivers are resolved, inside the
		// same transaction as the sending.
		if("L".equals(params.get("model")))
		{
			byteService.updateGeBytearrayWithContent(params);
		}
		sendShouWenMsgToEverybody(params);
		// call_result is written back into the caller's map. It is "success" once sending
		// returns; a failure in sending is rethrown and rolls the whole check back.
		params.put("call_result", "success");

		return true;
	}

	/**
	 *在需要分发文件的时候，把文件分发给选择的用户或是角色、组织、岗位
	 * 
	 * @param params
	 */
	@Transactional(rollbackFor = { Exception.class })
	private void sendShouWenMsgToEverybody(Map<String, Object> params)
	{
		// Any exception in building or inserting the details is printed and rethrown, so the
		// caller's transaction rolls back and the caller sees the failure.
		try
		{
			// Each receiver becomes detail rows: a set user_code gives exactly one, a blank one is
			// expanded into every user of its role and organisation ('C') or position ('H'), and a
			// receiver of any other type gives none.
			List<ShouWenReciever> revList = getShouWenReciever(params);

			int i = 0;
			List<SWDetail> msgDetailList = new ArrayList<SWDetail>();

			for (i = 0; i < revList.size(); i++)
			{
				ShouWenReciever msgReciever = revList.get(i);

				int r_text_id = msgReciever.getR_text_id();
				String type = msgReciever.getType();
				String user_code = msgReciever.getUser_code();
				// The same login_id from params is forwarded to every lookup for every receiver.
				String login_id = (String) params.get("login_id");

				SWDetail msgDetail = new SWDetail();
				msgDetail.setR_text_id(r_text_id);

				if ("C".equals(type))
				{
					if (user_code == null || user_code.equals(""))
					{
						Map<String, Object> map = new HashMap<String, Object>();

						Integer role_id = msgReciever.getRole_id();
						Integer ou_id = msgReciever.getOu_id();
						Integer d_id = msgReciever.getD_id();
						Integer od_id = msgReciever.getOd_id();
						Integer orv_id = msgReciever.getOrv_id();
						String ou_code = msgReciever.getOu_code();
						String d_code = msgReciever.getD_code();

						map.put("login_id", login_id);
						// For a blank-user 'C' receiver all five ids must be non-null, since each
						// is turned into a String here; the two codes are put in as they are, null
						// included.
						map.put("role_id", role_id.toString());
						map.put("ou_id", ou_id.toString());
						map.put("d_id", d_id.toString());
						map.put("od_id", od_id.toString());
						map.put("orv_id", orv_id.toString());
						map.put("ou_code", ou_code);
						map.put("d_code", d_code);

						// Each returned user contributes one detail keyed by its login_id under
						// this receiver's r_text_id.
						List<UserInfo> userList = oaService.getUsersByOrg(map);

						for (int j = 0; j < userList.size(); j++)
						{
							UserInfo user = userList.get(j);
							user_code = user.getLogin_id();

							// 每个用户各自一条明细
							SWDetail userDetail = new SWDetail();
							userDetail.setR_text_id(r_text_id);
							userDetail.setUser_code(user_code);
							msgDetailList.add(userDetail);
						}
					}
					else
					{
						// A receiver naming a user directly gets a single detail with no lookup.
						msgDetail.setUser_code(user_code);
						msgDetailList.add(msgDetail);
					}
				}
				else if ("H".equals(type))
				{
					if (user_code == null || user_code.equals(""))
					{
						Map<String, Object> map = new HashMap<String, Object>();

						// Same expansion by position as the 'C' branch, but role_id is not read,
						// so only these four ids need values.
						Integer ou_id = msgReciever.getOu_id();
						Integer d_id = msgReciever.getD_id();
						Integer od_id = msgReciever.getOd_id();
						Integer orv_id = msgReciever.getOrv_id();
						String ou_code = msgReciever.getOu_code();
						String d_code = msgReciever.getD_code();

						map.put("login_id", login_id);
						map.put("ou_id", ou_id.toString());
						map.put("d_id", d_id.toString());
						map.put("od_id", od_id.toString());
						map.put("orv_id", orv_id.toString());
						map.put("ou_code", ou_code);
						map.put("d_code", d_code);

						List<EmpPosition> pstList = hrService.getAllEmpPositionList(map);

						for (int j = 0; j < pstList.size(); j++)
						{
							EmpPosition user = pstList.get(j);
							user_code = user.getLogin_id();

							SWDetail userDetail = new SWDetail();
							userDetail.setR_text_id(r_text_id);
							userDetail.setUser_code(user_code);
							msgDetailList.add(userDetail);
						}
					}
					else
					{
						msgDetail.setUser_code(user_code);
						msgDetailList.add(msgDetail);
					}
				}
			}

			// Duplicates, such as a user reached both directly and through a role, collapse only
			// if SWDetail's equals and hashCode treat them as equal; the HashSet also drops the
			// list's order.
			HashSet<SWDetail> msgDetailSet = new HashSet<SWDetail>(msgDetailList);
			List<SWDetail> distinctList = new ArrayList<SWDetail>(msgDetailSet);

			for (i = 0; i < distinctList.size(); i++)
			{
				SWDetail msgDetail = distinctList.get(i);
				// Every inserted detail also sets its message to 'P', so the status update repeats
				// per detail and a message with no resulting details keeps its status.
				goldGridMapper.addSWDetail(msgDetail);

				ShouWenMsg shouWenMsg = new ShouWenMsg();
				shouWenMsg.setR_text_id(msgDetail.getR_text_id());
				shouWenMsg.setStatus("P");
				goldGridMapper.updateShouWenMessagStatus(shouWenMsg);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 根据参数取得收文的信息
	 * 
	 * @param params
	 * @return
	 */
	public List<ShouWenMsg> getShouWenSingleNoticeById(Map<String, Object> params)
	{
		return goldGridMapper.getShouWenMessageListById(params);
	}

	public void updateShouWenMessagStatus(ShouWenMsg shouWenMsg)
	{
		goldGridMapper.updateShouWenMessagStatus(shouWenMsg);
	}
	
	/******出库工作流 **********/
	
	/**
	 * 增加一个出库文件
	 * @param faWenMessage
	 */
	public void addFaWenMessage(FaWenMessage faWenMessage)
	{
		goldGridMapper.addFaWenMessage(faWenMessage);
	}
	
	/**
	 * 出库打回方法
	 * @param params
	 */
	public void backFaWen(Map<String, Object> params)
	{
		// Unlike backShouWen, no body content is written before backFaWen runs.
		goldGridMapper.backFaWen(params);
	}
	
	/**
	 * 设置某条出库信息的状态
	 * @param faWenMessage
	 */
	public void updateFaWenMessagStatus(FaWenMessage faWenMessage)
	{
		goldGridMapper.updateFaWenMessagStatus(faWenMessage);
	}	
	
	/**
	 * 根据参数取得出库文件的信息
	 * 
	 * @param params
	 * @return
	 */
	public List<FaWenMessage> getFaWenSingleNoticeById(Map<String, Object> params)
	{
		return goldGridMapper.getFaWenMessageListById(params);
	}

	
	/**
	 *检测出库文件
	 * 
	 * @param params
	 * @return
	 */
	@Transactional(rollbackFor = { Exception.class })
	public boolean checkFaWen(Map<String, Object> params)
	{
		// call_result is "success" once the send step returns; a failure there is rethrown.
		sendFaWenMsgToEverybody(params);
		params.put("call_result", "success");

		return true;
	}

	/**
	 * 出库发送
	 * 
	 * @param params
	 */
	@Transactional(rollbackFor = { Exception.class })
	private void sendFaWenMsgToEverybody(Map<String, Object> params)
	{
		// Any exception here is printed and rethrown, so checkFaWen rolls back and reports it.
		try
		{
			// Mirrors the receive-side expansion with FaWenReciever and FWDetail keyed by
			// s_text_id: a set user_code gives one detail, blank 'C' and 'H' receivers expand
			// through oaService and hrService, and other types give none.
			List<FaWenReciever> revList = getFaWenReciever(params);

			int i = 0;
			List<FWDetail> msgDetailList = new ArrayList<FWDetail>();

			for (i = 0; i < revList.size(); i++)
			{
				FaWenReciever msgReciever = revList.get(i);

				int s_text_id = msgReciever.getS_text_id();
				String type = msgReciever.getType();
				String user_code = msgReciever.getUser_code();
				String login_id = (String) params.get("login_id");

				FWDetail msgDetail = new FWDetail();
				msgDetail.setS_text_id(s_text_id);

				if ("C".equals(type))
				{
					if (user_code == null || user_code.equals(""))
					{
						Map<String, Object> map = new HashMap<String, Object>();

						Integer role_id = msgReciever.getRole_id();
						Integer ou_id = msgReciever.getOu_id();
						Integer d_id = msgReciever.getD_id();
						Integer od_id = msgReciever.getOd_id();
						Integer orv_id = msgReciever.getOrv_id();
						String ou_code = msgReciever.getOu_code();
						String d_code = msgReciever.getD_code();

						map.put("login_id", login_id);
						// For a blank-user 'C' receiver all five ids must be non-null because each
						// is converted with toString.
						map.put("role_id", role_id.toString());
						map.put("ou_id", ou_id.toString());
						map.put("d_id", d_id.toString());
						map.put("od_id", od_id.toString());
						map.put("orv_id", orv_id.toString());
						map.put("ou_code", ou_code);
						map.put("d_code", d_code);

						List<UserInfo> userList = oaService.getUsersByOrg(map);

						for (int j = 0; j < userList.size(); j++)
						{
							UserInfo user = userList.get(j);
							user_code = user.getLogin_id();

							// 每个用户各自一条明细
							FWDetail userDetail = new FWDetail();
							userDetail.setS_text_id(s_text_id);
							userDetail.setUser_code(user_code);
							msgDetailList.add(userDetail);
						}
					}
					else
					{
						msgDetail.setUser_code(user_code);
						msgDetailList.add(msgDetail);
					}
				}
				else if ("H".equals(type))
				{
					if (user_code == null || user_code.equals(""))
					{
						Map<String, Object> map = new HashMap<String, Object>();

						// role_id is not read for positions, so only these four ids must have
						// values.
						Integer ou_id = msgReciever.getOu_id();
						Integer d_id = msgReciever.getD_id();
						Integer od_id = msgReciever.getOd_id();
						Integer orv_id = msgReciever.getOrv_id();
						String ou_code = msgReciever.getOu_code();
						String d_code = msgReciever.getD_code();

						map.put("login_id", login_id);
						map.put("ou_id", ou_id.toString());
						map.put("d_id", d_id.toString());
						map.put("od_id", od_id.toString());
						map.put("orv_id", orv_id.toString());
						map.put("ou_code", ou_code);
						map.put("d_code", d_code);

						List<EmpPosition> pstList = hrService.getAllEmpPositionList(map);

						for (int j = 0; j < pstList.size(); j++)
						{
							EmpPosition user = pstList.get(j);
							user_code = user.getLogin_id();

							FWDetail userDetail = new FWDetail();
							userDetail.setS_text_id(s_text_id);
							userDetail.setUser_code(user_code);
							msgDetailList.add(userDetail);
						}
					}
					else
					{
						msgDetail.setUser_code(user_code);
						msgDetailList.add(msgDetail);
					}
				}
			}

			// Same duplicate rule as the receive side, resting on FWDetail's equals and hashCode;
			// from here on the order is not the receivers' order.
			HashSet<FWDetail> msgDetailSet = new HashSet<FWDetail>(msgDetailList);
			List<FWDetail> distinctList = new ArrayList<FWDetail>(msgDetailSet);

			for (i = 0; i < distinctList.size(); i++)
			{
				FWDetail msgDetail = distinctList.get(i);
				// Each inserted detail marks its message 'P'; with no details at all the status
				// stays as it was.
				goldGridMapper.addFWDetail(msgDetail);

				FaWenMessage faWenMsg = new FaWenMessage();
				faWenMsg.setS_text_id(msgDetail.getS_text_id());
				faWenMsg.setStatus("P");
				goldGridMapper.updateFaWenMessagStatus(faWenMsg);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 出库文件删除
	 * 
	 * @param faWenMessage
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void deleteFaWenMsg(FaWenMessage faWenMessage)
	{
		// Attachment data, attachment rows and receivers are removed before the message row,
		// inside one transaction.
		goldGridMapper.delAttDataByNtId(faWenMessage);
		goldGridMapper.delMsgAttByNtId(faWenMessage);
		goldGridMapper.delMsgRecieverByNtId(faWenMessage);
		goldGridMapper.deleteFaWenMessage(faWenMessage);
	}

	/**
	 * 得到此发文的接收方
	 * 
	 * @param params
	 * @return
	 */
	public List<FaWenReciever> getFaWenReciever(Map<String, Object> params)
	{
		return goldGridMapper.getFaWenReciever(params);
	}

	/**
	 * 在此发文当中，添加一个发文接收方
	 * 
	 * @param faWenReciever
	 */
	public void addFaWenReciever(FaWenReciever faWenReciever)
	{
		goldGridMapper.addFaWenReciever(faWenReciever);
	}

	/**
	 * 删除之前的接收方
	 * 
	 * @param params
	 */
	public void deleteFaWenReciever(Map<String, Object> params)
	{
		goldGridMapper.deleteFaWenReciever(params);
	}
	
	/**
	 * 取得此发文的附件
	 * 
	 * @param params
	 * @return
	 */
	public List<FaWenAtt> getFaWenAtt(Map<String, Object> params)
	{
		return goldGridMapper.getFaWenAtt(params);
	}

	/**
	 * 删除此发文的附件
	 * 以及GeByteArray当中的附件内容
	 * 
	 * @param faWenAtt
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void deleteFaWenAtt(FaWenAtt faWenAtt)
	{
		// The attachment row and the GeBytearray with the same pg_id are deleted together; if the
		// second delete throws, the first is rolled back.
		goldGridMapper.deleteFaWenAtt(faWenAtt);
		GeBytearray byteArray = new GeBytearray();
		
		byteArray.setPg_id(faWenAtt.getPg_id());
		byteService.deleteGeBytearray(byteArray);
	}

	public void addFaWenAtt(FaWenAtt faWenAtt)
	{
		goldGridMapper.addFaWenAtt(faWenAtt);
	}
	
	
	/**
	 * 发送流程
	 * 进入流程节点
	 * @param params
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void sendHighLowerMsgChecking(Map<String, Object> params)
	{
		// flag must be a numeric string; only flag 1 writes body content, using recordid parsed as
		// the pg_id, e.g. recordid "37" updates GeBytearray 37.
		int flag = Integer.parseInt((String)params.get("flag"));
		
		if(flag == 1) {
			int pg_id = Integer.parseInt((String)params.get("recordid"));
			params.put("pg_id", pg_id);
			byteService.updateGeBytearrayWithContent(params);
		}
		
		// The status is written before any process lookup, so it is set even when no process is
		// configured.
		int r_text_id = Integer.parseInt((String)params.get("r_text_id"));
		
		String status = (String) params.get("status");		
		ShouWenMsg shouWenMsg = new ShouWenMsg();
		shouWenMsg.setR_text_id(r_text_id);
		shouWenMsg.setStatus(status);
		goldGridMapper.updateShouWenMessagStatus(shouWenMsg);
		
		// A null or non-positive procId means no process is started, and the method ends after the
		// status update.
		Integer procId = reportMapper.getProcIdByAppCode(params);
		
		if(procId != null && procId > 0){
			String userId = (String) params.get("create_user");	
			// Activiti records this user for work done on the current thread, such as the starter
			// of the instance below.
			identityService.setAuthenticatedUserId(userId);
			
			String actPdefId = reportMapper.getActPdefIdByProcId(procId);			
			Integer bo_def_id = reportMapper.getBoDefIdByProcId(procId);
			// A fresh business key is drawn for every start; it is the one value shared by the
			// process instance, ProcInstBo and BoInst.
			String businessKey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");
			
			// All three lookups must succeed and bo_def_id be positive; otherwise nothing is
			// started or linked, the drawn key stays unused and only the status change remains.
			if(actPdefId !=null && bo_def_id != null && bo_def_id > 0 && businessKey != null){
				Map<String, Object> valuePairs = new HashMap<String, Object>();
				// The process variable is "bo_" plus the bo_def_id, e.g. bo_def_id 12 gives
				// "bo_12" holding the r_text_id string.
				valuePairs.put("bo_" + bo_def_id, params.get("r_text_id"));
				
				// If starting the instance throws, the status update and content write roll back
				// with it.
				ProcessInstance processInstance=runtimeService.startProcessInstanceById(actPdefId, businessKey, valuePairs);				
				String proc_inst_id = processInstance.getProcessInstanceId();
				
				ProcInstBo procInstBo = new ProcInstBo();
				procInstBo.setBusiness_key(businessKey);
				procInstBo.setProc_inst_id(proc_inst_id);
				// Links the business key to the Activiti instance id.
				boMapper.addProcInstBo(procInstBo);
				
				// Links the same business key to the bo definition and to r_text_id as text, e.g.
				// r_text_id "58" gives bo_inst_id "58".
				BoInst boInst = new BoInst();
				boInst.setBo_def_id(bo_def_id);
				boInst.setBo_inst_id(String.valueOf(params.get("r_text_id")));
				boInst.setBusiness_key(businessKey);
				boMapper.addBoInst(boInst);
			}
		}

	}
	
	
	/**
	 * 出库发送
	 * 进入流程节点
	 * @param params
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void sendMsgChecking(Map<String, Object> params)
	{
		// Same start sequence as sendHighLowerMsgChecking for a sent message, but with no content
		// write; s_text_id is both the status target and the process variable value.
		int s_text_id = Integer.parseInt((String)params.get("s_text_id"));
		
		String status = (String) params.get("status");		
		FaWenMessage faWenMessage = new FaWenMessage();
		faWenMessage.setS_text_id(s_text_id);
		faWenMessage.setStatus(status);
		goldGridMapper.updateFaWenMessagStatus(faWenMessage);
		
		// A null or non-positive procId leaves only the status update in place.
		Integer procId = reportMapper.getProcIdByAppCode(params);
		
		if(procId != null && procId > 0){
			String userId = (String) params.get("create_user");	
			identityService.setAuthenticatedUserId(userId);
			
			String actPdefId = reportMapper.getActPdefIdByProcId(procId);			
			Integer bo_def_id = reportMapper.getBoDefIdByProcId(procId);
			String businessKey = baseSeqService.getSeqCodeBycgrCode("business_key_cg");
			
			// If any of the three values is missing or bo_def_id is not positive, nothing is
			// started or linked.
			if(actPdefId !=null && bo_def_id != null && bo_def_id > 0 && businessKey != null){
				Map<String, Object> valuePairs = new HashMap<String, Object>();
				// The variable is "bo_" plus the bo_def_id and holds the s_text_id from
				// params.
				valuePairs.put("bo_" + bo_def_id, params.get("s_text_id"));
				
				ProcessInstance processInstance=runtimeService.startProcessInstanceById(actPdefId, businessKey, valuePairs);				
				String proc_inst_id = processInstance.getProcessInstanceId();
				
				ProcInstBo procInstBo = new ProcInstBo();
				procInstBo.setBusiness_key(businessKey);
				procInstBo.setProc_inst_id(proc_inst_id);
				boMapper.addProcInstBo(procInstBo);
				
				BoInst boInst = new BoInst();
				boInst.setBo_def_id(bo_def_id);
				// bo_inst_id is s_text_id as text, matching the value stored in the process
				// variable.
				boInst.setBo_inst_id(String.valueOf(params.get("s_text_id")));
				boInst.setBusiness_key(businessKey);
				boMapper.addBoInst(boInst);
			}
		}

	}
	

	
	/**
	 * 出库发送
	 * 没有启动流程
	 * @param params
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void sendMsgCheckingWithoutProcess(Map<String, Object> params)
	{
		// pg_id is only tested for presence here, not parsed, and stays a String in params;
		// without it only the status changes.
		String pg_id = (String)params.get("pg_id");
		if(pg_id != null) {
			byteService.updateGeBytearrayWithContent(params);
		}
		
		int s_text_id = Integer.parseInt((String)params.get("s_text_id"));
		
		String status = (String) params.get("status");		
		FaWenMessage faWenMessage = new FaWenMessage();
		faWenMessage.setS_text_id(s_text_id);
		faWenMessage.setStatus(status);
		goldGridMapper.updateFaWenMessagStatus(faWenMessage);

	}

	
	/**
	 * 发送草稿流程
	 * 没有启动流程
	 * @param params
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void sendHighLowerMsgCheckingWithoutProcess(Map<String, Object> params)
	{
		// Same flag and content handling as sendHighLowerMsgChecking, after which only the status
		// is updated and no process is started.
		int flag = Integer.parseInt((String)params.get("flag"));
		
		if(flag == 1) {
			int pg_id = Integer.parseInt((String)params.get("recordid"));
			params.put("pg_id", pg_id);
			byteService.updateGeBytearrayWithContent(params);
		}
		
		int r_text_id = Integer.parseInt((String)params.get("r_text_id"));
		
		String status = (String) params.get("status");		
		ShouWenMsg shouWenMsg = new ShouWenMsg();
		shouWenMsg.setR_text_id(r_text_id);
		shouWenMsg.setStatus(status);
		goldGridMapper.updateShouWenMessagStatus(shouWenMsg);
	}	
	
	
	
	/**
	 * 保存出库信息
	 * 如果是新文件的话则新建一个新文件
	 * 如果是以前的文件则直接在原文件基础上进行更新
	 * 
	 * @param params
	 * @return
	 */
	@Transactional(rollbackFor = { Exception.class })
	public Map<String, Object> saveMsgAsDraft(Map<String, Object> params)
	{
		// s_text_id must parse even for a new draft; an empty getSTextId result makes a blank row
		// be inserted and its id read back from the same object.
		int s_text_id = Integer.parseInt((String) params.get("s_text_id"));
		String recordid = (String) params.get("recordid");
    	
    	List<FaWenMessage> singleList = goldGridMapper.getSTextId(params);
    	FaWenMessage faWenMessage = new FaWenMessage();
    	faWenMessage.setCreate_user((String)params.get("create_user"));
    	
    	if(singleList==null || singleList.size()==0) {
    		goldGridMapper.addFaWenMessage(faWenMessage);
    		s_text_id = faWenMessage.getS_text_id();
    	}
    	
    	String name = (String) params.get("name");
    	Date nt_date = new Date();
    	String status = (String) params.get("status");
    	String ou_code = (String) params.get("ou_code");
		String d_code = (String) params.get("d_code");
    	
    	faWenMessage.setS_text_id(s_text_id);
    	faWenMessage.setRecordid(recordid);
    	faWenMessage.setName(name);
    	faWenMessage.setStatus(status);
    	// create_date is reset to the current time on every save.
    	faWenMessage.setCreate_date(nt_date);
    	faWenMessage.setOu_code(ou_code);
    	faWenMessage.setD_code(d_code);
    	
    	// One update fills in the fields for both new and existing drafts; unlike the
    	// received-side draft there is no model field.
    	goldGridMapper.updateFaWenMessage(faWenMessage);
    	
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("s_text_id", s_text_id);
    	map.put("recordid", recordid);
    	
    	return map;
	}
	
	
	/***
	 * 保存出文内容
	 * @param params
	 * @return
	 */
	@Transactional(rollbackFor = { Exception.class })
	public Map<String, Object> saveTextContent(Map<String, Object> params)
	{
    	// Update-only counterpart of saveMsgAsDraft: the row must already exist and recordid is
    	// taken from params as it is.
    	Integer s_text_id = Integer.parseInt((String) params.get("s_text_id"));
    	String recordid = (String) params.get("recordid");
    	String name = (String) params.get("name");
    	String status = (String) params.get("status");
    	String ou_code = (String) params.get("ou_code");
		String d_code = (String) params.get("d_code");
    	
		Date nt_date = new Date();
		
		FaWenMessage faWenMessage = new FaWenMessage();
		faWenMessage.setS_text_id(s_text_id);
		faWenMessage.setName(name);
		faWenMessage.setRecordid(recordid);
		faWenMessage.setCreate_date(nt_date);
		faWenMessage.setStatus(status);
		faWenMessage.setOu_code(ou_code);
		faWenMessage.setD_code(d_code);
		
		goldGridMapper.updateFaWenMessage(faWenMessage);

    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("s_text_id", s_text_id);
    	map.put("recordid", recordid);
    	
    	return map;
	}
	/********
	 * 根据文件ID获得文件信息
	 */
	public List<DocumentFile> getDocumentFile(DocumentFile documentfile) {
		
		return goldGridMapper.getDocumentFile(documentfile);
	}
	
	//收文列表
	public List<ReceiveText> getReceiveList(Map<String, Object> params) {
		return goldGridMapper.getReceiveList(params);
	}
	//更新收文状态
	public void updateMsgStatus(ReceiveText text) {
		goldGridMapper.updateMsgStatus(text);
	}
	//恢复已删除的文件
	public void updateMsgValid(MsgDetails details) {
		goldGridMapper.recoverMsg(details);
	}
	//彻底删除文件
	public void deleteMessageAbsolutely(MsgDetails details) {
		goldGridMapper.deleteMessageAbsolutely(details);
	}
	/**
	 * 删除收文的数据，
	 * 同时删除跟附件相关的文件数据
	 *同时删除跟收文接收者相关的数据
	 *以及移除本次收文本身(receive_text)
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void deleteCoreMsg(ReceiveText text) {
		// Related rows are deleted before the receive_text row itself. Any failure is printed and
		// rethrown, so the earlier deletes roll back.
		try {
			goldGridMapper.delReceiveTextByRid(text);//删除档案流程列表
			goldGridMapper.delAttDataByRid(text);//删除ge_bytearray表中附件数据
			goldGridMapper.delMsgAttByRid(text);//删除附件列表
			goldGridMapper.delMsgReceiverByRid(text);//删除接收人（收件箱）
			
			goldGridMapper.delReceiveText(text);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}

	// 查看收文详情
	public List<MsgDetails> getMsgDetails(Map<String, Object> params) {
		// Failures are printed and swallowed, so callers get null instead of an exception and must
		// check for it.
		try {
			return goldGridMapper.getMsgDetails(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 发文列表
	public List<FaWenSendText> getSendTextList(Map<String, Object> params) {
		return goldGridMapper.getSendTextList(params);
	}

	// 查看发文详情
	public List<FaWenDetails> getDetails(Map<String, Object> params) {
		// As with getMsgDetails, an error yields null rather than an exception.
		try {
			return goldGridMapper.getDetails(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 更新发文表信息
	 * 
	 * @param sendtext
	 */
	public void updateStatus(FaWenSendText sendtext) {
		goldGridMapper.updateStatus(sendtext);
	}

	/**
	 * 删除发文的数据，
	 * 同时删除跟附件相关的文件数据
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void delSendText(FaWenSendText text) {
		// Related send rows are deleted before the send text itself; errors are printed and
		// rethrown, so the earlier deletes roll back.
		try {
			goldGridMapper.delSendTextBySid(text);
			goldGridMapper.delSendAttBySid(text);
			goldGridMapper.delSendMsgAttBySid(text);
			goldGridMapper.delMsgSenderBySid(text);
			goldGridMapper.delSendText(text);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 删除发文信息
	 * 
	 * @param detail
	 */
	public void updateValid(FaWenDetails detail) {
		goldGridMapper.updateValid(detail);
	}

	/**
	 * 彻底删除发文信息
	 * 
	 * @param detail
	 */
	public void deleteFaWenAbsolutely(FaWenDetails detail) {
		goldGridMapper.deleteFaWenAbsolutely(detail);

	}

	/**
	 * 更新收文信息中的已阅标识
	 * 
	 * @param detail
	 */
	public void updateShouWenReadFlag(MsgDetails detail) {
		goldGridMapper.updateShouWenReadFlag(detail);

	}

	public void updateReadFlag(FaWenDetails detail) {
		goldGridMapper.updateReadFlag(detail);
	}

	/**
	 * 从发文收件箱中删除发文信息
	 * 
	 * @param detail
	 */
	public void updateMsgInvalid(FaWenDetails detail) {
		goldGridMapper.deleteMessage(detail);
	}
	
	/**
	 * 从收文收件箱中删除收文信息
	 * 
	 * @param detail
	 */
	public void updateShouWenMsgInvalid(MsgDetails detail) {
		goldGridMapper.deleteShouWenMessage(detail);
	}
	
	//根据父节点查询指定的文档目录树
	public List<STemplateCate> getTemplateCateNodeByParent(Map<String, Object> params) {
		return goldGridMapper.getTemplateCateNodeByParent(params);
	}
	
	@Transactional(rollbackFor = { Exception.class })
	public void addTemplate(Map<String, Object> params) {
		// recordid comes from the "gold_record_id" sequence. The template and its category link
		// are inserted in that order, and any failure, including a non-numeric id, is printed and
		// rethrown, so no template stays without its link.
		try {
			DocumentTemplate documentTemplate = new DocumentTemplate();
			
			// The category id arrives under the key "id" and must be a numeric string.
			int cate_id = Integer.parseInt((String) params.get("id"));
			String filename = (String) params.get("filename");
			String username = (String) params.get("username");
			String descript = (String) params.get("descript");
			
			documentTemplate.setCate_id(cate_id);
			documentTemplate.setFilename(filename);
			documentTemplate.setUsername(username);
			documentTemplate.setDescript(descript);
				
			String recordid = baseSeqService.getSeqCodeBycgrCode("gold_record_id");
			documentTemplate.setRecordid(recordid);
			
			goldGridMapper.addDocumentTemplate(documentTemplate);
			// addCateRel receives the same object, so it sees the recordid and cate_id just set.
			goldGridMapper.addCateRel(documentTemplate);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public void updateDocumentTemplate(Map<String, Object> params) {
		// cate_id is left unset, so a template's category is not part of this update object.
		DocumentTemplate documentTemplate = new DocumentTemplate();
		
		String recordid = (String) params.get("recordid");
		String filename = (String) params.get("filename");
		String username = (String) params.get("username");
		String descript = (String) params.get("descript");
		
		documentTemplate.setRecordid(recordid);
		documentTemplate.setFilename(filename);
		documentTemplate.setUsername(username);
		documentTemplate.setDescript(descript);
		
		goldGridMapper.updateDocumentTemplate(documentTemplate);
	}
	
	public void deleteTemplateList(Map<String, Object> params) {
		DocumentTemplate documentTemplate = new DocumentTemplate();
		
		String recordid = (String) params.get("recordid");
		documentTemplate.setRecordid(recordid);
		
		// The category link is deleted before the template row, both keyed only by recordid.
		goldGridMapper.deleteSCateRel(documentTemplate);
		goldGridMapper.deleteDocumentTemplate(documentTemplate);
	}
	
	// 通过父节点查询模板文件列表
	public List<DocumentTemplate> getTemplateListByCate(Map<String, Object> params) {
		return goldGridMapper.getTemplateListByCate(params);
	}
	
	/**
	 * 新增一个节点，服务端不做重名判断
	 * 
	 * @param params
	 */
	public void addTreeNode(Map<String, Object> params) {
		STemplateCate cate = new STemplateCate();
		
		// parentId must be a numeric string; every new node starts with valid "1".
		int parentId = Integer.parseInt((String) params.get("parentId"));
		String text = (String) params.get("text");
		
		cate.setParentId(parentId);
		cate.setText(text);
		cate.setValid("1");
		goldGridMapper.addTreeNode(cate);
	}
	
	/**
	 * 更新节点，服务端不做重名判断
	 * 
	 * @param params
	 */
	public void updateTreeNode(Map<String, Object> params) {
		STemplateCate cate = new STemplateCate();
		
		// Both id and parentId must parse, so renaming and moving go through the same call; valid
		// is not set here.
		int id = Integer.parseInt((String) params.get("id"));
		int parentId = Integer.parseInt((String) params.get("parentId"));
		String text = (String) params.get("text");
		
		cate.setId(id);
		cate.setParentId(parentId);
		cate.setText(text);
		goldGridMapper.updateTreeNode(cate);
	}
	
	public void delTreeNode(Map<String, Object> params) {
		STemplateCate cate = new STemplateCate();
		
		int id = Integer.parseInt((String) params.get("id"));
		// Only the id is set, and the node is changed through updateTreeNodeValid rather than a
		// delete call.
		cate.setId(id);
		goldGridMapper.updateTreeNodeValid(cate);
	}
	
	/**
	 * The signature and bookmark methods below pass their argument straight to the mapper with no
	 * checks and no declared transaction.
	 */
	public void addSignature(Signature signature) {
		goldGridMapper.addSignature(signature);
	}
	
	public List<Signature> getSignature(Map<String, Object> params) {
		return goldGridMapper.getSignature(params);
	}
	
	public List<Signature> getSignatureList(Map<String, Object> params) {
		return goldGridMapper.getSignatureList(params);
	}
	
	public void updateSignature(Signature signature) {
		goldGridMapper.updateSignature(signature);
	}
	
	public void delSignature(Signature signature) {
		goldGridMapper.delSignature(signature);
	}
	
	public List<BookMark> getBookMarkList(Map<String, Object> params) {
		return goldGridMapper.getBookMarkList(params);
	}
	
	public void addBookMark(BookMark bookMark) {
		goldGridMapper.addBookMark(bookMark);
	}
	
	public void delBookMark(BookMark bookMark) {
		goldGridMapper.delBookMark(bookMark);
	}
	
	public void updateBookMark(BookMark bookMark) {
		goldGridMapper.updateBookMark(bookMark);
	}
}
