/*
 * Data-access contract for HR data: employees, their position assignments, the position hierarchy,
 * login-user links and PositionGp records. Employee and assignment writes take parameter maps,
 * while PositionGp writes take the entity. Hierarchy lookups start from an EmpPosition and return
 * the parent Position or the parent position's user. Several queries return plain lists of user
 * strings filtered by position level or position code, optionally with a function code.
 */
package gp.web.main.data;

import gp.web.main.model.EmpPosition;
import gp.web.main.model.EmpUser;
import gp.web.main.model.Employee;
import gp.web.main.model.LoginUser;
import gp.web.main.model.Position;
import gp.web.main.model.PositionGp;

import java.util.List;
import java.util.Map;

/**
 * 人力
 */
public interface HRMapper {
    /**
     * Employee
     */
    List<Employee> getEmployee(Map<String, Object> map);

    List<Employee> getEmployeeInHelp(Map<String, Object> map);

    /**
     * Counts employees for a map filter; the list query takes its own map, so callers keep the two
     * filters in step.
     */
    int getEmployeeCount(Map<String, Object> map);

    void addEmployee(Map<String, Object> map);

    void updateEmployee(Map<String, Object> map);

    void updateEmployeeLoginId(Map<String, Object> map);

    void updateEmployeePortrait(Map<String, Object> map);

    void updateEmployeeCV(Map<String, Object> map);

    void deleteEmployee(Map<String, Object> map);

    /**
     * 删除员工级联岗位
     */
    void deleteEmployeePosition(Map<String, Object> map);

    /**
     * Declared as a boxed Integer, so callers must handle null before unboxing it.
     */
    Integer getEmployeeSgnByLoginId(Map<String, Object> map);

    void updateEmployeeSignature(Map<String, Object> map);

    /**
     * employeePosition
     */
    List<EmpPosition> getEmpPositionList(Map<String, Object> map);

    List<EmpPosition> getAllEmpPositionList(Map<String, Object> map);

    List<EmpPosition> getEmpPositionListByEid(Map<String, Object> map);

    void addEmpPosition(Map<String, Object> map);

    /**
     * Apart from addEmpPosition, this is the only assignment write here; assignments end through
     * this call, since the interface has no delete for them.
     */
    void offDutyEmpPosition(Map<String, Object> map);

    List<EmpPosition> getManList(Map<String, Object> map);

    /**
     * Position
     */
    List<Position> getPositionListByParent(Map<String, Object> map);

    /**
     * Takes a bare loginId string rather than a map and returns that user's EmpPosition rows.
     */
    List<EmpPosition> getPositionListByLoginId(String loginId);

    /**
     * Takes the subordinate's EmpPosition and returns the Position above it; the next method
     * returns that position's user instead.
     */
    Position getParentPositionBySubPst(EmpPosition ep);

    /**
     * 获取上级领导rid
     */
    String getParentPstUserBySubPst(EmpPosition ep);

    /**
     * 根据pst的等级集合
     */
    List<String> getUserByPstLevel(Map<String, Object> map);

    /**
     * Each FuncCode variant sits beside its plain variant, and both return user strings rather
     * than entities.
     */
    List<String> getUserByPstLevelFuncCode(Map<String, Object> map);

    /**
     * 根据pst(部门)
     */
    List<String> getUserByPstCode(Map<String, Object> map);

    List<String> getUserByPstCodeFuncCode(Map<String, Object> map);

    /**
     * empUser
     */
    List<LoginUser> getLoginUserList(Map<String, Object> map);

    void addEmpUser(Map<String, Object> map);

    void updateEmpUser(Map<String, Object> map);

    List<LoginUser> getLoginUser(Map<String, Object> map);

    List<LoginUser> getEmpUser(Map<String, Object> map);

    void delEmpUser(Map<String, Object> map);

    List<EmpUser> getEmpUserList(Map<String, Object> map);

    /**
     * 岗位
     */
    List<PositionGp> getPositionList(Map<String, Object> map);

    /**
     * PositionGp writes take the entity, unlike the map-based employee and assignment writes
     * above.
     */
    void updatePosition(PositionGp position);

    void addPosition(PositionGp position);

    void deletePosition(PositionGp position);

    List<Position> getPositionByParent(Map<String, Object> map);

}
