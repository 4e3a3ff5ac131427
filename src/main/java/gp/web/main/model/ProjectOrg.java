/*
 * Pairs an int pj_id with a String ou_code under the class's own int pj_org_id, each as a plain
 * bean property.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 项目与组织的关联
 *
 */
public class ProjectOrg extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pj_org_id;
	private int pj_id;
	/**
	 * ou_code is held as a String, like OrgUnit's ou_code, rather than as an int like OrgUnit's
	 * ou_id.
	 */
	private String ou_code;

	public int getPj_org_id() {
		return pj_org_id;
	}
	public void setPj_org_id(int pj_org_id) {
		this.pj_org_id = pj_org_id;
	}
	public int getPj_id() {
		return pj_id;
	}
	public void setPj_id(int pj_id) {
		this.pj_id = pj_id;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
}
