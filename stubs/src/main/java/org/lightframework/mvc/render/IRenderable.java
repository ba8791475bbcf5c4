/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc.render;

/** an action's result that writes its own content */
public interface IRenderable {

	void encode(IRenderContext context,IRenderWriter writer,StringBuilder out);
}
