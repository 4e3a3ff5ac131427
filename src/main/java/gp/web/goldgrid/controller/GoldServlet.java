/*
 * Serves POST requests from a client-side document control, exchanging data through a message
 * object loaded from the request. The "method" request parameter selects the branch, and each
 * branch reads fields from the message and calls GoldGridMapper. Documents and templates are read,
 * saved or deleted this way, and seal images, signing records and bookmarks are loaded or stored.
 * Most branches write their reply back through MsgObj.Send. The update, updateTemplate,
 * deleteTemplate and saveBookMarks branches send nothing. Any exception is printed and leaves the
 * response unwritten.
 */
package gp.web.goldgrid.controller;

import DBstep.iMsgServer2000;

import gp.util.WebUtil;
import gp.web.goldgrid.data.GoldGridMapper;
import gp.web.goldgrid.model.BookMark;
import gp.web.goldgrid.model.DocumentFile;
import gp.web.goldgrid.model.DocumentSignature;
import gp.web.goldgrid.model.DocumentTemplate;
import gp.web.goldgrid.model.SCateRel;
import gp.web.goldgrid.model.Signature;
import gp.web.main.service.BaseSeqService;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * @描述: 金格控件处理类
 */
public class GoldServlet extends HttpServlet
{
	/** 实例化Log4j 用于调试 */
	protected static Logger logger = Logger.getLogger("service");

