/*
 * Holds one signature record: owner username and password plus the mark's name, date, path, size,
 * type and raw bytes. GoldGridMapper reads these in lists through getSignature, getSignatureList
 * and getSignatureByPassWord, and writes them whole through add, update and delete.
 */
package gp.web.goldgrid.model;

import java.util.Date;

/**
 * Signature record; the password is given as a plain String, and the database keeps and
 * getSignatureByPassWord matches only its hash (GoldGridMapper.xml).
 */
public class Signature {
	private int signatureid;
	private String username;
	private String password;
	private String markname;	// 印章名称
	/**
	 * A mutable Date stored by reference, so a caller that changes its Date after setMarkdate also
	 * changes this record.
	 */
	private Date markdate;		// 作成時間
	private String markpath;	// パス
	/**
	 * Stored apart from markbody, so setting the bytes does not update the size; the two agree
	 * only if the caller sets both.
	 */
	private int marksize;		// サイズ
	private String marktype;	// 形式
	/**
	 * The getter and setter hand over the same array reference with no copy, so changes made to
	 * the array after either call show up in this object.
	 */
	private byte[] markbody;	// 内容
	public int getMarksize() {
		return marksize;
	}
	public void setMarksize(int marksize) {
		this.marksize = marksize;
	}
	public Date getMarkdate() {
		return markdate;
	}
	public void setMarkdate(Date markdate) {
		this.markdate = markdate;
	}
	public String getMarkpath() {
		return markpath;
	}
	public void setMarkpath(String markpath) {
		this.markpath = markpath;
	}
	public int getSignatureid() {
		return signatureid;
	}
	public void setSignatureid(int signatureid) {
		this.signatureid = signatureid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMarkname() {
		return markname;
	}
	public void setMarkname(String markname) {
		this.markname = markname;
	}
	public String getMarktype() {
		return marktype;
	}
	public void setMarktype(String marktype) {
		this.marktype = marktype;
	}
	public byte[] getMarkbody() {
		return markbody;
	}
	public void setMarkbody(byte[] markbody) {
		this.markbody = markbody;
	}
	
}
