package BeltaVik;

/**
 * Delegates all calls to a wrapped ResultProvider.
 */
public final class ConnectionWrapper implements DataConnection {
    /**
     * Every member forwards straight to this provider with no added logic, so results and
     * exceptions are ResultProvider's own.
     */
    private final ResultProvider wrapped;

    /**
     * Each wrapper builds its own provider from the settings string; none is shared.
     */
    public ConnectionWrapper(String settingsString) {
        this.wrapped = new ResultProvider(settingsString);
    }

    public ConnectionWrapper(String settingsString, PropertyHelper propsHelper) {
        this.wrapped = new ResultProvider(settingsString, propsHelper);
    }

    public boolean isOpen() {
        return this.wrapped.isOpen();
    }

    public ResultSet nextResult() throws Exception {
        return this.wrapped.nextResult();
    }

    public ResultSet[] nextResults(int resultIndex) throws Exception {
        return this.wrapped.nextResults(resultIndex);
    }

    public ResultSet firstResult() throws Exception {
        return this.wrapped.firstResult();
    }

    public ResultSet lastResult() throws Exception {
        return this.wrapped.lastResult();
    }

    public Exception lookupResult(String key) throws Exception {
        return this.wrapped.lookupResult(key);
    }

    public void executeQuery(String query) throws Exception {
        this.wrapped.executeQuery(query);
    }

    public void executeUpdate(String statement) throws Exception {
        this.wrapped.executeUpdate(statement);
    }

    public int getRowCount() throws Exception {
        return this.wrapped.getRowCount();
    }

    public int getColumnCount() throws Exception {
        return this.wrapped.getColumnCount();
    }

    public void setFetchSize(int size) {
        this.wrapped.setFetchSize(size);
    }

    public ResultSet currentResult() {
        return this.wrapped.currentResult();
    }

    public ResultSet currentToken() {
        return this.wrapped.currentResult();
    }

    public boolean hasResult() {
        return this.wrapped.isOpen();
    }

    public String getStatusText() {
        return this.wrapped.getStatusText();
    }

    public String getMessageText() {
        return this.wrapped.getMessageText();
    }

    public void closeResult() throws Exception {
        this.wrapped.closeResult();
    }

    /**
     * Static, so it needs no open connection; it forwards to ResultProvider's static describe.
     */
    public static String describe(ResultSpec spec, DescribeOptions options) {
        return ResultProvider.describe(spec, options);
    }
}
