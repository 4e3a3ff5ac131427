/*
 * Keeps one sp string per thread; getSp returns an empty string when the calling thread has set
 * none.
 */
package gp.platform.db;

//按线程保存当前的sp值
public class SpObserver {
	private static ThreadLocal<String> threadLocal = new ThreadLocal<String>();	
	
	public static void putSp(String sp) {
		threadLocal.set(sp);
	}

	public static String getSp() {
		Object obj = threadLocal.get();
		return (obj == null)?"":obj.toString();
	}	
}
