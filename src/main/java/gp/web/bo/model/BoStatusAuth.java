/*
 * Serializable holder for a status authorization row with int id and sid, privilege and type
 * strings, and the ou_code, d_code, role_id, pst_code and user_code values. It also defines public
 * constant strings: GRANT_EXEC and four one-letter PRV_TYPE codes. BOMapper returns it from its
 * BoStatusAuth list queries.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

public class BoStatusAuth extends Model implements Serializable{
	private static final long serialVersionUID = 6508527396735427784L;
    /**
     * These are compile-time constants, so other classes get the values inlined when they compile;
     * changing a value requires recompiling those classes.
     */
    public static final String GRANT_EXEC = "+X";
    
    public static final String PRV_TYPE_USER = "U";
    public static final String PRV_TYPE_ROLE = "R";
    public static final String PRV_TYPE_PST = "P";
    public static final String PRV_TYPE_ORG = "O";

    /**
     * The fields are protected, so subclasses and classes in gp.web.bo.model can read and write
     * them directly without going through the setters.
     */
    protected int id;
    protected int sid;
    protected String privilege;
    protected String type;

    protected String ou_code;
    protected String d_code;

    /**
     * role_id is a primitive int and reads 0 when unset, while the String fields read null.
     */
    protected int role_id;

    protected String pst_code;

    protected String user_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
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

}
