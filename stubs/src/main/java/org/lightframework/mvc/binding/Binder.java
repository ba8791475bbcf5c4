/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc.binding;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Map;

import org.apache.commons.beanutils.ConvertUtils;
import org.lightframework.mvc.config.Name;

public final class Binder {

	/** the arguments of the method, each bound by its @Name or else its compiled name */
	public static Object[] binding(Method method,IBindingContext context){
		Parameter[] params = method.getParameters();
		Object[] args = new Object[params.length];
		for(int i=0;i<params.length;i++){
			Class<?> type = params[i].getType();
			Name name = params[i].getAnnotation(Name.class);
			if(Map.class.isAssignableFrom(type)){
				args[i] = context.getParameters();
			}else{
				args[i] = convert(context.getParameter(null == name ? params[i].getName() : name.value()), type);
			}
		}
		return args;
	}

	private static Object convert(Object value,Class<?> type){
		if(null == value) {
			return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
		}
		if(type.isInstance(value)) {
			return value;
		}
		if(value instanceof String[] && !type.isArray()) {
			value = ((String[])value)[0];
		}
		return ConvertUtils.convert(value, type);
	}
}
