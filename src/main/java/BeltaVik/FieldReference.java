package BeltaVik;

/**
 * A column named in a statement.
 */
public class FieldReference extends Expression {

	private final String name;

	public FieldReference(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
