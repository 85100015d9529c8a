package BeltaVik;

/**
 * Makes the engine's errors from a code and a message pattern.
 */
public final class ErrorFactory {

	private ErrorFactory() {
	}

	public static ODataException newError(String pattern, Object... args) {
		return new ODataException(Messages.format(pattern, args));
	}

	public static ODataException newError(int code, String pattern, Object[] args) {
		return new ODataException(code, Messages.format(pattern, args));
	}

	public static SchemaException create(int code, String pattern, Object[] args) {
		return new SchemaException(code, Messages.format(pattern, args));
	}
}
