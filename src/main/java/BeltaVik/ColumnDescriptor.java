package BeltaVik;

/**
 * A column with the value a statement gives it, and the operator it is compared with.
 */
public class ColumnDescriptor {
	private final String name;
	private String value;
	private final FilterOperator operator;
	private final ColumnRef column;

	public ColumnDescriptor(String name, String value, FilterOperator operator, ColumnRef column) {
		this.name = name;
		this.value = value;
		this.operator = operator;
		this.column = column;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public FilterOperator getOperator() {
		return operator;
	}

	public ColumnRef getColumn() {
		return column;
	}

	/**
	 * Returns the column's JSON path, or null for a value that has no column.
	 */
	public String getJsonPath() {
		return column == null ? null : column.getJsonPath();
	}
}
