package BeltaVik;

/**
 * An error that a tag raises itself; it passes through the operations unchanged.
 */
public class TagException extends SchemaException {
	public TagException(String source, String message) {
		super(source, message, null);
	}
}
