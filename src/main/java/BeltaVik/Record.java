package BeltaVik;

/**
 * A record.
 */
public interface Record {
}
