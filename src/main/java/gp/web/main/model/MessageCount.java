/*
 * Wraps a single int, unread_count, as a bean property that reads as 0 until set; nothing here
 * rejects negative values.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 未读消息数量
 *
 */
public class MessageCount extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int unread_count;

	public int getUnread_count() {
		return unread_count;
	}
	public void setUnread_count(int unread_count) {
		this.unread_count = unread_count;
	}
}
