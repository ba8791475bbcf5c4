/*
 * Resolves a command name in two stages: first the CommandManager registry, then the lookup hook,
 * which by default asks an XMLConfigurator; when both give null, resolve throws
 * CommandNotFoundException.
 */
package bingo.dataservice.core;

import bingo.dataservice.Command;
import bingo.dataservice.CommandManager;
import bingo.dataservice.CommandNotFoundException;
import bingo.dataservice.DataServiceContext;
import bingo.dataservice.resolve.XMLConfigurator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandResolver implements ICommandResolver {
	
	private static final Logger log = LoggerFactory.getLogger(CommandResolver.class);
	
	private XMLConfigurator xml = new XMLConfigurator();

	public Command resolve(String name, DataServiceContext context)throws CommandNotFoundException, Exception {
		//1.从CommandManager查找
		Command command = CommandManager.find(name);
		if(null == command){
			//2.通过lookup查找
			command = lookup(name,context);
			if(null == command){
				throw new CommandNotFoundException("command '"+name+"' no exists");
			}
		}else if(log.isTraceEnabled()){
			log.trace("[dataservice:'{}'] -> resolved from CommandManager",name);
		}
		return command;
	}
	
	/**
	 * Subclasses can override this to search another source; returning null makes resolve throw
	 * CommandNotFoundException.
	 */
	protected Command lookup(String name,DataServiceContext context) throws Exception {
		//查找XML
		return xml.lookup(name);
	} 

}
