/*
 * Declares ItemProvider as a subtype of ProviderBase that adds no members of its own.
 */
package BeltaVik;

public interface ItemProvider extends ProviderBase {

}
