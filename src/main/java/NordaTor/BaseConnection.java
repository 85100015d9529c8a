/*
 * Implements the JDBC Connection surface for a driver that always runs in auto-commit mode with no
 * transactions. It keeps a closed flag, a catalog name, the cursor holdability and client info,
 * and leaves statements, prepared statements, result sets and metadata to subclasses through
 * abstract factory methods. The createStatement overloads, and the prepareStatement overloads
 * without key or column arguments, all lead to the four-argument forms, which check that the
 * connection is open before calling the subclass factory. Closing only sets the flag: from then on
 * statement creation fails and isValid returns false, while the getters keep answering.
 * Transactions, savepoints, callable statements, LOB factories and database metadata throw
 * not-supported errors.
 */
package NordaTor;

import BeltaVik.ConnectionState;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The base of the driver's java.sql.Connection: holds the engine-side state and creates the
 * statements, result sets and metadata of the driver.
 */
public abstract class BaseConnection implements Connection {
  /**
   * Nothing in this class assigns it, so it stays null until a subclass or package code sets it.
   */
  protected ConnectionState state;
  /**
   * Once set by close it is never cleared, so a closed connection cannot be reopened.
   */
  private boolean closed;
  private String catalog;
  /**
   * Used as the holdability of every statement created without one, so a later setHoldability
   * changes the statements created after it.
   */
  private int holdability = ResultSet.CLOSE_CURSORS_AT_COMMIT;
  /**
   * getClientInfo() hands out a clone, so callers cannot change this map through the copy.
   */
  private final Properties clientInfo = new Properties();

  public ConnectionState getState() {
    return state;
  }

  /** Creates the result set of a query. */
  public abstract BaseResultSet createResultSet(QueryPlan plan) throws SQLException;

  /** Creates the result set of a stored procedure. */
  public abstract BaseSPResultSet createSPResultSet(QueryPlan plan) throws SQLException;

  /** Creates the metadata of the given columns. */
  public abstract BaseResultSetMetaData createMetaData(QueryColumn[] columns, ColumnOffset offset) throws SQLException;

  /**
   * Called only after checkOpen has passed, so implementations need not test for a closed
   * connection.
   */
  protected abstract BaseStatement newStatement(int type, int concurrency, int holdability) throws SQLException;

  protected abstract BasePreparedStatement newPreparedStatement(String sql, int type, int concurrency, int holdability)
      throws SQLException;

  /**
   * Guards only the statement-creating paths; getters and setters still work after close.
   */
  private void checkOpen() throws SQLException {
    if (closed) {
      throw Errors.error("The connection is closed.");
    }
  }

