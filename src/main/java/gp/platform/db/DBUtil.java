/*
 * Builds JDBC driver names and URLs for MySQL, Oracle and SQL Server, opens and tests connections,
 * creates or selects databases, and runs script files after splitting them into statements and
 * sorting each statement into a schema, data or procedure kind. Most methods report errors by
 * appending to a caller's StringBuilder and returning false or null instead of throwing. It also
 * holds the routing state. A DynamicDataSource registers itself through setRoutingDataSource, and
 * setCurExtDataSource caches external sources and stores their key in SpObserver for the current
 * thread. DynamicDataSource reads that key on each lookup, and setDefaultDataSource clears it.
 */
package gp.platform.db;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.LazyConnectionDataSourceProxy;

/** 数据库工具：连接、建库、执行脚本、切换数据源 */
public class DBUtil {
	protected static Logger logger = Logger.getLogger("service");
	public static final String DDL_TYPE_SCHEMA_ONLY = "DDL_TYPE_SCHEMA_ONLY";
	public static final String DDL_TYPE_DATA_ONLY = "DDL_TYPE_DATA_ONLY";
	public static final String DDL_TYPE_PROC_ONLY = "DDL_TYPE_PROC_ONLY";

	/**
	 * Filled in when a DynamicDataSource is constructed; setCurExtDataSource and
	 * setDefaultDataSource dereference it, so one must exist before they are called.
	 */
	private static DynamicDataSource routingDataSource;
	private static LazyConnectionDataSourceProxy sharedDataSource;
	/**
	 * Keyed "dsCode/dbName"; no method here removes entries, so a cached source keeps the settings
	 * it read on first use.
	 */
	private static final Map<String, DataSource> extDataSources = new ConcurrentHashMap<String, DataSource>();

	public static String getDbDrvClassName(String dbType) {
		if ("MYSQL".equalsIgnoreCase(dbType)) return "com.mysql.jdbc.Driver";
		if ("ORACLE".equalsIgnoreCase(dbType)) return "oracle.jdbc.driver.OracleDriver";
		if ("MSSQLSERVER".equalsIgnoreCase(dbType)) return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		return "";
	}

	public static String getDbSrvUrl(String dbType, String dbSrv, int port, String dbName) {
		if ("MYSQL".equalsIgnoreCase(dbType)) return "jdbc:mysql://" + dbSrv + ":" + port + "/" + dbName + "?useUnicode=true&characterEncoding=UTF-8&useSSL=false";
		if ("ORACLE".equalsIgnoreCase(dbType)) return "jdbc:oracle:thin:@" + dbSrv + ":" + port + ":" + dbName;
		if ("MSSQLSERVER".equalsIgnoreCase(dbType)) return "jdbc:sqlserver://" + dbSrv + ":" + port + ";DatabaseName=" + dbName;
		return "";
	}

	public static Connection openDbConn(String dbType, String dbSrv, int port, String dbName, String user, String pwd, StringBuilder sbErrMsg) {
		try {
			Class.forName(getDbDrvClassName(dbType));
			return DriverManager.getConnection(getDbSrvUrl(dbType, dbSrv, port, dbName), user, pwd);
		} catch (Exception e) {
			sbErrMsg.append("连接数据库出错,错误信息:" + e.getMessage());
			return null;
		}
	}

	public static boolean testDbConn(String dbType, String dbSrv, int port, String dbName, String user, String pwd, StringBuilder sbErrMsg) {
		Connection conn = openDbConn(dbType, dbSrv, port, dbName, user, pwd, sbErrMsg);
		closeDbConn(conn);
		return conn != null;
	}

	public static void closeDbConn(Connection conn) {
		try {
			if (conn != null) conn.close();
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
		}
	}

	public static boolean existsDb(Connection conn, String dbType, String dbName, StringBuilder sbErrMsg) {
		try {
			// Compares catalog names ignoring case. A SQLException leaves its message in sbErrMsg
			// and falls through to false, so false alone does not tell a missing database from a
			// failed lookup.
			ResultSet rs = conn.getMetaData().getCatalogs();
			try {
				while (rs.next()) {
					if (rs.getString(1).equalsIgnoreCase(dbName)) return true;
				}
			} finally {
				rs.close();
			}
		} catch (SQLException e) {
			sbErrMsg.append(e.getMessage());
		}
		return false;
	}

	public static boolean createDb(Connection conn, String dbType, String dbName, StringBuilder sbErrMsg) {
		// An existing database counts as success, and no statement is run.
		if (existsDb(conn, dbType, dbName, sbErrMsg)) return true;
		String sql = "MYSQL".equalsIgnoreCase(dbType) ? "CREATE DATABASE " + dbName + " DEFAULT CHARACTER SET utf8" : "CREATE DATABASE " + dbName;
		return execute(conn, sql, sbErrMsg);
	}

