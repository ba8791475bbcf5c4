/*
 * Holds process-wide, ordered plugin lists for resolving, executing and rendering commands, plus a
 * list of bean factories. Registration puts resolvers, executors and renders at the front, so the
 * most recently registered is consulted first. Each getter appends its built-in default at the end
 * if it is missing, so defaults are tried last. Bean factories keep plain registration order
 * instead. Copy-on-write lists let plugins be registered while DataService is iterating.
 */
package bingo.dataservice;

import bingo.dataservice.core.CommandRender;
import bingo.dataservice.core.CommandResolver;
import bingo.dataservice.core.IBeanFactory;
import bingo.dataservice.core.ICommandExecutor;
import bingo.dataservice.core.ICommandRender;
import bingo.dataservice.core.ICommandResolver;
import bingo.dataservice.core.JavaCommandExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginManager {
	
	private static final ICommandResolver commandResolver = new CommandResolver();
	private static final ICommandExecutor javaExecutor = new JavaCommandExecutor();
	private static final ICommandRender commandRender = new CommandRender();
	
	private static final List<ICommandResolver> resolvers = new CopyOnWriteArrayList<ICommandResolver>();
	private static final List<ICommandExecutor> executors = new CopyOnWriteArrayList<ICommandExecutor>();
	private static final List<ICommandRender> renders = new CopyOnWriteArrayList<ICommandRender>();
	private static final List<IBeanFactory> factories = new CopyOnWriteArrayList<IBeanFactory>();
	
	public static void register(ICommandResolver resolver){
		resolvers.add(0, resolver);
	}
	
	static List<ICommandResolver> getResolverPlugins(){
		// The default is appended on first read rather than at load; because register inserts at
		// index 0, it stays behind plugins added before or after.
		if(!resolvers.contains(commandResolver))
		resolvers.add(commandResolver);
		return resolvers;
	}

	public static void register(ICommandExecutor executor){
		executors.add(0, executor);
	}
	
	static List<ICommandExecutor> getExecutorPlugins(){
		if(!executors.contains(javaExecutor))
		executors.add(javaExecutor);
		return executors;
	}

	public static void register(ICommandRender render){
		renders.add(0, render);
	}
	
	static List<ICommandRender> getRenderPlugins(){
		if(!renders.contains(commandRender))
		renders.add(commandRender);
		return renders;
	}
	
	public static void register(IBeanFactory factory){
		// Unlike the other lists, factories are appended, so the earliest registered factory is
		// asked first.
		factories.add(factory);
	}
	
	static List<IBeanFactory> getBeanFactories(){
		return factories;
	}
}
