/*
 * Summarises a historic process instance with its definition's name and key, plus relative labels
 * for its start and, if it has one, its end. The labels use the same buckets as the task wrappers,
 * with created and completed wording. An empty string stands for a missing end or a failed
 * computation.
 */
package gp.wf.model;

import java.util.Date;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.repository.ProcessDefinition;

public class WrapProcess {
    public String id;
    /**
     * Not set by the constructor; stays 0 until setProcId is called.
     */
    public int procId;
    public String name;
    public String startDate;
    public String endDate;
    public String key;

    
    public int getProcId() {
        return procId;
    }

    public void setProcId(int procId) {
        this.procId = procId;
    }

    public WrapProcess(HistoricProcessInstance p, ProcessDefinition pdef) {
        this.id = p.getId();
        // A null definition leaves name and key null instead of failing.
        if (pdef != null) {
            this.name = pdef.getName();
            this.key = pdef.getKey();
        }
        try {
            // A null start time throws on getTime, and the catch sets the start label to empty.
            Date startDate = p.getStartTime();
            long interval = (new Date()).getTime() - startDate.getTime();
            if (interval <= 60 * 1000) {
                this.startDate = "刚刚创建";
            } else if (interval < 60 * 60 * 1000) {
                this.startDate = String.format("创建于%d分钟前", interval / (60 * 1000));
            } else if (interval < 24 * 60 * 60 * 1000) {
                this.startDate = String.format("创建于%d小时前", interval / (60 * 60 * 1000));
            } else if (interval < 60L * 24 * 60 * 60 * 1000) {
                this.startDate = String.format("创建于%d天前", interval / (24 * 60 * 60 * 1000));
            } else {
                this.startDate = "创建于两个月之前";
            }
        } catch (Exception e) {
            this.startDate = "";
        }
        
        Date endDate = p.getEndTime();
        // A running process has no end time and gets an empty end label, so an empty endDate alone
        // does not tell a running process from a failed computation.
        if (endDate != null) {
            try {
                long interval = (new Date()).getTime() - endDate.getTime();
                if (interval <= 60 * 1000) {
                    this.endDate = "不久前完成";
                } else if (interval < 60 * 60 * 1000) {
                    this.endDate = String.format("完成于%d分钟前", interval / (60 * 1000));
                } else if (interval < 24 * 60 * 60 * 1000) {
                    this.endDate = String.format("完成于%d小时前", interval / (60 * 60 * 1000));
                } else if (interval < 60L * 24 * 60 * 60 * 1000) {
                    this.endDate = String.format("完成于%d天前", interval / (24 * 60 * 60 * 1000));
                } else {
                    this.endDate = "完成于两个月之前";
                }
            } catch (Exception e) {
                this.endDate = "";
            }
        } else {
            this.endDate = "";
        }
    }
}
