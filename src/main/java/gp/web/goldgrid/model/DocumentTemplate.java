/*
 * Bean for one template: an id, a category id, a file name, an author, a description and the raw
 * template bytes. The no-argument constructor leaves everything at its default, while the message
 * constructor fills only the id and the bytes from an iMsgServer2000 message.
 */
package gp.web.goldgrid.model;

import DBstep.iMsgServer2000;

import gp.common.Model;

import java.io.Serializable;

/**
 * document_template : 套红模板
 */
public class DocumentTemplate extends Model implements Serializable {
	private static final long serialVersionUID = 3239111581731739538L;
	private String recordid;	// 模板ID
	/**
	 * A primitive int, so a template with no category set reads 0.
	 */
	private int cate_id;	// 模板分类ID
	private String filename;	// 模板名称
	private String username;	// 作成者
	private String descript;	// 说明
	private byte[] filebody;	// 模板内容

	public DocumentTemplate() {
	}

	/**
	 * Reads the id from the message entry named TEMPLATE, not RECORDID as DocumentFile does.
	 * cate_id stays 0, and filename, username and descript stay null until they are set.
	 */
	public DocumentTemplate(iMsgServer2000 msgObj) {
		this.recordid = msgObj.GetMsgByName("TEMPLATE");
		this.filebody = msgObj.MsgFileBody();
	}

	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public int getCate_id() {
		return cate_id;
	}
	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getDescript() {
		return descript;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
	public byte[] getFilebody() {
		return filebody;
	}
	public void setFilebody(byte[] filebody) {
		this.filebody = filebody;
	}

}
