package BeltaVik;

/**
 * Base of the item providers.
 */
public interface ProviderBase {
}
