package BeltaVik;

/**
 * Describes one tag of a {@link SortedTagList}.
 */
public class TagInfo
{
}
