/*
 * Keeps one SQL text and a growing list of bound values, and on each execute call hands a copy of
 * that list together with the SQL to the inherited run method. All the supported setters funnel
 * into bind, which stores the value at its 1-based position and pads skipped positions with null,
 * so an index that was never set travels as null. The query and update forms pass the result of
 * run through queryResult or updateResult, while execute returns the flag from run directly.
 * Setters for other types, batches and metadata throw a not-supported error.
 */
package NordaTor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The base of the driver's java.sql.PreparedStatement: runs its SQL with the values bound to its
 * ? marks.
 */
public class BasePreparedStatement extends BaseStatement implements PreparedStatement {
  /**
   * The SQL text fixed at construction; the execute methods that take no arguments always run this
   * text.
   */
  private final String sql;
  /**
   * The host kind given at construction, kept unchanged and visible to subclasses.
   */
  protected final int hostType;
  /**
   * Bound values by position: element i holds the value for marker i + 1, and the list grows only
   * as far as the highest index bound so far.
   */
  private final List<Object> parameters = new ArrayList<>();

  /**
   * Creates a new prepared statement.
   * @param sql The SQL statement to be executed.
   * @param connection The Connection that created this statement.
   * @param type The scrollability of the ResultSet returned by this statement.
   * @param concurrency The updatability of the ResultSet returned by this statement.
   * @param holdability The holdability of the ResultSet returned by this statement.
   * @param hostType The kind of host the statement runs in.
   */
  public BasePreparedStatement(String sql, BaseConnection connection, int type, int concurrency, int holdability, int hostType) {
    // NO_GENERATED_KEYS is passed to the base, so this constructor requests no generated-key mode.
    super(connection, Statement.NO_GENERATED_KEYS, type, concurrency, holdability);
    this.sql = sql;
    this.hostType = hostType;
  }

  /**
   * Binding the same index again overwrites the earlier value, and the index is not checked
   * against the number of markers in the SQL, only against the lower bound of 1.
   */
  private void bind(int index, Object value) throws SQLException {
    if (index < 1) {
      throw Errors.error("Parameter index out of range: " + index);
    }
    // Pads with nulls so that slot index - 1 exists; for example, bind(3, "x") on an empty list
    // adds three nulls and then sets slot 2, leaving [null, null, "x"].
    while (parameters.size() < index) {
      parameters.add(null);
    }
    parameters.set(index - 1, value);
  }

  public ResultSet executeQuery() throws SQLException {
    // A fresh copy of the list is passed, so binds or clearParameters after the call do not change
    // the list that run received.
    return queryResult(run(sql, new ArrayList<>(parameters)));
  }

  public int executeUpdate() throws SQLException {
    return updateResult(run(sql, new ArrayList<>(parameters)));
  }

  public boolean execute() throws SQLException {
    return run(sql, new ArrayList<>(parameters));
  }

  /**
   * The SQL-taking forms inherited from Statement are rejected, so a prepared statement can only
   * run the text it was created with.
   */
  public ResultSet executeQuery(String sql) throws SQLException {
    throw Errors.error("A prepared statement runs its own SQL.");
  }

  public int executeUpdate(String sql) throws SQLException {
    throw Errors.error("A prepared statement runs its own SQL.");
  }

  public boolean execute(String sql) throws SQLException {
    throw Errors.error("A prepared statement runs its own SQL.");
  }

  /**
   * Drops every binding; the next execute passes an empty list unless setters are called again.
   */
  public void clearParameters() throws SQLException {
    parameters.clear();
  }

  public void setString(int index, String x) throws SQLException {
    bind(index, x);
  }

  public void setInt(int index, int x) throws SQLException {
    // Primitive values are boxed (int to Integer, long to Long, and so on) before they are stored,
    // so the list holds only objects.
    bind(index, x);
  }

  public void setLong(int index, long x) throws SQLException {
    bind(index, x);
  }

  public void setDouble(int index, double x) throws SQLException {
    bind(index, x);
  }

  public void setBoolean(int index, boolean x) throws SQLException {
    bind(index, x);
  }

  public void setBigDecimal(int index, BigDecimal x) throws SQLException {
    bind(index, x);
  }

  public void setTimestamp(int index, Timestamp x) throws SQLException {
    bind(index, x);
  }

  public void setDate(int index, Date x) throws SQLException {
    bind(index, x);
  }

  /**
   * The SQL type is ignored, so a null binding is the same as never setting the index.
   */
  public void setNull(int index, int sqlType) throws SQLException {
    bind(index, null);
  }

  public void setObject(int index, Object x) throws SQLException {
    bind(index, x);
  }

