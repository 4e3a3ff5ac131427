/*
 * Exposes Spring MVC POST endpoints for red-header document data. Generic create, update, delete
 * and service calls are routed through WebUtil to the injected GoldGridService. A separate
 * endpoint echoes the request URL, and another stores an uploaded image as a seal record.
 */
package gp.web.goldgrid.controller;

import gp.util.WebUtil;
import gp.web.goldgrid.model.Signature;
import gp.web.goldgrid.service.GoldGridService;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * <b>function:</b>套红数据Docuement的控制层
 */
@Controller
@RequestMapping("goldgrid")
public class GoldGrid
{

	/**
	 * Spring injects this service; every endpoint except goldUrl uses it.
	 */
	@Autowired
	private GoldGridService goldGridService;
	/** 实例化Log4j,用于调试 */
	protected static Logger logger = Logger.getLogger("service");

	/**
	 * <b>function:</b>套红数据的增、删、改操作，交由WebUtil动态调用goldGridService
	 */
	@RequestMapping(value = "/goldgrid.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> GoldGrids(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		// WebUtil picks the operation from the request and invokes it on goldGridService; the
		// reply map is produced there.
		return WebUtil.DynamicCallCURD(request, response,
				goldGridService);
	}

	/**
	 * <b>function:</b>套红数据的服务方法调用，交由WebUtil动态调用goldGridService
	 */
	@RequestMapping(value = "/goldService.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> GoldService(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		// Same delegation as GoldGrids, but through WebUtil's service-call path instead of its
		// CRUD path.
		return WebUtil.DynamicCallService(request, response,
				goldGridService);
	}

	/**
	 * <b>function:</b>套红路径获取的方法
	 */
	@RequestMapping(value = "goldUrl.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> goldUrl(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{

		String ctxPath = request.getRequestURL().toString();
		Map<String, Object> map = WebUtil.getDefaultResponseMap();
		map.put("ctxPath", ctxPath);
		return map;
	}

	/**
	 * 
	 * <b>function:</b>套红签名上传的方法
	 * 
	 */
	@RequestMapping(value = "/uploadFile.do", method = RequestMethod.POST)
	@ResponseBody
	public String uploadFile(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		try
		{
			// A request that is not multipart fails this cast, and a missing "file" part fails at
			// getBytes; the outer catch turns either case into the literal reply "{success:
			// false}".
			MultipartHttpServletRequest req = (MultipartHttpServletRequest) request;
			MultipartFile file = req.getFile("file");
			String userName = request.getParameter("userName");
			String passWord = request.getParameter("passWord");
			String markName = request.getParameter("markName");

			Signature signature = new Signature();
			// 设置印章的实体内容
			signature.setMarkbody(file.getBytes());
			// 设置印章的名称
			signature.setMarkname(markName);
			// 设置印章的密码
			signature.setPassword(passWord);
			// 设置印章的用户名
			signature.setUsername(userName);
			// 设置印章的类型
			signature.setMarktype(".jpg");
			// 设置印章的日期
			signature.setMarkdate(new Date());
			// 获取原有印章的ID
			String oldsignature = req.getParameter("Signature");
			try
			{
				// "12" adds the new seal and then deletes seal 12; "0" or "-3" only adds; a
				// missing or non-numeric value makes parseInt throw, so the catch below adds
				// without deleting.
				Integer signatureId = Integer.parseInt(oldsignature);
				if (signatureId > 0)
				{
					// 增加印章信息
					goldGridService.addSignature(signature);
					// Only the id is set on this object, so the delete targets the old seal by id
					// alone.
					Signature delSignature = new Signature();
					delSignature.setSignatureid(signatureId);
					// 删除原有的印章
					goldGridService.delSignature(delSignature);
				}
				else
				{
					// 增加印章信息
					goldGridService.addSignature(signature);
				}
			}
			catch (Exception e)
			{
				// The reply is a hand-written string rather than a serialized map.
				goldGridService.addSignature(signature);
				return "{success: true}";
			}
			return "{success: true}";
		}
		catch (Exception e)
		{
			// Any failure outside the inner try is printed and reported to the client as success
			// false.
			e.printStackTrace();
			return "{success: false}";
		}
	}
}
