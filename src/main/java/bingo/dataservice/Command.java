/*
 * Abstract named command carrying string properties that a subclass turns into settings when
 * config is called.
 */
package bingo.dataservice;

import java.util.Properties;

/**
 * 命令
 */
public abstract class Command {
	
	protected String name;
	/**
	 * Starts empty for each instance; setProperties swaps in the whole set instead of merging.
	 */
	protected Properties properties = new Properties();
	
	public Command() {
		
	}
	
	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}
	
	/**
	 * 根据属性配置命令
	 */
	public abstract void config();
}
