package BeltaVik;

/**
 * An object that provides a text and a description of itself.
 */
public interface Described 
{
	
	/**
	 * Returns a text representation of this object.
	 *
	 * @return a string representation of this object.
	 */
	public String getDisplayText();
	
	/**
	 * Returns a description string of this object.
	 * 
	 * @return a description of this object.
	 */
	public String getDescription();
	
}
