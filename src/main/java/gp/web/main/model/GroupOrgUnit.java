/*
 * Holds one mapping row that links an organization group to an organization unit by their two key
 * ids. It can also carry lists of the groups and units involved.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

public class GroupOrgUnit extends Model implements Serializable{
	
	/**
	 * GroupOrgUnit(组织组-组织机构映射)
	 */
	private static final long serialVersionUID = 8419269870589209826L;
	private int id;	//映射表ID
	private int og_id;  //组织组表主键
	private int ou_id;  //组织机构表主键
	private List<OrgGroup> OrgGroups;  //组织组集合
	private List<OrgUnit> OrgUnits;  //组织机构集合
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getOg_id() {
		return og_id;
	}
	public void setOg_id(int og_id) {
		this.og_id = og_id;
	}
	public int getOu_id() {
		return ou_id;
	}
	public void setOu_id(int ou_id) {
		this.ou_id = ou_id;
	}
	public List<OrgGroup> getOrgGroups() {
		return OrgGroups;
	}
	/**
	 * The list is stored by reference, not copied. Both lists stay null until set.
	 */
	public void setOrgGroups(List<OrgGroup> orgGroups) {
		OrgGroups = orgGroups;
	}
	public List<OrgUnit> getOrgUnits() {
		return OrgUnits;
	}
	public void setOrgUnits(List<OrgUnit> orgUnits) {
		OrgUnits = orgUnits;
	}
}
