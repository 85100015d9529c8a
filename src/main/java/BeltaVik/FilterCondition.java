package BeltaVik;

/**
 * A condition of a WHERE clause.
 */
public abstract class FilterCondition {
}
