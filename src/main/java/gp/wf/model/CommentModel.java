/*
 * Turns a comment or engine task event into a display record with author, text, a relative-time
 * label and a kind that is either comment or action. Each constructor sorts the age of the given
 * moment into a just-now, minutes, hours, days or beyond-two-months label. It also keeps the raw
 * millisecond time so that compareTo can sort records by time rather than by label text.
 */
package gp.wf.model;

import java.util.Date;

import org.activiti.engine.task.Event;

public class CommentModel implements Comparable<CommentModel> {
    public String username;
    public String message;
    public String date;
    public String type;
    // 评论/事件的时间(毫秒)，用于排序
    private long time;

    /**
     * Used for a record made now: the label is the just-now text and the sort time is the current
     * clock.
     */
    public CommentModel(String username, String message) {
        this.username = username;
        this.message = message;
        this.date = "刚刚";
        this.type = "comment";
        this.time = System.currentTimeMillis();
    }

    public CommentModel(String username, String message, Date date) {
        this.username = username;
        this.message = message;
        this.type = "comment";
        try {
            // Runs before the label is built. A null date throws here, which leaves time at 0 and
            // gives the unknown label.
            this.time = date.getTime();
            long interval = (new Date()).getTime() - date.getTime();
            // Buckets use integer division, so 90 minutes (5,400,000 ms) falls in the hours bucket
            // and shows 1. The last bucket starts at 60 days, and 60L keeps that product,
            // 5,184,000,000, from overflowing int.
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
            this.date = "未知";
        }
    }

    public CommentModel(String username, String message, Event e) {
        this.username = username;
        this.message = message;
        // Only the AddComment action counts as a comment, and every other action is tagged action.
        // This call is outside the try, so an exception here reaches the caller.
        this.type = (e.getAction().equals("AddComment") ? "comment" : "action");
        try {
            this.time = e.getTime().getTime();
            long interval = (new Date()).getTime() - e.getTime().getTime();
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
        } catch (Exception ex) {
            this.date = "未知";
        }
    }

    @Override
    public int compareTo(CommentModel obj) {
        if (obj == null) return 1;
        // Compares the times, not the relative labels, so the order is chronological (oldest
        // first); an unknown time counts as oldest.
        return Long.compare(this.time, obj.time);
    }
}