  /**
   * The target SQL type is ignored and the value is stored as given, exactly as in the
   * two-argument setObject.
   */
  public void setObject(int index, Object x, int targetSqlType) throws SQLException {
    bind(index, x);
  }

  /**
   * Streams are stored as the stream object itself and are not read here; the length argument in
   * the overloads below is ignored.
   */
  public void setBinaryStream(int index, InputStream x) throws SQLException {
    bind(index, x);
  }

  public void setBinaryStream(int index, InputStream x, int length) throws SQLException {
    bind(index, x);
  }

  public void setBinaryStream(int index, InputStream x, long length) throws SQLException {
    bind(index, x);
  }

  /**
   * Every method from here to the end throws the not-supported error at once, without touching the
   * bound values; this includes addBatch and both metadata calls.
   */
  public ResultSetMetaData getMetaData() throws SQLException { throw Errors.notSupported(); }
  public void addBatch() throws SQLException { throw Errors.notSupported(); }
  public void setByte(int index, byte x) throws SQLException { throw Errors.notSupported(); }
  public void setShort(int index, short x) throws SQLException { throw Errors.notSupported(); }
  public void setFloat(int index, float x) throws SQLException { throw Errors.notSupported(); }
  public void setBytes(int index, byte[] x) throws SQLException { throw Errors.notSupported(); }
  public void setTime(int index, Time x) throws SQLException { throw Errors.notSupported(); }
  public void setAsciiStream(int index, InputStream x, int length) throws SQLException { throw Errors.notSupported(); }
  @Deprecated
  public void setUnicodeStream(int index, InputStream x, int length) throws SQLException { throw Errors.notSupported(); }
  public void setCharacterStream(int index, Reader reader, int length) throws SQLException { throw Errors.notSupported(); }
  public void setRef(int index, Ref x) throws SQLException { throw Errors.notSupported(); }
  public void setBlob(int index, Blob x) throws SQLException { throw Errors.notSupported(); }
  public void setClob(int index, Clob x) throws SQLException { throw Errors.notSupported(); }
  public void setArray(int index, Array x) throws SQLException { throw Errors.notSupported(); }
  public void setDate(int index, Date x, Calendar cal) throws SQLException { throw Errors.notSupported(); }
  public void setTime(int index, Time x, Calendar cal) throws SQLException { throw Errors.notSupported(); }
  public void setTimestamp(int index, Timestamp x, Calendar cal) throws SQLException { throw Errors.notSupported(); }
  public void setNull(int index, int sqlType, String typeName) throws SQLException { throw Errors.notSupported(); }
  public void setURL(int index, URL x) throws SQLException { throw Errors.notSupported(); }
  public ParameterMetaData getParameterMetaData() throws SQLException { throw Errors.notSupported(); }
  public void setRowId(int index, RowId x) throws SQLException { throw Errors.notSupported(); }
  public void setNString(int index, String value) throws SQLException { throw Errors.notSupported(); }
  public void setNCharacterStream(int index, Reader value, long length) throws SQLException { throw Errors.notSupported(); }
  public void setNClob(int index, NClob value) throws SQLException { throw Errors.notSupported(); }
  public void setClob(int index, Reader reader, long length) throws SQLException { throw Errors.notSupported(); }
  public void setBlob(int index, InputStream inputStream, long length) throws SQLException { throw Errors.notSupported(); }
  public void setNClob(int index, Reader reader, long length) throws SQLException { throw Errors.notSupported(); }
  public void setSQLXML(int index, SQLXML xmlObject) throws SQLException { throw Errors.notSupported(); }
  /**
   * Only the four-argument setObject is rejected; the two- and three-argument forms above bind the
   * value.
   */
  public void setObject(int index, Object x, int targetSqlType, int scaleOrLength) throws SQLException { throw Errors.notSupported(); }
  public void setAsciiStream(int index, InputStream x, long length) throws SQLException { throw Errors.notSupported(); }
  public void setCharacterStream(int index, Reader reader, long length) throws SQLException { throw Errors.notSupported(); }
  public void setAsciiStream(int index, InputStream x) throws SQLException { throw Errors.notSupported(); }
  public void setCharacterStream(int index, Reader reader) throws SQLException { throw Errors.notSupported(); }
  public void setNCharacterStream(int index, Reader value) throws SQLException { throw Errors.notSupported(); }
  public void setClob(int index, Reader reader) throws SQLException { throw Errors.notSupported(); }
  public void setBlob(int index, InputStream inputStream) throws SQLException { throw Errors.notSupported(); }
  public void setNClob(int index, Reader reader) throws SQLException { throw Errors.notSupported(); }
}
