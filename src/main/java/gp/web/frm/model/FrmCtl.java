/*
 * Holds one access-control row for a form: the FrmReg it applies to (fr_id), the company scope, a
 * privilege code, a mode, a grantee type, and the grantee's org, department, role, position or
 * user, plus an optional script. The string constants are the codes for privilege, mode, row scope
 * and type. The setters do not check values against these codes, so any string can be stored.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;

public class FrmCtl extends Model implements Serializable{
	private static final long serialVersionUID = 8949719800379952229L;

	// 并列
	public static final String MODE_COLUMN="col";
	// 包含
	public static final String MODE_ROW="row";
	
	/**
	 * A leading + grants and a leading - revokes; the suffix names read, write, or both.
	 */
	public static final String GRANT_READ = "+R";
	public static final String GRANT_READWRITE = "+RW";
	public static final String GRANT_WRITE = "+W";
	public static final String REVOKE_READ = "-R";
	public static final String REVOKE_READWRITE = "-RW";
	public static final String REVOKE_WRITE = "-W";

	/**
	 * Row-scope codes; nothing in this class ties them to a field, so the field that holds them is
	 * decided by callers.
	 */
	public static final String ROW_ALL = "all";
	public static final String ROW_CREATOR = "cu";
	public static final String ROW_SCRIPT= "script";
	public static final String ROW_ORG = "org";
	public static final String ROW_ORGDEPT = "dept";
	
	/**
	 * Values for type, matching the U, R, P, O list in that field's comment.
	 */
	public static final String PRV_TYPE_USER = "U";
	public static final String PRV_TYPE_ROLE = "R";
	public static final String PRV_TYPE_PST = "P";
	public static final String PRV_TYPE_ORG = "O";
	
	/* 主键 */
	protected int id;	
	/* 表单类型索引，对应gp_frm_reg表中id */
	protected int fr_id;	
	/* 用户公司ID */
	protected String cmp_id;	
	/**
	 * Second company-level id beside cmp_id, also held as a string.
	 */
	protected String subcmp_id;
	/* 分类：+R(R),+RW(RW),+W(W),-R(NR),-RW(NRW),-W(NW) */
	protected String privilege;	
	/* 范围：系统col，文档row */
	protected String mode;	
	/* 分类：U,R,P,O */
	protected String type;	
	/* 脚本代码 */
	protected String script;
	/* 用户所在单位 */
	protected String ou_code;	
	/* 用户所在部门 */
	protected String d_code;	
	/* 用户所在角色组 */
	protected int role_id;
	/* 用户所在职位 */
	protected String pst_code;	
	/* 用户编码 */
	protected String user_code;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getFr_id() {
		return fr_id;
	}
	public void setFr_id(int fr_id) {
		this.fr_id = fr_id;
	}
	public String getCmp_id() {
		return cmp_id;
	}
	public void setCmp_id(String cmp_id) {
		this.cmp_id = cmp_id;
	}
	public String getPrivilege() {
		return privilege;
	}
	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_code(String ou_code) {
		this.ou_code = ou_code;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	/**
	 * role_id is an int, so an unset role reads as 0 rather than null, unlike the string grantee
	 * fields.
	 */
	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}
	public String getPst_code() {
		return pst_code;
	}
	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public String getSubcmp_id() {
		return subcmp_id;
	}
	public void setSubcmp_id(String subcmp_id) {
		this.subcmp_id = subcmp_id;
	}
	/**
	 * Holds MODE_COLUMN or MODE_ROW when set through these constants, and stays null until set.
	 */
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	/**
	 * The script text is kept exactly as given; FormsMapper writes it through its own
	 * updateFrmCtlScript call.
	 */
	public String getScript() {
		return script;
	}
	public void setScript(String script) {
		this.script = script;
	}

}