	public static boolean switchDb(Connection conn, String dbType, String dbName, StringBuilder sbErrMsg) {
		try {
			conn.setCatalog(dbName);
			return true;
		} catch (SQLException e) {
			sbErrMsg.append(e.getMessage());
			return false;
		}
	}

	private static boolean execute(Connection conn, String sql, StringBuilder sbErrMsg) {
		try {
			Statement st = conn.createStatement();
			try {
				st.execute(sql);
			} finally {
				st.close();
			}
			return true;
		} catch (SQLException e) {
			// CRLF after each message keeps several failures collected in one buffer on separate
			// lines.
			sbErrMsg.append(e.getMessage()).append("\r\n");
			return false;
		}
	}

	/** 语句的种类：建表等为SCHEMA，增删改为DATA，存储过程、函数、触发器为PROC */
	private static String getDdlType(String sql) {
		// Trimming, upper-casing and collapsing whitespace let the patterns use single spaces:
		// "create or  replace\n procedure p" becomes "CREATE OR REPLACE PROCEDURE P" and is
		// classed as a procedure.
		String s = sql.trim().toUpperCase().replaceAll("\\s+", " ");
		// CREATE OR REPLACE VIEW does not match here and, like CREATE TABLE or SELECT, falls
		// through to schema.
		if (s.matches("^(CREATE|DROP|ALTER)( OR REPLACE)?( DEFINER ?= ?\\S+)? (PROCEDURE|FUNCTION|TRIGGER|PACKAGE)\\b.*")) return DDL_TYPE_PROC_ONLY;
		if (s.matches("^(INSERT|REPLACE|UPDATE|DELETE|LOCK|UNLOCK)\\b.*")) return DDL_TYPE_DATA_ONLY;
		return DDL_TYPE_SCHEMA_ONLY;
	}

