package BeltaVik;

import java.util.ArrayList;

/**
 * Helpers that read the parts of a parsed statement for the query builder.
 */
public final class QueryUtils {

	private QueryUtils() {
	}

	/**
	 * Resolves a comparison of a column with a value against the schema. The left context gets
	 * the column and its name (or the column's attribute named by nameAttribute, where it has
	 * one); the right context gets the value, or the values of an IN list. Returns false when a
	 * side is not a column or not a value, or the column is unknown.
	 */
	public static boolean resolveComparison(ComparisonCondition cmp, FilterContext left, FilterContext right, TableSchema schema, FilterOperator op, String nameAttribute) {
		if (!(cmp.getLeft() instanceof FieldReference) || !(cmp.getRight() instanceof ValueExpression)) {
			return false;
		}
		try {
			left.column = schema.getColumn(cmp.getLeft().getName());
		} catch (ODataException e) {
			return false;
		}
		left.text = Strings.defaultIfEmpty(left.column.getAttribute(nameAttribute), left.column.getName());
		ValueExpression value = (ValueExpression)cmp.getRight();
		if (value.getValues() != null) {
			right.values = new ArrayList<String>();
			for (ValueExpression item : value.getValues()) {
				right.values.add(item.getValue());
			}
			right.text = String.join(",", right.values);
		} else {
			right.text = value.getValue();
		}
		return true;
	}

	/**
	 * Whether the comma-separated list of operator names (as in {@link FilterOperator}) holds the
	 * operator.
	 */
	public static boolean supportsOperator(String supportedOperators, FilterOperator op) {
		if (supportedOperators == null) {
			return false;
		}
		for (String name : supportedOperators.split(",")) {
			if (name.trim().equalsIgnoreCase(op.name())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the key the endpoints are registered under for a command, e.g. "SELECT".
	 */
	public static String toOperationKey(SqlCommand command) {
		return command.name();
	}

	/**
	 * Returns "AND" or "OR".
	 */
	public static String toOperatorName(CompositeCondition condition) {
		return condition.getOperator().name().toUpperCase();
	}
}
