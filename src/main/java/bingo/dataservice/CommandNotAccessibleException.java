/*
 * Reports that a command could not be run, carrying a status string (unknown, access denied or
 * service unavailable) that defaults to unknown unless a constructor or setStatus sets it.
 */
package bingo.dataservice;

/**
 * 命令访问被拒绝
 */
public class CommandNotAccessibleException extends DataServiceException {

	private static final long serialVersionUID = 3264738861239616689L;
	
	/**
	 * 未知状态
	 */
	public static final String STATUS_UNKNOW = "unknow";
	
	/**
	 * 访问被拒绝
	 */
	public static final String STATUS_ACCESS_DENIED = "access_denied";
	
	
	/**
	 * 服务暂不可用
	 */
	public static final String STATUS_SERVICE_UNAVIALABLE = "service_unavailable";

	/**
	 * This private field hides the status inherited from DataServiceException, so getStatus and
	 * setStatus here read and write this field only.
	 */
	private String status = STATUS_UNKNOW;
	
	public CommandNotAccessibleException() {
		super();
	}
	
	public CommandNotAccessibleException(String status) {
		super();
		this.status = status;
	}

	public CommandNotAccessibleException(String status, String message, Throwable cause) {
		super(message, cause);
		this.status = status;
	}

	public CommandNotAccessibleException(String status, String message) {
		super(message);
		this.status = status;
	}

	public CommandNotAccessibleException(String status, Throwable cause) {
		super(cause);
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
	
	public void setStatus(String status){
		this.status = status;
	}

}
