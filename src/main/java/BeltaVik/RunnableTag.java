package BeltaVik;

/**
 * Something that runs in an {@link ExecutionContext}.
 */
public interface RunnableTag {
	void execute(ExecutionContext ec, boolean haveSoul) throws SchemaException;
}