	/**
	 * Both beans are fetched from the application context on every request rather than injected.
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException
	{
		try
		{
			// 获得当前应用程序的上下文环境
			GoldGridMapper goldGridMapper = WebUtil
					.getAppCtx().getBean(GoldGridMapper.class);
			BaseSeqService baseSeqService = WebUtil.getAppCtx().getBean(BaseSeqService.class);
			// 实例化接受的Msgobject对象
			iMsgServer2000 MsgObj = new iMsgServer2000();
			// 获取Method方法
			String method = req.getParameter("method");
			// 装载请求句柄到中间对象里
			MsgObj.Load(req);
			// 实例化文件对象
			DocumentFile documentfile = new DocumentFile(MsgObj);
			// 实例化模板对象
			DocumentTemplate documentTemplate = new DocumentTemplate(MsgObj);

			// 保存文件操作的时候走入的分支
			if ("save".equals(method))
			{
				// 编写需服务器端保存的文件重要的信息
				String recordid = baseSeqService.getSeqCodeBycgrCode("gold_record_id");
				// The new id comes from the "gold_record_id" sequence and is also returned as
				// RECORDID, so the client can refer to the saved file later.
				documentfile.setRecordid(recordid);
				goldGridMapper.addDocumentFile(documentfile);
				MsgObj.SetMsgByName("RECORDID", recordid);
				// 向控件返回消息
				MsgObj.Send(resp);
			}
			// 更新文件的操作
			else if ("update".equals(method))
			{
				goldGridMapper.updateDocumentFile(documentfile);
			}
			// 读取文件的操作
			else if ("read".equals(method))
			{
				// documentfile was built from MsgObj after Load, so the lookup uses the values the
				// client sent.
				List<DocumentFile> list = goldGridMapper
						.getDocumentFile(documentfile);
				// With no match, nothing is sent. Only the first match is used, and a null body
				// still sends a reply without a file.
				if (list.size() > 0)
				{
					DocumentFile doc = list.get(0);
					if (doc.getFilebody() != null)
						MsgObj.MsgFileBody(doc.getFilebody());
					MsgObj.Send(resp);
				}
			}
			// 加载模板文件
			else if ("readTemplate".equals(method))
			{
				// 读取文档模板
				List<DocumentTemplate> list = goldGridMapper
						.getDocumentTemplate(documentTemplate);
				// Same first-match rule as "read": no match means no reply, and a null body sends
				// a reply without a file.
				if (list.size() > 0)
				{
					DocumentTemplate template = list.get(0);
					if (template.getFilebody() != null)
						MsgObj.MsgFileBody(template.getFilebody());
					MsgObj.Send(resp);
				}
			}
			// 更新模板的操作
			else if ("updateTemplate".equals(method))
			{
				goldGridMapper.updateTemplateFileBody(documentTemplate);
			}
			// 删除模板操作
			else if ("deleteTemplate".equals(method))
			{
				// 删除套红模板表
				goldGridMapper.deleteDocumentTemplate(documentTemplate);
				// 删除棉麻签关系表
				SCateRel sCateRel = new SCateRel();
				sCateRel.setRecordid(documentTemplate.getRecordid());
				// Runs after the template row is deleted, keyed from the same documentTemplate.
				goldGridMapper.deleteSCateRel(documentTemplate);
			}
			/** ******************套红标签及打开印章操作***************** */
			else if ("openSignature".equals(method))
			{
				// 实例化印章类
				Signature signature = new Signature();
				String sigString = "";
				Map<String, Object> params = new HashMap<String, Object>();
				// 获取印章列表
				List<Signature> signatureList = goldGridMapper.getSignature(params);
				String mOption = MsgObj.GetMsgByName("OPTION");
				System.out.print(mOption);
				// A missing OPTION makes equals throw; the catch then only prints the trace.
				if (mOption.equals("LOADMARKLIST"))
				{
					if (signatureList.size() > 0)
					{
						// Names are joined with CRLF, e.g. ["A","B"] gives "A\r\nB\r\n". An empty
						// list sets neither MARKLIST nor an error, but the reply below is still
						// sent.
						for (int i = 0; i < signatureList.size(); i++)
						{
							sigString = sigString
									+ signatureList.get(i).getMarkname()
									+ "\r\n";
						}
						// 将设置的印章列表返回至控件
						MsgObj.SetMsgByName("MARKLIST", sigString);
						MsgObj.MsgError("");
					}
				}
				else if (mOption.equals("LOADMARKIMAGE"))
				{
					// 获取印章名称
					String MarkName = MsgObj.GetMsgByName("IMAGENAME");
					// 获取用户名
					String UserName = MsgObj.GetMsgByName("USERNAME");
					// 获取密码
					String Password = MsgObj.GetMsgByName("PASSWORD");
					// Clears the text fields read from the client so the reply carries only the
					// values set below.
					MsgObj.MsgTextClear();
					// 设置印章名称
					signature.setMarkname(MarkName);
					// 设置用户名
					signature.setUsername(UserName);
					// 设置用户密码
					signature.setPassword(Password);
					// 获取匹配的印章列表
					List<Signature> sigImageList = goldGridMapper
							.getSignatureByPassWord(signature);
					// The name, user and password must all match; the first match's type and image
					// are returned, and an empty MsgError marks success.
					if (sigImageList.size() > 0)
					{
						MsgObj.SetMsgByName("IMAGETYPE", sigImageList.get(0)
								.getMarktype());
						MsgObj.MsgFileBody(sigImageList.get(0).getMarkbody());
						MsgObj.SetMsgByName("POSITION", "Manager");
						MsgObj.SetMsgByName("STATUS", "打开成功!");
						MsgObj.MsgError("");
					}
					else
						MsgObj.MsgError("签名或密码错误!");
				}
				else
				{
					// Any other OPTION records a signing event. It stores a new id from the same
					// sequence, the mark name, the current time, the client IP and the mark GUID,
					// and returns the id as RECORDID.
					String sigId = baseSeqService.getSeqCodeBycgrCode("gold_record_id");
					DocumentSignature documentSignature = new DocumentSignature();
					documentSignature.setRecordID(sigId);
					documentSignature.setMarkName(MsgObj.GetMsgByName("MARKNAME"));
					documentSignature.setDateTime(new Date());
					// 获取请求客户端的IP地址
					documentSignature.setHostName(req.getRemoteAddr());
					// 获取印章的唯一编号
					documentSignature.setMarkGuid(MsgObj.GetMsgByName("MARKGUID"));
					goldGridMapper.addDocumentSignature(documentSignature);
					MsgObj.SetMsgByName("RECORDID", sigId);
				}
				MsgObj.Send(resp);
			}
			else if ("openBookMarks".equals(method))
			{
				String bookName = "";
				String bookDesc = "";
				// 得到中间对象中MsgText的OPTION值
				String bookOption = MsgObj.GetMsgByName("OPTION");
				Map<String, Object> params = new HashMap<String, Object>();
				// 获取标签列表
				List<BookMark> bookmarkList = goldGridMapper.getBookMarkList(params);
				if (bookOption.equals("LISTBOOKMARKS"))
				{
					if (bookmarkList.size() > 0)
					{
						// Names and descriptions are built in parallel, one per line, so line n of
						// DESCRIPT describes line n of BOOKMARK.
						for (int i = 0; i < bookmarkList.size(); i++)
						{
							bookName = bookName
									+ bookmarkList.get(i).getBookmarkName()
									+ "\n";
							bookDesc = bookDesc
									+ bookmarkList.get(i).getBookmarkDesc()
									+ "\n";
						}
						// 将设置的标签列表返回至控件
						MsgObj.SetMsgByName("BOOKMARK", bookName);
						MsgObj.SetMsgByName("DESCRIPT", bookDesc);
						// 设置消息
						MsgObj.MsgError("");
					}
					else
						MsgObj.MsgError("调入标签失败!");
				}
				MsgObj.Send(resp);
			}
			else if ("loadBookMarks".equals(method))
			{
				// 得到中间对象中MsgText的OPTION值
				String Option = MsgObj.GetMsgByName("OPTION");
				// 得到中间对象中MsgText的RECORDID值
				String recordid = MsgObj.GetMsgByName("RECORDID");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("recordid", recordid);
				List<BookMark> bookmark = goldGridMapper.loadBookMark(params);
				// Each stored bookmark becomes a message field named after the bookmark, with its
				// text as the value.
				if (Option.equals("LOADBOOKMARKS"))
				{
					if (bookmark.size() > 0)
					{
						for (int i = 0; i < bookmark.size(); i++)
						{
							String bookName = bookmark.get(i).getBookmarkName();
							String bookText = bookmark.get(i)
									.getBookmarkText();
							MsgObj.SetMsgByName(bookName, bookText);
						}
						MsgObj.MsgError("");
					}
					else
						MsgObj.MsgError("调入标签失败!");
				}
				MsgObj.Send(resp);
			}
			else if ("saveBookMarks".equals(method))
			{
				// 得到中间对象中MsgText的OPTION值
				String Option = MsgObj.GetMsgByName("OPTION");
				// 得到中间对象中MsgText的RECORDID值
				String recordid = MsgObj.GetMsgByName("RECORDID");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("recordid", recordid);

				BookMark bookMark = new BookMark();
				// The template's bookmark links are cleared before OPTION is checked, so any
				// OPTION value removes them; only SAVEBOOKMARKS writes new ones.
				goldGridMapper.delTemBookMark(params);
				if (Option.equals("SAVEBOOKMARKS"))
				{
					// Fields start at index 6, so the first six are not stored; with 9 fields,
					// indexes 6, 7 and 8 are saved. One BookMark and one params map are reused and
					// overwritten on each pass.
					for (int Index = 6; Index <= (MsgObj.GetFieldCount() - 1); Index++)
					{
						String bookmarkname = MsgObj.GetFieldName(Index);
						params.put("recordid", recordid);
						params.put("bookmarkname", bookmarkname);

						bookMark.setBookmarkName(bookmarkname);
						goldGridMapper.addBookMark(bookMark);
						goldGridMapper.addTemBookMark(params);
					}
				}
			}
			else if ("loadFaWenTemp".equals(method))
			{
				// The TEMPLATE field value is used as the template record id.
				String recordid = MsgObj.GetMsgByName("TEMPLATE");
				String Option = MsgObj.GetMsgByName("OPTION");
				if (Option.equals("LOADTEMPLATE"))
				{
					DocumentTemplate template = goldGridMapper.getTemplate(recordid);
					MsgObj.MsgFileBody(template.getFilebody());
				}
				// Sent for every OPTION; only LOADTEMPLATE attaches a file body.
				MsgObj.Send(resp);
			}
		}
		catch (Exception e)
		{
			// Failures are only printed; no message is sent, so the client gets an empty response.
			e.printStackTrace();
		}
	}
}
