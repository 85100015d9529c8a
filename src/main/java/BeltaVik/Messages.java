package BeltaVik;

import java.text.MessageFormat;

/**
 * Builds message texts.
 */
public final class Messages {

	private Messages() {
	}

	/** @return the pattern with its {0}, {1}, ... replaced by the arguments (java.text.MessageFormat) */
	public static String format(String pattern, Object... args) {
		return MessageFormat.format(pattern, args);
	}
}
