package BeltaVik;

/**
 * The command a connection creates when it needs no command of its own.
 */
public class DefaultCommand implements Command {
}
