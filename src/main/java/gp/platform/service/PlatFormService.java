/*
 * Backs the setup wizard. Each Map-based method reads request input from the map's data key,
 * writes its outcome back into the same map as call_result and call_error_msg, and also returns a
 * boolean. Connection settings live in a setup copy of jdbc.properties under the web root:
 * saveDbInfo writes it, and getDbInfo and the three init steps read it through
 * InstallUtil.getDbInfo. The steps must run in order: settings first, then schema (which creates
 * the business database), then data and functions, which connect straight to that database.
 * initComplete copies the setup jdbc.properties and web.xml over the live ones, then writes the
 * lock file that getInitFlag checks.
 */
package gp.platform.service;

import gp.app.KeyEntry;
import gp.app.KeyUtil;
import gp.platform.db.DBUtil;
import gp.platform.db.InstallUtil;
import gp.platform.model.DbInfo;
import gp.util.WebUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Service;

@Service
public class PlatFormService
{
	private static Logger logger = Logger.getLogger("service");
    /**
     * The wizard edits and reads the setup copy. The WEB-INF/classes/config copy is the one
     * testDbConn(StringBuilder) loads from the classpath as config/jdbc.properties, and it changes
     * only when initComplete copies over it.
     */
    private static final String srcJdbcPropFile = "/resources/setup/data/jdbc.properties";
    private static final String desJdbcPropFile = "/WEB-INF/classes/config/jdbc.properties";
    private static final String srcWebXMLFile = "/resources/setup/data/web.xml";
    private static final String desWebXMLFile = "/WEB-INF/web.xml";
    
    /**
     * Returns the customer name from the key entry, or a fixed placeholder name when KeyUtil
     * returns no entry.
     */
    public String getLegalCustName()throws UnsupportedEncodingException
    {
    	KeyEntry ke = KeyUtil.getKeyEntry();
    	if(ke != null)return ke.getCname();
    	else return "临时客户";
    }
    
    public KeyEntry getKeyInfo()throws UnsupportedEncodingException
    {
    	return KeyUtil.getKeyEntry();
    }
    
	/**
	 * Tests the live configuration rather than the setup copy. It builds a DriverManagerDataSource
	 * from the four jdbc.* properties, opens one connection and releases it in finally, returning
	 * true only if opening succeeded.
	 */
	public boolean testDbConn(StringBuilder sbErrMsg)
	{
		boolean ret = false;
		// Reassigning changes only this local reference, so with a null argument the messages are
		// still built but the caller never sees them.
		sbErrMsg = (sbErrMsg != null)?sbErrMsg:new StringBuilder();
		Properties p;
        try {  
            p = PropertiesLoaderUtils.loadProperties(new ClassPathResource("config/jdbc.properties"));  
        } catch (IOException e1) {  
            sbErrMsg.append("未能找到数据库连接配置文件[config/jdbc.properties]!");  
            return ret;
        }  
        
        DriverManagerDataSource ds = new DriverManagerDataSource();
        ds.setDriverClassName(p.getProperty("jdbc.driverClassName"));
        ds.setUrl(p.getProperty("jdbc.databaseurl"));
        ds.setUsername(p.getProperty("jdbc.username"));
        ds.setPassword(p.getProperty("jdbc.password"));
		Connection conn = null;
		try
		{
            conn = DataSourceUtils.doGetConnection(ds);
            sbErrMsg.append("连接成功!");
            ret = true;
        }catch(SQLException e){
			sbErrMsg.append("连接数据出错,错误信息:" + e.getMessage());
			return ret;
        }finally{
            if(conn != null)DataSourceUtils.releaseConnection(conn, ds);
        }
		return ret;
	}
	
    //测试数据库连通性
    public boolean testDbConn(Map<String, Object> paramsMap)
    {
        // Both keys are set before any check so that every return path leaves them in the map;
        // call_result stays an empty string unless a test actually runs.
        String callErrMsg = ""; //约定返回给前台的错误消息参数名为call_error_msg
        paramsMap.put("call_error_msg", callErrMsg);
        //约定返回给前台的数据参数名为call_result
        paramsMap.put("call_result", "");
        
        Object dataObj = paramsMap.get("data");
        if(WebUtil.isEmpty(dataObj)){
        	paramsMap.put("call_error_msg", "未指定调用参数[data]");
            return false;	
        }
        String submitData = dataObj.toString();     
        
        try{
        	StringBuilder sbErrMsg = new StringBuilder();
        	// The data value is JSON bound to DbInfo. The test connects to mainDb, not bizDb, so
        	// it can succeed before the business database exists.
        	DbInfo dbInfo = WebUtil.getObjectMapper().readValue(submitData, DbInfo.class);
        	if(DBUtil.testDbConn(dbInfo.getDbType(), dbInfo.getDbSrv(), dbInfo.getPort(), dbInfo.getMainDb(), dbInfo.getUser(), dbInfo.getPwd(), sbErrMsg))
        	{
        		paramsMap.put("call_result", true);
        		paramsMap.put("call_error_msg", callErrMsg);
                return true;
        	}else{
        		paramsMap.put("call_result", false);
                paramsMap.put("call_error_msg", sbErrMsg.toString());
                return false;
        	}
        }catch(Exception e){
            // JSON binding errors and exceptions from DBUtil end here, leaving call_result as the
            // empty string set above.
            paramsMap.put("call_error_msg", e.getMessage());
            return false;
        }
    }

