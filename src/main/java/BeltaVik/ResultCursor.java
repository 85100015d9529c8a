package BeltaVik;

/**
 * A position in the results: the headers of one record and the key it is known by.
 */
public class ResultCursor {
	private final HeaderMap headers;
	private String key;

	public ResultCursor(HeaderMap headers) {
		this.headers = headers;
	}

	public HeaderMap getHeaders() {
		return headers;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
