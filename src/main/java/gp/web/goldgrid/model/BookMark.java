/*
 * Bean for one bookmark row: a numeric id plus name, description and text strings, moved in and
 * out through getters and setters with no checks or conversion.
 */
package gp.web.goldgrid.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * bookmarks : 套红标签
 */
public class BookMark extends Model implements Serializable {
	/**
	 * Fixed by hand so earlier serialized instances stay readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 7609779882794471133L;
	/**
	 * A primitive int, so an unset id reads 0.
	 */
	private int bookmarkid;	// 标签ID
	private String bookmarkName;	// 标签名称
	private String bookmarkDesc;	// 标签说明
	private String bookmarkText;	// 标签内容

	public int getBookmarkid() {
		return bookmarkid;
	}
	public void setBookmarkid(int bookmarkid) {
		this.bookmarkid = bookmarkid;
	}
	public String getBookmarkName() {
		return bookmarkName;
	}
	public void setBookmarkName(String bookmarkName) {
		this.bookmarkName = bookmarkName;
	}
	public String getBookmarkDesc() {
		return bookmarkDesc;
	}
	public void setBookmarkDesc(String bookmarkDesc) {
		this.bookmarkDesc = bookmarkDesc;
	}
	public String getBookmarkText() {
		return bookmarkText;
	}
	public void setBookmarkText(String bookmarkText) {
		this.bookmarkText = bookmarkText;
	}

}
