/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc.render;

import java.util.Collections;
import java.util.Set;

public final class DataFormat {

	public static final String JSON = "json";

	public static boolean isSupport(String format){
		return isJson(format);
	}

	public static boolean isJson(String format){
		return JSON.equalsIgnoreCase(format);
	}

	public static Set<String> getSupportedFormats(){
		return Collections.singleton(JSON);
	}
}
