/*
 * Holds an int pg_id, two Strings, pg_name and pg_type, and a raw byte array, each behind a plain
 * getter and setter.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 二进制内容
 *
 */
public class GeBytearray extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pg_id;
	private String pg_name;
	private String pg_type;
	/**
	 * The array is kept by reference: setPg_bytes stores the caller's array and getPg_bytes
	 * returns that same array, so a write through either side shows in both.
	 */
	private byte[] pg_bytes;

	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public String getPg_name() {
		return pg_name;
	}
	public void setPg_name(String pg_name) {
		this.pg_name = pg_name;
	}
	public String getPg_type() {
		return pg_type;
	}
	public void setPg_type(String pg_type) {
		this.pg_type = pg_type;
	}
	public byte[] getPg_bytes() {
		return pg_bytes;
	}
	public void setPg_bytes(byte[] pg_bytes) {
		this.pg_bytes = pg_bytes;
	}
}
