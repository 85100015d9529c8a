package BeltaVik;

/**
 * Told of the interruptible operations while they run, so it can stop them.
 */
public interface InterruptCallback {
	void add(InterruptibleOperation operation);

	void remove(InterruptibleOperation operation);
}
