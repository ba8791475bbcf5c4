/*
 * Renders a command's result as JSON into the context, with name casing and a name translator
 * taken from the context; any other data format raises DataServiceException, and isSupport accepts
 * every command.
 */
package bingo.dataservice.core;

import bingo.dataservice.Command;
import bingo.dataservice.DataServiceContext;
import bingo.dataservice.DataServiceException;

import org.lightframework.mvc.render.DataFormat;
import org.lightframework.mvc.render.json.JSON;
import org.lightframework.mvc.render.json.JSONContext;

public class CommandRender implements ICommandRender {

	public boolean render(Command command, DataServiceContext context, Object value) throws Exception {
		if(DataFormat.isJson(context.getDataFormat())){
			JSONContext json = new JSONContext();
			json.setLowerCaseName(context.isRenderLowerCaseName());
			json.setUpperCaseName(context.isRenderUpperCaseName());
			json.setNameTranslator(context.getRenderContext().getNameTranslator());
			// Encodes context.getReturnValue(), so the executor must already have stored the
			// return value on the context.
			context.setRenderContent(JSON.encode(context.getReturnValue(), json));
			return true;
		}
		throw new DataServiceException("unsupported data format :" + context.getDataFormat());
	}

	public boolean isSupport(Command command) {
		return true;
	}

}
