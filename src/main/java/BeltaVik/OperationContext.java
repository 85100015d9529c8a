package BeltaVik;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The {@link TagRuntime} an operation runs with inside an {@link ExecutionContext}. Each record it
 * outputs goes to the {@link RsbOperation} that made it.
 */
public class OperationContext extends TagRuntime {
	private final ExecutionContext ec;
	private final ResultCursor state;
	private final ResultCursor input;
	private final ResultCursor data;
	private final ResultHandler owner;
	private final Vector<Step> pipeline = new Vector<Step>();
	private final Step config = new Step();

	public OperationContext(ExecutionContext ec, ResultCursor state, ResultCursor input, ResultCursor data, ResultHandler owner) {
		this.ec = ec;
		this.state = state;
		this.input = input;
		this.data = data;
		this.owner = owner;
	}

	@Override
	public Object getCursor() {
		return state;
	}

	@Override
	public Vector<Step> getPipeline() {
		return pipeline;
	}

	@Override
	public void process() throws SchemaException {
		while (!pipeline.isEmpty()) {
			output(pipeline.remove(0).getOutput());
		}
	}

	@Override
	public Object getObject(String key) {
		return ec.getObject(key);
	}

	/**
	 * Returns the named option of the operation, or else the named input of the context.
	 */
	@Override
	public String getInput(String name) {
		String value = state.getHeaders().get(name);
		return value != null ? value : input.getHeaders().get(name);
	}

	@Override
	public Step getConfig() {
		return config;
	}

	@Override
	public Hashtable getSettings() {
		Object connection = ec.getObject("connection");
		return connection instanceof DbConnection ? ((DbConnection)connection).settings : new Hashtable();
	}

	@Override
	public void output(HeaderMap record) throws SchemaException {
		data.getHeaders().merge(record);
		owner.forward(ec, record);
	}
}
