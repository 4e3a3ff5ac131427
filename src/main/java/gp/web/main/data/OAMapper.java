/*
 * Data-access contract behind the OA home page: news, messages and notices with their attachments,
 * receivers and details, quick links, and portal and portlet configuration. Each news lifecycle
 * step, such as draft, publish, check, back, delete, recover and absolute drop, is a separate call
 * taking a parameter map. Most message writes take CoreMsg or Message entities. Status lookups by
 * int id return the status as a String.
 */
package gp.web.main.data;

import gp.web.main.model.CoreMsg;
import gp.web.main.model.Message;
import gp.web.main.model.MessageCount;
import gp.web.main.model.MsgAtt;
import gp.web.main.model.MsgDetail;
import gp.web.main.model.MsgReciever;
import gp.web.main.model.PortletList;
import gp.web.main.model.PortletSet;
import gp.web.main.model.QuickLink;
import gp.web.report.model.News;
import gp.web.report.model.NewsWithContent;

import java.util.List;
import java.util.Map;

/**
 * OA主页
 */
public interface OAMapper {
    /**
     * news
     */
    List<News> getNews(Map<String, Object> map);

    /**
     * This is the query behind OA's test endpoint, which passes a null map and reads getImg_src
     * from the first result.
     */
    List<News> getNewsWithPic(Map<String, Object> map);

    /**
     * Takes a bare int id rather than a map and returns the status as a String.
     */
    String getNewsStatusById(int newsId);

    List<NewsWithContent> getNewsListById(Map<String, Object> map);

    /**
     * 根据parentId加载子节点
     */
    List<News> getNewsNodeByParent(Map<String, Object> map);

    List<News> getNewsAbandoned(Map<String, Object> map);

    /**
     * 新增新闻
     */
    void addNews(Map<String, Object> map);

    /**
     * 修改新闻标题
     */
    void updateNewsTitle(Map<String, Object> map);

    /**
     * 修改新闻状态
     */
    void updateNewsStatus(Map<String, Object> map);

    /**
     * 设置新闻pgId
     */
    void updatePgId(Map<String, Object> map);

    void deleteNews(Map<String, Object> map);

    /**
     * 恢复新闻
     */
    void recoverNews(Map<String, Object> map);

    /**
     * Deleting and recovering news are separate from this call, so each removal step is issued on
     * its own.
     */
    void dropNewsAbsolutely(Map<String, Object> map);

    /**
     * 保存草稿
     */
    void saveDraft(Map<String, Object> map);

    /**
     * 发布
     */
    void createNews(Map<String, Object> map);

    void checkNews(Map<String, Object> map);

    void backNews(Map<String, Object> map);

    /**
     * message
     */

    MessageCount getMessageUnreadCount(Map<String, Object> map);

    /**
     * Returns a plain int count, while getMessageUnreadCount above returns a MessageCount object.
     */
    int getMessageCount(Map<String, Object> map);

    List<Message> getMessage(Map<String, Object> map);

    List<CoreMsg> getMessageListById(Map<String, Object> map);

    List<CoreMsg> getCoreMsg(Map<String, Object> map);

    List<CoreMsg> getNtId(Map<String, Object> map);

    void addMessage(CoreMsg coreMsg);

    void updateCoreMsg(CoreMsg coreMsg);

    void delCoreMsg(CoreMsg coreMsg);

    /**
     * Four separate NtId deletes clear core message data, attachment data, attachment links and
     * receivers for a CoreMsg. The interface does not bundle them, so a full removal depends on
     * the caller issuing each one it needs.
     */
    void delCoreMsgDataByNtId(CoreMsg coreMsg);

    void delAttDataByNtId(CoreMsg coreMsg);

    void delMsgAttByNtId(CoreMsg coreMsg);

    void delMsgRecieverByNtId(CoreMsg coreMsg);

    void updateMsgStatus(CoreMsg coreMsg);

    /**
     * Read flags and the recycle-bin calls below take a Message, while status changes take a
     * CoreMsg.
     */
    void updateReadFlag(Message message);

    /**
     * 删除消息
     */
    void deleteMessage(Message message);

    /**
     * 彻底删除消息
     */
    void deleteMessageAbsolutely(Message message);

    /**
     * 恢复消息
     */
    void recoverMsg(Message message);

    void backNotice(Map<String, Object> map);

    //msgAtt
    List<MsgAtt> getMessageAtt(Map<String, Object> map);

    void addMsgAtt(MsgAtt msgAtt);

    void deleteMsgAtt(MsgAtt msgAtt);

    //msgReciver
    List<MsgReciever> getMsgReciever(Map<String, Object> map);

    void addMsgReciever(MsgReciever msgReciever);

    void deleteMsgReciever(MsgReciever msgReciever);

    //msgDetail
    void addMsgDetail(MsgDetail msgDetail);

    /**
     * Notice status is returned as a String by int id, the same shape as getNewsStatusById.
     */
    String getNoticeStatusById(int ntId);
    /**
     * quickLink
     */

    List<QuickLink> getQuickLink(Map<String, Object> map);

    List<QuickLink> getAllQuickLink(Map<String, Object> map);

    void delQuickLink(Map<String, Object> map);

    void addQuickLink(Map<String, Object> map);

    void updateQuickLink(Map<String, Object> map);

    /**
     * portalConfig
     */

    String getPortalConfig(Map<String, Object> map);

    void addPortalConfig(Map<String, Object> map);

    void delPortalConfig(Map<String, Object> map);

    void setPortalConfig(Map<String, Object> map);
    /**
     * portlet
     */

    List<PortletSet> getPortletList(Map<String, Object> map);
    void addPortletSet(PortletSet portlet);
    void updatePortletSet(PortletSet portlet);
    void delPortletSet(PortletSet portlet);

    /**
     * The "1"-suffixed portal calls return a list of PortletList rows, while getPortalConfig
     * returns a single String. The two families each have their own add, delete and set calls.
     */
    List<PortletList> getPortalConfig1(Map<String, Object> map);

    void addPortalConfig1(Map<String, Object> map);

    void delPortalConfig1(Map<String, Object> map);

    void setPortalConfig1(Map<String,Object> map);

    /**
     * Returns a primitive int, so callers receive a number directly rather than a nullable value.
     */
    int selectMaxPcId(Map<String,Object> map);

    void updatePortalConfigParams(Map<String,Object> map);

    void setAddPortal(Map<String,Object> map);

    void setSubPortal(Map<String,Object> map);
}
