/*
 * Keeps three process-wide registries: command types mapped to Command classes, named Command
 * instances, and a per-class cache of created objects. The command types are instantiated by
 * reflection in create(). Named Command instances are stored separately for each thread context
 * class loader. findOrCreate(String) first asks each bean factory from PluginManager in
 * registration order. If none returns a bean, it loads the class through the context class loader
 * and reuses one cached instance per class. Registering a name that already exists without the
 * replace variant only logs a warning and keeps the earlier entry.
 */
package bingo.dataservice;

import bingo.dataservice.core.IBeanFactory;
import bingo.dataservice.core.JavaCommand;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandManager {
	
	private static final Logger log = LoggerFactory.getLogger(CommandManager.class);
	
	/** 注册的命令 **/
	private static Map<ClassLoader,Map<String,Command>> registry = new ConcurrentHashMap<ClassLoader,Map<String,Command>>();
	
	/** 命令类型 **/
	private static Map<String,Class<? extends Command>> types = new ConcurrentHashMap<String, Class<? extends Command>>();
	
	/** 按类缓存的实例对象 **/
	private static Map<Class<?>,Object> objects = new ConcurrentHashMap<Class<?>, Object>();

	static {
		// Runs when the class initializes, so JavaCommand.TYPE can be passed to create() without
		// any explicit setup.
		register(JavaCommand.TYPE, JavaCommand.class);
	}
	
	public static void register(String type,Class<? extends Command> clazz){
		add(type,clazz,false);
	}
	
	public static void replace(String type,Class<? extends Command> clazz){
		add(type,clazz,true);
	}
	
	public static void register(String name,Command command){
		add(name,command,false);
	}
	
	public static void replace(String name,Command command){
		add(name,command,true);
	}
	
	/**
	 * Looks only in the map for the calling thread's context class loader, so a command registered
	 * under a different loader returns null here.
	 */
	public static Command find(String name){
		return getCurrentCommands().get(name);
	}

	public static boolean isTypeRegistered(String type) {
		return null != types.get(type);
	}
	
	public static Command create(String type){
		Class<? extends Command> clazz = types.get(type);
		if(null == clazz) {
			throw new DataServiceException("command type '"+type+"' not registered");
		}else{
			try {
				// Needs an accessible no-argument constructor; any reflection failure is wrapped
				// in DataServiceException naming the class.
				return clazz.newInstance();
			} catch (Exception e) {
				throw new DataServiceException("new instance of class '"+clazz.getName()+"' error",e);
			}
		}
	}
	
	public static Command create(String type,String name){
		Command command = create(type);
		command.setName(name);
		return command;
	}
	
	/**
	 * Bean factories win over class loading; null comes back only when no factory has the bean and
	 * the name cannot be loaded as a class.
	 */
	public static Object findOrCreate(String classOrBeanName){
		Object bean = null;
		for(IBeanFactory factory : PluginManager.getBeanFactories()){
			bean = factory.getBean(classOrBeanName);
			if(null != bean) {
				break;
			}
		}
		if(null != bean) {
			return bean;
		}
		Class<?> clazz = findClass(classOrBeanName);
		if(null != clazz) {
			return findOrCreate(clazz);
		}
		return null;
	}
	
	public static Object findOrCreate(Class<?> clazz){
		try {
			// After the first successful creation, every later call for the same class returns
			// that cached instance.
			Object object = objects.get(clazz);
			if(null == object) {
				object = clazz.newInstance();
				objects.put(clazz, object);
			}
			return object;
		} catch (Exception e) {
			throw new DataServiceException("findOrCreate of '"+clazz.getName()+"' error",e);
		}
	}
	
 	public static Class<?> findClass(String className){
		try {
			return getClassLoader().loadClass(className);
		} catch (ClassNotFoundException e) {
			// A missing class becomes null rather than an exception, so findOrCreate(String) can
			// fall through to returning null.
			return null;
		}
	}
	
	
	private static void add(String name,Class<? extends Command> clazz,boolean replace){
		// With replace false, an existing type keeps its class and the new one is dropped after a
		// warning.
		if(!replace && null != types.get(name)) {
			log.warn("type '"+name+"' aleady registered");
		}else{
			types.put(name, clazz);
		}
	}
	
	private static void add(String name,Command command,boolean replace){
		Map<String,Command> commands = getCurrentCommands();
		if(!replace && null != commands.get(name)) {
			log.warn("command '"+name+"' aleady registered");
		}else{
			commands.put(name, command);
		}
	}
	
	private static Map<String,Command> getCurrentCommands(){
		// Keying by the context class loader gives code running under different loaders separate
		// command maps, created on first access.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Map<String,Command> commands = registry.get(loader);
		if(null == commands) {
			if(log.isInfoEnabled())
				log.info("[dataservice] -> create commands map for class loader :'"+loader.toString()+"'");
			commands = new ConcurrentHashMap<String, Command>();
			registry.put(loader, commands);
		}
		return commands;
	}
	
	private static ClassLoader getClassLoader(){
		return Thread.currentThread().getContextClassLoader();
	}
}
