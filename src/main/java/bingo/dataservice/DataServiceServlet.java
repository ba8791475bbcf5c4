/*
 * Configures the MVC servlet to serve this package as the dataservice module. When Spring's web
 * utilities can be loaded, it registers a bean factory backed by the Spring web application
 * context, so CommandManager.findOrCreate can look beans up by name. Any failure during that
 * registration is logged as a warning and startup continues.
 */
package bingo.dataservice;

import bingo.dataservice.core.IBeanFactory;

import java.util.Map;

import javax.servlet.ServletContext;

import org.lightframework.mvc.MvcServlet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class DataServiceServlet extends MvcServlet {
	
	private static final Logger log = LoggerFactory.getLogger(DataServiceServlet.class);
	
	@Override
	protected void doConfig(Map<String,String> params){
		params.put("package", "bingo.dataservice");
		params.put("module", "dataservice");
		// Runs during configuration, so the Spring bean factory is registered before requests are
		// handled.
		dynamicRegisterBeanFactory();
	}

	@Override
	protected void doInited(){
		this.module.setAnyOneClassInModule(DataServiceServlet.class);
	}
	
	protected void dynamicRegisterBeanFactory(){
		ServletContext context = getServletContext();
		if(foundSpringWebApplicationContextUtils()){
			try {
				SpringBeanFactory.register(context);
			} catch (Throwable e) {
				log.warn("[dataservice:servlet] -> register spring factory error : "+e.getMessage(),e);
			}
		}
	}
	
	protected boolean foundSpringWebApplicationContextUtils(){
		Class<?> clazz = null;
		try {
			clazz = Thread.currentThread().getContextClassLoader()
					.loadClass("org.springframework.web.context.support.WebApplicationContextUtils");
		} catch (ClassNotFoundException e) {}
		if(null == clazz){
			try {
				clazz = DataServiceServlet.class.getClassLoader()
						.loadClass("org.springframework.web.context.support.WebApplicationContextUtils");
			} catch (ClassNotFoundException e) {}
		}
		return null != clazz;
	}
	
	public static final class SpringBeanFactory implements IBeanFactory {
		
		private BeanFactory factory;
		
		private SpringBeanFactory(BeanFactory factory) {
			this.factory = factory;
		}

		private static void register(ServletContext context){
			// Spring returns null when no root web application context is stored in the servlet
			// context; nothing is registered then.
			BeanFactory factory = WebApplicationContextUtils.getWebApplicationContext(context);
			if(null != factory){
				log.info("[dataservice:servlet] -> found spring ioc,register SpringBeanFactory");
				PluginManager.register(new SpringBeanFactory(factory));
			}
		}
		
		public Object getBean(String name){
			try {
				return factory.getBean(name);
			} catch (NoSuchBeanDefinitionException e) {
				return null;
			}
		}
	}
}
