/*
 * Data-access contract for cash-flow budgeting: CashFlow headers, CashFlowItem lines with per-unit
 * CashFlowItemSubOrg rows, and CashFlowSubject rows. Inserts, copies and deletes take parameter
 * maps, while item and subject saves take the entity itself, so callers must build maps with the
 * keys each statement expects.
 */
package gp.web.main.data;

import gp.web.main.model.CashFlow;
import gp.web.main.model.CashFlowItem;
import gp.web.main.model.CashFlowItemSubOrg;
import gp.web.main.model.CashFlowSubject;

import java.util.List;
import java.util.Map;

/**
 * 资金预算
 */
public interface CashPlanMapper {
    //cashFlow集合dataList
    List<CashFlow> getCashFlowList(Map<String, Object> map);
    //新增cashFlow
    void addCashFlow(Map<String, Object> map);
    //刷新cashFlow
    void updateCashFlow(Map<String, Object> map);
    //删除cashFlow
    void deleteCashFlow(Map<String, Object> map);
    //cashFlowItem行（tree型）dataList
    List<CashFlowItem>  getCashFlowItemList(Map<String, Object> map);
    //cashFlowItem根据cfId查询dataList
    List<CashFlowItem> getCashFlowItemListByCfId(Map<String, Object> map);
    //cashFlowItem明细表dataList
    List<CashFlowItemSubOrg> getSubCashFlowItemList(Map<String, Object> map);
    //cashFlowItem(预算单位）新增
    void addCashFlowItem(Map<String, Object> map);
    //cashFlowItem复制
    void copyCashFlowItem(Map<String, Object> map);
    //cashFlowItem保存
    void updateCashFlowItem(CashFlowItem cashFlowItem);
    //cashFlowItem删除
    void deleteCashFlowItem(Map<String, Object> map);
    //cashFlowSubject科目行（tree型）dataList
    List<CashFlowSubject>  getCashFlowSubjectList(Map<String, Object> map);
    //cashFlowSubject新增
    void addCashFlowSubject(Map<String, Object> map);
    //cashFlowSubject复制
    void copyCashFlowSubject(Map<String, Object> map);
    //cashFlowSubject保存
    void updateCashFlowSubject(CashFlowSubject CashFlowSubject);
    /**
     * Subject deletion takes a map like the other deletes here, unlike updateCashFlowSubject,
     * which takes the entity.
     */
    void deleteCashFlowSubject(Map<String, Object> map);
}
