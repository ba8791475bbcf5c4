/*
 * Declares a single register method for objects that register themselves.
 */
package bingo.dataservice.core;

public interface ICommandRegister {
	
	public void register();

}
