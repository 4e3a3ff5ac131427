/*
 * Data-access contract for three related record types, BaseSeq, CgrDetail and CodeGenRule. Each
 * has a map-filtered list query and add, update and delete calls that take the entity, plus
 * deletes keyed by an int id.
 */
package gp.web.main.data;

import gp.web.main.model.BaseSeq;
import gp.web.main.model.CgrDetail;
import gp.web.main.model.CodeGenRule;

import java.util.List;
import java.util.Map;

public interface BaseSeqMapper {
    List<BaseSeq> getBaseSeqList(Map<String, Object> map);

    void addBaseSeq(BaseSeq baseSeq);

    void updateBaseSeq(BaseSeq baseSeq);
    void deleteBaseSeq(BaseSeq baseSeq);

    void deleteBaseSeqByCgrId(int id);
    void updateBaseSeqNoValue(BaseSeq baseSeq);
    /**
     * incSeq and resetSeq take a parameter map rather than a BaseSeq, so callers must supply
     * whatever keys the implementing statement reads.
     */
    void incSeq(Map<String, Object> map);
    void resetSeq(Map<String, Object> map);

    List<CgrDetail> getCgrDetailList(Map<String, Object> map);
    void addCgrDetail(CgrDetail cgrDetail);
    void updateCgrDetail(CgrDetail cgrDetail);
    void deleteCgrDetail(CgrDetail cgrDetail);

    void deleteCgrDetailByCgrId(int id);
    List<CodeGenRule> getCodeGenRuleList(Map<String, Object> map);
    void addCodeGenRule(CodeGenRule codeGenRule);

    void updateCodeGenRule(CodeGenRule codeGenRule);
    void deleteCodeGenRule(CodeGenRule codeGenRule);
}
