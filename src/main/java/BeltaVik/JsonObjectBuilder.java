package BeltaVik;

import java.math.BigDecimal;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Builds a JSON object from values put at paths such as "/json/address/city".
 */
public class JsonObjectBuilder {
	private final JSONObject root = new JSONObject();

	/**
	 * Puts a value given as JSON text; null puts a JSON null.
	 */
	public void put(String path, String json) throws ODataException {
		set(path, json == null ? JSONObject.NULL : new JSONTokener(json).nextValue());
	}

	/**
	 * Puts a value as the given type; null puts a JSON null.
	 */
	public void put(String path, Object value, JsonType type) throws ODataException {
		if (value == null) {
			set(path, JSONObject.NULL);
			return;
		}
		String text = value.toString();
		switch (type) {
			case NUMBER: set(path, new BigDecimal(text)); break;
			case BOOLEAN: set(path, Strings.toBoolean(text, false)); break;
			case ARRAY: set(path, new JSONArray(text)); break;
			default: set(path, text);
		}
	}

	private void set(String path, Object value) {
		String[] names = Strings.split(path.startsWith("/json/") ? path.substring(6) : path, "/");
		JSONObject node = root;
		for (int i = 0; i < names.length - 1; i++) {
			JSONObject child = node.optJSONObject(names[i]);
			if (child == null) {
				child = new JSONObject();
				node.put(names[i], child);
			}
			node = child;
		}
		node.put(names[names.length - 1], value);
	}

	@Override
	public String toString() {
		return root.toString();
	}
}
