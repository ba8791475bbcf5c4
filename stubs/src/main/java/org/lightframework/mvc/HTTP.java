/* Stand-in for light-mvc (org.lightframework.mvc), which no registry serves: only what bingo dataservice calls. */
package org.lightframework.mvc;

import javax.servlet.http.HttpServletRequest;

public final class HTTP {

	/** the request that the current thread serves */
	public static final class Request {

		static final ThreadLocal<Request> current = new ThreadLocal<Request>();

		public static Request current(){
			return current.get();
		}

		private final HttpServletRequest request;

		Request(HttpServletRequest request){
			this.request = request;
		}

		public Object getAttribute(String name){
			return request.getAttribute(name);
		}

		public void setAttribute(String name,Object value){
			request.setAttribute(name, value);
		}

		public String getDataFormat(){
			return request.getParameter("x-format");
		}
	}
}
