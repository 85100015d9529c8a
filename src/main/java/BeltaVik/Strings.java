package BeltaVik;

/**
 * String helpers of the engine.
 */
public final class Strings {

	private Strings() {
	}

	/**
	 * Returns true for "true", "yes", "on" and "1" in any case, false for any other text, and the
	 * default for null or empty text.
	 */
	public static boolean toBoolean(String value, boolean defaultValue) {
		if (value == null || value.trim().length() == 0) {
			return defaultValue;
		}
		String v = value.trim().toLowerCase();
		return v.equals("true") || v.equals("yes") || v.equals("on") || v.equals("1");
	}
}
