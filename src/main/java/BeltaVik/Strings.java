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
	public static boolean parseBoolean(String value, boolean defaultValue) {
		return toBoolean(value, defaultValue);
	}

	/**
	 * Returns the number the value holds, or the default when it holds none.
	 */
	public static Integer parseInteger(String value, int defaultValue) {
		try {
			return Integer.valueOf(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean isNullOrEmpty(String value) {
		return isEmpty(value);
	}

	/**
	 * Returns the value without the white space around it.
	 */
	public static String normalizeValue(String value) {
		return value == null ? null : value.trim();
	}

	/**
	 * Returns a sorted copy of the values.
	 */
	public static String[] sort(String[] values) {
		String[] sorted = values.clone();
		java.util.Arrays.sort(sorted);
		return sorted;
	}

	/**
	 * Returns the last part of a file's path.
	 */
	public static String fileName(String path) {
		return java.nio.file.Paths.get(path).getFileName().toString();
	}

	/**
	 * Returns the exception's message, or its name when it has none.
	 */
	public static String message(Throwable e) {
		return isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
	}

	/**
	 * Encodes the value for use as one segment of a URL's path.
	 */
	public static String encode(String value) {
		return java.net.URLEncoder.encode(defaultIfEmpty(value, ""), java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * Sets the paths where the web API's error answers hold the message and the exception type.
	 */
	public static void setErrorPaths(Step config, String[] errorPaths, String[] exceptionPaths) {
		config.set("errorPaths", String.join(",", errorPaths));
		config.set("exceptionPaths", String.join(",", exceptionPaths));
	}

	/**
	 * Copies the settings into the config.
	 *
	 * @param overwrite whether a setting replaces a value the config already has
	 */
	public static void applySettings(java.util.Map<?, ?> settings, Step config, boolean overwrite) {
		for (java.util.Map.Entry<?, ?> e : settings.entrySet()) {
			if (overwrite || config.getValue(e.getKey().toString()) == null) {
				config.set(e.getKey().toString(), e.getValue() == null ? null : e.getValue().toString());
			}
		}
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * Returns the value, or the default when the value is null or empty.
	 */
	public static String defaultIfEmpty(String value, String defaultValue) {
		return isEmpty(value) ? defaultValue : value;
	}

	/**
	 * Splits the value at the separator, leaving out empty parts; null for a null value.
	 */
	public static String[] split(String value, String separator) {
		if (value == null) {
			return null;
		}
		java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
		for (String part : value.split(java.util.regex.Pattern.quote(separator))) {
			if (part.trim().length() > 0) {
				parts.add(part.trim());
			}
		}
		return parts.toArray(new String[0]);
	}

	public static boolean contains(String value, String part, boolean ignoreCase) {
		return value != null && part != null && (ignoreCase ? value.toLowerCase().contains(part.toLowerCase()) : value.contains(part));
	}

	public static boolean containsIgnoreCase(String value, String part) {
		return contains(value, part, true);
	}

	public static boolean startsWith(String value, String prefix, boolean ignoreCase) {
		return value != null && value.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
	}

	public static boolean endsWith(String value, String suffix, boolean ignoreCase) {
		return value != null && value.length() >= suffix.length() && value.regionMatches(ignoreCase, value.length() - suffix.length(), suffix, 0, suffix.length());
	}

	/**
	 * Doubles the single quotes of a value written inside quotes.
	 */
	public static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns the web API's field name for a column name: its first letter in lower case.
	 */
	public static String toFieldName(String columnName) {
		return isEmpty(columnName) ? columnName : Character.toLowerCase(columnName.charAt(0)) + columnName.substring(1);
	}

	/**
	 * Returns the key a column's value is held under: its name, trimmed, in lower case.
	 */
	public static String normalizeKey(String name) {
		return name.trim().toLowerCase();
	}
}
