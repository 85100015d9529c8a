package BeltaVik;

/**
 * The kind of a token read from SQL text.
 */
public enum TokenKind { WORD, QUOTED, TEXT, NUMBER, SYMBOL, END }
