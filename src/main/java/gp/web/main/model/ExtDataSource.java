/*
 * Holds a data source's int id, its ds_code and ds_name, and six db_ values that include an int
 * port, each read and written through getters and setters that do no checking.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * 外部数据源
 *
 */
public class ExtDataSource extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String ds_code;
	private String ds_name;
	private String db_type;
	private String db_srv;
	/**
	 * db_port is a primitive int, so a port that was never set reads as 0 rather than null, and
	 * nothing checks its range.
	 */
	private int db_port;
	private String db_name;
	private String db_user;
	/**
	 * db_pwd is stored and returned exactly as set; this class does not transform it.
	 */
	private String db_pwd;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDs_code() {
		return ds_code;
	}
	public void setDs_code(String ds_code) {
		this.ds_code = ds_code;
	}
	public String getDs_name() {
		return ds_name;
	}
	public void setDs_name(String ds_name) {
		this.ds_name = ds_name;
	}
	public String getDb_type() {
		return db_type;
	}
	public void setDb_type(String db_type) {
		this.db_type = db_type;
	}
	public String getDb_srv() {
		return db_srv;
	}
	public void setDb_srv(String db_srv) {
		this.db_srv = db_srv;
	}
	public int getDb_port() {
		return db_port;
	}
	public void setDb_port(int db_port) {
		this.db_port = db_port;
	}
	public String getDb_name() {
		return db_name;
	}
	public void setDb_name(String db_name) {
		this.db_name = db_name;
	}
	public String getDb_user() {
		return db_user;
	}
	public void setDb_user(String db_user) {
		this.db_user = db_user;
	}
	public String getDb_pwd() {
		return db_pwd;
	}
	public void setDb_pwd(String db_pwd) {
		this.db_pwd = db_pwd;
	}
}
