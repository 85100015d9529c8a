package BeltaVik;

/**
 * The letter case in which SqlTokenizer.describe names a token kind.
 */
public enum LetterCase { Lower, Upper }
