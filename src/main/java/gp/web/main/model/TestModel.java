/*
 * Holds a long id, a String s1, a long n1 and a Date d1 as plain bean properties.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

/**
 * 测试
 *
 */
public class TestModel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the int ids used by the other classes here, id and n1 are longs, and d1 is shared by
	 * reference.
	 */
	private long id;
	private String s1;
	private long n1;
	private Date d1;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getS1() {
		return s1;
	}
	public void setS1(String s1) {
		this.s1 = s1;
	}
	public long getN1() {
		return n1;
	}
	public void setN1(long n1) {
		this.n1 = n1;
	}
	public Date getD1() {
		return d1;
	}
	public void setD1(Date d1) {
		this.d1 = d1;
	}
}
