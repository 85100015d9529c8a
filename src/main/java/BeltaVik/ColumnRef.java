package BeltaVik;

import java.sql.Types;
import java.util.Hashtable;

/**
 * A column of a table: its name, SQL type, key flag, JSON path and other:* attributes.
 */
public class ColumnRef {
	private final String name;
	private final String dataType;
	private final boolean primaryKey;
	private final String jsonPath;
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();

	public ColumnRef(String name, String dataType, boolean primaryKey, String jsonPath) {
		this.name = name;
		this.dataType = dataType;
		this.primaryKey = primaryKey;
		this.jsonPath = jsonPath;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the SQL type name, e.g. "varchar" or "datetime".
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * Returns the column's type as a {@link java.sql.Types} code.
	 */
	public int getTypeCode() {
		switch (dataType.toLowerCase()) {
			case "int": return Types.INTEGER;
			case "bigint": return Types.BIGINT;
			case "decimal": return Types.DECIMAL;
			case "double": return Types.DOUBLE;
			case "bit": return Types.BOOLEAN;
			case "datetime": return Types.TIMESTAMP;
			case "date": return Types.DATE;
			default: return Types.VARCHAR;
		}
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Whether the column can fill a {placeholder} of the table's paths: the key, or a column
	 * flagged other:ispathparam.
	 */
	public boolean isPathParam() {
		return primaryKey || Strings.toBoolean(getAttribute("other:ispathparam"), false);
	}

	/**
	 * Returns the JSON path of the column in the web API's objects, e.g. "/json/firstName".
	 */
	public String getJsonPath() {
		return jsonPath;
	}

	/**
	 * Returns the attribute of the given name, whatever its case, or null.
	 */
	public String getAttribute(String attribute) {
		return attributes.get(attribute.toLowerCase());
	}

	public void setAttribute(String attribute, String value) {
		attributes.put(attribute.toLowerCase(), value);
	}
}
