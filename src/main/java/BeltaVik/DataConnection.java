package BeltaVik;

/**
 * A cursor over the tokens of SQL text; the last token is the end of input.
 */
public interface DataConnection {
	/** @return whether the current token is not the end of input */
	boolean isOpen();
	/** @return the next token, now current; the end of input stays current */
	ResultSet nextResult() throws Exception;
	/** @return the given number of tokens after the current one, without advancing; past the end, the end of input */
	ResultSet[] nextResults(int resultIndex) throws Exception;
	/** @return the first token, now current */
	ResultSet firstResult() throws Exception;
	/** @return the last token before the end of input (the end of input for empty text) */
	ResultSet lastResult() throws Exception;
	/** @return the error to throw, with the message for the key */
	Exception lookupResult(String key) throws Exception;
	/** Consumes the given keyword (any case) or symbol, or throws a syntax error. */
	void executeQuery(String query) throws Exception;
	/** Starts over on new SQL text. */
	void executeUpdate(String statement) throws Exception;
	/** @return where the current token starts in the text */
	int getRowCount() throws Exception;
	/** @return the index of the current token */
	int getColumnCount() throws Exception;
	/** Moves to the token with the given index, as getColumnCount gives it. */
	void setFetchSize(int size);
	/** @return the current token */
	ResultSet currentResult();
	/** @return the whole SQL text */
	String getStatusText();
	/** @return the SQL text from the current token on */
	String getMessageText();
	/** Moves to the end of input. */
	void closeResult() throws Exception;
}
