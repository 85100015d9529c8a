package BeltaVik;

import java.util.Hashtable;
import java.util.Stack;

/**
 * What a statement runs with: its parameters, input and data, the objects it may use (e.g.
 * "connection", "query"), and the handler that receives its records.
 */
public class ExecutionContext {

	/**
	 * The operations found by name at run time, e.g. by EXEC.
	 */
	private static final Hashtable<String, Class<? extends Operation>> operations = new Hashtable<String, Class<? extends Operation>>();

	/**
	 * How the script runs ("info" only describes the operations) and where it lives.
	 */
	public static class Script {
		public String mode;
		public String directory;
	}

	static {
		registerOperation("UploadAttachment", UploadAttachment.class);
	}

	public final Script script = new Script();
	public final Stack<String> pathStack = new Stack<String>();

	private final HeaderMap parameters = new HeaderMap();
	private final HeaderMap input = new HeaderMap();
	private final HeaderMap data = new HeaderMap();
	private final HeaderMap currentData = data;
	private final Hashtable<String, Object> objects = new Hashtable<String, Object>();
	private final ResultHandler handler;

	public ExecutionContext(ResultHandler handler) {
		this.handler = handler;
		pathStack.push("/");
	}

	/**
	 * Registers an operation under the name EXEC calls it by.
	 */
	public static void registerOperation(String name, Class<? extends Operation> type) {
		operations.put(name.toLowerCase(), type);
	}

	/**
	 * Returns a new instance of the operation registered under the name, whatever its case.
	 */
	public Operation findOperation(String name) throws SchemaException {
		Class<? extends Operation> type = operations.get(name.toLowerCase());
		if (type == null) {
			throw new SchemaException(name, "The operation " + name + " was not found.", null);
		}
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new SchemaException(name, e.toString(), e);
		}
	}

	public HeaderMap getParameters() {
		return parameters;
	}

	public HeaderMap getInput() {
		return input;
	}

	public HeaderMap getData() {
		return data;
	}

	public HeaderMap getCurrentData() {
		return currentData;
	}

	public ResultHandler getHandler() {
		return handler;
	}

	public Object getObject(String key) {
		return objects.get(key);
	}

	public void setObject(String key, Object value) {
		objects.put(key, value);
	}
}
