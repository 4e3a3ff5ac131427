/*
 * Data-access contract for NC approval-process rows: a map-filtered list, notified-flag updates
 * for one row or several, a move of finished processes into history, and removal by id.
 */
package gp.web.main.data;

import gp.web.main.model.NC;

import java.util.List;
import java.util.Map;

/**
 * 审批
 */
public interface NCMapper {
    List<NC> getNcList(Map<String, Object> map);

    /**
     * 将开始入pg的流程标识为已入pg
     * @param map
     */
    void updateNcNotified(Map<String, Object> map);

    void updateNcListNotified(Map<String, Object> map);

    /**
     * 将[流程完成]移表至[审批流程完成]
     * @param map
     */
    void deleteNcToHistory(Map<String, Object> map);

    /**
     * 根据id去除流程runtime
     * @param map
     */
    void deleteNcById(Map<String, Object> map);
}
