/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc.binding;

import java.util.Map;

public interface IBindingContext {

	Object getParameter(String name);

	Map<String, Object> getParameters();
}
