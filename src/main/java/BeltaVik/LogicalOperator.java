package BeltaVik;

/**
 * The operator joining the two sides of a CompositeCondition.
 */
public enum LogicalOperator { And, Or }