    //保存数据库连接信息
    public boolean saveDbInfo(final Map<String, Object> paramsMap)
    {
        String callErrMsg = ""; //约定返回给前台的错误消息参数名为call_error_msg
        paramsMap.put("call_error_msg", callErrMsg);
        // call_result starts as false here, so the early return and the exception path both report
        // failure without setting it again.
        paramsMap.put("call_result", false);
        
        Object dataObj = paramsMap.get("data");
        if(WebUtil.isEmpty(dataObj)){
        	paramsMap.put("call_error_msg", "未指定调用参数[data]");
            return false;	
        }
        String submitData = dataObj.toString();
        
        try{
        	StringBuilder sbErrMsg = new StringBuilder();
        	// Saving touches only the setup copy; the running application's configuration is
        	// replaced later, by initComplete.
        	String propFile = WebUtil.getServerRealPath(srcJdbcPropFile);
        	DbInfo dbInfo = WebUtil.getObjectMapper().readValue(submitData, DbInfo.class);
        	// The bizDb field is what goes into the stored URL as the database name; mainDb from
        	// the request is not saved.
        	boolean ret = InstallUtil.saveDbInfo(dbInfo.getDbType(), dbInfo.getDbSrv(), dbInfo.getPort(), dbInfo.getBizDb(), dbInfo.getUser(), dbInfo.getPwd(), propFile, sbErrMsg);
        	if(!ret){
        		paramsMap.put("call_result", false); 
	            paramsMap.put("call_error_msg", sbErrMsg.toString());
	            return false;
        	}
        }catch(Exception e){
            paramsMap.put("call_error_msg", e.getMessage());
            return false;
        }
        
        paramsMap.put("call_result", true); 
        return true;
    }
    
    //从数据库连接信息配置文件中读取信息
    public boolean getDbInfo(final Map<String, Object> paramsMap)
    {
        String callErrMsg = ""; //约定返回给前台的错误消息参数名为call_error_msg
        paramsMap.put("call_error_msg", callErrMsg);
        paramsMap.put("call_result", ""); 
        
        try{
        	StringBuilder sbErrMsg = new StringBuilder();
        	String propFile = WebUtil.getServerRealPath(srcJdbcPropFile);
        	DbInfo dbInfo = new DbInfo();
        	// A missing property or a malformed URL throws from InstallUtil.getDbInfo instead of
        	// returning false, and lands in the catch below.
        	boolean ret = InstallUtil.getDbInfo(propFile, dbInfo, sbErrMsg);
        	if(ret){
        		// On success call_result holds the DbInfo object itself, so the caller receives
        		// all the parsed fields.
        		paramsMap.put("call_result", dbInfo); 
	            paramsMap.put("call_error_msg", callErrMsg);
                return true;
        	}else{
        		paramsMap.put("call_result", ""); 
	            paramsMap.put("call_error_msg", sbErrMsg.toString());
	            return false;
        	}
        }catch(Exception e){
            paramsMap.put("call_error_msg", e.getMessage());
            return false;
        }
    }
    
    //判断是否已经初始化过
    public boolean getInitFlag(final Map<String, Object> paramsMap)
    {
        String callErrMsg = ""; //约定返回给前台的错误消息参数名为call_error_msg
        paramsMap.put("call_error_msg", callErrMsg);
        // Setup counts as done exactly when the lock file exists, and initComplete is the only
        // method here that creates it.
        paramsMap.put("call_result", WebUtil.existsFile("/resources/setup/data/init_lock.lck")); 
        return true;
    }

