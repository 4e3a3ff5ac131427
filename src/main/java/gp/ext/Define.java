/*
 * Software codes that FinFuncService matches to pick a function implementation.
 */
package gp.ext;

/* 系统扩展功能相关定义
 */
public class Define {
	public static final String EXT_SOFTWARE_SE = "SE";
	public static final String EXT_SOFTWARE_NG = "NG";
}
