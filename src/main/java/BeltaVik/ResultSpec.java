package BeltaVik;

/**
 * The kind of a token read from SQL text.
 */
public enum ResultSpec { WORD, QUOTED, TEXT, NUMBER, SYMBOL, END }
