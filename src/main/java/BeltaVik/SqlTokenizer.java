package BeltaVik;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads SQL text as tokens: words, [ ] or " " quoted identifiers, ' ' strings, numbers and symbols.
 */
public class SqlTokenizer implements TokenCursor {

	private static final Pattern TOKEN = Pattern.compile("([\\p{L}_][\\p{L}\\d_]*)|(-?\\d+(?:\\.\\d+)?)"
		+ "|'((?:[^']|'')*)'|\\[((?:[^\\]]|\\]\\])*)\\]|\"((?:[^\"]|\"\")*)\"|(<=|>=|<>|!=|\\S)");
	private static final TokenKind[] KINDS = { TokenKind.WORD, TokenKind.NUMBER, TokenKind.TEXT, TokenKind.QUOTED, TokenKind.QUOTED, TokenKind.SYMBOL };

	private final PropertyHelper helper;
	private String text;
	private List<Token> tokens;
	private int index;

	/** Constructor - reads the tokens of the text. */
	public SqlTokenizer(String text) {
		this(text, null);
	}

/** Constructor - reads the tokens of the text.
    @param text the SQL text
    @param helper supplies the text of error messages; may be null
  */
	public SqlTokenizer(String text, PropertyHelper helper) {
		this.helper = helper;
		reset(text);
	}

	@Override
	public boolean hasMoreTokens() {
		return currentToken().kind != TokenKind.END;
	}

	@Override
	public Token nextToken() {
		setIndex(index + 1);
		return currentToken();
	}

	@Override
	public Token[] peekTokens(int count) {
		Token[] result = new Token[count];
		for (int i = 0; i < count; i++)
			result[i] = tokens.get(Math.min(index + 1 + i, tokens.size() - 1));
		return result;
	}

	@Override
	public Token firstToken() {
		index = 0;
		return currentToken();
	}

	@Override
	public Token lastToken() {
		return tokens.get(Math.max(0, tokens.size() - 2));
	}

	@Override
	public Exception newError(String key) {
		String message = helper == null ? null : helper.getProperty(key);
		return new SchemaException(message == null ? key : message);
	}

	@Override
	public void expect(String keyword) throws Exception {
		if (!currentToken().is(keyword))
			throw newError(Messages.format(StatementSupport.SYNTAX_ERROR, getPosition()));
		nextToken();
	}

	@Override
	public void reset(String sql) {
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
			tokens.add(new Token(KINDS[g - 1], value, i));
			i = m.end() - 1;
		}
		tokens.add(new Token(TokenKind.END, null, sql.length()));
	}

	@Override
	public int getPosition() {
		return currentToken().position;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void setIndex(int index) {
		this.index = Math.max(0, Math.min(index, tokens.size() - 1));
	}

	@Override
	public Token currentToken() {
		return tokens.get(index);
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getRemainingText() {
		return text.substring(getPosition());
	}

	@Override
	public void skipToEnd() {
		index = tokens.size() - 1;
	}

	/** @return the name of the token kind, in the given letter case */
	public static String describe(TokenKind kind, LetterCase letterCase) {
		return letterCase == LetterCase.Upper ? kind.name() : kind.name().toLowerCase(Locale.ROOT);
	}
}
