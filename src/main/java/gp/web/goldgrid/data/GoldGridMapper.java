/*
 * Declares the data operations for the document exchange: document files and templates, a template
 * category tree, FaWen records keyed by s_text_id, ShouWen records keyed by r_text_id, and
 * signatures and bookmarks. The FaWen and ShouWen sides run in parallel. Each has a main record,
 * per-recipient detail rows, a recipient list, attachments and a status read by int id. Most list
 * lookups take a Map<String,Object> of criteria, while the file, template and password lookups
 * take a model object. Most writes take one model object and return void, so a caller cannot learn
 * from the result how many rows changed.
 */
package gp.web.goldgrid.data;

import gp.web.goldgrid.model.BookMark;
import gp.web.goldgrid.model.DocumentFile;
import gp.web.goldgrid.model.DocumentSignature;
import gp.web.goldgrid.model.DocumentTemplate;
import gp.web.goldgrid.model.FWDetail;
import gp.web.goldgrid.model.FaWenAtt;
import gp.web.goldgrid.model.FaWenDetails;
import gp.web.goldgrid.model.FaWenMessage;
import gp.web.goldgrid.model.FaWenMessageDetail;
import gp.web.goldgrid.model.FaWenReciever;
import gp.web.goldgrid.model.FaWenSendText;
import gp.web.goldgrid.model.MsgDetails;
import gp.web.goldgrid.model.ReceiveText;
import gp.web.goldgrid.model.STemplateCate;
import gp.web.goldgrid.model.SWDetail;
import gp.web.goldgrid.model.ShouWenAtt;
import gp.web.goldgrid.model.ShouWenMsg;
import gp.web.goldgrid.model.ShouWenMsgDetail;
import gp.web.goldgrid.model.ShouWenReciever;
import gp.web.goldgrid.model.Signature;

import java.util.List;
import java.util.Map;

/**
 * Methods are grouped by table or model type, and no name is overloaded. Each side has three
 * delete-by-nt_id methods, for attachment data, attachment info and recipients. They take the same
 * message type as deleteFaWenMessage or deleteShouWenMsg, so one object can be passed to all four
 * calls.
 */
public interface GoldGridMapper {
	
	//-----------------------------------------------------------------------
	// File相关
	//-----------------------------------------------------------------------
	/** 添加文档基础数据 */
	public void addDocumentFile(DocumentFile param);
	/** 文档基础数据列表读取 */
	public List<DocumentFile> getDocumentFile(DocumentFile param);
	/** 改变File数据状态 */
	public void updateDocumentFile(DocumentFile param);

	
	//-----------------------------------------------------------------------
	// Template相关
	//-----------------------------------------------------------------------
	/** 添加模板基础数据 */
	public void addDocumentTemplate(DocumentTemplate param);
	/** 模板基础数据列表读取 */
	public List<DocumentTemplate> getDocumentTemplate(DocumentTemplate param);
	/** 更新模板数据-模板内容不更新 */
	public void updateDocumentTemplate(DocumentTemplate param);
	/** 更新模板内容 */
	public void updateTemplateFileBody(DocumentTemplate param);
	/** 删除模板信息 */
	public void deleteDocumentTemplate(DocumentTemplate param);
	/** 根据recordid删除节点关联 */
	public void deleteSCateRel(DocumentTemplate param);
	
	//-----------------------------------------------------------------------
	// FaWenMessage数据操作
	//-----------------------------------------------------------------------	
	/** 根据nt_id删除S_ATT_TEXT_DATA数据 */
	public void delAttDataByNtId(FaWenMessage param);
	/** 根据nt_id删除S_ATT_TEXT_INF数据 */
	public void delMsgAttByNtId(FaWenMessage param);
	/** 根据nt_id删除S_WEN_RCV数据 */
	public void delMsgRecieverByNtId(FaWenMessage param);	
	/**
	 *  添加发文主数据
	 */
	public void addFaWenMessage(FaWenMessage param);
	/**
	 *  发文列表
	 */
	public List<FaWenMessageDetail> getFaWenMessage(Map<String,Object> param);
	/**
	 *  发文对象列表（多个） by recordid
	 */
	public List<FaWenMessage> getFaWenMessageListById(Map<String, Object> param);
	/**
	 * 物理删除发文主数据
	 */
	public void deleteFaWenMessage(FaWenMessage param);
	/**
	 * 更改发文状态和提交时间
	 */
	public void updateFaWenMessage(FaWenMessage param);
	/**
	 * 更改发文状态
	 */
	public void updateFaWenMessagStatus(FaWenMessage param);
	/**
	 * 获取发文text信息
	 * @param param
	 * @return
	 */
	public List<FaWenMessage> getSTextId(Map<String, Object> param);
	/**
	 * 获取发文接收人列表
	 * @param param
	 * @return
	 */
	public List<FaWenReciever> getFaWenReciever(Map<String, Object> param);
	/**
	 * 添加发文接收人
	 * @param param
	 */
	public void addFaWenReciever(FaWenReciever param);
	/**
	 * 删除发文接收人
	 * @param param
	 */
	public void deleteFaWenReciever(Map<String, Object> param);
	/**
	 * 更新发文状态
	 */
	public void backFaWen(Map<String,Object> param);
	/**
	 * 获取发文状态
	 */
	public String getFaWenStatusById(int s_text_id);
	/**
	 * 获取发文附属信息
	 */
	public List<FaWenAtt> getFaWenAtt(Map<String, Object> param);
	/**
	 * 删除发文附属信息
	 */
	public void deleteFaWenAtt(FaWenAtt param);
	/**
	 * 添加发文附属信息
	 */
	public void addFaWenAtt(FaWenAtt param);
	
	
	//-----------------------------------------------------------------------
	// FWDetail数据操作
	//-----------------------------------------------------------------------	
	/**
	 * 添加发文details
	 */
	public void addFWDetail(FWDetail param);
	
