package BeltaVik;

/**
 * A cursor over the tokens of SQL text; the last token is the end of input.
 */
public interface TokenCursor {
	/** @return whether the current token is not the end of input */
	boolean hasMoreTokens();
	/** @return the next token, now current; the end of input stays current */
	Token nextToken() throws Exception;
	/** @return the given number of tokens after the current one, without advancing; past the end, the end of input */
	Token[] peekTokens(int count) throws Exception;
	/** @return the first token, now current */
	Token firstToken() throws Exception;
	/** @return the last token before the end of input (the end of input for empty text) */
	Token lastToken() throws Exception;
	/** @return the error to throw, with the message for the key */
	Exception newError(String key) throws Exception;
	/** Consumes the given keyword (any case) or symbol, or throws a syntax error. */
	void expect(String word) throws Exception;
	/** Starts over on new SQL text. */
	void reset(String sql) throws Exception;
	/** @return where the current token starts in the text */
	int getPosition() throws Exception;
	/** @return the index of the current token */
	int getIndex() throws Exception;
	/** Moves to the token with the given index, as getIndex gives it. */
	void setIndex(int index);
	/** @return the current token */
	Token currentToken();
	/** @return the whole SQL text */
	String getText();
	/** @return the SQL text from the current token on */
	String getRemainingText();
	/** Moves to the end of input. */
	void skipToEnd() throws Exception;
}
