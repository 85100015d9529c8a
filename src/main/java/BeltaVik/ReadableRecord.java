package BeltaVik;

/**
 * Marker interface extending {@link Record}.
 */
public interface ReadableRecord extends Record {
}
