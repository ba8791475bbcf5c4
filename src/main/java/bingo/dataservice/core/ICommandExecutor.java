/*
 * Plugin contract that runs a supported command against a context, returning a success flag.
 */
package bingo.dataservice.core;

import bingo.dataservice.Command;
import bingo.dataservice.DataServiceContext;

public interface ICommandExecutor extends ICommandSupport {
	
	public boolean execute(Command command,DataServiceContext context)throws Exception;

}
