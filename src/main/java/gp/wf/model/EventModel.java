/*
 * Holds an author, a message and a relative-time label for a moment, using the same buckets as
 * CommentModel; it keeps no raw time, so it has no ordering.
 */
package gp.wf.model;

import java.util.Date;

public class EventModel {
    public String username;
    public String message;
    public String date;

    public EventModel(String username, String message, Date time) {
        this.username = username;
        this.message = message;
        try {
            long interval = (new Date()).getTime() - time.getTime();
            if (interval <= 60 * 1000) {
                this.date = "刚刚";
            } else if (interval < 60 * 60 * 1000) {
                this.date = String.format("%d分钟前", interval / (60 * 1000));
            } else if (interval < 24 * 60 * 60 * 1000) {
                this.date = String.format("%d小时前", interval / (60 * 60 * 1000));
            } else if (interval < 60L * 24 * 60 * 60 * 1000) {
                this.date = String.format("%d天前", interval / (24 * 60 * 60 * 1000));
            } else {
                this.date = "两个月之前";
            }
        } catch (Exception e) {
            // Reached when time is null, because time.getTime() then throws.
            this.date = "未知";
        }
    }
}
