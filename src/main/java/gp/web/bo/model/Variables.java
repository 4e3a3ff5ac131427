/*
 * Holds a NAME_ and TEXT_ string pair, extending gp.common.Model and implementing Serializable.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class Variables extends Model implements Serializable {

	private static final long serialVersionUID = 300063907838932158L;

	private String NAME_;
	private String TEXT_;

	/**
	 * Introspector keeps getNAME_ as the property NAME_, since its first two letters are
	 * uppercase.
	 */
	public String getNAME_() {
		return NAME_;
	}

	public void setNAME_(String name) {
		NAME_ = name;
	}

	public String getTEXT_() {
		return TEXT_;
	}

	public void setTEXT_(String text) {
		TEXT_ = text;
	}
}
