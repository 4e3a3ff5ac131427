/*
 * Flattens an open or historic task into a record with timestamps formatted as year-month-day
 * hours:minutes:seconds, plus assignee, definition key and a finished flag. Open tasks always get
 * an empty end time and isFinished false. Historic tasks are finished exactly when they have an
 * end time, and they also carry the delete reason.
 */
package gp.wf.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.task.Task;

public class WrapTaskDetail {
    public String id;
    public String name;
    public String description;
    public String assignee;
    public String createTime;
    public String endTime;
    public String defKey;
    public String reason;
    public String dueDate;
    public boolean isFinished;
    
    public WrapTaskDetail(Task t) {
        this.id = t.getId();
        this.name = t.getName();
        this.assignee = t.getAssignee();
        Date d = t.getDueDate();
        if (d != null) {
            this.dueDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
        } else {
            this.dueDate = "";
        }
        // The creation time has no null check, so a null value throws from the constructor.
        this.createTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(t.getCreateTime());
        this.endTime = "";
        this.description = t.getDescription();
        this.defKey = t.getTaskDefinitionKey();
        this.isFinished = false;
    }
    
    public WrapTaskDetail(HistoricTaskInstance t) {
        this.id = t.getId();
        this.name = t.getName();
        this.assignee = t.getAssignee();
        Date due = t.getDueDate();
        if (due != null) {
            this.dueDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(due);
        } else {
            this.dueDate = "";
        }
        Date d = t.getStartTime();
        // A missing start time leaves createTime null rather than empty, unlike dueDate and
        // endTime.
        if (d != null) {
            this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
        }
        d = t.getEndTime();
        if (d != null) {
            this.endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
            this.isFinished = true;
        } else {
            this.endTime = "";
            this.isFinished = false;
        }
        // reason is set only here; records built from an open task leave it null.
        this.reason = t.getDeleteReason();
        this.description = t.getDescription();
        this.defKey = t.getTaskDefinitionKey();
    }
}
