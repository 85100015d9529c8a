package BeltaVik;

/**
 * The * of a select list: all columns.
 */
public class EmptyExpression extends Expression {
	@Override
	public String getName() {
		return "*";
	}
}
