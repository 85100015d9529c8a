package BeltaVik;

/**
 * Sorted list of tags.
 */

public class SortedTagList extends SortedList
{
	/**
	 * Constructor.
	 */
	public SortedTagList()
	{
		super(new TagInfo[0]);
	}
	
	/**
	 * Returns an array containing all of the elements in this list.
	 */
	public TagInfo[] toArray()
	{
		// A typed array sized to the list, so callers get TagInfo[] rather than Object[].
		return items.toArray(new TagInfo[items.size()]);
	}
	
	/**
	 * Compares two tags' order in the list. 
	 * 
	 * @param a the first tag.
	 * @param b the second tag.
	 * @return always 0.
	 */	
	public int compareItems(TagInfo a, TagInfo b)
	{
		// Every pair of tags compares equal, so compare gives no order between them.
		return 0;
	}
 
	/**
	 * Returns key for item in the list.
	 * 
	 * @param item the item which key should be returned.
	 * @return always null.
	 */
	protected String keyOf(TagInfo item)
	{
		// No tag has a key; getKey returns null for every TagInfo.
		return null;
	}
	
	/**
	 * Returns the key for the given object. 
	 * 
	 * @param o the object which key should be returned.
	 * @return the key of the given object.
	 * @exception ClassCastException if object cannot be cast to TagInfo.
	 */
	@Override
	protected String getKey(Object o)
	{
		return keyOf((TagInfo) o);
	}
	
	/**
	 * Compares its two arguments for order.
	 * 
	 * @param a the first object to be compared.
	 * @param b the second object to be compared.
	 * @return a negative an integer, zero, or a positive an integer as the first
	 * argument is less than, equal to, or greater than the second.
	 * @exception ClassCastException if a given object cannot be cast to TagInfo.
	 */
	@Override
	public int compare(Object a, Object b)
	{
		return compareItems((TagInfo) a, (TagInfo) b);
	}
}
