/*
 * Describes one process definition row: an int proc_id, a proc_key and name, a version number,
 * create and modify dates, a published flag, an act_pdef_id string, a pg_id and a category. Fields
 * are protected, so subclasses and classes in the same package can read and set them directly,
 * bypassing the accessors. The three string constants supply the values "0", "1" and "2" that
 * their comments tie to unpublished, published and expired.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程定义
 *
 */
public class ProcDef extends Model implements Serializable {

	private static final long serialVersionUID = -7787643105569776674L;

	// 流程是否发布未发布
	public static final String UNPUBLISHED = "0";

	// 已发布
	public static final String PUBLISHED = "1";

	// 已过期
	public static final String EXPIRED = "2";

	protected int proc_id;

	protected String proc_key;

	protected String proc_name;

	protected int version;

	protected Date create_date;

	protected Date modify_date;

	/**
	 * Stored as a String, not an enum, so tests against UNPUBLISHED, PUBLISHED or EXPIRED must use
	 * equals; setPublished accepts any string.
	 */
	protected String published;

	protected String act_pdef_id;

	protected int pg_id;

	protected String category;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAct_pdef_id() {
		return act_pdef_id;
	}

	public void setAct_pdef_id(String act_pdef_id) {
		this.act_pdef_id = act_pdef_id;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getProc_id() {
		return proc_id;
	}

	public void setProc_id(int proc_id) {
		this.proc_id = proc_id;
	}

	public String getProc_key() {
		return proc_key;
	}

	public void setProc_key(String proc_key) {
		this.proc_key = proc_key;
	}

	public String getProc_name() {
		return proc_name;
	}

	public void setProc_name(String proc_name) {
		this.proc_name = proc_name;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public Date getModify_date() {
		return modify_date;
	}

	public void setModify_date(Date modify_date) {
		this.modify_date = modify_date;
	}

	public String getPublished() {
		return published;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public int getPg_id() {
		return pg_id;
	}

	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
}
