package BeltaVik;

/**
 * Thrown when a schema or an operation fails.
 */
public class SchemaException extends Exception {
	public SchemaException(String message) {
		super(message);
	}
}
