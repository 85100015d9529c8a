package BeltaVik;

/**
 * What is known of an error: where it comes from and its message.
 */
public class ErrorDetail {
	private final ErrorSource source;
	private final String message;

	public ErrorDetail(ErrorSource source, String message) {
		this.source = source;
		this.message = message;
	}

	public ErrorSource getSource() {
		return source;
	}

	public String getMessage() {
		return message;
	}
}
