/*
 * Holds the state of one command call: its name, the request parameters, the requested data format
 * and the resolved command. It also keeps free attributes, plus the return value and rendered text
 * that executors and renders write. The setters for the return value and render content also raise
 * package-visible flags, which DataService reads because null is a legitimate value. A
 * thread-local slot exposes the context of the call running on the current thread, and
 * DataServiceController fills and clears it around each request. Parameters wraps the raw map and
 * converts values that may be strings, arrays or collections.
 */
package bingo.dataservice;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.lightframework.mvc.render.RenderContext;

public final class DataServiceContext {
	
	/** 当前线程的数据服务上下文 **/
	static final ThreadLocal<DataServiceContext> context = new ThreadLocal<DataServiceContext>();
	
	public static DataServiceContext current(){
		return context.get();
	}
	
	private Map<String,Object> attributes;
	protected String commandName;
	protected Command commandObject;
	protected Parameters parameters;
	protected String dataFormat;
	private Object returnValue;
	private String renderContent;
	private RenderContext renderContext;
	
	/**
	 * These flags tell "set to null" apart from "never set", which a null check on the value
	 * cannot.
	 */
	boolean isReturnValueSetted;
	boolean isRenderContentSetted;
	
	public DataServiceContext() {
		attributes = new HashMap<String, Object>();
	}
	
	public DataServiceContext(String name,Map<String,Object> params) {
		this();
		this.commandName = name;
		// The caller's map is wrapped by reference, so later changes to it show through the
		// parameters.
		this.parameters = new Parameters(params);
	}

	public DataServiceContext(String name,String dataFormat,Map<String,Object> params) {
		this(name,params);
		this.dataFormat = dataFormat;
	}

	public String getCommandName() {
		return commandName;
	}

	public Command getCommandObject() {
		return commandObject;
	}

	public Object getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(Object returnValue) {
		this.returnValue = returnValue;
		this.isReturnValueSetted = true;
	}

	public String getRenderContent() {
		return renderContent;
	}
	
	public RenderContext getRenderContext(){
		// Created on first use; the upper- and lower-case name settings below all go through this
		// object.
		if(null == renderContext) renderContext = new RenderContext();
		return renderContext;
	}

	public void setRenderContent(String renderContent) {
		this.renderContent = renderContent;
		this.isRenderContentSetted = true;
	}

	public String getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}
	
	public boolean isRenderLowerCaseName(){
		return getRenderContext().isLowerCaseName();
	}
	
	public void setRenderLowerCaseName(boolean renderLowerCaseName){
		getRenderContext().setLowerCaseName(renderLowerCaseName);
	}
	
	public boolean isRenderUpperCaseName(){
		return getRenderContext().isUpperCaseName();
	}
	
	public void setRenderUpperCaseName(boolean renderUpperCaseName){
		getRenderContext().setUpperCaseName(renderUpperCaseName);
	}
	
	public Parameters getParameters(){
		// Contexts built with the no-argument constructor get an empty map here instead of a null
		// parameters field.
		if(null == parameters){
			parameters = new Parameters(new HashMap<String, Object>());
		}
		return parameters;
	}
	
	public Set<String> getParameterNames(){
		return getParameters().getNames();
	}
	
	public String getParameter(String name) {
		return getParameters().getString(name);
	}
	
	public String[] getParameterValues(String name) {
		return getParameters().getStringValues(name);
	}
	
	public Object getParameterObject(String name) {
		return getParameters().get(name);
	}

	public Object getAttribute(String name){
		return attributes.get(name);
	}
	
	public void setAttribute(String name,Object value){
		attributes.put(name, value);
	}
	
	public void removeAttribute(String name){
		attributes.remove(name);
	}
	
	public Map<String,Object> getAttributes(){
		return attributes;
	}
	
	public static final class Parameters {
	
		private static final String[] EMPTY_STRING_ARRAY = new String[0];
		
		private final Map<String,Object> params;
		
		private Parameters(Map<String,Object> params) {
			this.params = params;
		}
		
		@SuppressWarnings("unchecked")
		public String getString(String name){
			Object value = this.params.get(name);
			if(null == value) {
				return null;
			}else if(value instanceof String){
				return (String)value;
			}else if(value instanceof Object[]){
				return Utils.arrayToString((Object[])value);
			}else if(value instanceof Collection){
				return Utils.arrayToString(((Collection<Object>)value).toArray());
			}else{
				return value.toString();
			}
		}
		
		/**
		 * Never returns null: a missing name yields an empty array, and a List of 1 and null
		 * yields {"1", null}.
		 */
		public String[] getStringValues(String name){
			Object value = this.params.get(name);
			if(null == value) {
				return EMPTY_STRING_ARRAY;
			}else if(value instanceof String){
				return new String[]{(String)value};
			}else if(value instanceof String[]){
				// A stored String[] is returned as-is, so writing to the result changes the
				// parameter itself.
				return (String[])value;
			}else if(value instanceof Collection || value instanceof Object[]){
				Object[] values = value instanceof Object[] ? (Object[])value : ((Collection<?>)value).toArray();
				String[] strings = new String[values.length];
				for(int i=0;i<values.length;i++){
					strings[i] = values[i] == null ? null : values[i].toString();
				}
				return strings;
			}
			return new String[]{value.toString()};
		}
		
		public Object get(String name){
			Object value = this.params.get(name);
			// A single-element String[] is unwrapped, so {"a"} returns "a", while {"a","b"} is
			// returned as the array.
			if(null != value && (value instanceof String[])) {
				String[] values = (String[])value;
				if(values.length == 1){
					return values[0];
				}
			}
			return value;
		}
		
		/**
		 * Returns the backing map itself, so changes to it change these parameters.
		 */
		public Map<String,Object> map(){
			return this.params;
		}

		public Set<String> getNames() {
			return this.params.keySet();
		}
	}

}
