package BeltaVik;

/**
 * Wraps an exception in an engine error.
 */
public final class ErrorWrapper {

	private ErrorWrapper() {
	}

	public static ODataException wrap(Exception e, ErrorDetail detail) {
		return new ODataException(detail.getSource().name(), detail.getMessage(), e);
	}
}
