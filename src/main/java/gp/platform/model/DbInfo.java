/*
 * Serializable holder for database connection settings. InstallUtil.getDbInfo fills it from the
 * jdbc properties file, PlatFormService fills it by binding JSON request data, and PlatFormService
 * also hands it back as a call result.
 */
package gp.platform.model;

import java.io.Serializable;

public class DbInfo implements Serializable
{
	private static final long serialVersionUID = -2001353183979107589L;
	private String dbType; //数据库类型
	private String dbSrv; //数据库IP地址(如果是SQL Server可以是servername@instancename)
	private int port; //端口
	private String mainDb; //默认主数据库(对于Oracle来说就是SID)
	/**
	 * Business database that the application's tables go into, apart from mainDb, which is the
	 * server's default database used for the first connection; Oracle parsing never sets it.
	 */
	private String bizDb;
	private String user;
	private String pwd;
	public String getDbType() {
		return dbType;
	}
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
	public String getDbSrv() {
		return dbSrv;
	}
	public void setDbSrv(String dbSrv) {
		this.dbSrv = dbSrv;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getMainDb() {
		return mainDb;
	}
	public void setMainDb(String mainDb) {
		this.mainDb = mainDb;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public void setBizDb(String bizDb) {
		this.bizDb = bizDb;
	}
	public String getBizDb() {
		return bizDb;
	}
}
