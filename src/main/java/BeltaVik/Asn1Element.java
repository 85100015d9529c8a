package BeltaVik;

/**
 * An ASN.1 element, identified by its tag number.
 */
class Asn1Element
{
	/**
	 * The element's tag number.
	 */
	protected int tagNumber;
}
