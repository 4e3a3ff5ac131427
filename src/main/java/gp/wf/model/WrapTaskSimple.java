/*
 * Produces a short task summary with id, name, process instance id, description and one
 * relative-time label, for an open or a historic task. Open tasks are labelled by how long ago
 * they were created. Historic tasks are labelled by start age while unfinished, and by end age
 * once finished, which also sets the finished flag. Both constructors replace a missing
 * description with the placeholder text.
 */
package gp.wf.model;

import java.util.Date;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.task.Task;

public class WrapTaskSimple {
    public String id;
    public String name;
    /**
     * Set here so that a record built from a null task still has the placeholder.
     */
    public String description = "无";
    public String date;
    public String pid;
    /**
     * Set only by the historic constructor, when the end time is present.
     */
    public boolean finished = false;
    
    public WrapTaskSimple(Task t) {
        // A null task leaves id, name, pid and date null.
        if (t != null) {
            this.id = t.getId();
            this.name = t.getName();
            this.pid = t.getProcessInstanceId();
            this.description = t.getDescription();
            if (description == null) description = "无";
            
            try {
                // Example: created 45 minutes ago gives 2,700,000 ms, which is in the minutes
                // bucket, so the label shows 45.
                long interval = (new Date()).getTime() - t.getCreateTime().getTime();
                if (interval <= 60 * 1000) {
                    this.date = "刚刚创建";
                } else if (interval < 60 * 60 * 1000) {
                    this.date = String.format("创建于%d分钟前", interval / (60 * 1000));
                } else if (interval < 24 * 60 * 60 * 1000) {
                    this.date = String.format("创建于%d小时前", interval / (60 * 60 * 1000));
                } else if (interval < 60L * 24 * 60 * 60 * 1000) {
                    this.date = String.format("创建于%d天前", interval / (24 * 60 * 60 * 1000));
                } else {
                    this.date = "创建于两个月之前";
                }
                
            } catch (Exception e) {
                this.date = "异常";
            }
        }
    }
    
    /**
     * t is not checked for null here, unlike in the other constructor.
     */
    public WrapTaskSimple(HistoricTaskInstance t) {
        this.id = t.getId();
        this.name = t.getName();
        this.pid = t.getProcessInstanceId();
        this.description = t.getDescription();
        if (description == null) description = "无";

        try {
            // An unfinished historic task is labelled by its start time with the same created
            // wording used for open tasks.
            if (t.getEndTime() == null) {   //未完成
                long interval = (new Date()).getTime() - t.getStartTime().getTime();
                if (interval <= 60 * 1000) {
                    this.date = "刚刚创建";
                } else if (interval < 60 * 60 * 1000) {
                    this.date = String.format("创建于%d分钟前", interval / (60 * 1000));
                } else if (interval < 24 * 60 * 60 * 1000) {
                    this.date = String.format("创建于%d小时前", interval / (60 * 60 * 1000));
                } else if (interval < 60L * 24 * 60 * 60 * 1000) {
                    this.date = String.format("创建于%d天前", interval / (24 * 60 * 60 * 1000));
                } else {
                    this.date = "创建于两个月之前";
                }
            } else { //已完成任务
                long interval = (new Date()).getTime() - t.getEndTime().getTime();
                finished = true;
                if (interval <= 60 * 1000) {
                    this.date = "不久前完成";
                } else if (interval < 60 * 60 * 1000) {
                    this.date = String.format("完成于%d分钟前", interval / (60 * 1000));
                } else if (interval < 24 * 60 * 60 * 1000) {
                    this.date = String.format("完成于%d小时前", interval / (60 * 60 * 1000));
                } else if (interval < 60L * 24 * 60 * 60 * 1000) {
                    this.date = String.format("完成于%d天前", interval / (24 * 60 * 60 * 1000));
                } else {
                    this.date = "完成于两个月之前";
                }
            }
        } catch (Exception e) {
            // Prints the trace and falls back to the error label; an unfinished task with a null
            // start time ends up here.
            e.printStackTrace();
            this.date = "异常";
        }
    }
}
