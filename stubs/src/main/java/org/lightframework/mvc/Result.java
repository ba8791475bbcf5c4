/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc;

/** ends an action with an error response: each call throws, and MvcServlet writes the response */
public final class Result {

	public static void error(int code,String message){
		throw new Error(code, null, message, null);
	}

	public static void error(String status,String message,Throwable cause){
		throw new Error(500, status, message, cause);
	}

	public static void error(String message,Throwable cause){
		error(null, message, cause);
	}

	public static final class Error extends RuntimeException {

		private static final long serialVersionUID = 1L;

		final int code;
		final String status;

		private Error(int code,String status,String message,Throwable cause){
			super(message, cause);
			this.code = code;
			this.status = status;
		}
	}
}
