package BeltaVik;

/**
 * A column of an ORDER BY clause.
 */
public class OrderByItem {

	private final String name;
	private final SortDirection direction;

	public OrderByItem(String name, SortDirection direction) {
		this.name = name;
		this.direction = direction;
	}

	public String getName() {
		return name;
	}

	public SortDirection getDirection() {
		return direction;
	}
}
