/*
 * Instantiates the named class through its no-argument constructor and casts it to IFunction.
 */
package gp.supcan;

/** 按类名创建自定义函数 */
public class IFunctionFactory {
	public static IFunction create(String className) throws Exception {
		return (IFunction) Class.forName(className).newInstance();
	}
}
