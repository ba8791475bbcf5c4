/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.lightframework.mvc.binding.Binder;
import org.lightframework.mvc.binding.IBindingContext;
import org.lightframework.mvc.render.IRenderable;
import org.lightframework.mvc.render.RenderContext;

/** serves /{controller}[/{action}] by calling the action of the module's {Xxx}Controller */
public class MvcServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected Module module;

	/** one instance a controller, by the controller's name in lower case */
	private final Map<String,Object> controllers = new ConcurrentHashMap<String,Object>();

	@Override
	public void init() throws ServletException {
		Map<String,String> params = new HashMap<String,String>();
		for(String name : Collections.list(getInitParameterNames())){
			params.put(name, getInitParameter(name));
		}
		doConfig(params);
		module = new Module(params.get("module"), params.get("package"));
		doInited();
	}

	protected void doConfig(Map<String,String> params){

	}

	protected void doInited(){

	}

	@Override
	protected void service(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
		HTTP.Request.current.set(new HTTP.Request(request));
		try {
			String[] path = (request.getServletPath() + Objects.toString(request.getPathInfo(), "")).split("/");
			Object controller = path.length < 2 ? null : findController(path[1].toLowerCase());
			Method action = null == controller ? null : findAction(controller.getClass(), path.length > 2 ? path[2] : "index");
			if(null == action) {
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			Object result = action.invoke(controller, Binder.binding(action, new BindingContext(request)));
			if(result instanceof IRenderable) {
				StringBuilder out = new StringBuilder();
				((IRenderable)result).encode(new RenderContext(), null, out);
				response.setContentType("application/json;charset=UTF-8");
				response.getWriter().write(out.toString());
			}
		} catch (InvocationTargetException e) {
			if(!(e.getCause() instanceof Result.Error)) {
				throw new ServletException(e.getCause());
			}
			Result.Error error = (Result.Error)e.getCause();
			response.setStatus(error.code);
			response.setContentType("text/plain;charset=UTF-8");
			response.getWriter().write(Stream.of(error.status, error.getMessage(), null == error.getCause() ? null : error.getCause().getMessage())
					.filter(Objects::nonNull).collect(Collectors.joining("\n")));
		} catch (ServletException | IOException e) {
			throw e;
		} catch (Exception e) {
			throw new ServletException(e);
		} finally {
			HTTP.Request.current.remove();
		}
	}

	private Object findController(String name) throws Exception {
		Object controller = controllers.get(name);
		if(null == controller) {
			Class<?> clazz = module.findController(name);
			if(null == clazz) {
				return null;
			}
			controller = clazz.getDeclaredConstructor().newInstance();
			controllers.put(name, controller);
		}
		return controller;
	}

	private static Method findAction(Class<?> clazz,String name){
		for(Method method : clazz.getMethods()){
			if(method.getName().equalsIgnoreCase(name) && Object.class != method.getDeclaringClass()) {
				return method;
			}
		}
		return null;
	}

	private static final class BindingContext implements IBindingContext {

		private final HttpServletRequest request;

		private BindingContext(HttpServletRequest request){
			this.request = request;
		}

		public Object getParameter(String name){
			return request.getParameterValues(name);
		}

		public Map<String,Object> getParameters(){
			return new HashMap<String,Object>(request.getParameterMap());
		}
	}
}