  /**
   * Forward-only and read-only, with the connection's current holdability rather than a fixed one.
   */
  public Statement createStatement() throws SQLException {
    return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, holdability);
  }

  public Statement createStatement(int type, int concurrency) throws SQLException {
    return createStatement(type, concurrency, holdability);
  }

  public Statement createStatement(int type, int concurrency, int holdability) throws SQLException {
    checkOpen();
    return newStatement(type, concurrency, holdability);
  }

  public PreparedStatement prepareStatement(String sql) throws SQLException {
    return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, holdability);
  }

  public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException {
    return prepareStatement(sql, type, concurrency, holdability);
  }

  public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability)
      throws SQLException {
    checkOpen();
    return newPreparedStatement(sql, type, concurrency, holdability);
  }

  /**
   * Only sets the flag; calling it twice is harmless, and statements created earlier are not
   * touched here.
   */
  public void close() throws SQLException {
    closed = true;
  }

  public boolean isClosed() throws SQLException {
    return closed;
  }

  /**
   * Matches setAutoCommit, which accepts only true.
   */
  public boolean getAutoCommit() throws SQLException {
    return true;
  }

  public void setAutoCommit(boolean autoCommit) throws SQLException {
    // setAutoCommit(true) does nothing; false throws, because commit and rollback are not
    // supported.
    if (!autoCommit) {
      throw Errors.notSupported();
    }
  }

  /**
   * The timeout is only checked for sign: isValid(0) on an open connection gives true, and
   * isValid(-1) throws even after close.
   */
  public boolean isValid(int timeout) throws SQLException {
    if (timeout < 0) {
      throw Errors.error("The timeout must not be negative.");
    }
    return !closed;
  }

  public boolean isReadOnly() throws SQLException {
    return false;
  }

  public String getCatalog() throws SQLException {
    return catalog;
  }

  public void setCatalog(String catalog) throws SQLException {
    this.catalog = catalog;
  }

  public String getSchema() throws SQLException {
    return null;
  }

  public int getHoldability() throws SQLException {
    return holdability;
  }

  public void setHoldability(int holdability) throws SQLException {
    // Only the two JDBC holdability constants pass; for example, setHoldability(5) throws "Unknown
    // holdability: 5" and leaves the old value.
    if (holdability != ResultSet.HOLD_CURSORS_OVER_COMMIT && holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
      throw Errors.error("Unknown holdability: " + holdability);
    }
    this.holdability = holdability;
  }

  public SQLWarning getWarnings() throws SQLException {
    return null;
  }

  public void clearWarnings() throws SQLException {
  }

  public int getTransactionIsolation() throws SQLException {
    return TRANSACTION_NONE;
  }

  public void setTransactionIsolation(int level) throws SQLException {
    // Only TRANSACTION_NONE is accepted, the level getTransactionIsolation reports.
    if (level != TRANSACTION_NONE) {
      throw Errors.notSupported();
    }
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    return Errors.unwrap(this, iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    // True only when this connection itself implements the interface; no wrapped delegate is
    // consulted.
    return iface.isInstance(this);
  }

  public String getClientInfo(String name) throws SQLException {
    return clientInfo.getProperty(name);
  }

  public Properties getClientInfo() throws SQLException {
    return (Properties) clientInfo.clone();
  }

  public void setClientInfo(String name, String value) throws SQLClientInfoException {
    // A null value removes the name, so getClientInfo(name) then returns null; Properties would
    // reject a null value.
    if (value == null) {
      clientInfo.remove(name);
    } else {
      clientInfo.setProperty(name, value);
    }
  }

  public void setClientInfo(Properties properties) throws SQLClientInfoException {
    // Replaces all existing entries rather than merging with them.
    clientInfo.clear();
    clientInfo.putAll(properties);
  }

  /**
   * From here on, each member throws the not-supported error and has no other effect.
   */
  public DatabaseMetaData getMetaData() throws SQLException { throw Errors.notSupported(); }
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { throw Errors.notSupported(); }
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { throw Errors.notSupported(); }
  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { throw Errors.notSupported(); }
  public CallableStatement prepareCall(String sql) throws SQLException { throw Errors.notSupported(); }
  public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException { throw Errors.notSupported(); }
  public CallableStatement prepareCall(String sql, int type, int concurrency, int holdability) throws SQLException { throw Errors.notSupported(); }
  public String nativeSQL(String sql) throws SQLException { throw Errors.notSupported(); }
  public void commit() throws SQLException { throw Errors.notSupported(); }
  public void rollback() throws SQLException { throw Errors.notSupported(); }
  public void setReadOnly(boolean readOnly) throws SQLException { throw Errors.notSupported(); }
  public Map<String, Class<?>> getTypeMap() throws SQLException { throw Errors.notSupported(); }
  public void setTypeMap(Map<String, Class<?>> map) throws SQLException { throw Errors.notSupported(); }
  public Savepoint setSavepoint() throws SQLException { throw Errors.notSupported(); }
  public Savepoint setSavepoint(String name) throws SQLException { throw Errors.notSupported(); }
  public void rollback(Savepoint savepoint) throws SQLException { throw Errors.notSupported(); }
  public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw Errors.notSupported(); }
  public Clob createClob() throws SQLException { throw Errors.notSupported(); }
  public Blob createBlob() throws SQLException { throw Errors.notSupported(); }
  public NClob createNClob() throws SQLException { throw Errors.notSupported(); }
  public SQLXML createSQLXML() throws SQLException { throw Errors.notSupported(); }
  public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw Errors.notSupported(); }
  public Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw Errors.notSupported(); }
  public void setSchema(String schema) throws SQLException { throw Errors.notSupported(); }
  public void abort(Executor executor) throws SQLException { throw Errors.notSupported(); }
  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { throw Errors.notSupported(); }
  public int getNetworkTimeout() throws SQLException { throw Errors.notSupported(); }
}
