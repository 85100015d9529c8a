package BeltaVik;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Names to values, in insertion order. Names match whatever their case and keep the case they
 * were first put with.
 */
public class HeaderMap {
	private final LinkedHashMap<String, String> names = new LinkedHashMap<String, String>();
	private final LinkedHashMap<String, Vector<String>> values = new LinkedHashMap<String, Vector<String>>();

	/**
	 * Sets the single value of a name.
	 */
	public void put(String name, String value) {
		Vector<String> v = new Vector<String>();
		v.add(value);
		putValues(name, v);
	}

	/**
	 * Sets the values of a name; null removes the name.
	 */
	public void putValues(String name, Vector values) {
		String key = name.toLowerCase();
		if (values == null) {
			this.names.remove(key);
			this.values.remove(key);
			return;
		}
		this.names.putIfAbsent(key, name);
		this.values.put(key, new Vector<String>(values));
	}

	/**
	 * Returns the first value of a name, or null.
	 */
	public String get(String name) {
		Vector<String> v = values.get(name.toLowerCase());
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	public Vector<String> getValues(String name) {
		return values.get(name.toLowerCase());
	}

	public boolean containsKey(String name) {
		return values.containsKey(name.toLowerCase());
	}

	/**
	 * Returns the names, in the case they were first put with.
	 */
	public List<String> getNames() {
		return new ArrayList<String>(names.values());
	}

	/**
	 * Copies in every name of the other map, replacing the values of names both hold.
	 */
	public void merge(HeaderMap other) {
		if (other == null || other == this) {
			return;
		}
		for (String name : other.getNames()) {
			putValues(name, other.getValues(name));
		}
	}

	/**
	 * Returns a copy of the names that match the pattern: "*" matches all, "x*" those that start
	 * with x, anything else the name itself.
	 *
	 * @param ignoreCase whether a name matches the pattern whatever its case
	 */
	public HeaderMap copy(String pattern, boolean ignoreCase) {
		HeaderMap copy = new HeaderMap();
		String p = ignoreCase ? pattern.toLowerCase() : pattern;
		for (String name : getNames()) {
			String n = ignoreCase ? name.toLowerCase() : name;
			boolean match = p.endsWith("*") ? n.startsWith(p.substring(0, p.length() - 1)) : n.equals(p);
			if (match) {
				copy.putValues(name, getValues(name));
			}
		}
		return copy;
	}
}
