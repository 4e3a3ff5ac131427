/*
 * Spring MVC controller under the platform path. Its POST endpoints hand the whole request to
 * WebUtil with a service object as the target. Its GET endpoints serve a verification-code image,
 * key-device info, a JavaScript snippet and a database connection test. Most GET handlers get a
 * map from WebUtil.getDefaultResponseMap, put a data value and a message taken from a
 * StringBuilder the called method may fill, and return the map as the response body.
 */
package gp.platform.controller;

import gp.app.KeyEntry;
import gp.app.KeyUtil;
import gp.ext.fin.service.FinFuncService;
import gp.platform.service.DbUtilService;
import gp.platform.service.PlatFormService;
import gp.util.SessionUtil;
import gp.util.VerifyCode;
import gp.util.WebUtil;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("platform")
public class PlatForm{
    
    @Autowired
    private PlatFormService platformService;
    
    @Autowired
    private DbUtilService dbUtilService;
    
    @Autowired
    FinFuncService finFuncService;
    
    @RequestMapping(value = "/PlatformService.act", method = RequestMethod.POST)
    @ResponseBody
    public Map<String, Object> PlatformService(HttpServletRequest request, HttpServletResponse response) throws Exception {        
        // Everything is delegated to WebUtil with platformService as the target, and the handler
        // adds no logic of its own.
        return WebUtil.DynamicCallService(request, response, platformService);
    }
    
    @RequestMapping(value = "/FinFuncs.do", method = RequestMethod.POST)
    @ResponseBody
    public Map<String, Object> FinFuncs(HttpServletRequest request, HttpServletResponse response) throws Exception {        
        // This calls WebUtil.DynamicCallCURD with finFuncService, while the /DynamicCallCURD.act
        // handler below calls DynamicCallService on the same service.
        return WebUtil.DynamicCallCURD(request, response, finFuncService);
    }
    
    @RequestMapping(value = "/DynamicCallCURD.act", method = RequestMethod.POST)
    @ResponseBody
    public Map<String, Object> FinFuncService(HttpServletRequest request, HttpServletResponse response) throws Exception {        
        return WebUtil.DynamicCallService(request, response, finFuncService);
    }
    
   
    /*
     *生成验证码图片，并将验证码文本存入会话
     */
    @RequestMapping(value = "/getVerifyCode.act", method = RequestMethod.GET)
    public void getVerifyCode(HttpServletRequest request, HttpServletResponse response)throws Exception{        
    	// The no-cache header stops the browser from reusing an earlier image, so each response
    	// shows the code just stored in the session.
    	response.setHeader("Cache-Control", "no-cache");
    	String verifyCode = VerifyCode.generateTextCode(3, 4, null);  
        // The text is stored in the session before the image is written, so the session already
        // holds the code if writing the image fails.
        SessionUtil.setAttribute("verify_code",verifyCode);
        
        response.setContentType("image/jpeg");//设置相应类型,告诉浏览器输出的内容为图片  
        
        BufferedImage bim = VerifyCode.generateImageCode(verifyCode ,90, 30,  0,  true,  Color.LIGHT_GRAY, Color.BLACK,  null);  
        // ImageIO writes straight to the servlet output stream, so the handler returns nothing and
        // no view is rendered.
        ImageIO.write(bim, "JPEG", response.getOutputStream());//输出图像到页面  
    }
    @RequestMapping(value = "/getLegalCustName.act", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> getLegalCustName(HttpServletRequest request, HttpServletResponse response)throws Exception{        
    	response.setHeader("Cache-Control", "no-cache");
    	Map<String,Object> respMap = WebUtil.getDefaultResponseMap();
    	StringBuilder  sbErrMsg = new StringBuilder();
    	respMap.put("data", platformService.getLegalCustName());
    	respMap.put("message",sbErrMsg.toString());
    	return respMap;
    }
    @RequestMapping(value = "/getKeyInfo.act", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> getKeySN(HttpServletRequest request, HttpServletResponse response)throws Exception{        
    	response.setHeader("Cache-Control", "no-cache");
    	Map<String,Object> respMap = WebUtil.getDefaultResponseMap();
    	StringBuilder  sbErrMsg = new StringBuilder();
    	KeyEntry ke = platformService.getKeyInfo();
    	// When the service finds no key entry, data becomes the boolean from
    	// KeyUtil.isExistsValidKey and message carries any text it appended to sbErrMsg.
    	if (ke == null) {
    		respMap.put("data", KeyUtil.isExistsValidKey(sbErrMsg));
    		respMap.put("message", sbErrMsg.toString());
    		return respMap;
    	}
    	// If ksn is "A1" and ivdt is "X", data is the string "序列号=A1;有效期至=X", giving the serial
    	// number and the valid-until value.
    	respMap.put("data", String.format("序列号=%s;有效期至=%s", ke.getKsn(),ke.getIvdt()));
    	respMap.put("message",sbErrMsg.toString());
    	return respMap;
    }
    
    @RequestMapping(value = "/isExistsValidKey.act", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> isExistsValidKey(HttpServletRequest request, HttpServletResponse response)throws Exception{        
    	response.setHeader("Cache-Control", "no-cache");
    	Map<String,Object> respMap = WebUtil.getDefaultResponseMap();
    	StringBuilder  sbErrMsg = new StringBuilder();
    	boolean ret = KeyUtil.isExistsValidKey(sbErrMsg);
    	// On failure, message is whatever KeyUtil wrote into sbErrMsg. On success a fixed text is
    	// sent instead.
    	if(!ret) {
    		respMap.put("data", false);
        	respMap.put("message",sbErrMsg.toString());
        	return respMap;
    	}
    	respMap.put("data", true);
    	respMap.put("message","Key设备检测成功!");
    	return respMap;
    }
    /*
     *获取JS全局变量，这里主要用于判断当前是否处于debug模式
     */
    @RequestMapping(value = "/getJSGlobalVars.act", method = RequestMethod.GET)
    @ResponseBody
    public String getJSGlobalVars(HttpServletRequest request, HttpServletResponse response) throws Exception{
    	response.setHeader("Cache-Control", "no-cache");
        StringBuilder sbVars = new StringBuilder();
        // The result is JavaScript source, not JSON. If isDebug is true and the cookie text is
        // "a=1", it yields " var gp_debug_flag =true; var gp_cookie='a=1';".
        sbVars.append(" var gp_debug_flag =").append(WebUtil.isDebug()).append(";").append(" var gp_cookie='").append(SessionUtil.getCookieAll()).append("';");
        return sbVars.toString();
    }
    
    @RequestMapping(value = "/testDbConn.act", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> testDbConn(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	Map<String,Object> respMap = WebUtil.getDefaultResponseMap();
    	StringBuilder  sbErrMsg = new StringBuilder();
    	// Data is the service's test result and message is whatever the service appended to
    	// sbErrMsg. Unlike the other GET handlers, no no-cache header is set here.
    	respMap.put("data", platformService.testDbConn(sbErrMsg));
    	respMap.put("message",sbErrMsg.toString());
    	return respMap;
    }

    
}
