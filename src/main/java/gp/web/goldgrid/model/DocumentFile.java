/*
 * Holds one document body: a record id string and the raw file bytes. They are set either through
 * the setters or read straight from a DBstep iMsgServer2000 message by the second constructor.
 */
package gp.web.goldgrid.model;

import DBstep.iMsgServer2000;

import gp.common.Model;

import java.io.Serializable;

/**
 * document_file : 金格控件正文文档
 */
public class DocumentFile extends Model implements Serializable {
	private static final long serialVersionUID = 7088899760995310275L;
	private String recordid;	// 文档ID
	private byte[] filebody;	// 文档内容

	public DocumentFile() {
	}

	/**
	 * Takes the id from the message entry named RECORDID and the bytes from MsgFileBody(), so the
	 * message must already hold both when this runs.
	 */
	public DocumentFile(iMsgServer2000 msgObj) {
		this.recordid = msgObj.GetMsgByName("RECORDID");
		this.filebody = msgObj.MsgFileBody();
	}

	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public byte[] getFilebody() {
		return filebody;
	}
	/**
	 * Keeps the array itself, not a copy.
	 */
	public void setFilebody(byte[] filebody) {
		this.filebody = filebody;
	}

}
