/*
 * Plain serializable bean for a News row with getters and setters only. NewsWithContent extends it
 * with a content field, so this class carries the row without that text.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class News extends Model implements Serializable {
	private static final long serialVersionUID = -5330940373142556393L;
	/**
	 * news_id, parentId and pg_id are ints, so unset values read as 0 and can't be told apart from
	 * a stored 0.
	 */
	private int news_id;
	private int parentId;
	private String title;
	/**
	 * leaf, status and valid are Strings rather than booleans, and any text is accepted.
	 */
	private String leaf;
	private int pg_id;
	private String img_src;
	private String status;
	private String valid;
	private String create_user;
	/**
	 * news_date is a mutable Date; the getter hands out the same object, so changing it changes
	 * this bean.
	 */
	private Date news_date;
	public int getNews_id() {
		return news_id;
	}
	public void setNews_id(int news_id) {
		this.news_id = news_id;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLeaf() {
		return leaf;
	}
	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public String getImg_src() {
		return img_src;
	}
	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public String getCreate_user() {
		return create_user;
	}
	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}
	public Date getNews_date() {
		return news_date;
	}
	public void setNews_date(Date news_date) {
		this.news_date = news_date;
	}
}
