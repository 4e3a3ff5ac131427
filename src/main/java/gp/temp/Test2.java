/*
 * Prints a string after lazily deleting each a-to-b span: dfsffsb.
 */
package gp.temp;

public class Test2 {
	public static void main(String[] args){
		
		String a = "abababdfsffsb";
		String b = a.replaceAll("a.*?b","" );
		System.out.println(b);
	}
}
