/*
 * Unchecked exception for data-service failures that also carries a status string.
 */
package bingo.dataservice;

/**
 * 数据服务异常
 */
public class DataServiceException extends RuntimeException {

	private static final long serialVersionUID = -2938497474291340405L;
	
	/**
	 * 状态
	 */
	protected String status;

	public DataServiceException() {
		super();
	}

	public DataServiceException(String message) {
		super(message);
	}

	public DataServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public DataServiceException(Throwable cause) {
		super(cause);
	}

	/**
	 * None of the constructors sets status, so it stays null unless a subclass assigns it.
	 */
	public String getStatus() {
		return status;
	}
}
