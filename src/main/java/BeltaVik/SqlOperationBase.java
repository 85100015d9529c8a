package BeltaVik;

/**
 * Base of the operations that run SQL over the web API: the table, the options of the request,
 * and the output that hands on each record built.
 */
public abstract class SqlOperationBase implements Operation, OutputBuilder {

	/**
	 * Hands the record being built, the runtime's current step, to the runtime as output.
	 */
	public static class Output {
		private TagRuntime runtime;

		public void flush() throws SchemaException {
			runtime.output(runtime.getCurrentStep().getOutput());
		}
	}

	protected TableSchema table;
	protected Step requestOptions = new Step();
	protected Output output = new Output();

	/**
	 * Binds the output to the runtime the operation runs with.
	 */
	public void init(TagRuntime ctx) throws SchemaException {
		output.runtime = ctx;
	}

	/**
	 * Returns the name of the schema the operation reads its tables from.
	 */
	public String getSchema() {
		return "ActCRM";
	}

	@Override
	public String getChainName() {
		return null;
	}
}
