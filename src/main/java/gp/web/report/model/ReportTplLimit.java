package gp.web.report.model;

/**
 * Holds one limit entry for a template. It is tied to a template by rt_id and to a sheet number,
 * and it carries an area string, a type, and organisation, position, role and user codes with
 * their display names plus a privilege string. Fields only; no logic ties the type to which of the
 * codes is filled in.
 */
public class ReportTplLimit {
	private int limit_id;
	private int rt_id;
	private int sheet;
	private String edt_area;
	private String type;
	private String ou_code;
	private String ou_name;
	private String d_code;
	private String d_name;
	private String pst_code;
	private String pst_name;
	/**
	 * role_id is a String, unlike the int ids in this class.
	 */
	private String role_id;
	private String role_name;
	private String user_code;
	private String privilege;
	/**
	 * Set to false explicitly, which is also the Java default for boolean; it stays false until
	 * setEnable_op(true) is called.
	 */
	private boolean enable_op = false;//是否启用引入操作按钮
	
	
	/**
	 * The boolean getter uses the is prefix, so property-based frameworks see the property as
	 * enable_op.
	 */
	public boolean isEnable_op() {
		return enable_op;
	}
	public void setEnable_op(boolean enable_op) {
		this.enable_op = enable_op;
	}
	public String getOu_name() {
		return ou_name;
	}
	public void setOu_name(String ou_name) {
		this.ou_name = ou_name;
	}
	public String getD_name() {
		return d_name;
	}
	public void setD_name(String d_name) {
		this.d_name = d_name;
	}
	public String getPst_name() {
		return pst_name;
	}
	public void setPst_name(String pst_name) {
		this.pst_name = pst_name;
	}
	public String getRole_name() {
		return role_name;
	}
	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}
	public int getLimit_id() {
		return limit_id;
	}
	public void setLimit_id(int limit_id) {
		this.limit_id = limit_id;
	}
	public int getRt_id() {
		return rt_id;
	}
	public void setRt_id(int rt_id) {
		this.rt_id = rt_id;
	}
	public int getSheet() {
		return sheet;
	}
	public void setSheet(int sheet) {
		this.sheet = sheet;
	}
	public String getEdt_area() {
		return edt_area;
	}
	public void setEdt_area(String edt_area) {
		this.edt_area = edt_area;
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
	public String getPst_code() {
		return pst_code;
	}
	public void setPst_code(String pst_code) {
		this.pst_code = pst_code;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRole_id() {
		return role_id;
	}
	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public String getPrivilege() {
		return privilege;
	}
	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
	
	
}
