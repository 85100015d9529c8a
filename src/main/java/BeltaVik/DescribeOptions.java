package BeltaVik;

/**
 * The letter case in which ResultProvider.describe names a token kind.
 */
public enum DescribeOptions { Lower, Upper }
