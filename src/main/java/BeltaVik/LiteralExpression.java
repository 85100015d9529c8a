package BeltaVik;

/**
 * A value standing in a select list.
 */
public class LiteralExpression extends ValueExpression {

	public LiteralExpression(String value, boolean parameter) {
		super(value, parameter);
	}
}
