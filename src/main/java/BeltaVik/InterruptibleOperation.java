package BeltaVik;

/**
 * An operation that can be stopped while it runs.
 */
public interface InterruptibleOperation extends Operation {
	void interrupt();
}
