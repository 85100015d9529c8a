package BeltaVik;

/**
 * Base of the output sinks.
 */
public interface BaseListener
{
}
