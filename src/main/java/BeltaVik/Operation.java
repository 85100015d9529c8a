package BeltaVik;

/**
 * The work of a statement or a procedure, run through {@link RsbOperation}.
 */
public interface Operation {
	void execute(TagRuntime runtime) throws ODataException;

	/**
	 * Returns the name of the chain the operation runs in, or null.
	 */
	String getChainName();
}
