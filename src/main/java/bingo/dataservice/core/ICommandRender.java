/*
 * Plugin contract that turns a command's return value into output held on the context.
 */
package bingo.dataservice.core;

import bingo.dataservice.Command;
import bingo.dataservice.DataServiceContext;

public interface ICommandRender extends ICommandSupport {
	
	public boolean render(Command command,DataServiceContext context,Object returnValue) throws Exception;
}
