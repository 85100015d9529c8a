package BeltaVik;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Operation names and other string helpers.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * Returns the name an operation is known by: its class's simple name.
	 */
	public static String getOperationName(Operation operation) {
		return operation.getClass().getSimpleName();
	}

	/**
	 * Splits "name?a=1&amp;b=2" into the name, which it returns, and the options, which it puts.
	 */
	public static String parseOperationName(String fullName, HeaderMap options) {
		int q = fullName.indexOf('?');
		if (q < 0) {
			return fullName;
		}
		for (String pair : fullName.substring(q + 1).split("&")) {
			if (pair.length() > 0) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				options.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return fullName.substring(0, q);
	}

	/**
	 * Returns the source an operation's errors are reported under.
	 */
	public static String toSourceName(String operationName) {
		return operationName;
	}

	/**
	 * Whether the whole value matches the regular expression.
	 */
	public static boolean matches(String regex, String value) {
		return value != null && value.matches(regex);
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
