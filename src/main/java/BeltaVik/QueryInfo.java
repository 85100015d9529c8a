package BeltaVik;

import java.util.Locale;

/**
 * A parsed SQL statement and its command.
 */
public class QueryInfo implements SqlContext {

	private SqlCommand command;
	private final SqlStatement statement;

/** Constructor - parses the SQL; its first keyword picks the statement.
    @param sql the SQL text
  */
	public QueryInfo(String sql) throws Exception {
		TokenizerWrapper wrapper = new TokenizerWrapper(sql);
		Token first = wrapper.currentToken();
		String word = first.kind == TokenKind.WORD ? first.value.toUpperCase(Locale.ROOT) : "";
		for (SqlCommand c : SqlCommand.values()) {
			if (c.name().equals(word) || c == SqlCommand.EXEC && word.equals("EXECUTE"))
				command = c;
		}
		if (command == null)
			throw StatementSupport.syntaxError(wrapper);
		statement = switch (command) {
			case SELECT -> new SelectStatement(wrapper, this);
			case INSERT -> new InsertStatement(wrapper, this);
			case UPDATE -> new UpdateStatement(wrapper, this);
			case DELETE -> new DeleteStatement(wrapper, this);
			case EXEC -> new ExecStatement(wrapper, this);
			case USE -> new UseStatement(wrapper, this);
		};
	}

	public SqlCommand getCommand() {
		return command;
	}

	public SqlStatement getStatement() {
		return statement;
	}
}
