/*
 * Contract for functions taking parameters, optionally jdom2 elements, returning strings.
 */
package gp.supcan;

import java.util.List;

import org.jdom2.Element;

public interface IFunction {
	String exe(String params);

	String exe(String params, List<Element> elems);

}
