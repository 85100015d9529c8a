package BeltaVik;

/**
 * Ends the flow of a script; it passes through the operations unchanged.
 */
public class TagFlowException extends SchemaException {
	public TagFlowException(String message) {
		super(message);
	}
}
