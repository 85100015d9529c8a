package BeltaVik;

/**
 * A tag representing the extension section of a certificate.
 */
class ExtensionTag extends Asn1Element
{
	/**
	 * Creates a new <code>ExtensionTag</code> instance.
	 */
	public ExtensionTag()
	{
		super();
		// Every instance starts with this fixed tag number.
		tagNumber = 163;
	}
}
