package BeltaVik;

import java.util.List;

/**
 * A value in a statement: a literal, a ? parameter mark, or the list of an IN.
 */
public class ValueExpression extends Expression {

	private String value;
	private final boolean parameter;
	private final List<ValueExpression> values;

	/** Constructor - a single value: null for NULL and for a ? mark not yet set. */
	public ValueExpression(String value, boolean parameter) {
		this.value = value;
		this.parameter = parameter;
		this.values = null;
	}

	/** Constructor - the items of an IN list. */
	public ValueExpression(List<ValueExpression> values) {
		this.parameter = false;
		this.values = values;
	}

	@Override
	public String getName() {
		return value;
	}

	public String getValue() {
		return value;
	}

	/** Sets the value of a ? mark. */
	public void setValue(String value) {
		this.value = value;
	}

	public boolean isParameter() {
		return parameter;
	}

	/** @return the items of an IN list, null otherwise */
	public List<ValueExpression> getValues() {
		return values;
	}
}
