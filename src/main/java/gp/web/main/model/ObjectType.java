/*
 * Enumerates type keys, mostly upper-case codes plus three lower-case ones: type_code,
 * allow_status and subject_featrues.
 */
package gp.web.main.model;

public enum  ObjectType {
	type_code, allow_status, subject_featrues, DEGREE,JOB_DEGREE,JUSD_TYPE,UNIT_TYPE,SUP_TYPE,SUP_PROPERTY,CUS_TYPE,SALES_MODE,CUS_PROPERTY,BANK,POSITION_TYPE_05,POSITION_TYPE_04,POSITION_TYPE_03,POSITION_TYPE_02,POSITION_TYPE_01,FORWORD,BST_0209,BST_0208,BST_0207,BST_0206,BST_0205,BST_0204,BST_0203,BST_0202,
	BST_0201,BST_0110,BST_0109,BST_0108,BST_0107,BST_0106,BST_0105,BST_0104,BST_0103,BST_0102,BST_0101,CURRENCY_TYPE,SUBJECT_FEATURES,ACCOUNT_TYPE,POSITION_TYPE,
	REPORT_ITEM_TYPE,BUSINES_SUBJECT_TYPE,DEPTMNG_PATTERN_TYPE,SYS_PARAMETERS,YESNO_TYPE,URL_TYPE,TEST_TYPE,SUPCAN_TYPE,SEX_TYPE,ORG_TYPE,MODULE_TYPE,MODULE_FUNCS,HR_TYPE,FRMTBL_TYPE;
	
	/**
	 * Lowercases the name before valueOf, so only the three lower-case constants can match; any
	 * other name throws IllegalArgumentException, and null throws NullPointerException.
	 */
	public static ObjectType getChangeString(String name) {
		return ObjectType.valueOf(name.toLowerCase());
	}
	
	
}
