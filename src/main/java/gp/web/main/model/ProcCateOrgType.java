/*
 * Holds a single po_code string; the static getSerialversionuid only returns the class's fixed
 * serialVersionUID of 1L.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 子过程关联的单位类型
 *
 */
public class ProcCateOrgType extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String po_code;

	public String getPo_code() {
		return po_code;
	}

	public void setPo_code(String po_code) {
		this.po_code = po_code;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
