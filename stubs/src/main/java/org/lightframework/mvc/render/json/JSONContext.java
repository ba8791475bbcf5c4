/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc.render.json;

import org.lightframework.mvc.render.RenderContext;

public class JSONContext extends RenderContext {

}
