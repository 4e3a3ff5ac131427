/*
 * Holds a single no-argument method that returns a fixed vendor string.
 */
package gp.sp3.test;

public class TestAPI {

	public TestAPI(){
		super();
	}
	public String getVendor(){
		return "Here is Northwind!";
	}
	
}
