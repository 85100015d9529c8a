package BeltaVik;

/**
 * Supplies the text of a message by its key.
 */
public interface PropertyHelper {
	/** @return the text for the key, or null to keep the key itself */
	String getProperty(String key);
}
