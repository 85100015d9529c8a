package BeltaVik;

/**
 * The operator of a ComparisonCondition.
 */
public enum FilterOperator { EQUAL, NOT_EQUAL, SMALLER, BIGGER, SMALLER_EQUAL, BIGGER_EQUAL, CONTAINS, IN, NOT_IN, LIKE, IS, IS_NOT }
