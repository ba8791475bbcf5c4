/*
 * Runs commands straight through DataService without HTTP: tests build a DataServiceContext,
 * execute a command and render its value, checking command lookup and registration, executor
 * plugins, result set and tree output, parameter binding and error types. Commands and plugins are
 * registered through static CommandManager and PluginManager calls.
 */
package bingo.dataservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bingo.dataservice.core.ICommandExecutor;
import bingo.dataservice.core.JavaCommand;
import bingo.dataservice.data.ResultSet;
import bingo.dataservice.data.TreeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DataServiceTest {
	
	private final DataService service = new DataService();
	
	/**
	 * params alternate name then value, so an odd count throws ArrayIndexOutOfBoundsException;
	 * render needs the command object that the context holds after execute.
	 */
	private String run(String name,Object... params){
		Map<String,Object> map = new HashMap<String, Object>();
		for(int i=0;i<params.length;i+=2){
			map.put((String)params[i], params[i+1]);
		}
		DataServiceContext context = new DataServiceContext(name,"json",map);
		Object value = service.execute(name, context);
		return service.render(context.getCommandObject(), context, value);
	}

	@Test
	public void testXmlCommands() {
		// a as a String and b as a String[] both bind to int, giving 3.
		assertEquals("3", run("add","a","1","b",new String[]{"2"}));
		assertEquals("\"hello bob\"", run("greet","name","bob"));
	}
	
	@Test
	public void testExecuteWithParameterMap() {
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("a", 4);
		params.put("b", "5");
		// Integer 4 and String "5" bind as ints, so the sum comes back as the number 9, not text.
		assertEquals(9, service.execute("add", params));
		
		params.put("c", new Object[]{1,2});
		DataServiceContext context = new DataServiceContext("add",params);
		// Expects a single value to become a one-element string array and an Object array to
		// become strings element by element.
		assertArrayEquals(new String[]{"4"}, context.getParameterValues("a"));
		assertArrayEquals(new String[]{"1","2"}, context.getParameterValues("c"));
	}
	
	@Test
	public void testRegisteredCommands() {
		// Two ways to register: CommandManager with a class.method name, or building the command,
		// setting its method property and calling register.
		CommandManager.register("sum", new JavaCommand("sum","bingo.dataservice.Commands.add"));
		JavaCommand greeting = new JavaCommand("greeting");
		greeting.getProperties().setProperty(JavaCommand.PROP_METHOD, "bingo.dataservice.Commands.greet");
		greeting.register();
		
		assertSame(greeting, CommandManager.find("greeting"));
		assertEquals("5", run("sum","a","2","b","3"));
		assertEquals("\"hello ann\"", run("greeting","name","ann"));
	}
	
	public static final class EchoCommand extends Command {
		public void config() {}
	}
	
	@Test
	public void testCommandTypeRunByExecutor() {
		CommandManager.register("echo", EchoCommand.class);
		PluginManager.register(new ICommandExecutor() {
			public boolean isSupport(Command command) {
				return command instanceof EchoCommand;
			}
			public boolean execute(Command command, DataServiceContext context) {
				context.setReturnValue(command.getName() + ":" + command.getProperties().getProperty("reply"));
				return true;
			}
		});
		// The anonymous executor claims only EchoCommand instances and sets the return value
		// itself, giving name:reply as a JSON string.
		assertEquals("\"echo:echoed\"", run("echo"));
	}
	
	@Test
	public void testRenderResultSet() {
		assertEquals("{\"ColumnNames\":[\"Id\"],\"OutParams\":{},\"AffectedRows\":-1,\"Rows\":[{\"Id\":1}]}", run("rows"));
		
		DataServiceContext context = new DataServiceContext("rows","json",new HashMap<String, Object>());
		context.setRenderLowerCaseName(true);
		Object value = service.execute("rows", context);
		// With lower-case names on, property names and row keys are lowered, but column name
		// values such as "Id" stay as they are.
		assertEquals("{\"columnnames\":[\"Id\"],\"outparams\":{},\"affectedrows\":-1,\"rows\":[{\"id\":1}]}", service.render(context.getCommandObject(), context, value));
	}
	
	private static Map<String,Object> row(int id,Integer pid){
		Map<String,Object> row = new LinkedHashMap<String, Object>();
		row.put("id", id);
		row.put("pid", pid);
		return row;
	}
	
	@Test
	public void testTree() {
		List<Map<String,Object>> rows = new ArrayList<Map<String,Object>>();
		// Rows arrive out of order; each is nested under the row whose id equals its pid. Row 4's
		// parent 9 is absent, so it stays at the top level, and leaf rows get no children key.
		rows.add(row(3, 2));
		rows.add(row(1, null));
		rows.add(row(2, 1));
		rows.add(row(4, 9));
		ResultSet rs = new ResultSet();
		rs.setRows(rows);
		rs.tree(new TreeUtils.MapTreeNode("id", "pid", "children"));
		assertEquals("[{id=1, pid=null, children=[{id=2, pid=1, children=[{id=3, pid=2}]}]}, {id=4, pid=9}]", rows.toString());
		
		// A second row with id 1 is expected to make tree fail.
		rows.add(row(1, null));
		try {
			TreeUtils.tree(rows, "id", "pid", "children");
			fail();
		} catch (DataServiceException e) {
			assertEquals("found duplicated row id '1'", e.getMessage());
		}
	}
	
	@Test
	public void testErrors() {
		try {
			run("nosuch");
			fail();
		} catch (DataServiceException e) {
			assertTrue(e.getCause() instanceof CommandNotFoundException);
		}
		try {
			// config checks the method property, while the two-argument constructor rejects a name
			// with no class part at once.
			new JavaCommand("blank").config();
			fail();
		} catch (Asserts.AssertionException e) {
			assertTrue(e.getMessage().contains("'method' property"));
		}
		try {
			new JavaCommand("noclass", "hello");
			fail();
		} catch (DataServiceException e) {
			assertTrue(e.getMessage().startsWith("invalid method name 'hello'"));
		}
	}
}
