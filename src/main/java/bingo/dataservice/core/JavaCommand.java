/*
 * Binds a command to a public Java method written as "{classOrBean}.{method}". The method is
 * resolved by the String constructor or by config, which reads the "method" property. register
 * runs config and then adds the command to CommandManager under its name. For instance methods,
 * the object field holds the target that JavaCommandExecutor invokes on.
 */
package bingo.dataservice.core;

import bingo.dataservice.Asserts;
import bingo.dataservice.Command;
import bingo.dataservice.CommandManager;
import bingo.dataservice.DataServiceException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * JavaCommand
 */
public class JavaCommand extends Command implements ICommandRegister {
	
	public static final String TYPE   = "java";
	public static final String PROP_METHOD = "method";
	
	protected Object object;
	protected Method method;
	
	public JavaCommand(){}
	
	public JavaCommand(String name){
		super(name);
	}
	
	public JavaCommand(String name,Method method){
		this(name);
		this.method = method;
	}
	
	public JavaCommand(String name,String method){
		this(name);
		this.method = resolve(method);
	}

	public Class<?> getClazz() {
		return null == method ? null : method.getDeclaringClass();
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	@Override
	public void config() {
		String methodFullName = this.properties.getProperty(PROP_METHOD);
		Asserts.notBlank(methodFullName, "'method' property in 'java command'");
		this.method = resolve(methodFullName);
	}
	
	/**
	 * Splits at the last dot, so "a.b.Service.load" gives class "a.b.Service" and method "load"; a
	 * name with no dot, or only a leading dot, has index <= 0 and is rejected.
	 */
	protected Method resolve(String methodFullName){
		//解析方法名:{classOrBeanName}.{myStaticMethod}
		int index = methodFullName.lastIndexOf(".");
		if(index <= 0){
			throw new DataServiceException("invalid method name '"+methodFullName+"',should be {classsOrBean}.{method}");
		}
		//全类名或者bean的名字
		String className = methodFullName.substring(0,index).trim();
		String methodName = methodFullName.substring(index + 1);
		//查找Class
		Class<?> clazz = CommandManager.findClass(className);
		if(null == clazz){
			//查找Bean
			Object object = CommandManager.findOrCreate(className);
			if(null != object){
				this.object = object;
				clazz = object.getClass();
			}
		}
		if(null == clazz){
			throw new DataServiceException("class or bean name '"+className+"' not found");
		}
		//必须存在public方法
		Method method = findMethod(clazz, methodName);
		if(null == method){
			throw new DataServiceException("public method '"+methodName+"' not found in class '"+clazz.getName()+"'");
		}
		//静态方法,不需要检查object
		if(Modifier.isStatic(method.getModifiers())) return method;
		//非静态方法,检查object
		if(null == this.object) this.object = CommandManager.findOrCreate(clazz);
		//method
		return method;
	}
	
	/**
	 * Walks from the class up to, but not including, Object and returns the first public method
	 * with the name. Parameter types are ignored, so among overloads the first one
	 * getDeclaredMethods yields wins.
	 */
	private static Method findMethod(Class<?> clazz,String name){
		while(!clazz.getName().equals("java.lang.Object")){
			for(Method m : clazz.getDeclaredMethods()){
				if(m.getName().equals(name) && Modifier.isPublic(m.getModifiers())){
					return m;
				}
			}
			clazz = clazz.getSuperclass();
		}
		return null;
	}

	public void register() {
		config();
		CommandManager.register(name, this);
	}
	
}
