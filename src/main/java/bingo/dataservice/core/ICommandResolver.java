/*
 * Plugin contract that maps a command name to a Command, throwing CommandNotFoundException when
 * none exists.
 */
package bingo.dataservice.core;

import bingo.dataservice.Command;
import bingo.dataservice.CommandNotFoundException;
import bingo.dataservice.DataServiceContext;

public interface ICommandResolver extends ICommandPlugin {
	
	public Command resolve(String commandName,DataServiceContext context)throws CommandNotFoundException,Exception;
	
}
