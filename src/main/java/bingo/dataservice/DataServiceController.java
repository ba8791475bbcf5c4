/*
 * Handles a data-service request in the MVC framework. index normalizes the data format,
 * defaulting to json, and the command name, answering 400 for an unsupported format or a blank
 * name. It then runs the command through an IDataService and wraps the rendered text for output.
 * execute publishes the context in DataServiceContext's thread-local for the whole call and clears
 * it in a finally block. index stores the controller as a request attribute, so currentDataService
 * can find the service serving the current request. The service is a DataService created on first
 * use unless setDataService supplies one.
 */
package bingo.dataservice;

import java.util.Map;

import org.lightframework.mvc.HTTP;
import org.lightframework.mvc.Result;
import org.lightframework.mvc.config.Ajax;
import org.lightframework.mvc.config.Name;
import org.lightframework.mvc.render.DataFormat;
import org.lightframework.mvc.render.IRenderContext;
import org.lightframework.mvc.render.IRenderWriter;
import org.lightframework.mvc.render.IRenderable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataServiceController {
	
	private static final Logger log = LoggerFactory.getLogger(DataServiceController.class);
	
	private static final String CONTROLLER_ATTRIBUTE_NAME = DataServiceController.class.getName();
	
	public static final String PARAM_COMMAND_NAME = "CommandName";
	public static final String PARAM_DATA_FORMAT = "x-format";
	
	/**
	 * 获取处理当前数据服务请求的控制器所使用的数据服务
	 */
	public static IDataService currentDataService(){
		// Fails outside a request, and also when index has not yet stored this controller on the
		// request.
		HTTP.Request request = HTTP.Request.current();
		if(null == request) throw new DataServiceException("DataServiceController is not running in mvc or servlet environment");
		DataServiceController me = (DataServiceController)request.getAttribute(CONTROLLER_ATTRIBUTE_NAME);
		if(null == me) throw new DataServiceException("DataServiceControler is not running for dataservice request");
		return me.getDataService();
	}

	protected IDataService dataService;
	
	@Ajax
	public Renderable index(@Name(PARAM_COMMAND_NAME) String command,Map<String,Object> params){
		String format = HTTP.Request.current().getDataFormat();
		// The assignment inside the condition trims the format; null or blank becomes json.
		if(null == format || "".equals(format = format.trim())) {
			format = "json";
		}
		if(!DataFormat.isSupport(format)){
			Result.error(400, "Invalid Data Foramt,should in '"+DataFormat.getSupportedFormats()+"'");
		}
		
		if(log.isTraceEnabled()){
			log.trace("[dataservice:main] -> received a command '"+command+"',format '"+format+"'");
		}
		// Same trim-in-condition pattern: the command name is trimmed before the blank check and
		// used trimmed from here on.
		if(null == command || "".equals(command = command.trim())){
			Result.error(400, PARAM_COMMAND_NAME+" required");
		}
		
		// Set before executing, so code run by the command can reach this controller's service
		// through currentDataService.
		HTTP.Request.current().setAttribute(CONTROLLER_ATTRIBUTE_NAME, this);
		
		try {
			return new Renderable(execute(command, format, params));
		} catch (DataServiceException e) {
			if(log.isErrorEnabled()){
				log.error("[dataservice:main] -> got an exception : {}",e.getMessage(),e);
			}
			// A DataServiceException supplies its own status; the cause is reported when present,
			// otherwise the exception itself.
			Result.error(e.getStatus(), e.getMessage(), e.getCause() == null ? e : e.getCause());
		} catch (Exception e) {
			if(log.isDebugEnabled()){
				log.error("[dataservice:main] -> got an exception : {}",e.getMessage(),e);
			}
			Result.error(e.getMessage(), e);
		}
		return null;
	}
	
	protected String execute(String command,String format,Map<String,Object> params){
		IDataService service = this.getDataService();
		DataServiceContext context = this.createContextObject(command, format, params);
		// Set just before execution; the finally block resets it so this thread does not carry the
		// context into later work.
		DataServiceContext.context.set(context);
		try {
			if(log.isTraceEnabled()){
				log.trace("[dataservice:'"+command+"'] -> executing by service...");
			}
			
			Object value = service.execute(command,context);
			if(log.isTraceEnabled()){
				log.trace("[dataservice:'"+command+"'] -> executed by service,return : '"+value+"'");
				log.trace("[dataservice:'"+command+"'] -> rendering...");
			}
			
			// Renders with the command that DataService.execute stored in the context.
			String out = service.render(context.getCommandObject(),context,value);
			
			if(log.isTraceEnabled()){
				log.trace("[dataservice] -> rendered {} chars : ",null == out ? "null" : out.length());
				if(null != out && out.length() > 0){
					// Trace output keeps only the first 255 characters of long rendered text.
					log.trace("[dataservice] -> {}",out.length() > 255 ? (out.substring(0, 255) + "...") : out);
				}
			}

			return out;
		} finally {
			DataServiceContext.context.set(null);
		}
	}
	
	/**
	 * Protected so a subclass can supply a different context for each request.
	 */
	protected DataServiceContext createContextObject(String command,String format,Map<String,Object> params){
		return new DataServiceContext(command, format, params);
	}

	public IDataService getDataService(){
		if(null == dataService) {
			dataService = new DataService();
		}
		return dataService;
	}
	
	public void setDataService(IDataService service){
		this.dataService = service;
	}
	
	private final class Renderable implements IRenderable{
		private final String string;

		private Renderable(String string) {
			this.string = string;
		}

		public void encode(IRenderContext context, IRenderWriter writer, StringBuilder out) {
			out.append(string);
		}
		
		@Override
		public String toString(){
			return string;
		}
	}
}
