package BeltaVik;

/**
 * A negated condition.
 */
public class NotCondition extends FilterCondition {

	private final FilterCondition condition;

	public NotCondition(FilterCondition condition) {
		this.condition = condition;
	}

	public FilterCondition getCondition() {
		return condition;
	}
}
