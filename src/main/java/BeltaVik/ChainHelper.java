package BeltaVik;

/**
 * Runs an operation as a link of a chain: gives it its state and describes it in info mode.
 */
public class ChainHelper {
	private final String key;
	private final String name;
	private String[] chainNames = new String[0];

	/**
	 * Whether the operation's options stay out of its state.
	 */
	public boolean skipOptions;

	/**
	 * @param key the key the chain's records are known by, or null
	 * @param name the name of the link
	 */
	public ChainHelper(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public void setChainNames(String[] chainNames) {
		this.chainNames = chainNames;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Outputs one record that names the link and its chains.
	 */
	public void writeInfo(ExecutionContext ec) throws SchemaException {
		HeaderMap info = new HeaderMap();
		info.put("name", name);
		info.put("chains", String.join(",", chainNames));
		ec.getHandler().forward(ec, info);
	}

	/**
	 * Returns the state the operation starts with: the context's input, then the options.
	 */
	public HeaderMap invoke(HeaderMap options, ExecutionContext ec) {
		HeaderMap state = ec.getInput().copy("*", true);
		if (!skipOptions) {
			state.merge(options);
		}
		return state;
	}
}