	/** 拆分脚本为语句：分号结束(引号和注释之外)，支持MySQL的DELIMITER、SQL Server的GO和Oracle的/ */
	private static List<String> splitSql(BufferedReader reader) throws java.io.IOException {
		List<String> stmts = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		// Each DELIMITER line replaces the terminator for the rest of the script and is itself
		// dropped; e.g. after DELIMITER $$ the text END$$ ends a statement.
		String delimiter = ";";
		// Block-comment state survives across lines, while the quote state below is reset for each
		// line, so a quoted string is tracked only within one line.
		boolean inComment = false;
		String line;
		while ((line = reader.readLine()) != null) {
			String trimmed = line.trim();
			if (!inComment && trimmed.toUpperCase().startsWith("DELIMITER ")) {
				delimiter = trimmed.substring(10).trim();
				continue;
			}
			// A line holding only GO or / ends the pending statement without any terminator; an
			// empty buffer adds nothing.
			if (!inComment && (trimmed.equalsIgnoreCase("GO") || trimmed.equals("/"))) {
				if (cur.toString().trim().length() > 0) stmts.add(cur.toString().trim());
				cur.setLength(0);
				continue;
			}
			char quote = 0;
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				if (inComment) {
					if (line.startsWith("*/", i)) {
						inComment = false;
						i++;
					}
					continue;
				}
				if (quote != 0) {
					cur.append(c);
					// A backslash inside quotes copies the next character too, so \' does not
					// close a '...' string.
					if (c == '\\' && i + 1 < line.length()) cur.append(line.charAt(++i));
					else if (c == quote) quote = 0;
					continue;
				}
				if (c == '\'' || c == '"' || c == '`') {
					quote = c;
					cur.append(c);
				} else if (line.startsWith("--", i) || c == '#') {
					break;
				} else if (line.startsWith("/*", i)) {
					inComment = true;
					i++;
				} else if (line.startsWith(delimiter, i)) {
					// Saves the trimmed statement, skipping empty ones such as those from ;;, then
					// moves i past the rest of the terminator's characters.
					if (cur.toString().trim().length() > 0) stmts.add(cur.toString().trim());
					cur.setLength(0);
					i += delimiter.length() - 1;
				} else {
					cur.append(c);
				}
			}
			cur.append("\n");
		}
		// Text after the last terminator is still returned as a final statement.
		if (cur.toString().trim().length() > 0) stmts.add(cur.toString().trim());
		return stmts;
	}

	/**
	 * 执行脚本文件中ddlType类型的语句。continueOnError为true时出错的语句信息写入sbErrMsg并继续执行。
	 */
	public static boolean runSqlFile(Connection conn, String sqlFile, String charset, String dbType, String ddlType, StringBuilder sbErrMsg,
			boolean continueOnError) {
		List<String> stmts;
		try {
			// The whole file is split before anything runs, so a read error or a bad charset name
			// returns false with no statement executed.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(sqlFile), charset));
			try {
				stmts = splitSql(reader);
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			sbErrMsg.append("读取脚本文件[" + sqlFile + "]出错:" + e.getMessage());
			return false;
		}
		for (String sql : stmts) {
			if (!getDdlType(sql).equals(ddlType)) continue;
			StringBuilder sb = new StringBuilder();
			if (!execute(conn, sql, sb)) {
				// The message shows the statement cut to 80 characters plus ...; e.g. a
				// 200-character INSERT shows only its first 80.
				sbErrMsg.append("[").append(sql.length() > 80 ? sql.substring(0, 80) + "..." : sql).append("] ").append(sb);
				// With continueOnError the method still returns true after failures, so the caller
				// has to check sbErrMsg.
				if (!continueOnError) return false;
			}
		}
		return true;
	}

	static void setRoutingDataSource(DynamicDataSource ds) {
		// Called from the DynamicDataSource constructor. Each new instance replaces both the
		// routing source and the shared lazy proxy, which reports the defaults below until it
		// fetches a real connection.
		routingDataSource = ds;
		sharedDataSource = new LazyConnectionDataSourceProxy();
		sharedDataSource.setTargetDataSource(ds);
		sharedDataSource.setDefaultAutoCommit(true);
		sharedDataSource.setDefaultTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
	}

	/** 两个上下文共用的数据源: 事务在执行第一条语句时才取连接，此前切换的数据源(SpObserver)随之生效 */
	public static DataSource getRoutingDataSource() {
		return sharedDataSource;
	}

	static DataSource getExtDataSource(String key) {
		return (key == null || key.length() == 0) ? null : extDataSources.get(key);
	}

	public static DataSource setCurExtDataSource(String dsCode, StringBuilder sbErrMsg) throws SQLException {
		return setCurExtDataSource(dsCode, null, sbErrMsg);
	}

	/** 当前线程切换到外部数据源dsCode(表ext_data_source)，dbName不为空时使用该数据库 */
	public static DataSource setCurExtDataSource(String dsCode, String dbName, StringBuilder sbErrMsg) throws SQLException {
		// E.g. ("ds1", null) gives "ds1/" and ("ds1", "sales") gives "ds1/sales", so each database
		// of one source is cached separately.
		String key = dsCode + "/" + (dbName == null ? "" : dbName);
		DataSource ds = extDataSources.get(key);
		if (ds == null) {
			// Reads through the default source and bypasses routing, so the ext_data_source table
			// is reached whatever source the thread is switched to.
			Connection conn = routingDataSource.getDefaultDataSource().getConnection();
			try {
				PreparedStatement ps = conn.prepareStatement("select db_type, db_srv, db_port, db_name, db_user, db_pwd from ext_data_source where ds_code = ?");
				ps.setString(1, dsCode);
				ResultSet rs = ps.executeQuery();
				if (!rs.next()) {
					sbErrMsg.append("未找到外部数据源[" + dsCode + "]!");
					return null;
				}
				String dbType = rs.getString("db_type");
				DriverManagerDataSource dmds = new DriverManagerDataSource();
				dmds.setDriverClassName(getDbDrvClassName(dbType));
				dmds.setUrl(getDbSrvUrl(dbType, rs.getString("db_srv"), rs.getInt("db_port"), (dbName == null) ? rs.getString("db_name") : dbName));
				dmds.setUsername(rs.getString("db_user"));
				dmds.setPassword(rs.getString("db_pwd"));
				rs.close();
				ps.close();
				ds = dmds;
				extDataSources.put(key, ds);
			} finally {
				conn.close();
			}
		}
		// Reached only after a successful lookup; an unknown code returned null above and left the
		// thread's source unchanged.
		SpObserver.putSp(key);
		return ds;
	}

	public static DataSource setDefaultDataSource(StringBuilder sbErrMsg) {
		// An empty key makes getExtDataSource return null, so routing falls back to the default.
		SpObserver.putSp("");
		return routingDataSource.getDefaultDataSource();
	}

	public static String getDbType(DataSource ds) throws SQLException {
		Connection conn = ds.getConnection();
		try {
			DatabaseMetaData md = conn.getMetaData();
			String name = md.getDatabaseProductName().toUpperCase();
			// Any product name without ORACLE, MICROSOFT or SQL SERVER is reported as MYSQL.
			if (name.indexOf("ORACLE") >= 0) return "ORACLE";
			if (name.indexOf("MICROSOFT") >= 0 || name.indexOf("SQL SERVER") >= 0) return "MSSQLSERVER";
			return "MYSQL";
		} finally {
			conn.close();
		}
	}
}
