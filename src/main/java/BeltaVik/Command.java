package BeltaVik;

/**
 * A command that runs over a {@link DbConnection}.
 */
public interface Command {
}
