/*
 * Methods the tests run as commands: a static sum, a greeting built from settable instance state,
 * a one-row result set, a method that always throws, and one that reads the current context and
 * controller.
 */
package bingo.dataservice;

import bingo.dataservice.data.ResultSet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 测试用的命令
 */
public class Commands {
	
	protected String greeting = "hello";
	
	public static int add(int a,int b){
		return a + b;
	}
	
	public String greet(String name){
		return greeting + " " + name;
	}
	
	public static ResultSet rows(){
		Map<String,Object> row = new HashMap<String, Object>();
		row.put("Id", 1);
		ResultSet rs = new ResultSet();
		rs.setColumnNames(new String[]{"Id"});
		rs.setRows(Arrays.asList(row));
		return rs;
	}

	public static String fail(){
		throw new IllegalStateException("failed");
	}
	
	public static String current(){
		// Yields parameter x plus whether a DataService is current, e.g. "y:true" for x=y.
		return DataServiceContext.current().getParameter("x") + ":" + (DataServiceController.currentDataService() instanceof DataService);
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
}
