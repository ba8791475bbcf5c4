/*
 * Runs a named command in three plugin stages taken from PluginManager. Resolvers turn the name
 * into a Command, executors run it and store the result in the context, and renders turn that
 * result into text. Each stage walks its list in order and stops at the first plugin that answers,
 * so plugins registered at the front are tried before the built-in defaults at the end. Any
 * exception a plugin throws is wrapped in DataServiceException. execute must run before render,
 * because render reads the return value that execution left in the context.
 */
package bingo.dataservice;

import bingo.dataservice.core.ICommandExecutor;
import bingo.dataservice.core.ICommandRender;
import bingo.dataservice.core.ICommandResolver;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataService implements IDataService {
	
	private static final Logger log = LoggerFactory.getLogger(DataService.class);

	public Object execute(String name,Map<String,Object> parameters) throws CommandNotFoundException,CommandNotAccessibleException,DataServiceException {
		// Builds a fresh context holding the name and the raw parameter map.
		return execute(name,new DataServiceContext(name,parameters));
	}
	
	public Object execute(String name,DataServiceContext context) throws DataServiceException {
		if(log.isTraceEnabled())
			log.trace("[dataservice:'"+name+"'] -> command resolving ...");
		
		Command command = resolveCommand(name,context);
		if(null == command) throw new CommandNotFoundException("command not found");
		
		if(log.isTraceEnabled())
			log.trace("[dataservice:'"+name+"'] -> command resolved as '"+command.getClass().getName()+"'");
		
		// A resolved command with no name of its own takes the requested name, set directly on the
		// field.
		if(null == command.getName()){
			command.name = name;
		}
		// Stored so render and DataServiceController can reach the command that was actually run.
		context.commandObject = command;
		// If no executor accepts the command it is an error, but an accepting executor that never
		// set a value makes this return null.
		if(executeCommand(command, context)) {
			return context.getReturnValue();
		}else{
			throw new DataServiceException("command not executed by any executors");
		}
	}
	
	public String render(Command command,DataServiceContext context,Object value) throws DataServiceException {
		List<ICommandRender> renders = PluginManager.getRenderPlugins();
		try {
			for(ICommandRender render : renders){
				if(!render.isSupport(command)) {
					continue;
				}
				// Passes the context's return value rather than the value argument; a render that
				// reports success but sets no content only logs a warning, and the next render is
				// tried.
				if(!render.render(command, context,context.getReturnValue())) continue;
				
				if(!context.isRenderContentSetted){
					if(log.isWarnEnabled()){
						log.warn("[dataservice:'{}'] -> rendered but not set any content,call setRenderContent()",command.getName());
					}
				}else{
					return context.getRenderContent();
				}
			}
		} catch (Exception e) {
			throw new DataServiceException("error rendering command '"+command.getName()+"'",e);
		}
		//没有渲染器输出内容时，直接返回值的字符串形式
		return value == null ? null : value.toString();
	}
	
	protected Command resolveCommand(String name, DataServiceContext context) throws DataServiceException {
		List<ICommandResolver> resolvers = PluginManager.getResolverPlugins();
		try {
			for(ICommandResolver resolver : resolvers){
				Command command = resolver.resolve(name, context);
				// The first resolver returning a non-null command wins; later resolvers are not
				// consulted.
				if(null != command) return command;
			}
		} catch (Exception e) {
			throw new DataServiceException("error resolving command '"+name+"'",e);
		}
		return null;
	}

	protected boolean executeCommand(Command command, DataServiceContext context) throws DataServiceException {
		List<ICommandExecutor> executors = PluginManager.getExecutorPlugins();
		try {
			for(ICommandExecutor executor : executors){
				if(!executor.isSupport(command)) continue;
				
				if(log.isTraceEnabled()){
					log.trace("[dataservice:'"+command.getName()+"'] -> found supported executor '"+executor.getClass().getName()+"'");
					log.trace("[dataservice:'"+command.getName()+"'] -> executing by executor ...");
				}
				
				// An executor returning true ends the search even if it never called
				// setReturnValue, which is only warned about.
				if(executor.execute(command, context)) {
					if(!context.isReturnValueSetted) {
						if(log.isWarnEnabled()){
							log.warn("[dataservice:'{}'] -> executed but not set any value,call DataServiceContext.setReturnValue()",command.getName());
						}
					}
					if(log.isTraceEnabled()){
						log.trace("[dataservice:'"+command.getName()+"'] -> executed by executor");
					}
					return true;
				}else if(log.isTraceEnabled()){
					log.trace("[dataservice:'"+command.getName()+"'] -> not executed by executor.");
				}
			}
		} catch (Exception e) {
			throw new DataServiceException("error executing command '"+command.getName()+"'",e);
		}
		// Reached when no executor supports the command or every supporting one declined.
		return false;
	}

	
}
