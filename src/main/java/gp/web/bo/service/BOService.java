/*
 * Spring service that manages business objects: their definitions, attributes, types, statuses,
 * lifecycle functions, status sequences and authorities, and their links to processes and process
 * tasks. Most methods hand a parameter map or model object straight to BOMapper. Several map-based
 * writes report their outcome through the same map: "call_result" is set to "success", or
 * "call_error_msg" gets the exception message and the method returns false. Reads and writes of an
 * instance's status go through an IBoVisitor, which BoVisitorFactory builds from the visitor class
 * name stored for the BO definition, with "methodType" set to "status". getCtrlCode combines that
 * status with the task's definition key and process to find a control code for the task.
 */
package gp.web.bo.service;

import gp.util.WebUtil;
import gp.web.bo.data.BOMapper;
import gp.web.bo.model.BoDetail;
import gp.web.bo.model.BoInst;
import gp.web.bo.model.BoStatusAuth;
import gp.web.bo.model.BoStatusSeq;
import gp.web.bo.model.BoTaskRel;
import gp.web.bo.model.BussnessAttr;
import gp.web.bo.model.BussnessObject;
import gp.web.bo.model.BussnessObjectFunc;
import gp.web.bo.model.BussnessObjectStatus;
import gp.web.bo.model.BussnessObjectType;
import gp.web.bo.model.BussnessObjectVistor;
import gp.web.bo.model.ProcBoRelDetail;
import gp.web.bo.model.ProcDts;
import gp.web.bo.model.ProcDtsDetail;
import gp.web.bo.model.ProcInstBo;
import gp.web.bo.model.Variables;
import gp.web.frm.data.FormsMapper;
import gp.web.frm.model.FrmFld;
import gp.web.frm.model.FrmTbl;
import gp.web.main.data.ProcMapper;
import gp.wf.bo.IBoVisitor;
import gp.wf.bo.impl.BoVisitorFactory;
import gp.wf.service.GwfTaskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.task.Task;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BOService {
    @Autowired
    private BOMapper boMapper;
    /**
     * Used only by getCtrlCode, to turn a task id into a task definition key and a process
     * definition id.
     */
    @Autowired
    private GwfTaskService taskService;
    /**
     * Maps an engine process definition id to the internal process id that the control-code lookup
     * expects.
     */
    @Autowired
    private ProcMapper procMapper;
    /**
     * Supplies form fields for attribute import and form tables and renders for
     * getFreg_idByBo_def_id.
     */
    @Autowired
    private FormsMapper formsMapper;
    @Autowired
    private HistoryService historyService;
    @Autowired
    private RuntimeService runtimeService;

    /**
     * Written to only by the debug line in addAttrForm.
     */
    private static Logger logger = Logger.getLogger("service");


    /**
     * Deletes a process-BO relation. The outcome goes both to the return value and to the caller's
     * map: "call_result" is set on success, and "call_error_msg" holds the exception message on
     * failure.
     */
    public boolean delProcBoRel(Map<String, Object> params) {
        try {

            boMapper.delProcBoRel(params);
            params.put("call_result", "success");
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Same reporting pattern as delProcBoRel: a failed insert is never thrown to the caller, only
     * flagged by false and "call_error_msg".
     */
    public boolean addProcBoRel(Map<String, Object> params) {
        try {
            boMapper.addProcBoRel(params);
            params.put("call_result", "success");
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
        return true;

    }

    /**
     * This lookup and the next return the mapper's list unchanged, with no defaults or filtering
     * added.
     */
    public List<ProcBoRelDetail> getBoDefByProcId(Map<String, Object> params) {
        return boMapper.getBoDefByProcId(params);
    }

    public List<ProcBoRelDetail> getBoDefByActDefId(Map<String, Object> params) {
        return boMapper.getBoDefByActDefId(params);
    }

    public List<BoInst> getBoInstByBusinessKey(Map<String, Object> params) {
        return boMapper.getBoInstByBusinessKey(params);
    }

    /**
     * Returns the BO instances linked directly to the process instance. When there are none, it
     * rebuilds them from process variables, so that a subprocess still sees the business objects
     * of its parent.
     */
    public List<BoInst> getBoInstByProcInstId(Map<String, Object> params) {


        List<BoInst> boinst = this.boMapper.getBoInstByProcInstId(params);
        // A null result and an empty result both trigger the fallback, and the fallback starts
        // from a new empty list.
        if(boinst==null||boinst.size()==0 ){
            boinst=new ArrayList<BoInst>();
            //防止是子流程，去ACT_RU_VARIABLE，得到bo
            List<Variables> var=boMapper.getSubProcessBo(params);
            for(Variables item:var){
                try {
                    // Variables without a text value carry no instance id and are skipped.
                    if(item.getTEXT_()!=null){
                        BoInst inst=new  BoInst();
                        // The definition id is taken from the variable name. For example, "bo_12"
                        // becomes "12" once "bo_" is removed, which parses to 12. A name that is
                        // not numeric after the removal throws NumberFormatException here.
                        int bo_def_id=Integer.parseInt(item.getNAME_().replace("bo_", ""));
                        String bo_inst_id=item.getTEXT_();
                        inst.setBo_inst_id(bo_inst_id);
                        inst.setBo_def_id(bo_def_id);
                        // Side effect: the caller's map keeps the definition id of the last
                        // variable that was processed.
                        params.put("bo_def_id",bo_def_id);
                        BussnessObjectType botype=boMapper.getBoTypeObjByBoDefId(bo_def_id);
                        BussnessObject bo = boMapper.getBussnessObjectByBoDefId(bo_def_id);
                        // Type and class come from the BO type and the name from the BO
                        // definition. If either lookup finds nothing, the resulting
                        // NullPointerException is caught below.
                        inst.setBo_type(botype.getBo_type());
                        inst.setBo_name(bo.getBo_name());
                        inst.setBo_class(botype.getBo_class());
                        boinst.add(inst);
                    }

                }catch (Exception e){
                    // A failure drops only the current variable; the loop continues, so the list
                    // can be partial.
                    e.printStackTrace();

                }
            }

            return boinst;
        }



        return boinst;
    }

    public void addBoInst(BoInst boInst) {
        boMapper.addBoInst(boInst);
    }

    public void addProcInstBo(ProcInstBo procInstBo) {

        boMapper.addProcInstBo(procInstBo);
    }


    /**
     * Accepts the legacy key "type_code" by copying it to "bo_type". Mode "Screening" switches to
     * the name/code search, which can return null instead of a list.
     */
    public List<BussnessObject> getBussnessObjectList(Map<String, Object> paramMap) {

        // 兼容原始字段
        if (paramMap.get("type_code") != null) {
            paramMap.put("bo_type", paramMap.get("type_code"));
        }
        // 查询查询功能的字段（单字段汉字模糊查找）
        if (paramMap.get("mode") != null) {
            // Only the exact value "Screening" changes the path; any other mode falls through to
            // the normal list query.
            if (paramMap.get("mode").equals("Screening")) {
                return getBoInSearch(paramMap);
            }
        }
        return boMapper.getBussnessObjectList(paramMap);
    }

    /**
     * 判断业务对象编码是否已经存在
     */
    public boolean extisBoCode(Map<String, Object> paramMap) {
        // The sense is inverted from the name: true means no BO matched the map, so the code is
        // still free.
        List<BussnessObject> list = boMapper.getBussnessObjectList(paramMap);
        if (list.size() > 0)
            return false;
        else
            return true;
    }

    public List<BoDetail> getBoDetailList(Map<String, Object> paramMap) {
        return boMapper.getBoDetailList(paramMap);
    }

    public void addBussnessObject(BussnessObject bussnessObject) {
        boMapper.addBussnessObject(bussnessObject);
    }

    public void updateBussnessObject(BussnessObject bussnessObject) {
        boMapper.updateBussnessObject(bussnessObject);
    }

    /**
     * Searches by name first and then by code, using the same "condition" text for both, and
     * returns the first non-empty result. It returns null when both searches are empty, unless the
     * condition is literally "bo_code". The caller's map is left holding "bo_code".
     */
    public List<BussnessObject> getBoInSearch(Map<String, Object> params) {
        String condition = (String) params.get("condition");
        // 先按名称查找
        params.put("bo_name", condition);
        List<BussnessObject> bo = boMapper.getBoInSearch(params);
        if (bo.size() > 0) {
            return bo;
        }
        // 再按编码查找
        params.remove("bo_name");
        params.put("bo_code", condition);
        bo = boMapper.getBoInSearch(params);
        if (bo.size() > 0) {
            return bo;
        }

        if (condition.equals("bo_code")) {
            params.put("bo_code", condition);
            return boMapper.getBoInSearch(params);
        }
        return null;
    }

    /**
     * 当删除业务对象时，删除关联中涉及的相关数据（1、流程定义与业务对象关联关系；2、业务任务与业务对象关联关系）
     */
    @Transactional
    public void deleteBussnessObject(BussnessObject bussnessObject) {
        // Process relations and task relations that refer to the definition are deleted before the
        // definition itself, all inside one transaction.
        boMapper.deleteProcBoRelByBo(bussnessObject.getBo_def_id());
        boMapper.deleteBoTaskRelByBo(bussnessObject.getBo_def_id());
        boMapper.deleteBussnessObject(bussnessObject);
    }

    /**
     * 向业务对象属性表添加信息。用业务对象id和表单编号，查询对应的表单中的字段
     */
    @Transactional
    public void addAttrForm(Map<String, Object> paramMap) {
        // "bo_def_id" must arrive as a numeric String. Any other type fails the cast, and
        // non-digits fail the parse, before any attribute is inserted.
        String bo_id = (String) paramMap.get("bo_def_id");
        int bo_def_id = Integer.parseInt(bo_id);
        // The same map selects the form whose fields are copied. Each field becomes one attribute
        // row for the BO.
        List<FrmFld> fld = formsMapper.getFrmFldList(paramMap);
        for (FrmFld item : fld) {
            logger.debug(item.getCode() + "++++++++++++++++++++++++++++");
            BussnessAttr attr = new BussnessAttr();
            attr.setBo_attr_code(item.getCode());
            attr.setBo_attr_name(item.getName());
            attr.setBo_def_id(bo_def_id);
            attr.setData_type(item.getDatatype());
            // The form field's editable value is stored unchanged as the attribute's readonly
            // flag.
            attr.setReadonly(item.getEditable());
            boMapper.addBussnessAttr(attr);
        }
    }

    /**
     * Replaces the attributes: every attribute that matches the map is deleted one by one, then
     * the attributes are rebuilt from the form. It always returns true; failures surface only as
     * exceptions.
     */
    public boolean updateAtt(Map<String, Object> paramMap) {
        List<BussnessAttr> boattList = boMapper.getBussnessAttr(paramMap);
        for (BussnessAttr boattr : boattList) {
            boMapper.deleteBussnessAttr(boattr);
        }
        addAttrForm(paramMap);
        return true;

    }

    public List<BussnessAttr> getBussnessAttrs(Map<String, Object> paramMap) {
        return boMapper.getBussnessAttr(paramMap);
    }

    public void addBussnessAttrs(BussnessAttr bussnessAttr) {
        boMapper.addBussnessAttr(bussnessAttr);
    }

    public void updateBussnessAttr(BussnessAttr bussnessAttr) {
        boMapper.updateBussnessAttr(bussnessAttr);
    }

    public void deleteBussnessAttr(BussnessAttr bussnessAttr) {
        boMapper.deleteBussnessAttr(bussnessAttr);
    }

    public List<BussnessObjectVistor> getBussnessObjectVistor(Map<String, Object> paramMap) {
        return boMapper.getBussnessObjectVistor(paramMap);
    }

    /*************************
     * 业务对象的类型相关操作
     **********************/
    public List<BussnessObjectType> getBussnessObjectTypes(Map<String, Object> paramMap) {
        return boMapper.getBussnessObjectType(paramMap);
    }

    /**
     * Inserts the types in array order within one transaction. The update and delete methods below
     * follow the same pattern.
     */
    @Transactional
    public void addBoType(BussnessObjectType[] bot) {
        for (BussnessObjectType item : bot) {
            boMapper.addBussnessObjectType(item);
        }
    }

    @Transactional
    public void updateBoType(BussnessObjectType[] bot) {
        for (BussnessObjectType item : bot) {
            boMapper.updateBussnessObjectType(item);
        }
    }

    @Transactional
    public void deleteBoType(BussnessObjectType[] bot) {
        for (BussnessObjectType item : bot) {
            boMapper.deleteBussnessObjectType(item);
        }
    }

    public boolean isExistBoType(Map<String, Object> paramMap) {
        // Inverted like extisBoCode: false means a matching type already exists.
        List<BussnessObjectType> bot = boMapper.getBussnessObjectType(paramMap);
        if (bot.size() > 0) {
            return false;
        }
        return true;
    }

    /** 业务对象生命周期相关 **/

    public List<BussnessObjectStatus> getBussnessObjectStatus(Map<String, Object> paramMap) {
        return boMapper.getBussnessObjectStatus(paramMap);
    }

    public List<BussnessObjectStatus> getBoStatusByBoDefId(Map<String, Object> paramMap) {
        return boMapper.getBoStatusByBoDefId(paramMap);
    }

    public void addBussnessObjectStatus(BussnessObjectStatus bostatus) {
        boMapper.addBussnessObjectStatus(bostatus);
    }

    public void updateBussnessObjectStatus(BussnessObjectStatus bostatus) {
        boMapper.updateBussnessObjectStatus(bostatus);
    }

    public void deleteBussnessObjectStatus(BussnessObjectStatus bostatus) {
        boMapper.deleteBussnessObjectStatus(bostatus);
    }

    public List<BussnessObjectStatus> getBussnessObjectStatusByBoType(Map<String, Object> paramMap) {
        return boMapper.getBussnessObjectStatusByBoType(paramMap);
    }

    /** 判断状态编码是否已经存在 **/
    public boolean isStatusCodeExist(Map<String, Object> paramMap) {
        // Returns false when a status matching the map already exists, and true when the code is
        // unused.
        List<BussnessObjectStatus> bos = boMapper.getBussnessObjectStatus(paramMap);
        if (bos.size() > 0)
            return false;
        return true;
    }

    /**
     * 业务对象生命周期函数
     */
    public List<BussnessObjectFunc> getBussnessObjectFunc(Map<String, Object> paramMap) {
        return boMapper.getBussnessObjectFunc(paramMap);
    }

    public void addBussnessObjectFunc(BussnessObjectFunc bussnessObjectFunc) {
        boMapper.addBussnessObjectFunc(bussnessObjectFunc);
    }

    public void updateBussnessObjectFunc(BussnessObjectFunc bussnessObjectFunc) {
        boMapper.updateBussnessObjectFunc(bussnessObjectFunc);
    }

    public void deleteBussnessObjectFunc(BussnessObjectFunc bussnessObjectFunc) {
        boMapper.deleteBussnessObjectFunc(bussnessObjectFunc);
    }

    /**
     * 业务对象与流程任务关联
     **/
    public List<BoTaskRel> getBoTaskRelList(Map<String, Object> paramMap) {
        return boMapper.getBoTaskRelList(paramMap);
    }

    public void addBoTaskRel(BoTaskRel botask) {
        boMapper.addBoTaskRel(botask);
    }

    public void updateTaskRel(BoTaskRel botask) {
        boMapper.updateBoTaskRel(botask);
    }

    public void deleteTaskRel(BoTaskRel botask) {
        boMapper.deleteBoTaskRel(botask);
    }

    /**
     * 根据流程、任务节点和业务对象状态，获取控制编码
     */


    public boolean getCtrlCode(Map<String, Object> params) throws Exception {

        // Steps: read the instance's current status through the BO visitor, resolve the task to
        // its definition key and process, look up the control code for that combination, then
        // translate the code into a word in "call_result". Every exception is caught here, so the
        // declared throws is not used in practice.
        try {
            //得到bo的visitor


            Integer bo_def_id = Integer.parseInt((String) params.get("bo_def_id"));

            // The visitor class name stored for the definition decides which IBoVisitor
            // implementation reads the status.
            String bo_visitor_class = boMapper.getBoVisitorClassByBoDefId(bo_def_id);



            IBoVisitor visitor = BoVisitorFactory.getBoVisitor(bo_visitor_class);
            // The visitor receives the caller's whole map with "methodType" added, and must leave
            // the status in "result", which is read next.
            params.put("methodType", "status");

              visitor.get(params);
            //得到状态
            String statusCode = (String) params.get("result");

            String task_def_id;
            // 根据任务节点id、流程id、状态得到控制编码
            //通过taskid得到taskdefid
            String taskId = (String) params.get("task_id");
            // A running task is tried first. A completed task is looked up in history, so the
            // check also works after the task has finished.
            Task t = taskService.getTaskById(taskId);
            String proc_def_id;
            if (t != null) {
                task_def_id = t.getTaskDefinitionKey();
                proc_def_id = t.getProcessDefinitionId();
            } else {
                // If the id matches neither a running nor a historic task, ht is null. The
                // resulting exception is caught below, and the method returns false.
                HistoricTaskInstance ht = taskService.getHistoricTaskById(taskId);
                task_def_id = ht.getTaskDefinitionKey();
                proc_def_id = ht.getProcessDefinitionId();

            }


            // The control table is keyed by the internal process id, not the engine's definition
            // id.
            Integer procId = procMapper.getProcIdByDefinitionId(proc_def_id);
            Map<String, Object> map = new HashMap<>();
            map.put("proc_id", procId);
            //节点id
            map.put("task_def_id", task_def_id);
            //状态
            map.put("status_code", statusCode);
            map.put("bo_def_id", bo_def_id);

            System.out.println("map:" + map);


            String controlCode = boMapper.getControlCode(map);
            System.out.println("controlCode:" + controlCode);

            String result;
            //allow 或者  notAllow或者 lookOnly，写回参数中
            if ("A".equals(controlCode)) {
                result = "allow";
            } else if ("B".equals(controlCode)) {
                result = "lookOnly";
            } else if ("C".equals(controlCode)) {
                result = "notAllow";
            } else {
                // An unknown or missing code defaults to "allow". For example, when no control row
                // exists, controlCode is null and the result is "allow". The mapping is "A" to
                // allow, "B" to lookOnly and "C" to notAllow.
                result = "allow";
            }

            // The answer is written to "call_result". The visitor's status remains in "result".
            params.put("call_result", result);
        } catch (Exception e) {
            e.printStackTrace();
            params.put("call_error_msg", e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Finds the form registration behind the BO's tables, then returns every table and render of
     * that registration. The result is always a one-element list; its map is empty when the BO has
     * no tables.
     */
    public List<Map<String, Object>> getFreg_idByBo_def_id(Map<String, Object> paramMap) {
        List<FrmTbl> tbl = formsMapper.getFrmTblList(paramMap);
        List<Map<String, Object>> reg = new ArrayList<>();
        Map<String, Object> resp = new HashMap<String, Object>();
        //取得bo对应的registerid
        if (tbl == null || tbl.size() == 0) {
            reg.add(resp);
            return reg;
        }
        // Only the first table's registration id is used, even if several tables match.
        int freg_id = tbl.get(0).getFreg_id();
        // 通过freg_id得到所有的表和render


        paramMap.put("freg_id", freg_id);
        // "bo_def_id" is removed so that the second query returns every table of the registration,
        // not only those bound to this BO. The caller's map is changed as a result.
        paramMap.remove("bo_def_id");
        List<FrmTbl> tbls = formsMapper.getFrmTblList(paramMap);
        resp.put("tbl", tbls);

        paramMap.put("freg_id", tbl.get(0).getFreg_id());
        resp.put("render", formsMapper.getFrmRenderList(paramMap));


        reg.add(resp);
        return reg;
    }

    /*********************************************************************
     * 以下定义了工作流，业务对象，业务对象操作之间的关系
     ***********************************/

    public List<ProcDts> getProcDtsByProcIdAndTaskId(Map<String, Object> params) {
        return boMapper.getProcDts(params);
    }

    /**
     * Uses the same success and error keys in the map as the other map-based writes.
     */
    public boolean addProcDtsByProcIdAndTaskId(Map<String, Object> params) {
        try {
            this.boMapper.addProcDts(params);
            params.put("call_result", "success");
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
        return true;
    }

    @Transactional
    public boolean delProcDts(Map<String, Object> params) {
        try {
            // Detail rows are deleted before their parent rows, in the same call.
            this.boMapper.delProcDtsDetail(params);
            this.boMapper.delProcDts(params);
            params.put("call_result", "success");
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
        return true;
    }

    public List<ProcDtsDetail> getProcDtsDetail(Map<String, Object> params) {
        return boMapper.getProcDtsDetail(params);
    }

    public boolean addProcDtsDetail(Map<String, Object> params) {
        try {
            this.boMapper.addProcDtsDetail(params);
            params.put("call_result", "success");
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * "details" must be a JSON array of objects; each element becomes its own parameter map for
     * one insert. Inserting stops at the first failure, and the elements before it have already
     * been sent to the mapper.
     */
    public boolean addProcDtsDetailBatch(Map<String, Object> params) {
        try {
            List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
            details = WebUtil.getObjectMapper().readValue((String) params.get("details"),
                    details.getClass());
            for (Map<String, Object> detail : details) {
                this.boMapper.addProcDtsDetail(detail);

            }
            params.put("call_result", "success");
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Removes only detail rows; the parent rows are kept.
     */
    public boolean delProcDtsDetail(Map<String, Object> params) {
        try {
            this.boMapper.delProcDtsDetail(params);
            params.put("call_result", "success");
        } catch (Exception e) {
            params.put("call_error_msg", e.getMessage());
            return false;
        }
        return true;
    }

    /** 业务对象状态流方向 **/
    public List<BoStatusSeq> getBoStatusSeq(Map<String,Object> paramMap){

        return  boMapper.getBoStatusSeqList(paramMap);
    }
    public List<BoStatusSeq> getBoStatusSeqByBoDefId(Map<String,Object> paramMap){

        return  boMapper.getBoStatusSeqListByBoDefId(paramMap);
    }
    /**
     * Inserts the sequence entries in array order within one transaction. The update and delete
     * batches below work the same way.
     */
    @Transactional
    public void addBoStatusSeq(BoStatusSeq[] bsq){
        for(BoStatusSeq item:bsq){
            boMapper.addBoStatusSeq(item);
        }
    }
    @Transactional
    public void updateBoStatusSeq(BoStatusSeq[] bsq){
        for (BoStatusSeq item:bsq){
            boMapper.updateBoStatusSeq(item);
        }
    }

    /**
     * Unlike the other map-based writes, this one writes neither "call_result" nor
     * "call_error_msg"; only the boolean reports a failure.
     */
    public boolean updateBoStatusSeqAuth(Map<String,Object> paramMap){
        try{
        boMapper.updateBoStatusSeqAuth(paramMap);}catch (Exception e){return false;}
        return true;
    }

    @Transactional
    public void deleteBoStatusSeq(BoStatusSeq[] bsq){
        for(BoStatusSeq item:bsq){
            boMapper.deleteBoStatusSeq(item);
        }
    }

    /**  业务对象状态所属角色  **/
    public List<BoStatusAuth>  getBoStatusAuth(Map<String,Object> paramMap){
        return boMapper.getBoStatusAuthList(paramMap);
    }
    public List<BoStatusAuth>  getBoStatusAuthByBoDefId(Map<String,Object> paramMap){
        return boMapper.getBoStatusAuthListByBoDefId(paramMap);
    }


    /**
     * "call_result" is set only after the insert returns. On failure the map gets just the error
     * message.
     */
    public boolean addBoStatusAuth(Map<String,Object> paramMap){
        try{boMapper.addBoStatusAuth(paramMap);}catch (Exception e){
            paramMap.put("call_error_msg", e.getMessage());
            return false;
        }
        paramMap.put("call_result", "success");
        return true;
    }

    public boolean updateBoStatusAuth(Map<String,Object> paramMap){
        try{boMapper.updateBoStatusAuth(paramMap);}catch (Exception e){
            paramMap.put("call_error_msg", e.getMessage());
            return false;
        }
        paramMap.put("call_result", "success");
        return true;
    }

    public boolean deleteBoStatusAuth(Map<String,Object> paramMap){
        try{boMapper.deleteBoStatusAuth(paramMap);}catch (Exception e){
            paramMap.put("call_error_msg", e.getMessage());
            return false;
        }
        paramMap.put("call_result", "success");
        return true;
    }

    /**
     * Sets the status of one BO instance through its visitor. The visitor gets a new map with only
     * the method type, ids and value, so the caller's other keys are not passed on. No
     * "call_result" is written on success.
     */
    public boolean updateBoStatus(Map<String,Object> paramMap) {
        try {

            String bo_def_id = (String) paramMap.get("bo_def_id");
            String bo_inst_id = (String) paramMap.get("bo_inst_id");
            String status = (String) paramMap.get("status");
            // The mapper is taken from the application context through WebUtil, not from the
            // injected field.
            BOMapper bomapper = WebUtil.getAppCtx().getBean(BOMapper.class);
            String bo_visitor_class = bomapper.getBoVisitorClassByBoDefId(Integer.parseInt(bo_def_id));
            IBoVisitor visitor = BoVisitorFactory.getBoVisitor(bo_visitor_class);
            Map<String, Object> param = new HashMap<String, Object>();
            /** methodType为status表示这个操作是status操作 */
            param.put("methodType", "status");
            param.put("bo_inst_id", bo_inst_id);
            param.put("bo_def_id", bo_def_id);
            // The new status travels under "value", which is the key the visitor's set reads.
            param.put("value", status);


            visitor.set(param);
        } catch (Exception e) {
            paramMap.put("call_error_msg", e.getMessage());
            return false;
        }
        return true;
    }


    /**
     * Performs the same steps as updateBoStatus: the "status" from the map is written as the
     * instance's status through the visitor, and failures are returned as false with
     * "call_error_msg".
     */
    public boolean ExeBoAction(Map<String,Object> paramMap) {
        try {

            String bo_def_id = (String) paramMap.get("bo_def_id");
            String bo_inst_id = (String) paramMap.get("bo_inst_id");
            String status = (String) paramMap.get("status");
            BOMapper bomapper = WebUtil.getAppCtx().getBean(BOMapper.class);
            String bo_visitor_class = bomapper.getBoVisitorClassByBoDefId(Integer.parseInt(bo_def_id));
            IBoVisitor visitor = BoVisitorFactory.getBoVisitor(bo_visitor_class);
            Map<String, Object> param = new HashMap<String, Object>();
            /** methodType为status表示这个操作是status操作 */
            param.put("methodType", "status");
            param.put("bo_inst_id", bo_inst_id);
            param.put("bo_def_id", bo_def_id);
            param.put("value", status);
            visitor.set(param);
        } catch (Exception e) {
            paramMap.put("call_error_msg", e.getMessage());
            return false;
        }
        return true;
    }


}
