package BeltaVik;

import java.util.List;

/**
 * One side of a comparison once resolved: the column, its text, and the values of an IN list.
 */
public class FilterContext {
	public ColumnRef column;
	public String text;
	public List<String> values;

	public ColumnRef column() {
		return column;
	}

	public String getDataType() {
		return column == null ? null : column.getDataType();
	}
}
