/*
 * Runs a JavaCommand in three steps. The framework Binder builds the method's arguments from the
 * context's parameters, the method is invoked reflectively, and its result is stored as the
 * context's return value. isSupport admits only JavaCommand instances, which is what lets execute
 * cast without checking. The nested BindingContext is the adapter through which the Binder reads
 * parameters.
 */
package bingo.dataservice.core;

import bingo.dataservice.Asserts;
import bingo.dataservice.Command;
import bingo.dataservice.DataServiceContext;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import org.lightframework.mvc.binding.Binder;
import org.lightframework.mvc.binding.IBindingContext;
import org.lightframework.mvc.convert.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JavaCommandExecutor implements ICommandExecutor {
	
	private static final Logger log = LoggerFactory.getLogger(JavaCommandExecutor.class);

	public boolean execute(Command command, DataServiceContext context)
			throws Exception {
		JavaCommand javaCommand = (JavaCommand)command;
		Method method = javaCommand.getMethod();
		Asserts.notNull(method, "JavaCommand.getMethod()");
		//1.binding
		BindingContext bindingContext = new BindingContext(context);
		// Arguments are built before the static check because both invocation paths pass the same
		// array.
		Object[] args = Binder.binding(method, bindingContext);
		//2.invoke
		Object value = null;
		// A static method is invoked with a null target. An instance method needs the object that
		// JavaCommand resolved, and the assertion fails if none was set.
		if(Modifier.isStatic(method.getModifiers())){
			if(log.isTraceEnabled()){
				log.trace("[executor:java] -> invoke static method '{}'",method.getName());
			}
			value = method.invoke(null, args);
		}else{
			if(log.isTraceEnabled()){
				log.trace("[executor:java] -> invoke non-static method '{}'",method.getName());
			}
			Asserts.notNull(javaCommand.getObject(), "JavaCommand.getObject()");
			value = method.invoke(javaCommand.getObject(), args);
		}
		//3.result
		if(log.isTraceEnabled()){
			log.trace("[executor:java] -> method '{}' invoked",method.getName());
		}
		// Always reports success; any failure surfaces as an exception from binding, the
		// assertions or invoke.
		context.setReturnValue(value);
		return true;
	}

	public boolean isSupport(Command command) {
		return command instanceof JavaCommand;
	}
	
	/**
	 * Adapts DataServiceContext to IBindingContext. Single and bulk parameter reads both go to
	 * context.getParameters(), and no converter list is supplied.
	 */
	protected static final class BindingContext implements IBindingContext{
		
		private final DataServiceContext context;
		
		private BindingContext(DataServiceContext context){
			this.context = context;
		}

		public List<IConverter> getConverters() {
			return null;
		}

		public Object getParameter(String name) {
			return context.getParameters().get(name);
		}

		public Map<String, Object> getParameters() {
			return context.getParameters().map();
		}
		
	}

}