    //创建数据库模式
    public boolean initDbSchema(final Map<String, Object> paramsMap)
    {
        // Schema step: reads the saved settings, connects to the main database, creates and
        // switches to the business database, then runs the schema part of the script on that same
        // connection.
        String callErrMsg = ""; //约定返回给前台的错误消息参数名为call_error_msg
        paramsMap.put("call_error_msg", callErrMsg);
        paramsMap.put("call_result", false); 
        Connection conn = null;
        StringBuilder sbErrMsg = new StringBuilder();
        
        try{  
        	String propFile = WebUtil.getServerRealPath(srcJdbcPropFile);
        	DbInfo dbInfo = new DbInfo();
        	boolean ret = InstallUtil.getDbInfo(propFile, dbInfo, sbErrMsg);
        	if(!ret){
        		paramsMap.put("call_error_msg", sbErrMsg.toString());
        		return false;
        	}
        	// This first connection goes to mainDb because the business database may not exist
        	// until createDb below runs.
        	conn = DBUtil.openDbConn(dbInfo.getDbType(), dbInfo.getDbSrv(), dbInfo.getPort(), dbInfo.getMainDb(), dbInfo.getUser(), dbInfo.getPwd(), sbErrMsg);
        	if(conn == null){
        		paramsMap.put("call_error_msg", sbErrMsg.toString());
                return false;
        	}
        	
        	//创建指定的数据库
        	if(!DBUtil.createDb(conn, dbInfo.getDbType(), dbInfo.getBizDb(), sbErrMsg)){
        		// Every failure branch closes the connection itself before returning, since there
        		// is no finally block; the catch does the same for exceptions.
        		paramsMap.put("call_error_msg", sbErrMsg.toString());
        		DBUtil.closeDbConn(conn);
                return false;
        	}
        	
        	//切换数据库
        	if(!DBUtil.switchDb(conn, dbInfo.getDbType(), dbInfo.getBizDb(), sbErrMsg)){
        		paramsMap.put("call_error_msg", sbErrMsg.toString());
        		DBUtil.closeDbConn(conn);
                return false;
        	}
        	
        	//运行数据库定义文件
        	String sqlFile = WebUtil.getServerRealPath("/resources/setup/data/" + dbInfo.getDbType() + "/gplus.sql");
        	String fileCharset = "UTF-8";  
        	if(!DBUtil.runSqlFile(conn, sqlFile, fileCharset, dbInfo.getDbType(), DBUtil.DDL_TYPE_SCHEMA_ONLY, sbErrMsg, true)){
        		paramsMap.put("call_error_msg", sbErrMsg.toString());
        		DBUtil.closeDbConn(conn);
                return false;
        	}
        	DBUtil.closeDbConn(conn);
        }catch(Exception e){
        	if(conn != null)DBUtil.closeDbConn(conn);
            paramsMap.put("call_error_msg", e.getMessage());
            return false;
        }
        
        paramsMap.put("call_result", true); 
	    paramsMap.put("call_error_msg", sbErrMsg.toString()); //把异常信息作为正常信息返回给前台
        return true;
    }
    
    //创建数据初始数据
    public boolean initDbData(final Map<String, Object> paramsMap)
    {
        String callErrMsg = ""; //约定返回给前台的错误消息参数名为call_error_msg
        paramsMap.put("call_error_msg", callErrMsg);
        paramsMap.put("call_result", false); 
        StringBuilder sbErrMsg = new StringBuilder();
        Connection conn = null;
        try{ 
        	String propFile = WebUtil.getServerRealPath(srcJdbcPropFile);
        	DbInfo dbInfo = new DbInfo();
        	boolean ret = InstallUtil.getDbInfo(propFile, dbInfo, sbErrMsg);
        	if(!ret){
        		paramsMap.put("call_error_msg", sbErrMsg);
                return false;
        	}
        	// Unlike initDbSchema, this connects straight to bizDb, so the schema step must
        	// already have created that database.
        	conn = DBUtil.openDbConn(dbInfo.getDbType(), dbInfo.getDbSrv(), dbInfo.getPort(), dbInfo.getBizDb(), dbInfo.getUser(), dbInfo.getPwd(), sbErrMsg);
        	if(conn == null){
        		paramsMap.put("call_result", false); 
	        	paramsMap.put("call_error_msg", sbErrMsg.toString());
	        	DBUtil.closeDbConn(conn);
	            return false;
        	}

        	//运行数据库定义文件
        	String sqlFile = WebUtil.getServerRealPath("/resources/setup/data/" + dbInfo.getDbType() + "/gplus.sql");
        	String fileCharset = "UTF-8";  
        	if(!DBUtil.runSqlFile(conn, sqlFile, fileCharset, dbInfo.getDbType(), DBUtil.DDL_TYPE_DATA_ONLY, sbErrMsg, true)){
        		paramsMap.put("call_result", false);
	            paramsMap.put("call_error_msg", sbErrMsg.toString());
	            DBUtil.closeDbConn(conn);
	            return false;
        	}
        	
        	DBUtil.closeDbConn(conn);
        }catch(Exception e){
        	if(conn != null)DBUtil.closeDbConn(conn);
            paramsMap.put("call_error_msg", e.getMessage());
            return false;
        }
        
        paramsMap.put("call_result", true); 
	    // Any text gathered in sbErrMsg during a successful run is still passed back as
	    // call_error_msg.
	    paramsMap.put("call_error_msg", sbErrMsg.toString());
        return true;
    }
    
