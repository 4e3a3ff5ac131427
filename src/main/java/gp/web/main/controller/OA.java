/*
 * Spring MVC controller under the "oa" path that exposes OAService through POST endpoints. Two
 * endpoints pass the raw request, response and injected service to WebUtil helpers and return the
 * helper's map as the response body. A third endpoint calls the service directly and writes to
 * standard output.
 */
package gp.web.main.controller;

import gp.util.WebUtil;
import gp.web.main.service.OAService;
import gp.web.report.model.News;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("oa")
public class OA {
    @Autowired
    private OAService oaService;
    protected static Logger logger = Logger.getLogger("service");

    @RequestMapping(value = "/OA.do", method = RequestMethod.POST)
    @ResponseBody
    public Map<String, Object> news(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Any choice of which CRUD operation runs is left to WebUtil.DynamicCallCURD; this method
        // adds nothing of its own to the call.
        return WebUtil.DynamicCallCURD(request, response, oaService);
    }

    @RequestMapping(value = "/OAService.do", method = RequestMethod.POST)
    @ResponseBody
    public Map<String, Object> newsServcice(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Same hand-off as the CRUD endpoint, but routed through WebUtil.DynamicCallService.
        return WebUtil.DynamicCallService(request, response, oaService);
    }

    @RequestMapping(value = "/OATest.do", method = RequestMethod.POST)
    @ResponseBody
    public void testServcice(HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            // A null parameter map goes straight to the service with no filter values built here.
            List<News> list = oaService.getNewsWithPic(null);
            // If the list is empty, get(0) throws IndexOutOfBoundsException; the catch below only
            // prints it, so the caller still gets a normal empty reply.
            System.out.println(list.get(0).getImg_src());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
