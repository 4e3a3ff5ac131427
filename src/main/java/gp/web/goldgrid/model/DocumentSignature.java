/*
 * Bean for one signature record: a record id, the seal name, the seal's unique id, the time of
 * sealing and the client host string. Each is read and written through getters and setters with no
 * validation.
 */
package gp.web.goldgrid.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

/**
 * document_signature : 文档盖章记录
 */
public class DocumentSignature extends Model implements Serializable {
	private static final long serialVersionUID = 2285500924626423238L;
	/**
	 * recordID and markGuid are plain strings; nothing here checks them for null or uniqueness.
	 */
	private String recordID;	// 签章记录ID
	private String markName;	// 印章名称
	/**
	 * Stored by reference: the setter keeps the caller's Date object and the getter hands back
	 * that same object.
	 */
	private Date dateTime;	// 盖章时间
	private String hostName;	// 客户端IP
	private String markGuid;	// 印章唯一编号

	public String getRecordID() {
		return recordID;
	}
	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}
	public String getMarkName() {
		return markName;
	}
	public void setMarkName(String markName) {
		this.markName = markName;
	}
	public Date getDateTime() {
		return dateTime;
	}
	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getMarkGuid() {
		return markGuid;
	}
	public void setMarkGuid(String markGuid) {
		this.markGuid = markGuid;
	}

}
