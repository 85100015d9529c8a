package BeltaVik;

/**
 * Receives the records an operation outputs.
 */
public interface ResultHandler {
	void forward(ExecutionContext ec, HeaderMap data) throws SchemaException;
}
