/*
 * Pairs an activity id with a finished flag, given directly or taken from a historic activity,
 * where any end time means finished.
 */
package gp.wf.model;

import org.activiti.engine.history.HistoricActivityInstance;

public class WrapActDetail {
    public String actId;
    public boolean isFinished;
    
    public WrapActDetail(String actId, boolean isFin) {
        this.actId = actId;
        this.isFinished = isFin;
    }
    
    public WrapActDetail(HistoricActivityInstance act) {
        actId = act.getActivityId();
        if (act.getEndTime() != null) {
            isFinished = true; 
        } else {
            isFinished = false;
        }
    }
}