    //创建数据库存储过程和函数
    public boolean initDbFuncs(final Map<String, Object> paramsMap)
    {
        String callErrMsg = ""; //约定返回给前台的错误消息参数名为call_error_msg
        paramsMap.put("call_error_msg", callErrMsg);
        paramsMap.put("call_result", false); 
        Connection conn = null;
        StringBuilder sbErrMsg = new StringBuilder();
        try{ 
        	String propFile = WebUtil.getServerRealPath(srcJdbcPropFile);
        	DbInfo dbInfo = new DbInfo();
        	boolean ret = InstallUtil.getDbInfo(propFile, dbInfo, sbErrMsg);
        	if(!ret){
        		paramsMap.put("call_error_msg", sbErrMsg);
                return false;
        	}
        	// Connects to bizDb like initDbData does, so the database must already exist.
        	conn = DBUtil.openDbConn(dbInfo.getDbType(), dbInfo.getDbSrv(), dbInfo.getPort(), dbInfo.getBizDb(), dbInfo.getUser(), dbInfo.getPwd(), sbErrMsg);
        	if(conn == null){
        		paramsMap.put("call_error_msg", sbErrMsg.toString());
        		DBUtil.closeDbConn(conn);
	            return false;
        	}

        	//运行数据库定义文件
        	String sqlFile = WebUtil.getServerRealPath("/resources/setup/data/" + dbInfo.getDbType() + "/gplus.sql");
        	String fileCharset = "UTF-8";  
        	if(!DBUtil.runSqlFile(conn, sqlFile, fileCharset, dbInfo.getDbType(), DBUtil.DDL_TYPE_PROC_ONLY, sbErrMsg, true)){
        		paramsMap.put("call_error_msg", sbErrMsg.toString());
        		DBUtil.closeDbConn(conn);
	            return false;
        	}
        	DBUtil.closeDbConn(conn);
        }catch(Exception e){
        	if(conn != null)DBUtil.closeDbConn(conn);
            paramsMap.put("call_error_msg", e.getMessage());
            return false;
        }
        
        paramsMap.put("call_result", true); 
	    paramsMap.put("call_error_msg", sbErrMsg.toString());
        return true;
    }
    
    //初始化完毕
    public boolean initComplete(final Map<String, Object> paramsMap)
    {
        String callErrMsg = ""; //约定返回给前台的错误消息参数名为call_error_msg
        paramsMap.put("call_error_msg", callErrMsg);
        paramsMap.put("call_result", false); 
        StringBuilder sbErrMsg = new StringBuilder();
        try{ 
        	// The setup jdbc.properties goes to WEB-INF/classes/config, where
        	// testDbConn(StringBuilder) finds it on the classpath; the destination is overwritten,
        	// not merged.
        	String srcFile = WebUtil.getServerRealPath(srcJdbcPropFile);
        	String desFile = WebUtil.getServerRealPath(desJdbcPropFile);
        	boolean ret = InstallUtil.copyFile(srcFile, desFile, sbErrMsg);
        	if(!ret){
        		paramsMap.put("call_error_msg", sbErrMsg.toString()); 
                return false;
        	}
        	// web.xml is replaced by the setup version the same way. If this copy fails, the
        	// jdbc.properties copy above has already been made and stays in place.
        	srcFile = WebUtil.getServerRealPath(srcWebXMLFile);
        	desFile = WebUtil.getServerRealPath(desWebXMLFile);
        	ret = InstallUtil.copyFile(srcFile, desFile, sbErrMsg);
        	if(!ret){
        		paramsMap.put("call_error_msg", sbErrMsg.toString()); 
                return false;
        	}
        	
        	//初始化完成,创建锁定文件,防止重复初始化
        	String lockFile =  WebUtil.getServerRealPath("/resources/setup/data/init_lock.lck");
        	// The lock file is written last, so getInitFlag turns true only after both copies have
        	// succeeded.
        	ret = InstallUtil.makeInitLockFile(lockFile, sbErrMsg);
        	if(!ret){
        		paramsMap.put("call_error_msg", sbErrMsg.toString()); 
                return false;
        	}
        }catch(Exception e){
            paramsMap.put("call_error_msg", e.getMessage()); 
            return false;
        }
        
        paramsMap.put("call_result", true); 
	    paramsMap.put("call_error_msg", sbErrMsg.toString());
        return true;
    }
}
