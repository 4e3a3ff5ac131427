/*
 * Reads table and column metadata over JDBC and logs it, and tries a database install flow. main
 * runs testJDBCTemplate, which opens a MySQL connection through DBUtil and lists the primary keys
 * and columns of table "module" twice: once from DatabaseMetaData and once from the
 * ResultSetMetaData of an empty query. Then it closes the connection. The getResultMetaData*
 * methods turn those same two sources into lists of ResultMetaData. testInstallDb makes sure a
 * database exists, switches to it and runs a SQL script.
 */
package gp.sp3.test;

import gp.platform.db.DBUtil;
import gp.platform.db.InstallUtil;
import gp.platform.db.ResultMetaData;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TestJDBC {
	/**
	 * One static logger for all methods; every message goes out at debug level.
	 */
	protected static Logger logger = Logger.getLogger("service");

	public static void main(String[] args) throws Exception {
		testJDBCTemplate();

	}

	/**
	 * Walks back from the end past zero bytes and copies the prefix before them. For example,
	 * {65,66,0,0} stops at off=1 and returns {65,66}. An all-zero array ends at off=-1 and gives
	 * an empty array.
	 */
	private static byte[] trimBytes(byte[] in_bytes) {
		int off = in_bytes.length - 1;
		while (off >= 0 && in_bytes[off] == 0) {
			off--;
		}

		byte[] ret_bytes = new byte[off + 1];
		System.arraycopy(in_bytes, 0, ret_bytes, 0, off + 1);
		return ret_bytes;
	}

	private static String Bytes2Str(byte[] b) throws UnsupportedEncodingException {

		// Trailing zero padding is dropped first, so the decoded text has no trailing NUL
		// characters.
		return new String(trimBytes(b), "UTF-8");
	}

	public static void testJDBCTemplate() throws Exception {
		StringBuilder sbErrMsg = new StringBuilder();

		String dbType = "MYSQL";
		String mainDbName = "gplus_dev";
		String dbSrv = "localhost";
		int port = 3306;
		String uName = "root";
		String pwd = "";
		// On failure this returns null and leaves the reason in sbErrMsg, which the else branch
		// logs.
		Connection conn = DBUtil.openDbConn(dbType, dbSrv, port, mainDbName, uName, pwd, sbErrMsg);
		if (conn != null) {
			logger.debug("连接成功!");
			getFields(conn, "module");
			getFieldsFromRS(conn, "module");

		} else {
			logger.debug("连接失败,错误信息:" + sbErrMsg);

		}

		// Reached on both branches, so closeDbConn receives null when opening failed.
		DBUtil.closeDbConn(conn);
		logger.debug("连接关闭!");

	}

	public static void getTables(Connection conn, String tblNamePattern) throws SQLException {
		DatabaseMetaData dbmd = conn.getMetaData();

		// Null catalog and schema mean no filtering on them. tblNamePattern follows JDBC pattern
		// rules, so % and _ act as wildcards.
		ResultSet rs = dbmd.getTables(null, null, tblNamePattern, new String[] { "TABLE", "VIEW" });

		logger.debug("\n" + "tables in database");

		while (rs.next()) {
			// A null schema becomes "" and the row is kept. Schemas whose lowercase name contains
			// "sys" or "schema", such as information_schema, are skipped.
			String tblSchem = rs.getString("TABLE_SCHEM") == null ? "" : rs.getString("TABLE_SCHEM").toLowerCase();
			if (tblSchem.indexOf("sys") >= 0)
				continue;
			if (tblSchem.indexOf("schema") >= 0)
				continue;
			logger.debug(String.format("cat=[%s],schem=[%s],	name=[%s],	type=[%s]", rs.getString("TABLE_CAT"), rs.getString("TABLE_SCHEM"),
					rs.getString("TABLE_NAME"), rs.getString("TABLE_TYPE")));

		}
	}

	public static List<ResultMetaData> getResultMetaData(Connection conn, String tblName) throws SQLException {
		List<ResultMetaData> rmdLst = new ArrayList<ResultMetaData>();

		return rmdLst;
	}

	/**
	 * Builds one entry per row of getColumns, in the driver's order. Because tblName is a pattern,
	 * columns of every matching table are returned.
	 */
	public static List<ResultMetaData> getResultMetaDataByTable(Connection conn, String tblName) throws SQLException {
		List<ResultMetaData> rmdLst = new ArrayList<ResultMetaData>();

		DatabaseMetaData dbmd = conn.getMetaData();
		ResultSet rs = dbmd.getColumns(null, null, tblName, null);

		while (rs.next()) {
			ResultMetaData rmd = new ResultMetaData();
			rmdLst.add(rmd);

			rmd.setSchemaName(rs.getString("TABLE_SCHEM"));
			rmd.setCatalogName(rs.getString("TABLE_CAT"));
			rmd.setTableName(rs.getString("TABLE_NAME"));
			rmd.setColumnName(rs.getString("COLUMN_NAME"));
			// REMARKS serves as the label. NULLABLE==1 is columnNullable, so the unknown state (2)
			// counts as not nullable.
			rmd.setColumnLabel(rs.getString("REMARKS"));
			rmd.setColumnDataType(rs.getInt("DATA_TYPE"));
			rmd.setColumnTypeName(rs.getString("TYPE_NAME"));
			rmd.setColumnLen(rs.getInt("COLUMN_SIZE"));
			rmd.setScale(rs.getInt("DECIMAL_DIGITS"));
			rmd.setDefaultValue(rs.getString("COLUMN_DEF"));
			rmd.setNullable(rs.getInt("NULLABLE") == 1);
			rmd.setAutoincrement(rs.getString("IS_AUTOINCREMENT").equals("YES"));
		}
		return rmdLst;
	}

	/**
	 * Runs strSQL but reads only its metadata, with columns numbered from 1. Precision stands in
	 * as the length, and the default value is always null here.
	 */
	public static List<ResultMetaData> getResultMetaDataBySQL(Connection conn, String strSQL) throws SQLException {
		List<ResultMetaData> rmdLst = new ArrayList<ResultMetaData>();
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(strSQL);

		ResultSetMetaData rsmd = rs.getMetaData();
		int nCols = rsmd.getColumnCount();

		for (int i = 1; i <= nCols; i++) {
			ResultMetaData rmd = new ResultMetaData();
			rmdLst.add(rmd);

			rmd.setSchemaName(rsmd.getSchemaName(i));
			rmd.setCatalogName(rsmd.getCatalogName(i));
			rmd.setTableName(rsmd.getTableName(i));
			rmd.setColumnName(rsmd.getColumnName(i));
			rmd.setColumnLabel(rsmd.getColumnLabel(i));
			rmd.setColumnDataType(rsmd.getColumnType(i));
			rmd.setColumnTypeName(rsmd.getColumnTypeName(i));
			rmd.setColumnLen(rsmd.getPrecision(i));
			rmd.setScale(rsmd.getScale(i));
			rmd.setDefaultValue(null);
			rmd.setNullable(rsmd.isNullable(i) == 1);
			rmd.setAutoincrement(rsmd.isAutoIncrement(i));
		}
		rs.close();
		stmt.close();
		return rmdLst;
	}

	public static void getFields(Connection conn, String tblName) throws SQLException {
		DatabaseMetaData dbmd = conn.getMetaData();

		// KEY_SEQ is the column's 1-based position within a composite key.
		ResultSet pkrs = dbmd.getPrimaryKeys(null, null, tblName);
		logger.debug(String.format("\npk in table[%s]", tblName));
		while (pkrs.next()) {
			logger.debug(String.format("pk_name=[%s],pk_cols=[%s],pk_seq=[%d]", pkrs.getString("PK_NAME"), pkrs.getString("COLUMN_NAME"),
					pkrs.getInt("KEY_SEQ")));

		}

		ResultSet rs = dbmd.getColumns(null, null, tblName, null);
		logger.debug(String.format("\nfields in table[%s]", tblName));
		while (rs.next()) {
			logger.debug(String.format("name=[%s],	type=[%s],	len=[%d],	prec=[%d],	default_value=[%s],	nullable=[%b],	is_autoinc=[%s]",
					rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME"), rs.getInt("COLUMN_SIZE"), rs.getInt("DECIMAL_DIGITS"), rs.getString("COLUMN_DEF"),
					rs.getInt("NULLABLE") == 1, rs.getString("IS_AUTOINCREMENT")));

		}
	}

	public static void getFieldsFromRS(Connection conn, String tblName) throws SQLException {
		Statement stmt;
		ResultSetMetaData rsmd;

		// 1=2 is never true, so no rows come back and only column metadata is read. tblName is
		// inserted as given.
		String sqlStr = String.format("select * from %s where 1=2", tblName);

		stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(sqlStr);

		rsmd = rs.getMetaData();
		int nCols = rsmd.getColumnCount();

		logger.debug(String.format("\nfields in table[%s]", tblName));
		for (int i = 1; i <= nCols; i++) {
			// Unlike getFields, nullable is printed as the raw int 0/1/2, and default_value is
			// always null.
			logger.debug(String.format("name=[%s],	type=[%s],	len=[%d],	prec=[%d],	default_value=[%s],	nullable=[%s],	is_autoinc=[%s]",
					rsmd.getColumnName(i), rsmd.getColumnTypeName(i), rsmd.getPrecision(i), rsmd.getScale(i), null, rsmd.isNullable(i),
					rsmd.isAutoIncrement(i)));
		}
		rs.close();
		stmt.close();
	}

	public static void installDb_Oracle(Connection conn) {

	}

	public static void testInstallDb(Connection conn, String dbType, String ddlType) {
		StringBuilder sbErrMsg = new StringBuilder();

		// Static flag, so it stays set for every later InstallUtil user.
		InstallUtil.isDebug = true;
		String sqlFile = "d:/ge_bytearray.sql";
		String dbName = "gtt";

		boolean ret = false;

		// false with an empty sbErrMsg means the database is absent, so it gets created. false
		// with a message means the check itself failed. That case is logged but still falls
		// through to switchDb.
		ret = DBUtil.existsDb(conn, dbType, dbName, sbErrMsg);
		if (ret == true) {
			logger.debug("已存在:" + dbName);

		} else if (sbErrMsg.length() == 0) {
			logger.debug("不存在:" + dbName);
			ret = DBUtil.createDb(conn, dbType, dbName, sbErrMsg);
			if (ret != true) {
				logger.debug("执行失败,请参看:" + sbErrMsg);
				return;
			} else {
				logger.debug("创建数据库，执行成功!");

			}

		} else {
			logger.debug("执行失败,请参看:" + sbErrMsg);
		}

		ret = DBUtil.switchDb(conn, dbType, dbName, sbErrMsg);
		if (ret != true) {
			logger.debug("切换数据库执行失败,请参看:" + sbErrMsg);
			return;
		}

		StringBuilder sb = new StringBuilder();
		// Even on success, runSqlFile can leave messages in sb, so both the result and sb are
		// checked.
		ret = DBUtil.runSqlFile(conn, sqlFile, "UTF-8", dbType, ddlType, sb, true);

		if (ret == true) {
			if (sb.length() == 0) {
				logger.debug("执行成功!");
			} else
				logger.debug("执行成功,但可能发生了一些错误,请参看:" + sb);
		} else {
			logger.debug("执行失败,请参看:" + sb);
		}
	}

}
