/*
 * Holds an int og_id and a String name as plain bean properties; og_id shares its name with fields
 * in GroupDept, GroupOrdetail and UserGroupRole.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class OrgGroup extends Model implements Serializable {
	private static final long serialVersionUID = 2778097497237765369L;
	private int og_id;
	private String name;
	public int getOg_id() {
		return og_id;
	}
	public void setOg_id(int og_id) {
		this.og_id = og_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
