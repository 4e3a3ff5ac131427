/*
 * Data-access contract for code maintenance: codes and code types, Ddlst and Ddlstcol list
 * definitions, accounting subjects, cash-flow relations, business units, functions, help codes,
 * positions and CodeObject records. Most groups pair a map-filtered list query, often with an int
 * count query, with add, update and delete calls that take the entity.
 */
package gp.web.main.data;

import gp.web.main.model.AccSubject;
import gp.web.main.model.BussnessUnit;
import gp.web.main.model.CashFlowRel;
import gp.web.main.model.Code;
import gp.web.main.model.CodeHelp;
import gp.web.main.model.CodeObject;
import gp.web.main.model.CodeType;
import gp.web.main.model.Ddlst;
import gp.web.main.model.Ddlstcol;
import gp.web.main.model.FuncP;
import gp.web.main.model.Postion;

import java.util.List;
import java.util.Map;

/**
 * 代码维护
 */
public interface CodeMapper {
    /**
     * code
     */
    List<Code> getCodeList(Map<String, Object> map);

    List<Code> getComboListByF(Map<String, Object> map);

    List<Code> getTreeCodeListByParentIdAsLevel(Map<String, Object> map);

    List<Code> getCodeComboxByParentId(Map<String, Object> map);

    /**
     * Count and list queries take separate maps, so callers must pass the same filter keys to both
     * for the total to match the list.
     */
    int getCodeCount(Map<String, Object> map);

    List<Code> getCodeListBySearch(Map<String, Object> map);

    void addCode(Code code);

    /**
     * In this group, updateCode alone returns an int rather than void, so a caller can read the
     * value the implementing statement reports.
     */
    int updateCode(Code code);

    void deleteCode(Code code);

    /**
     * codeType
     */

    List<CodeType> getCodeTypeList(Map<String, Object> map);

    List<CodeType> getCodeTypeAsCodeType(Map<String, Object> map);

    int getCodeTypeCount(Map<String, Object> map);

    void addCodeType(CodeType codeType);

    void updateCodeType(CodeType codeType);

    void deleteCodeType(CodeType codeType);

    /**
     * Both code-type deletes take a whole CodeType; which of its fields selects the rows is
     * decided by each implementing statement.
     */
    void deleteCodeTypeByType(CodeType codeType);

    /**
     * Ddlst
     */
    List<Ddlst> getDdlstList(Map<String, Object> map);

    /**
     * Ddlstcol
     */
    List<Ddlstcol> getDdlstcolList(Map<String, Object> map);

    /**
     * accSubject
     */
    List<AccSubject> getAccSubjectList(Map<String, Object> map);

    void deleteAccSubject(AccSubject accSubject);

    void addAccSubject(AccSubject accSubject);

    void updateAccSubject(AccSubject accSubject);

    int getAccSubjectCount(Map<String, Object> map);
    /**
     * CashFlowRel
     */
    List<CashFlowRel> getCashFlowRelList(Map<String, Object> map);

    void addCashFlowRel(CashFlowRel cashFlowRel);

    void updateCashFlowRel(CashFlowRel cashFlowRel);

    /**
     * Cash-flow relations can be removed three ways: by int id, by an item string or by a subject
     * string. The last two take bare strings rather than a map or entity.
     */
    void deleteCashFlowRelById(int id);

    void deleteCashFlowRelByItme(String item);

    void deleteCashFlowRelBySubject(String accSubject);

    /**
     * BussnessUnit
     */
    List<BussnessUnit> getBussnessUnitList(Map<String, Object> map);

    void addBussnessUnit(BussnessUnit bussUnit);

    void updateBussnessUnit(BussnessUnit bussUnit);

    void deleteBussnessUnit(BussnessUnit bussUnit);

    List<BussnessUnit> getBussUnitBySearch(Map<String, Object> map);

    /**
     * Business units have two map-driven queries besides this count, a plain list and a search,
     * and callers choose between them by the map they build.
     */
    int getBussnessUnitCount(Map<String, Object> map);

    /**
     * Function
     */
    List<FuncP> getFuncP(Map<String, Object> map);

    void addFuncP(FuncP function);

    void updateFuncP(FuncP function);

    /**
     * Functions are removed either singly by id or as the whole group that shares a parent id
     * passed to deleteFuncPByParent.
     */
    void deleteFuncPById(int id);

    void deleteFuncPByParent(int pId);

    /**
     * codeHelp
     */
    List<CodeHelp> getCodeHelpList(Map<String, Object> map);

    void addCodeHelp(CodeHelp codeHelp);

    void updateCodeHelp(CodeHelp codeHelp);

    void deleteCodeHelp(CodeHelp codeHelp);

    int getCodeHelpCount(Map<String, Object> map);

    List<CodeHelp> getCodeHelpAllList(Map<String, Object> map);

    /**
     * OA岗位
     */
    List<Postion> getPostionList(Map<String, Object> map);

    List<Postion> getPositionUpdatedList(Map<String, Object> map);

    int getPositionCount(Map<String, Object> map);

    /**
     * Unlike the other position queries here, this lookup filters positions by a function code
     * carried in the map.
     */
    List<Postion> getPstListByFuncCode(Map<String, Object> map);

    void addPostion(Postion p);

    void updatePostion(Postion p);

    void deletePosition(Postion p);

    /**
     * 替换符
     */

    List<CodeObject> getCodeObjectList(Map<String, Object> map);

    /**
     * CodeObject writes take the entity, matching the other entity-based groups in this interface.
     */
    void addCodeObject(CodeObject CodeObject);
    void updateCodeObject(CodeObject codeObject);
    void deleteCodeObject(CodeObject codeObject);

}
