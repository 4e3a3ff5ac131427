/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package gp.util.web;

public interface IBizService  {
	
}
