package BeltaVik;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads SQL text as tokens: words, [ ] or " " quoted identifiers, ' ' strings, numbers and symbols.
 */
public class ResultProvider implements DataConnection {

	private static final Pattern TOKEN = Pattern.compile("([\\p{L}_][\\p{L}\\d_]*)|(-?\\d+(?:\\.\\d+)?)"
		+ "|'((?:[^']|'')*)'|\\[((?:[^\\]]|\\]\\])*)\\]|\"((?:[^\"]|\"\")*)\"|(<=|>=|<>|!=|\\S)");
	private static final ResultSpec[] KINDS = { ResultSpec.WORD, ResultSpec.NUMBER, ResultSpec.TEXT, ResultSpec.QUOTED, ResultSpec.QUOTED, ResultSpec.SYMBOL };

	private final PropertyHelper helper;
	private String text;
	private List<ResultSet> tokens;
	private int index;

	/** Constructor - reads the tokens of the text. */
	public ResultProvider(String text) {
		this(text, null);
	}

/** Constructor - reads the tokens of the text.
    @param text the SQL text
    @param helper supplies the text of error messages; may be null
  */
	public ResultProvider(String text, PropertyHelper helper) {
		this.helper = helper;
		executeUpdate(text);
	}

	@Override
	public boolean isOpen() {
		return currentResult().kind != ResultSpec.END;
	}

	@Override
	public ResultSet nextResult() {
		setFetchSize(index + 1);
		return currentResult();
	}

	@Override
	public ResultSet[] nextResults(int count) {
		ResultSet[] result = new ResultSet[count];
		for (int i = 0; i < count; i++)
			result[i] = tokens.get(Math.min(index + 1 + i, tokens.size() - 1));
		return result;
	}

	@Override
	public ResultSet firstResult() {
		index = 0;
		return currentResult();
	}

	@Override
	public ResultSet lastResult() {
		return tokens.get(Math.max(0, tokens.size() - 2));
	}

	@Override
	public Exception lookupResult(String key) {
		String message = helper == null ? null : helper.getProperty(key);
		return new SchemaException(message == null ? key : message);
	}

	@Override
	public void executeQuery(String keyword) throws Exception {
		if (!currentResult().is(keyword))
			throw lookupResult(Messages.format(StatementSupport.SYNTAX_ERROR, getRowCount()));
		nextResult();
	}

	@Override
	public void executeUpdate(String sql) {
		text = sql;
		tokens = new ArrayList<>();
		index = 0;
		Matcher m = TOKEN.matcher(sql);
		for (int i = 0; i < sql.length(); i++) {
			if (Character.isWhitespace(sql.charAt(i)))
				continue;
			m.region(i, sql.length()).lookingAt();
			int g = 1;
			while (m.group(g) == null)
				g++;
			String value = switch (g) {
				case 3 -> m.group(g).replace("''", "'");
				case 4 -> m.group(g).replace("]]", "]");
				case 5 -> m.group(g).replace("\"\"", "\"");
				default -> m.group(g);
			};
			tokens.add(new ResultSet(KINDS[g - 1], value, i));
			i = m.end() - 1;
		}
		tokens.add(new ResultSet(ResultSpec.END, null, sql.length()));
	}

	@Override
	public int getRowCount() {
		return currentResult().position;
	}

	@Override
	public int getColumnCount() {
		return index;
	}

	@Override
	public void setFetchSize(int size) {
		index = Math.max(0, Math.min(size, tokens.size() - 1));
	}

	@Override
	public ResultSet currentResult() {
		return tokens.get(index);
	}

	@Override
	public String getStatusText() {
		return text;
	}

	@Override
	public String getMessageText() {
		return text.substring(getRowCount());
	}

	@Override
	public void closeResult() {
		index = tokens.size() - 1;
	}

	/** @return the name of the token kind, in the letter case the options give */
	public static String describe(ResultSpec spec, DescribeOptions options) {
		return options == DescribeOptions.Upper ? spec.name() : spec.name().toLowerCase(Locale.ROOT);
	}
}
