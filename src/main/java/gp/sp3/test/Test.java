/*
 * Acts as a manual harness: main starts two Spring contexts from classpath XML, runs one probe
 * (testDefaultDS), then stops them. The probes fetch beans through WebUtil.getAppCtx or
 * getAppCtxPlatForm, call one service or mapper with a hand-built parameter map, and log or print
 * the outcome. Two probes fall outside that pattern: testJNA calls native functions through JNA
 * interfaces, and testMulThread times concurrent sequence-code generation. Two static helpers
 * check and rewrite SQL for a given database type.
 */
package gp.sp3.test;

import com.mysql.jdbc.exceptions.MySQLSyntaxErrorException;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.platform.win32.Advapi32Util;

import gp.ext.ng.data.NGMapper;
import gp.util.WebUtil;
import gp.web.frm.model.FrmRender;
import gp.web.frm.service.FormsService;
import gp.web.main.data.TestMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.GeBytearray;
import gp.web.main.model.ModuleTree;
import gp.web.main.model.NCWrapper;
import gp.web.main.model.TestModel;
import gp.web.main.model.UserGroupRole;
import gp.web.main.model.UserInfo;
import gp.web.main.service.BaseSeqService;
import gp.web.main.service.DDLService;
import gp.web.main.service.GeBytearrayService;
import gp.web.main.service.ModuleService;
import gp.web.main.service.NCService;
import gp.web.main.service.UsersService;
import gp.web.test.TestService;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Test {
	/**
	 * Both fields are written only by startAppContext; they stay null until it runs.
	 */
	private static ClassPathXmlApplicationContext appContext = null;
	private static ClassPathXmlApplicationContext platFormContext = null;
	protected static Logger logger = Logger.getLogger("service");
	public static void startAppContext() {
		platFormContext = new ClassPathXmlApplicationContext();
		platFormContext.setId("PlatForm");
		platFormContext.setDisplayName("PlatForm");
		// The platform context is configured, refreshed and started before the application
		// context, and stopAppContext stops both.
		platFormContext.setConfigLocation("classpath:config/platform-servlet.xml");
		platFormContext.refresh();
		platFormContext.start();
		appContext = new ClassPathXmlApplicationContext();
		
		appContext.setId("GinPlus");
		appContext.setDisplayName("GinPlus");
		
		appContext.setConfigLocation("classpath:config/ginplus-servlet.xml");
		
		appContext.refresh();
		appContext.start();

		
	}

	public static void stopAppContext() {
		if(appContext!=null){
			appContext.stop();
		}
		// platFormContext is used without a null check, so startAppContext must have run first.
		platFormContext.stop();
		if(appContext!=null){
			appContext.close();
		}
		platFormContext.close();
	}

	public static void main(String[] args) throws Exception {
		
		
		startAppContext();
		
		testDefaultDS();
		
		stopAppContext();
	}
	
	/**
	 * With matches(), the pattern must cover the whole string. A non-empty SQL string passes only
	 * when it contains the keyword in any case; for example "select * from t LIMIT 10" returns
	 * true for MYSQL. Because the ^ and $ alternatives match only an empty string, an empty SQL
	 * string returns true. An unknown database type leaves the pattern empty, so any non-empty SQL
	 * string returns false. Since . does not match line breaks, SQL that spans several lines
	 * returns false.
	 */
	protected static boolean isPagingedSql(String sDbType,String strSql){
		String sPt = "";
		if(sDbType.equals("MYSQL")){
			sPt = "(?i)^|.*\\s*limit\\s*.*|$";
			
		}else if (sDbType.equals("MSSQLSERVER")){
			// The bare () is an empty group, so this matches the text row_number with or without
			// parentheses following it.
			sPt = "(?i)^|.*\\s*row_number()\\s*.*|$";
		}else if (sDbType.equals("ORACLE")){
			sPt = "(?i)^|.*\\s*rownum\\s*.*|$";
		}
		Pattern pattern = Pattern.compile(sPt);
		Matcher matcher = pattern.matcher(strSql);
		return matcher.matches();
	}
	
	/**
	 * Replaces ifnull( and now() case-insensitively with the dialect's equivalents. For
	 * MSSQLSERVER, "ifnull(a,0), NOW()" becomes "isnull(a,0), getdate()". Any other type,
	 * including MYSQL, returns an empty string.
	 */
	protected static String replaceSql(String sDbType,String strSql){
		String replacedSql = "";
		if(sDbType.equals("MSSQLSERVER")){
			replacedSql=strSql.replaceAll("(?i)ifnull\\(", "isnull(");
			replacedSql=replacedSql.replaceAll("(?i)now\\(\\)", "getdate()");
			
		}else if (sDbType.equals("ORACLE")){
			replacedSql=strSql.replaceAll("(?i)ifnull\\(", "nvl(");
			replacedSql=replacedSql.replaceAll("(?i)now\\(\\)", "sysdate");
		}
		return replacedSql;
		
	}

	public static void testPaging() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("limit", "10");
		paramMap.put("start", "0");
		// hh is the 12-hour clock field, so afternoon times print as 01 to 12.
		String sdfTpl = "yyyy-MM-dd hh:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(sdfTpl);
		paramMap.put("login_id", "admin");
		gp.web.main.service.NCService ncService = WebUtil
				.getAppCtx().getBean(
						gp.web.main.service.NCService.class);
		List<NCWrapper> ncWrapperLst = ncService
				.getNcList(paramMap);
		for (NCWrapper ncWrapper : ncWrapperLst) {
			logger.debug(String.format("nc_id=[%d],nc_name=[%s],notifi_date=[%s]", ncWrapper
					.getNc_id(),  ncWrapper.getName(), sdf.format(ncWrapper.getNotify_date())));
		}
		// total is read from the same map passed to getNcList; if nothing stores it there, %d
		// formats null as "null".
		logger.debug(String.format("result total=[%d]",paramMap.get("total")));
	}
	
	public static void testAddUser() {
		UsersMapper userMapper = WebUtil.getAppCtx().getBean(
				UsersMapper.class);
		UsersService usersService=WebUtil.getAppCtx().getBean(
				UsersService.class);

		UserInfo userInfo = new UserInfo();
		Random rd = new Random(100);
		// Updates the existing row with u_id 7 by passing a one-element array to updateUser.
		userInfo.setU_id(7);
		userInfo.setLogin_id("xm");
		userInfo.setName("xm");
		
		usersService.updateUser(new UserInfo[]{userInfo});
		logger.debug(String.format("uid=[%d],login_id=[%s]", userInfo.getU_id(), userInfo.getLogin_id()));
		
		MySQLSyntaxErrorException e=null;
		SQLException se=e;
	}

	/*
	 * 直接调用C库的示例
	 */
	public interface CLib extends Library {
		/**
		 * Loads msvcrt on Windows and libc elsewhere; JNA binds printf by name.
		 */
		CLib INSTANCE = (CLib) Native.loadLibrary((Platform.isWindows() ? "msvcrt" : "c"), CLib.class);
	    void printf(String format, Object... args);
	}
	
	/*
	 * 直接调用Windows API的示例
	 */
	public interface WinLib extends Library {
		/**
		 * User32 exists only on Windows, so touching INSTANCE on another platform fails when the
		 * library is loaded.
		 */
		WinLib INSTANCE = (WinLib) Native.loadLibrary("User32", WinLib.class);
	    int MessageBoxA(int hWnd,String text,String caption,int type);
	}
	
	public static void testJNA() throws UnsupportedEncodingException{
		// 查看java.library.path路径设置
		logger.debug(System.getProperty("java.library.path"));
		// printf writes through the native C runtime's stdout, which may not be interleaved in
		// order with Java's logging output.
		CLib.INSTANCE.printf("Hello world,真实见鬼了,this year is[%d]!",2012);
		
		String msg = new String ("Hello world,真实见鬼了！");
		String cap = new String ("消息");
		logger.debug(msg+"-"+cap);
		// MessageBoxA with hWnd 0 and type 0 shows a plain modal box with no owner window and
		// blocks until it is closed.
		WinLib.INSTANCE.MessageBoxA(0, msg, cap,0);
		
		logger.debug(Advapi32Util.getUserName());


	}
	public static void testFormat(){
		String colTpl="\t\t<Col name=\"%s\"  width=\"%d\" align=\"center\">%s</Col>";
		// The template has no trailing newline, so the printed line runs into any later output.
		System.out.printf(colTpl,"abc1",100,"ghi1");
		
		DDLService ddlService = WebUtil.getAppCtx().getBean(DDLService.class);		
		
		String sIsSupcan = "true";
		boolean is4Supcan=false;
		// The flag stays false unless the string is non-empty and parses as "true",
		// case-insensitively.
		if(!WebUtil.isEmpty(sIsSupcan)){
			is4Supcan=Boolean.parseBoolean(sIsSupcan);
		}
		ddlService.getDDL("city", is4Supcan);
	}
	
	/**
	 * Unlike the other probes, this one and testSp3Trans are instance methods, so they need a Test
	 * object to run.
	 */
	public void tt() throws Exception {
		
		testSp3Trans();
	
	}

	
	public void testSp3Trans() throws Exception {
		
		gp.web.test.TestService ts = WebUtil.getAppCtx().getBean(gp.web.test.TestService.class);
		
		// The argument is a long literal (2000L).
		ts.callTest(2000l);
	}

	
	public static void testTranReport() throws Exception{
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("fr_id", "1");
		gp.web.frm.service.FormsService frmsService = WebUtil.getAppCtx().getBean(gp.web.frm.service.FormsService.class);		
		java.util.List<gp.web.frm.model.FrmRender> frndList = frmsService.getFrmRenderList(paramsMap);
		// get(0) throws IndexOutOfBoundsException if no render row matches fr_id 1.
		frndList.get(0).getMaster_xml();
		
		GeBytearrayService geService = WebUtil.getAppCtx().getBean(GeBytearrayService.class);
		GeBytearray ge = geService.getGeBytearray(606);
		// Decodes the stored bytes with the platform default charset.
		String fs = new String(ge.getPg_bytes());
	}
	
	public static void testDynamicCallService() throws Exception{
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("freg_id", "2");
		gp.web.frm.service.FormsService frmsService = WebUtil.getAppCtx().getBean(gp.web.frm.service.FormsService.class);
		// Both branches log the same two entries, call_error_msg and call_result, so the map
		// entries matter rather than the returned boolean.
		if(frmsService.existsFrmRegDownCount(paramsMap)){
			logger.debug( paramsMap.get("call_error_msg"));
			logger.debug( paramsMap.get("call_result"));
		}else{
			logger.debug( paramsMap.get("call_error_msg"));
			logger.debug( paramsMap.get("call_result"));
		}
		
	}
	public static void testCreateTbl() throws Exception{
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		// data is a JSON array string holding one MASTER table definition.
		paramsMap.put("data", "[{\"ft_id\":4,\"freg_id\":2,\"type\":\"MASTER\",\"name\":\"bbb表\",\"code\":\"tbl_bbb\"}]");
		gp.web.frm.service.FormsService frmsService = WebUtil.getAppCtx().getBean(gp.web.frm.service.FormsService.class);
		if(frmsService.createFormTable(paramsMap)){
			logger.debug( paramsMap.get("call_error_msg"));
			logger.debug( paramsMap.get("call_result"));
		}else{
			logger.debug( paramsMap.get("call_error_msg"));
			logger.debug( paramsMap.get("call_result"));
		}
		
	}

	// 测试Java Method
	public static boolean testMethods(Method m,Class<?>... paramsType){
		// A null method yields false.
		if(m==null){
			return false;
		}
		// The check needs an exact match of declared parameter classes in order. For example,
		// get(Map) matches a single Map.class, while a method declared with a HashMap parameter
		// does not match.
		if(Arrays.equals(paramsType, m.getParameterTypes())){
			return true;
		}
		return false;
	}
	
	public static void testDefaultDS() throws Exception{
		NGMapper mapper=WebUtil.getAppCtxPlatForm().getBean(NGMapper.class);		
		
		// getMethods on the runtime class returns the public methods, including inherited ones;
		// each method whose name starts with get is logged along with whether it takes exactly one
		// Map.
		Method[] ms = mapper.getClass().getMethods();
		
		for(int i=0;i<ms.length;i++){
			if(ms[i].getName().startsWith("get")){
				logger.debug("method name =["+ms[i].getName()+"]");
				logger.debug(testMethods(ms[i],Map.class));
			}
		}
	}
	
	
	public static void testMultiDataSource() throws SQLException{
		
	}
	
	
	
	public static void testTestModel(){
		
		gp.web.main.data.TestMapper testMapper = WebUtil.getAppCtx().getBean(gp.web.main.data.TestMapper.class);
		TestModel tModel = new TestModel();
		tModel.setS1("test_s1");
		tModel.setD1(new Date());
		testMapper.addTest2(tModel);
	}
	
	public static void testDynamicResult(){		
		TestMapper testMapper = WebUtil.getAppCtx().getBean(TestMapper.class);		
		// Logs the value showTable returns for "user_info".
		String tableName=testMapper.showTable("user_info");
		logger.debug("table name ="+tableName);
		
	}
	
	public static void testCLOB(){
	}
	
	public static void testDynamicMyBatis(){
		TestMapper testMapper = WebUtil.getAppCtx().getBean(TestMapper.class);
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Each field map holds name and datatype; createTable receives them under fields, with
		// tbl_name test_tbl4.
		java.util.List<Map<String, String>> fieldsList = new ArrayList<Map<String, String>>();
		Map<String, String> field = new HashMap<String, String>();
		field.put("name", "id");field.put("datatype", "varchar(10)");
		Map<String, String> field1 = new HashMap<String, String>();
		field1.put("name", "name");field1.put("datatype", "varchar(12)");
		
		fieldsList.add(field);
		fieldsList.add(field1);
		paramsMap.put("tbl_name", "test_tbl4");
		paramsMap.put("fields", fieldsList);
		testMapper.createTable(paramsMap);
	}
	
	public static void testService(){
		BaseSeqService bss = WebUtil.getAppCtx().getBean(BaseSeqService.class);
		
		TestService ts = WebUtil.getAppCtx().getBean(TestService.class);
		TestModel tt = new TestModel();
		tt.setS1("test str");
		ts.addTest(tt);
		
	}
	
	public static void testGetAllModule(){
		ModuleService modSrv = WebUtil.getAppCtx().getBean(ModuleService.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("parentId", "0");
		List<ModuleTree> mTreeList = modSrv.getAllModuleFuncsTree(params);
		
		System.out.println(mTreeList.size());
		
	}
	public static void testMulThread(){
		// One TH instance is shared by all threads started below, so they all use the same
		// BaseSeqService bean and the same code mtest1.
		class TH implements Runnable{
			private ApplicationContext _appCtx;
			/**
			 * Only bss is assigned in the constructor; ts is left null.
			 */
			private BaseSeqService bss=null;
			private TestService ts=null;
			private String _cgrCode;
			public TH(ApplicationContext appCtx,String cgrCode){
				_appCtx = appCtx;
				bss = _appCtx.getBean(BaseSeqService.class);
				_cgrCode=cgrCode;
			}
			@Override
			public void run() {
				
				String thName = Thread.currentThread().getName();
				System.out.println("thread "+thName+",cgrCode="+_cgrCode+",start...");
				Date sdt = new Date();
				// Each thread calls getSeqCodeBycgrCode 10000 times and prints the elapsed
				// milliseconds. With 10 threads, that makes 100000 calls in total.
				int nCount = 10000;
				for(int i=0;i<nCount;i++){
					bss.getSeqCodeBycgrCode(_cgrCode);
				}
				Date edt = new Date();
				long mCount = edt.getTime()-sdt.getTime();
				
				System.out.println("thread "+thName+"总次数="+nCount+",总毫秒数="+mCount);
				
			}
			
		}
		
		// Thread names take the form s_10_0 through s_10_9, since nCount is fixed at 10.
		TH th = new TH(WebUtil.getAppCtx(),"mtest1");
		int nCount=10;
		for(int i=0;i<nCount;i++){
			(new Thread(th,"s_"+nCount+"_"+i)).start();
		}
	}
	
	public static void testUsers(){
		UsersMapper tMapper = WebUtil.getAppCtx().getBean(UsersMapper.class);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Queries group and role rows with u_id 0, printing each row's id.
		paramMap.put("u_id", 0);
		List<UserGroupRole> rurList = tMapper.getUserGroupRoleList(paramMap);
		for(UserGroupRole rur:rurList){
			System.out.println("rur_id="+rur.getId());
		}
		
	}
	
	public static void testJackson(){
		
		
	}
}
