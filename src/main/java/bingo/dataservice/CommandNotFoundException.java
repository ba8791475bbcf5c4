/*
 * Signals that no command was found for a name; each constructor writes the not-found status into
 * the inherited status field, so callers see it whichever constructor was used.
 */
package bingo.dataservice;

/**
 * 命令未找到
 */
public class CommandNotFoundException extends DataServiceException {
	private static final long serialVersionUID = 1775368141943178501L;
	
	/**
	 * 状态
	 */
	public static final String STATUS = "not_found";

	public CommandNotFoundException() {
		super();
		status = STATUS;
	}

	public CommandNotFoundException(String message, Throwable cause) {
		super(message, cause);
		status = STATUS;
	}

	public CommandNotFoundException(String message) {
		super(message);
		status = STATUS;
	}

	public CommandNotFoundException(Throwable cause) {
		super(cause);
		status = STATUS;
	}
}
