/*
 * Extends UserMenuTree with a single String code property and its own serialVersionUID.
 */
package gp.web.main.model;

public class UserMenu extends UserMenuTree {
	private static final long serialVersionUID = 3295382278269955448L;
	private String code;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
