package BeltaVik;

/**
 * A comparison: left operator right, or CONTAINS(left, right).
 */
public class ComparisonCondition extends FilterCondition {

	private final Expression left;
	private final String operatorName;
	private final Expression right;

/** Constructor.
    @param operatorName the operator in upper-case SQL spelling: =, &lt;&gt;, !=, &lt;, &lt;=, &gt;, &gt;=, IN, NOT IN, LIKE, IS, IS NOT or CONTAINS
  */
	public ComparisonCondition(Expression left, String operatorName, Expression right) {
		this.left = left;
		this.operatorName = operatorName;
		this.right = right;
	}

	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public FilterOperator getFilterOperator() {
		return switch (operatorName) {
			case "=" -> FilterOperator.EQUAL;
			case "<>", "!=" -> FilterOperator.NOT_EQUAL;
			case "<" -> FilterOperator.SMALLER;
			case "<=" -> FilterOperator.SMALLER_EQUAL;
			case ">" -> FilterOperator.BIGGER;
			case ">=" -> FilterOperator.BIGGER_EQUAL;
			case "IN" -> FilterOperator.IN;
			case "NOT IN" -> FilterOperator.NOT_IN;
			case "LIKE" -> FilterOperator.LIKE;
			case "IS" -> FilterOperator.IS;
			case "IS NOT" -> FilterOperator.IS_NOT;
			default -> FilterOperator.CONTAINS;
		};
	}
}
