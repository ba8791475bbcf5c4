/*
 * Contract used by DataServiceController: execute a named command from raw parameters or a
 * prepared context, then render the command's result as a string.
 */
package bingo.dataservice;

import java.util.Map;

public interface IDataService {
	
	Object execute(String command,Map<String,Object> parameters) throws CommandNotFoundException,CommandNotAccessibleException,DataServiceException;

	Object execute(String command,DataServiceContext context) throws CommandNotFoundException,CommandNotAccessibleException,DataServiceException;

	String render(Command command,DataServiceContext context,Object value) throws DataServiceException;

}
