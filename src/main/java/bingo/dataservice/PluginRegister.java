/*
 * Hands each plugin set through setPlugins to the PluginManager.register overload for its type, so
 * setPlugins must run before register; a null list registers nothing.
 */
package bingo.dataservice;

import bingo.dataservice.core.ICommandExecutor;
import bingo.dataservice.core.ICommandPlugin;
import bingo.dataservice.core.ICommandRender;
import bingo.dataservice.core.ICommandResolver;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginRegister {
	
	private static final Logger log = LoggerFactory.getLogger(PluginRegister.class);
	
	protected List<ICommandPlugin> plugins;

	public void register(){
		if(null != plugins){
			log.debug("[mvc:spring] -> registering {} plugins to mvc framework...",plugins.size());
			int i = 1;
			for(ICommandPlugin plugin : plugins){
				log.debug("[mvc:spring] -> #{} : {}",i++,plugin.getClass().getSimpleName());
				// The checks run executor, render, resolver, so a plugin implementing several is
				// registered once under the first match, and one implementing none is only logged.
				if(plugin instanceof ICommandExecutor){
					PluginManager.register((ICommandExecutor)plugin);
				}else if(plugin instanceof ICommandRender){
					PluginManager.register((ICommandRender)plugin);
				}else if(plugin instanceof ICommandResolver){
					PluginManager.register((ICommandResolver)plugin);
				}
			}
		}
	}

	public List<ICommandPlugin> getPlugins() {
		return plugins;
	}

	public void setPlugins(List<ICommandPlugin> plugins) {
		this.plugins = plugins;
	} 
	
}
