/*
 * Holds one node of a WHERE tree: two conditions joined by a logical operator, fixed at
 * construction.
 */
package BeltaVik;

/**
 * Two conditions joined by AND or OR.
 */
public class CompositeCondition extends FilterCondition {

	private final FilterCondition left;
	private final LogicalOperator operator;
	private final FilterCondition right;

	/**
	 * No argument is checked, so any side or the operator may be null.
	 */
	public CompositeCondition(FilterCondition left, LogicalOperator operator, FilterCondition right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public FilterCondition getLeft() {
		return left;
	}

	public FilterCondition getRight() {
		return right;
	}

	public LogicalOperator getOperator() {
		return operator;
	}
}
