/*
 * Reads and writes the installer's JDBC properties file and carries out the file steps of setup.
 * getDbInfo splits the stored driver class and URL back into a DbInfo. saveDbInfo builds those
 * same properties from separate fields through DBUtil and overwrites the file. makeInitLockFile
 * writes a marker file, and copyFile copies a file byte for byte. Each method reports failure by
 * returning false after appending a message to the caller's StringBuilder, and returns true
 * otherwise.
 */
package gp.platform.db;

import gp.platform.model.DbInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class InstallUtil
{
	protected static Logger logger = Logger.getLogger("service");
	public static boolean isDebug = true;
	
	/**
	 * Picks a parser from the upper-cased driver class name, testing MYSQL, ORACLE and
	 * MICROSOFT.SQLSERVER in that order, and otherwise reports the type as unsupported. Only a
	 * failure to load the file is caught here; a missing property or a URL not in the expected
	 * form throws a runtime exception out of this method.
	 */
	public static boolean getDbInfo( String propFile, DbInfo dbInfo, StringBuilder sbErrMsg)
	{
		Properties p;
        try {  
            p = PropertiesLoaderUtils.loadProperties(new FileSystemResource(propFile));  
        } catch (IOException e1) {  
        	sbErrMsg.append("未能找到数据库连接配置文件[" + propFile + "]!");  
            return false;
        }
        
        String jdbcDrv = p.getProperty("jdbc.driverClassName").toUpperCase();
        String jdbcUrl = p.getProperty("jdbc.databaseurl");
        dbInfo.setUser(p.getProperty("jdbc.username"));
        dbInfo.setPwd(p.getProperty("jdbc.password"));
        if(jdbcDrv.indexOf("MYSQL") >= 0){
        	dbInfo.setDbType("MYSQL"); //数据库类型
        	dbInfo.setMainDb("mysql"); //默认主数据库(对于Oracle来说就是SID)
        	int nPos1 = jdbcUrl.indexOf("://") + "://".length();
        	int nPos2 = jdbcUrl.indexOf("/", nPos1);
        	String dbSrv = jdbcUrl.substring(nPos1, nPos2);
        	dbInfo.setDbSrv(dbSrv.split(":")[0]); //数据库IP地址(如果是SQL Server可以是servername@instancename)
        	dbInfo.setPort(Integer.parseInt(dbSrv.split(":")[1])); //端口
        	nPos1 = nPos2 + "/".length();
        	nPos2 = jdbcUrl.indexOf("?useUnicode", nPos1);
        	dbInfo.setBizDb(jdbcUrl.substring(nPos1, nPos2));      	
        }else if(jdbcDrv.indexOf("ORACLE") >= 0){
        	dbInfo.setDbType("ORACLE"); //数据库类型
        	// Oracle URLs are read as host:port:SID after :@, so jdbc:oracle:thin:@host:1521:orcl
        	// gives host, 1521 and main database orcl; the business database is left unset.
        	int nPos1 = jdbcUrl.indexOf(":@") + ":@".length();
        	String dbSrv = jdbcUrl.substring(nPos1);
        	dbInfo.setDbSrv(dbSrv.split(":")[0]); //数据库IP地址(如果是SQL Server可以是servername@instancename)
        	dbInfo.setPort(Integer.parseInt(dbSrv.split(":")[1])); //端口
        	dbInfo.setMainDb(dbSrv.split(":")[2]); //默认主数据库(对于Oracle来说就是SID)
        }else if(jdbcDrv.indexOf("MICROSOFT.SQLSERVER") >= 0){
        	dbInfo.setDbType("MSSQLSERVER"); //数据库类型
        	dbInfo.setMainDb("master"); //默认主数据库(对于Oracle来说就是SID)
        	int nPos1 = jdbcUrl.indexOf("://") + "://".length();
        	int nPos2 = jdbcUrl.indexOf(";DatabaseName=", nPos1);
        	String dbSrv = jdbcUrl.substring(nPos1, nPos2);
        	dbInfo.setDbSrv(dbSrv.split(":")[0]); //数据库IP地址(如果是SQL Server可以是servername@instancename)
        	dbInfo.setPort(Integer.parseInt(dbSrv.split(":")[1])); //端口
        	nPos1 = jdbcUrl.indexOf("DatabaseName=") + "DatabaseName=".length();
        	dbInfo.setBizDb(jdbcUrl.substring(nPos1));
        }else{
			sbErrMsg.append("尚不支持此种数据库![" + jdbcDrv + "]");  
			return false;
        }
		return true;
	}
	
	/**
	 * Overwrites propFile with the four jdbc.* keys that getDbInfo reads, with dbName placed in
	 * the URL by DBUtil. An empty driver class or URL from DBUtil is taken to mean the type is
	 * unsupported, and then nothing is written.
	 */
	public static boolean saveDbInfo(final String dbType, final String dbSrv, final int port, final String dbName, final String uName, final String pwd, String propFile, StringBuilder sbErrMsg)
	{
		StringBuilder sbDbInfo = new StringBuilder();
		String drvClassName = DBUtil.getDbDrvClassName(dbType);
		String url = DBUtil.getDbSrvUrl(dbType, dbSrv, port, dbName);
		if(drvClassName.equals("") || url.equals(""))
		{
			sbErrMsg.append(String.format("尚不支持此种数据库[%s]!", dbType));
			return false;
		}
		
		sbDbInfo.append("jdbc.driverClassName=").append(drvClassName).append("\r\n");
		sbDbInfo.append("jdbc.databaseurl=").append(url).append("\r\n");
		sbDbInfo.append("jdbc.username=").append(uName).append("\r\n");
		sbDbInfo.append("jdbc.password=").append(pwd).append("\r\n");
		OutputStreamWriter osw = null;
		try{
			osw = new OutputStreamWriter(new FileOutputStream(propFile), "UTF-8");
	        osw.write(sbDbInfo.toString());
	        osw.flush();
	        osw.close();
		}catch(UnsupportedEncodingException e){
			sbErrMsg.append("指定了一个不支持的字符集[UTF-8]");
			return false;
		}catch(FileNotFoundException e){
			sbErrMsg.append("无法打开文件[" + propFile + "]");
			return false;
		}catch(IOException e){
			sbErrMsg.append("写入文件[" + propFile + "]出错," + e.getMessage());
			return false;
		}
		
		return true;
	}
	
	/**
	 * The text written is only informational; the setup service treats the file's existence alone
	 * as the sign that setup is done.
	 */
	public static boolean makeInitLockFile(String lockFile, StringBuilder sbErrMsg)
	{
		OutputStreamWriter osw = null;
		try{
			osw = new OutputStreamWriter(new FileOutputStream(lockFile), "UTF-8");
	        osw.write("这是初始化完成后的锁定文件,需要重新初始化的话请先删除本文件");
	        osw.flush();
	        osw.close();
		}catch(FileNotFoundException e){
			sbErrMsg.append("无法打开文件[" + lockFile + "]");
			return false;
		}catch(IOException e){
			sbErrMsg.append("写入文件[" + lockFile + "]出错," + e.getMessage());
			return false;
		}
		
		return true;
	}
	
    public static boolean copyFile(final String srcFile, final String desFile, StringBuilder sbErrMsg)   //复制文件
    {
    	try {   
			FileInputStream input = new FileInputStream(srcFile);   
			FileOutputStream output = new FileOutputStream(desFile);   
			try{
				byte[] buffer = new byte[4096];   
				int n = 0;   
				// Copies in 4096-byte chunks until read returns -1. The FileOutputStream
				// constructor creates or truncates the destination, and a failed read or write
				// closes both streams and returns false.
				while (-1 != (n = input.read(buffer))) {   
				 output.write(buffer, 0, n);   
				}   
				output.flush();
				output.close();   
				input.close();  
				return true;
			}catch(FileNotFoundException e){
				sbErrMsg.append("无法打开文件[" + desFile + "]");
				try{
					input.close();
				}catch(IOException ie){
				}
				return false;
			}catch(IOException e){
				sbErrMsg.append("读写文件出错," + e.getMessage());
				try{
					output.close();
					input.close();
				}catch(IOException ie){
	
				}
				return false;
			}
		}catch(FileNotFoundException e){
			sbErrMsg.append("文件[" + srcFile + "]不存在!");
			return false;
				 
		}   		        	
    }
}
