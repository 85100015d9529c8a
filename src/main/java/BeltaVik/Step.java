package BeltaVik;

/**
 * One record in the pipeline: the values it was read with, and the values set on it for output.
 */
public class Step {
	private final HeaderMap input;
	private final HeaderMap output = new HeaderMap();

	public Step() {
		this(new HeaderMap());
	}

	public Step(HeaderMap input) {
		this.input = input;
	}

	/**
	 * Returns a value the record was read with, or else one set on it.
	 */
	public String get(String name) {
		return input.containsKey(name) ? input.get(name) : output.get(name);
	}

	/**
	 * Returns a value set on the record, or else one it was read with.
	 */
	public String getValue(String name) {
		return output.containsKey(name) ? output.get(name) : input.get(name);
	}

	public void set(String name, String value) {
		output.put(name, value);
	}

	public HeaderMap getOutput() {
		return output;
	}
}
