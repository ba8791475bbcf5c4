/*
 * Lets executors and renders declare which commands they handle.
 */
package bingo.dataservice.core;

import bingo.dataservice.Command;

public interface ICommandSupport extends ICommandPlugin {
	
	public boolean isSupport(Command command);

}
