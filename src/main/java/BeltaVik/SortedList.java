package BeltaVik;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * A list whose items are ordered by {@link #compare} and identified by {@link #getKey}.
 */
public abstract class SortedList implements Comparator<Object>
{
	/**
	 * The items of the list.
	 */
	protected Vector<Object> items;

	/**
	 * Creates a list holding the given items.
	 */
	protected SortedList(Object[] initial)
	{
		items = new Vector<Object>(Arrays.asList(initial));
	}

	/**
	 * Returns the key for the given item.
	 */
	protected abstract String getKey(Object o);
}
