package BeltaVik;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A table or view of the catalog: its title, the entity its endpoints are registered under, its
 * definition's name/value pairs and its columns.
 */
public class TableSchema {
	private final String title;
	private final String entityName;
	private final Hashtable<String, String> settings;
	private final List<ColumnRef> columns;

	public TableSchema(String title, String entityName, Hashtable<String, String> settings, List<ColumnRef> columns) {
		this.title = title;
		this.entityName = entityName;
		this.settings = settings;
		this.columns = columns;
	}

	public String getTitle() {
		return title;
	}

	public String getEntityName() {
		return entityName;
	}

	public Hashtable<String, String> getSettings() {
		return settings;
	}

	public List<ColumnRef> getColumns() {
		return new ArrayList<ColumnRef>(columns);
	}

	/**
	 * Returns the definition's value of the given name, whatever its case, or null.
	 */
	public String getAttribute(String name) {
		for (String key : settings.keySet()) {
			if (key.equalsIgnoreCase(name)) {
				return settings.get(key);
			}
		}
		return null;
	}

	/**
	 * Returns the column of the given name, whatever its case.
	 *
	 * @throws ODataException when the table has no such column
	 */
	public ColumnRef getColumn(String name) throws ODataException {
		for (ColumnRef column : columns) {
			if (column.getName().equalsIgnoreCase(name)) {
				return column;
			}
		}
		throw new ODataException(Messages.format("The column [{0}] was not found in the table [{1}].", name, title));
	}
}
