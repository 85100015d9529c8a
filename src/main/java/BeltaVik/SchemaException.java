package BeltaVik;

/**
 * Thrown when a schema or an operation fails.
 */
public class SchemaException extends ODataException {
	public SchemaException(String message) {
		super(message);
	}

	public SchemaException(String source, String message, Throwable cause) {
		super(source, message, cause);
	}

	public SchemaException(int code, String message) {
		super(code, message);
	}
}