	//-----------------------------------------------------------------------
	//FaWenDetails数据操作
	//-----------------------------------------------------------------------	
	/**
	 * 更新发文状态
	 */
	public void updateValid(FaWenDetails param);
	/**
	 * 物理删除发文及详细信息
	 */
	public void deleteFaWenAbsolutely(FaWenDetails param);
	/**
	 * 更改发文详细表阅读状态
	 */
	public void updateReadFlag(FaWenDetails param);
	/**
	 * 删除发文箱的信息，包括发文详细信息和发文内容信息
	 * @param param
	 */
	public void deleteMessage(FaWenDetails param);
	
	//-----------------------------------------------------------------------
	// ShouWenMsg数据操作
	//-----------------------------------------------------------------------
	/**
	 * 添加收文主数据
	 */
	public void addShouWenMsg(ShouWenMsg param);
	/**
	 * 获取收文状态
	 */
	public String getShouWenStatusById(int r_text_id);
	/**
	 * 添加收文details
	 */
	public void addSWDetail(SWDetail param);
	
	
	//-----------------------------------------------------------------------
	// ShouWenMessageDetail数据操作
	//-----------------------------------------------------------------------
	/**
	 * 获取收文信息列表
	 * @param param
	 * @return
	 */
	public List<ShouWenMsgDetail> getShouWenMsg(Map<String, Object> param);
	/*
	 *  收文对象列表（多个） 
	 */
	public List<ShouWenMsg> getShouWenMessageListById(Map<String, Object> param);
	/**
	 * 更改收文状态和时间
	 */
	public void updateShouWenMessage(ShouWenMsg param);
	/**
	 * 获取收文接收人列表
	 * @param param
	 * @return
	 */
	public List<ShouWenReciever> getShouWenReciever(Map<String, Object> param);
	/**
	 * 删除收文接收人
	 * @param param
	 */
	public void deleteShouWenReciever(Map<String, Object> param);
	/**
	 * 添加收文接收人
	 */
	public void addSWReciever(ShouWenReciever param);
	/**
	 * 获取收文附件
	 */
	public List<ShouWenAtt> getShouWenAtt(Map<String, Object> param);
	/**
	 * 删除收文附件
	 */
	public void deleteShouWenAtt(ShouWenAtt param);
	/**
	 * 添加收文附件
	 */
	public void addShouWenAtt(ShouWenAtt param);
	/**
	 * 根据nt_id删除S_ATT_TEXT_DATA数据
	 * @param param
	 */
	public void delShouWenAttDataByNtId(ShouWenMsg param);
	/**
	 * 根据nt_id删除S_ATT_TEXT_INF数据
	 */
	public void delShouWenAttByNtId(ShouWenMsg param);
	/**
	 * 根据nt_id删除S_WEN_RCV数据
	 * @param param
	 */
	public void delShouWenRecieverByNtId(ShouWenMsg param);
	/**
	 * Takes the same ShouWenMsg as the three delShouWen*ByNtId methods above, mirroring
	 * deleteFaWenMessage on the FaWen side. Nothing here ties the four calls together or fixes
	 * their order, so the caller decides both.
	 */
	public void deleteShouWenMsg(ShouWenMsg param);

	
	// ----------------------------------------------------------------------
	// 获取收文text信息
	// ----------------------------------------------------------------------	
	public List<ShouWenMsg> getRTextId(Map<String, Object> param);
	/**
	 * 更改收文状态
	 */
	public void updateShouWenMessagStatus(ShouWenMsg param);
	/**
	 * 更新收文状态
	 */
	public void backShouWen(Map<String,Object> param);
	
	
	// ----------------------------------------------------------------------
	// 加载收文箱信息list
	// ----------------------------------------------------------------------	
	public List<ReceiveText> getReceiveList(Map<String, Object> param);
	

