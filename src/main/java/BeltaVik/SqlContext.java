package BeltaVik;

/**
 * The context that contains a statement.
 */
public interface SqlContext {
}
