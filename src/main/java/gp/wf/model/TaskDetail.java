/*
 * Builds a display bean for an open task (from Task) or a finished one (from
 * HistoricTaskInstance). It holds a formatted date, a relative date tip, an optional due date with
 * due tip, and a priority label. The static dueConvertToTip renders the due moment relative to now
 * in either direction, and doPriority maps the integer priority onto five named bands. The claim,
 * complete and resolve flags, procId and processDefinitionKey are not set by either constructor
 * and keep their defaults until their setters are called.
 */
package gp.wf.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.task.Task;

public class TaskDetail {
    private String id;
    private String name;
    private String description;
    /**
     * Year-month-day text of the creation date for an open task, or of the end date for a finished
     * one.
     */
    private String date;
    /**
     * Relative tip for the same moment as date, or the error text when its computation throws.
     */
    private String dateTip;
    private String dueDate;
    /**
     * Text from dueConvertToTip; stays null when the task has no due date.
     */
    private String dueTip;
    /**
     * Band label from doPriority; stays null for a priority outside 0 to 100.
     */
    private String priority;
    
    private String processDefinitionKey;
    private int procId;
    
    private boolean ableToClaim;
    private boolean ableToComplete;
    private boolean ableToResolve;
    
    public int getProcId() {
        return procId;
    }

    public void setProcId(int procId) {
        this.procId = procId;
    }

    public String getDateTip() {
        return dateTip;
    }

    public void setDateTip(String dateTip) {
        this.dateTip = dateTip;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public TaskDetail(Task t) {
        // A null task yields a bean with every field at its default, including null name and date.
        if (t != null) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
            this.id = t.getId();
            this.name = t.getName();
            // Outside the try, so a null creation time throws from the constructor.
            this.date = sf.format(t.getCreateTime());
            this.description = t.getDescription();
            if (description == null) description = "无";
            
            try {
                Date due = t.getDueDate();
                // Without a due date, both dueTip and dueDate stay null.
                if (due != null) {
                    this.dueTip = dueConvertToTip(due.getTime());
                    this.dueDate = sf.format(due);
                }
                // Example: created 3 days and 5 hours ago gives 277,200,000 ms, which is in the
                // day bucket, and integer division gives 3 days.
                long interval = (new Date()).getTime() - t.getCreateTime().getTime();
                if (interval <= 60 * 1000) {
                    this.dateTip = "刚刚创建";
                } else if (interval < 60 * 60 * 1000) {
                    this.dateTip = String.format("创建于%d分钟前", interval / (60 * 1000));
                } else if (interval < 24 * 60 * 60 * 1000) {
                    this.dateTip = String.format("创建于%d小时前", interval / (60 * 60 * 1000));
                } else if (interval < 60L * 24 * 60 * 60 * 1000) {
                    this.dateTip = String.format("创建于%d天前", interval / (24 * 60 * 60 * 1000));
                } else {
                    this.dateTip = "创建于两个月之前";
                }
            } catch (Exception e) {
                // Any exception in this block, from the due-date handling or the age computation,
                // lands here and sets the error tip.
                this.dateTip = "异常";
            }
            // Runs after the try, so priority is set even when the tip computation fails.
            doPriority(t.getPriority());
        }
    }
    
    /**
     * Same shape as the open-task constructor, but date and dateTip describe the end time and t is
     * not checked for null.
     */
    public TaskDetail(HistoricTaskInstance t) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        this.id = t.getId();
        this.name = t.getName();
        // Outside the try, so a task without an end time throws from the constructor.
        this.date = sf.format(t.getEndTime());
        this.description = t.getDescription();
        if (description == null) description = "无";
        Date due = t.getDueDate();
        try {
            if (due != null) {
                this.dueTip = dueConvertToTip(due.getTime());
                this.dueDate = sf.format(due);
            }
            long interval = (new Date()).getTime() - t.getEndTime().getTime();
            if (interval <= 60 * 1000) {
                this.dateTip = "不久前完成";
            } else if (interval < 60 * 60 * 1000) {
                this.dateTip = String.format("完成于%d分钟前", interval / (60 * 1000));
            } else if (interval < 24 * 60 * 60 * 1000) {
                this.dateTip = String.format("完成于%d小时前", interval / (60 * 60 * 1000));
            } else if (interval < 60L * 24 * 60 * 60 * 1000) {
                this.dateTip = String.format("完成于%d天前", interval / (24 * 60 * 60 * 1000));
            } else {
                this.dateTip = "完成于两个月之前";
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.dateTip = "异常";
        }
        doPriority(t.getPriority());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDueTip() {
        return dueTip;
    }

    public void setDueTip(String dueTip) {
        this.dueTip = dueTip;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public boolean getAbleToClaim() {
        return ableToClaim;
    }

    public void setAbleToClaim(boolean ableToClaim) {
        this.ableToClaim = ableToClaim;
    }

    public boolean getAbleToComplete() {
        return ableToComplete;
    }

    public void setAbleToComplete(boolean ableToComplete) {
        this.ableToComplete = ableToComplete;
    }

    public boolean getAbleToResolve() {
        return ableToResolve;
    }

    public void setAbleToResolve(boolean ableToResolve) {
        this.ableToResolve = ableToResolve;
    }
    
    /**
     * Bands are inclusive: 50 gives the normal label and 79 the high one. Values below 0 or above
     * 100 match no branch and leave priority unchanged.
     */
    public void doPriority(int priorityInt) {
        //[0,19] [20,39] [40,59] [60,79] [80,100]
        if (priorityInt >= 0 && priorityInt <= 19) {
            priority = "最低";
        } else if (priorityInt >= 20 && priorityInt <= 39) {
            priority = "低";
        } else if (priorityInt >= 40 && priorityInt <= 59) {
            priority = "普通";
        } else if (priorityInt >= 60 && priorityInt <= 79) {
            priority = "高";
        } else if (priorityInt >= 80 && priorityInt <= 100) {
            priority = "最高";
        }
    }
    
    /**
     * The initial value is overwritten on every path through the try. interval is now minus due:
     * positive for a past due, zero or negative for a due at or after now.
     */
    public static String dueConvertToTip(long dueTime) {
        String dueTip = "无";
        try {
            long interval = (new Date()).getTime() - dueTime;
            // Past due uses the same buckets as the age tips, with past-tense wording.
            if (interval > 0) {
                if (interval <= 60*1000) {
                    dueTip = "不久前";
                } else if (interval < 60*60*1000) {
                    dueTip = String.format("%d分钟前", interval / (60*1000));
                } else if (interval < 24*60*60*1000) {
                    dueTip = String.format("%d小时前", interval / (60*60*1000));
                } else if (interval < 60L*24*60*60*1000) {
                    dueTip = String.format("%d天前", interval / (24*60*60*1000));
                } else {
                    dueTip = "两个月之前";
                }
            } else {
                // A future due is negated so the buckets read forward. There is no just-now bucket
                // here, so 30 seconds ahead gives 0 minutes, and an interval of exactly 0 also
                // takes this branch.
                interval = -interval;
                if (interval < 60*60*1000) {
                    dueTip = String.format("%d分钟后", interval / (60*1000));
                } else if (interval < 24*60*60*1000) {
                    dueTip = String.format("%d小时后", interval / (60*60*1000));
                } else if (interval < 60L*24*60*60*1000) {
                    dueTip = String.format("%d天后", interval / (24*60*60*1000));
                } else {
                    dueTip = "两个月之后";
                }
            }
        } catch (Exception e) {
            dueTip = "异常";
        }
        return dueTip;
    }
}
