/*
 * Finds a command by name in every dataservice.xml the context class loader can see, and builds
 * it. lookup parses each file in the loader's order and stops at the first command element whose
 * name matches. create turns that element into a configured Command, and null means no file
 * defines the name.
 */
package bingo.dataservice.resolve;

import bingo.dataservice.Command;
import bingo.dataservice.CommandManager;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * 从classpath中的dataservice.xml查找命令
 */
public class XMLConfigurator {
	
	private static final Logger log = LoggerFactory.getLogger(XMLConfigurator.class);
	
	public static final String RESOURCE_NAME = "dataservice.xml";

	public Command lookup(String name) throws Exception {
		Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(RESOURCE_NAME);
		while(urls.hasMoreElements()){
			URL url = urls.nextElement();
			NodeList elements;
			try(InputStream in = url.openStream()) {
				elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("command");
			}
			for(int i=0;i<elements.getLength();i++){
				Element element = (Element)elements.item(i);
				if(name.equals(element.getAttribute("name"))){
					if(log.isTraceEnabled()){
						log.trace("[dataservice:'{}'] -> found in '{}'",name,url);
					}
					return create(name, element);
				}
			}
		}
		// Reached only when no matching command element exists in any file, including when no
		// dataservice.xml is found at all.
		return null;
	}
	
	protected Command create(String name,Element element){
		Command command = CommandManager.create(element.getAttribute("type"), name);
		NamedNodeMap attributes = element.getAttributes();
		for(int i=0;i<attributes.getLength();i++){
			Attr attr = (Attr)attributes.item(i);
			// name and type pick the command; every other attribute becomes a property, e.g.
			// timeout="5" sets timeout to 5.
			if(!"name".equals(attr.getName()) && !"type".equals(attr.getName())){
				command.getProperties().setProperty(attr.getName(), attr.getValue());
			}
		}
		// config runs only after every property is copied, so it sees the full set.
		command.config();
		return command;
	}
}