	// ----------------------------------------------------------------------
	// ReceiveDetails操作
	// ----------------------------------------------------------------------	
	public void updateMsgStatus(ReceiveText param);
	/**
	 * 恢复收文消息
	 */
	public void recoverMsg(MsgDetails param);
	/**
	 * 物理删除收文消息
	 */
	public void deleteMessageAbsolutely(MsgDetails param);
	/**
	 * 根据Rid删除ReceiveDetails
	 * @param param
	 */
	public void delReceiveTextByRid(ReceiveText param);
	/**
	 * 根据Rid删除S_ATT_TEXT_DATA
	 */
	public void delAttDataByRid(ReceiveText param);
	/**
	 * 根据Rid删除S_ATT_TEXT_INF
	 */
	public void delMsgAttByRid(ReceiveText param);
	/**
	 * 根据Rid删除S_WEN_RCV
	 */
	public void delMsgReceiverByRid(ReceiveText param);
	/**
	 * 根据Rid删除S_WEN_TXT_INF
	 */
	public void delReceiveText(ReceiveText param);
	/**
	 * 获取收文详细信息列表
	 */
	public List<MsgDetails> getMsgDetails(Map<String, Object> param);
	
	
	
	// ----------------------------------------------------------------------
	// S_WEN_TXT_INF操作
	// ----------------------------------------------------------------------
	/*
	 * 获取发文主数据列表 根据暂存提交状态
	 */
	public List<FaWenSendText> getSendTextList(final Map<String, Object> param);
	/**
	 * Returns FaWenDetails rows, the per-recipient view that carries readFlag, valid and recordid,
	 * for the criteria in the map. The same type is taken back by updateValid, updateReadFlag and
	 * deleteMessage, so a row read here can be passed straight to them.
	 */
	public List<FaWenDetails> getDetails(Map<String, Object> detailParam);
	/**
	 * Takes the same FaWenSendText type that getSendTextList returns, so an entry from that list
	 * can be passed back to change its status.
	 */
	public void updateStatus(FaWenSendText param);
	/**
	 * This method and the four below mirror the Rid group on the receive side
	 * (delReceiveTextByRid, delAttDataByRid, delMsgAttByRid, delMsgReceiverByRid, delReceiveText).
	 * Here every call takes one FaWenSendText, keyed by Sid.
	 */
	public void delSendTextBySid(FaWenSendText param);
	public void delSendAttBySid(FaWenSendText param);
	public void delSendMsgAttBySid(FaWenSendText param);
	public void delMsgSenderBySid(FaWenSendText param);
	/**
	 * Pairs with delReceiveText in the Rid group; it takes the same object as the four Sid deletes
	 * above.
	 */
	public void delSendText(FaWenSendText param);
	/**
	 * 更新收文阅读状态
	 */
	public void updateShouWenReadFlag(MsgDetails param);
	/**
	 * 删除收文信息
	 */
	public void deleteShouWenMessage(MsgDetails param);
	//-----------------------------------------------------------------------
	// STemplateCate相关
	//-----------------------------------------------------------------------
	/** 模板分类树形节点 */
	public List<STemplateCate> getTemplateCateNodeByParent(Map<String, Object> param);
	/** 添加树形节点关联 */
	public void addCateRel(DocumentTemplate param);
	/** 获取树形节点下的模板列表 */
	public List<DocumentTemplate> getTemplateListByCate(Map<String, Object> param);
	/** 添加树形节点 */
	public void addTreeNode(STemplateCate param);
	/** 修改树形节点 */
	public void updateTreeNode(STemplateCate param);
	/** 获取Template */
	public DocumentTemplate getTemplate(String recordid);
	/** 删除树形节点 */
	public void updateTreeNodeValid(STemplateCate param);
	
	//-----------------------------------------------------------------------
	// Signature相关
	//-----------------------------------------------------------------------
	/**
	 * 读取签名列表
	 * @param param
	 * @return
	 */
	public List<Signature> getSignature(Map<String, Object> param);
	/**
	 * Has the same parameter and result types as getSignature, so callers choose between the two
	 * by name alone.
	 */
	public List<Signature> getSignatureList(Map<String, Object> param);
	/**
	 * Returns a list, so a password lookup can match no row, one row or several, and callers must
	 * handle each case.
	 */
	public List<Signature> getSignatureByPassWord(Signature para);
	/**
	 * Takes a DocumentSignature rather than a Signature, so it writes through a different model
	 * type from the other signature methods.
	 */
	public void addDocumentSignature(DocumentSignature documentSignature);
	/**
	 * Add, delete and update each take a whole Signature and return void, so success shows only as
	 * the absence of an exception.
	 */
	public void addSignature(Signature signature);
	public void delSignature(Signature signature);
	public void updateSignature(Signature signature);
	
	//-------------------------------------------------------------------------
	// bookMark 相关操作
	//-------------------------------------------------------------------------
	public List<BookMark> getBookMarkList(Map<String, Object> param);
	/**
	 * Add, delete and update each take one BookMark, while the lookups above and below take a Map
	 * of criteria.
	 */
	public void addBookMark(BookMark bookMark);
	public void delBookMark(BookMark bookMark);
	public void updateBookMark(BookMark bookMark);
	/**
	 * Has the same parameter and result types as getBookMarkList.
	 */
	public List<BookMark> loadBookMark(Map<String, Object> param);
	/**
	 * Unlike the BookMark methods above, delTemBookMark and addTemBookMark take a raw Map, so the
	 * keys they need are not checked by the compiler.
	 */
	public void delTemBookMark(Map<String, Object> param);
	public void addTemBookMark(Map<String, Object> param);
	


}
