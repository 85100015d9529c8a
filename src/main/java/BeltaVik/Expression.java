package BeltaVik;

/**
 * An expression of a SQL statement: a column, a value or the * of a select list.
 */
public abstract class Expression {
	/** @return the column name for a column, the value text for a value */
	public abstract String getName();
}
