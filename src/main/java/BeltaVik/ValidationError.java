package BeltaVik;

/**
 * A part of a statement the query builder cannot send to the web API.
 */
public class ValidationError {
	private final Object subject;
	private final ErrorType type;

	/**
	 * @param subject the condition or field reference that was refused
	 */
	public ValidationError(Object subject, ErrorType type) {
		this.subject = subject;
		this.type = type;
	}

	/**
	 * Returns the name of the column the refused part is about.
	 */
	public String getColumnName() {
		Object s = subject;
		while (!(s instanceof Expression)) {
			if (s instanceof CompositeCondition) {
				s = ((CompositeCondition)s).getLeft();
			} else if (s instanceof NotCondition) {
				s = ((NotCondition)s).getCondition();
			} else if (s instanceof ComparisonCondition) {
				ComparisonCondition c = (ComparisonCondition)s;
				s = c.getLeft() instanceof FieldReference ? c.getLeft() : c.getRight();
			} else {
				return String.valueOf(s);
			}
		}
		return ((Expression)s).getName();
	}

	public String getMessage() {
		return Messages.format("The {0} clause condition on column {1} is not supported.", type.name().toUpperCase(), getColumnName());
	}
}
