package BeltaVik;

/**
 * One token of SQL text.
 */
public class Token {

	/** The token's kind. */
	public final TokenKind kind;
	/** The token's text, unquoted; null for the end of input. */
	public final String value;
	/** Where the token starts in the text. */
	public final int position;

	public Token(TokenKind kind, String value, int position) {
		this.kind = kind;
		this.value = value;
		this.position = position;
	}

	/** @return whether this token is the given keyword (any case) or symbol */
	public boolean is(String word) {
		return (kind == TokenKind.WORD || kind == TokenKind.SYMBOL) && word.equalsIgnoreCase(value);
	}
}
