/*
 * Starts an embedded Jetty server with a Spring context from spring.xml and the data service
 * servlet under /dataservice, then sends real HTTP requests and checks status codes, content type
 * and bodies. Server and url are static, set once before any test and stopped after all, so every
 * test shares one server.
 */
package bingo.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bingo.dataservice.core.ICommandRender;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.ContextLoaderListener;

public class DataServiceServletTest {
	
	private static Server server;
	private static String url;
	
	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read back from the first
		// connector once the server has started.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler handler = new ServletContextHandler();
		handler.setInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "classpath:spring.xml");
		handler.addEventListener(new ContextLoaderListener());
		// Init order 1 loads the servlet when the server starts rather than on its first request.
		handler.addServlet(DataServiceServlet.class, "/dataservice/*").setInitOrder(1);
		server.setHandler(handler);
		server.start();
		url = "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/dataservice";
	}
	
	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}
	
	private static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}
	
	private static HttpResponse<String> get(String query) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(url + "?" + query)));
	}

	@Test
	public void testCommands() throws Exception {
		HttpResponse<String> response = get("CommandName=add&a=1&b=2");
		assertEquals(200, response.statusCode());
		assertTrue(response.headers().firstValue("Content-Type").get().startsWith("application/json"));
		assertEquals("3", response.body());
		
		// A form-encoded POST works like a GET query; the string result comes back quoted as JSON.
		response = send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("CommandName=greet&name=bob&x-format=json")));
		assertEquals("\"hello bob\"", response.body());
		
		// Expects current to see x=y through the context and a DataService from the controller.
		assertEquals("\"y:true\"", get("CommandName=current&x=y").body());
	}
	
	@Test
	public void testErrors() throws Exception {
		// %20 decodes to a single space, which is expected to count as a missing name.
		HttpResponse<String> response = get("CommandName=%20");
		assertEquals(400, response.statusCode());
		assertEquals("CommandName required", response.body());
		
		// Only json is expected to be supported, so xml gives 400 with the supported formats
		// listed as [json].
		response = get("CommandName=add&x-format=xml");
		assertEquals(400, response.statusCode());
		assertTrue(response.body().contains("[json]"));
		
		response = get("CommandName=nosuch");
		assertEquals(500, response.statusCode());
		assertTrue(response.body().contains("command 'nosuch' no exists"));
		
		response = get("CommandName=fail");
		assertEquals(500, response.statusCode());
		assertTrue(response.body().contains("error executing command 'fail'"));
	}
	
	/**
	 * Render plugin for the command named rendered only: it writes "sum=" and the return value,
	 * e.g. sum=3 for a=1, b=2.
	 */
	public static final class SumRender implements ICommandRender {
		public boolean isSupport(Command command) {
			return "rendered".equals(command.getName());
		}
		public boolean render(Command command, DataServiceContext context, Object returnValue) {
			context.setRenderContent("sum=" + returnValue);
			return true;
		}
	}
	
	@Test
	public void testSpringBean() throws Exception {
		assertEquals("\"hi bob\"", get("CommandName=beanGreet&name=bob").body());
	}
	
	@Test
	public void testPluginRegister() throws Exception {
		assertEquals("sum=3", get("CommandName=rendered&a=1&b=2").body());
		// add is not claimed by the plugin, so it still renders as plain JSON.
		assertEquals("3", get("CommandName=add&a=1&b=2").body());
	}
}
