package BeltaVik;

/**
 * Delegates all calls to a wrapped SqlTokenizer.
 */
public final class TokenizerWrapper implements TokenCursor {
    /**
     * Every member forwards straight to this tokenizer with no added logic, so results and
     * exceptions are SqlTokenizer's own.
     */
    private final SqlTokenizer wrapped;

    /**
     * Each wrapper builds its own tokenizer from the SQL text; none is shared.
     */
    public TokenizerWrapper(String sql) {
        this.wrapped = new SqlTokenizer(sql);
    }

    public TokenizerWrapper(String sql, PropertyHelper propsHelper) {
        this.wrapped = new SqlTokenizer(sql, propsHelper);
    }

    public boolean hasMoreTokens() {
        return this.wrapped.hasMoreTokens();
    }

    public Token nextToken() throws Exception {
        return this.wrapped.nextToken();
    }

    public Token[] peekTokens(int count) throws Exception {
        return this.wrapped.peekTokens(count);
    }

    public Token firstToken() throws Exception {
        return this.wrapped.firstToken();
    }

    public Token lastToken() throws Exception {
        return this.wrapped.lastToken();
    }

    public Exception newError(String key) throws Exception {
        return this.wrapped.newError(key);
    }

    public void expect(String word) throws Exception {
        this.wrapped.expect(word);
    }

    public void reset(String sql) throws Exception {
        this.wrapped.reset(sql);
    }

    public int getPosition() throws Exception {
        return this.wrapped.getPosition();
    }

    public int getIndex() throws Exception {
        return this.wrapped.getIndex();
    }

    public void setIndex(int index) {
        this.wrapped.setIndex(index);
    }

    public Token currentToken() {
        return this.wrapped.currentToken();
    }

    public String getText() {
        return this.wrapped.getText();
    }

    public String getRemainingText() {
        return this.wrapped.getRemainingText();
    }

    public void skipToEnd() throws Exception {
        this.wrapped.skipToEnd();
    }

    /**
     * Static, so it needs no tokenizer; it forwards to SqlTokenizer's static describe.
     */
    public static String describe(TokenKind kind, LetterCase letterCase) {
        return SqlTokenizer.describe(kind, letterCase);
    }
}
