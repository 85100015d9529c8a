package BeltaVik;

import java.util.Hashtable;
import java.util.List;

/**
 * The columns of a statement's table, with the values the statement gives them keyed by
 * {@link Strings#normalizeKey}.
 */
public class SqlColumns {
	private final List<ColumnRef> columns;
	private final Hashtable<String, ColumnDescriptor> values;

	public SqlColumns(List<ColumnRef> columns, Hashtable<String, ColumnDescriptor> values) {
		this.columns = columns;
		this.values = values;
	}

	public int size() {
		return columns.size();
	}

	public ColumnRef get(int index) {
		return columns.get(index);
	}

	public Hashtable<String, ColumnDescriptor> getValues() {
		return values;
	}
}
