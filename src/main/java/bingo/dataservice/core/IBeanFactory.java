/*
 * Declares a lookup that returns an object for a given name.
 */
package bingo.dataservice.core;

public interface IBeanFactory {
	
	public Object getBean(String name);

}
