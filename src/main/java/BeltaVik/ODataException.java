package BeltaVik;

import java.util.Hashtable;

/**
 * An error of the engine: the source it came from, its code, and properties such as those a web
 * API's error answer carries.
 */
public class ODataException extends RuntimeException {
	private String source;
	private int code;
	private final Hashtable<String, String> properties = new Hashtable<String, String>();

	public ODataException(String message) {
		super(message);
	}

	public ODataException(String source, String message, Throwable cause) {
		super(message, cause);
		this.source = source;
	}

	public ODataException(int code, String message) {
		super(message);
		this.code = code;
	}

	public String getSource() {
		return source;
	}

	public int getCode() {
		return code;
	}

	public Hashtable<String, String> getProperties() {
		return properties;
	}
}
