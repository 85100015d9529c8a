/*
 * Serves the rows of a query plan forward only, one row at a time, and converts each stored value
 * into the Java type a getter asks for. The constructor takes the column array and row list from
 * the plan once, and next moves a cursor index from before the first row to past the last. Every
 * typed getter goes through value, which checks the open flag, the cursor and the column index and
 * records whether the value was null. Where the stored object is not already of the wanted type,
 * the getter then converts it with toDecimal or toTimestamp. Label-based getters resolve the label
 * with findColumn first, and updates, scrolling and most stream and large-object reads throw a
 * not-supported error.
 */
package NordaTor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The base of the driver's java.sql.ResultSet: reads the columns and rows of a query plan.
 */
public class BaseResultSet implements ResultSet {
  /**
   * Used only to build column metadata in getMetaData.
   */
  private final BaseConnection connection;
  /**
   * Column descriptions in column order; the array length sets the valid range 1..length for
   * column indexes.
   */
  private final QueryColumn[] columns;
  /**
   * One array per row, indexed by column - 1; an array may be shorter than columns, and the
   * missing trailing values read as null.
   */
  private final List<Object[]> rows;
  /**
   * Package-private and not set by the constructor, so getStatement returns null until code in
   * this package assigns it.
   */
  Statement statement;
  /**
   * Cursor: -1 before the first row, 0 to rows.size() - 1 while on a row, and rows.size() after
   * the last.
   */
  private int row = -1;
  /**
   * wasNull holds the outcome of the latest successful value read; closed is set by close and
   * never cleared.
   */
  private boolean closed, wasNull;

  /**
   * Creates a new result set.
   * @param plan The query plan that holds the columns and rows.
   * @param connection The Connection that created this result set.
   */
  public BaseResultSet(QueryPlan plan, BaseConnection connection) {
    // The columns and rows are stored as the plan returns them; this class does not copy them.
    this.connection = connection;
    this.columns = plan.getColumns();
    this.rows = plan.getRows();
  }

  /**
   * Called first by next and by every value read, so a closed result set throws instead of
   * returning data.
   */
  private void checkOpen() throws SQLException {
    if (closed) {
      throw Errors.error("The result set is closed.");
    }
  }

  /**
   * Shared path of all typed getters: it fails when the set is closed, when no row is current
   * (before the first next, or after next returned false) or when the index is outside
   * 1..columns.length, and otherwise returns the raw stored object.
   */
  private Object value(int columnIndex) throws SQLException {
    checkOpen();
    if (row < 0 || row >= rows.size()) {
      throw Errors.error("The result set has no current row.");
    }
    if (columnIndex < 1 || columnIndex > columns.length) {
      throw Errors.error("Column index out of range: " + columnIndex);
    }
    Object[] values = rows.get(row);
    // A short row array yields null; for example, with 3 columns and a row of length 2, column 3
    // gives null and sets wasNull to true.
    Object v = columnIndex <= values.length ? values[columnIndex - 1] : null;
    // Set on every successful read, so wasNull describes only the latest getter call; a failed
    // check leaves the previous flag in place.
    wasNull = v == null;
    return v;
  }

  /**
   * Callers pass a non-null value. Booleans map to 1 and 0, and anything else is parsed from its
   * trimmed text, so " 12.50 " gives 12.50 and "abc" raises an SQLException rather than a
   * NumberFormatException.
   */
  private static BigDecimal toDecimal(Object v) throws SQLException {
    try {
      return v instanceof Boolean b ? (b ? BigDecimal.ONE : BigDecimal.ZERO) : new BigDecimal(v.toString().trim());
    } catch (NumberFormatException e) {
      throw Errors.error("Not a number: " + v);
    }
  }

  /**
   * Callers pass a non-null value. Date objects, including the java.sql subclasses, keep their
   * millisecond time; text is classified by its shape and parsed with java.time, and any parse
   * failure becomes an SQLException.
   */
  private static Timestamp toTimestamp(Object v) throws SQLException {
    if (v instanceof java.util.Date d) {
      return new Timestamp(d.getTime());
    }
    String s = v.toString().trim();
    try {
      // Any 10-character text is treated as an ISO date such as yyyy-MM-dd and becomes midnight of
      // that day in the JVM default zone.
      if (s.length() == 10) {
        return Timestamp.valueOf(LocalDate.parse(s).atStartOfDay());
      }
      // Text ending in Z, or in a sign followed by four digits with or without a colon, is read as
      // a date-time with an offset, so it names a fixed instant whatever the JVM zone.
      if (s.endsWith("Z") || s.matches(".*[+-]\\d\\d:?\\d\\d$")) {
        return Timestamp.from(OffsetDateTime.parse(s).toInstant());
      }
      // Any remaining text is a local date-time; a space between date and time is accepted by
      // turning it into the T the ISO parser expects, and the result is read in the JVM default
      // zone.
      return Timestamp.valueOf(LocalDateTime.parse(s.replace(' ', 'T')));
    } catch (DateTimeParseException e) {
      throw Errors.error("Not a timestamp: " + v);
    }
  }

  /**
   * Advances the cursor but never past rows.size(), so repeated calls after the end keep returning
   * false; with two rows, successive calls return true, true, false, false.
   */
  public boolean next() throws SQLException {
    checkOpen();
    if (row < rows.size()) {
      row++;
    }
    return row < rows.size();
  }

  /**
   * Only sets the flag; the rows stay referenced, and a second close has no further effect.
   */
  public void close() throws SQLException {
    closed = true;
  }

  /**
   * Neither isClosed nor wasNull checks the open flag, so both still answer after close.
   */
  public boolean isClosed() throws SQLException {
    return closed;
  }

  public boolean wasNull() throws SQLException {
    return wasNull;
  }

  /**
   * A case-insensitive linear scan that returns a 1-based index; when two columns share a name the
   * first one wins, and an unknown label throws. It does not check the open flag.
   */
  public int findColumn(String columnLabel) throws SQLException {
    for (int i = 0; i < columns.length; i++) {
      if (columns[i].getName().equalsIgnoreCase(columnLabel)) {
        return i + 1;
      }
    }
    throw Errors.error("Unknown column: " + columnLabel);
  }

  public ResultSetMetaData getMetaData() throws SQLException {
    // The metadata covers every column of this set, passed as an offset of 0 and the full column
    // count.
    return connection.createMetaData(columns, new ColumnOffset(0, columns.length));
  }

  /**
   * Any stored object is turned into text with toString, so numbers and dates come back in their
   * Java string form.
   */
  public String getString(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    return v == null ? null : v.toString();
  }

  public int getInt(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    // Null reads as 0 with wasNull set. Numbers narrow with intValue, and other values go through
    // toDecimal, whose intValue drops the fraction, so "12.9" gives 12 and true gives 1.
    return v == null ? 0 : v instanceof Number n ? n.intValue() : toDecimal(v).intValue();
  }

  public long getLong(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    // Same rules as getInt, widened to long.
    return v == null ? 0 : v instanceof Number n ? n.longValue() : toDecimal(v).longValue();
  }

  public double getDouble(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    // Same rules as getInt with double, so text such as "1e3" parses through BigDecimal to 1000.0.
    return v == null ? 0 : v instanceof Number n ? n.doubleValue() : toDecimal(v).doubleValue();
  }

  public boolean getBoolean(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    // Null reads as false, and a stored Boolean is returned as is.
    if (v == null || v instanceof Boolean) {
      return Boolean.TRUE.equals(v);
    }
    // Numbers are true when not zero; text is true only for "true" in any letter case or exactly
    // "1" after trimming, so "yes" and "0" both give false.
    return v instanceof Number n ? n.doubleValue() != 0 : "true".equalsIgnoreCase(v.toString().trim())
        || "1".equals(v.toString().trim());
  }

  public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    // A stored BigDecimal comes back as the same object; other numbers go through their text, so a
    // Double 0.1 gives 0.1 rather than its exact binary expansion.
    return v == null ? null : v instanceof BigDecimal d ? d : toDecimal(v);
  }

  public Timestamp getTimestamp(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    // Null stays null, and everything else goes through toTimestamp.
    return v == null ? null : toTimestamp(v);
  }

  public Date getDate(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    // Converts through toTimestamp and keeps only the date in the JVM default zone, so the time of
    // day is dropped, and text with an offset is first moved into that zone, which can change the
    // day.
    return v == null ? null : Date.valueOf(toTimestamp(v).toLocalDateTime().toLocalDate());
  }

  public byte[] getBytes(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    // A stored byte array is returned as that same array; any other value becomes its toString
    // text encoded as UTF-8.
    return v == null ? null : v instanceof byte[] b ? b : v.toString().getBytes(StandardCharsets.UTF_8);
  }

  public Object getObject(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    // Null is returned before the type switch, so wasNull is already set.
    if (v == null) {
      return null;
    }
    // For the listed SQL types the matching getter reads and converts the value again; for
    // example, a DATE column holding the text "yyyy-MM-dd" yields a java.sql.Date. For any other
    // type the stored object is returned unchanged.
    switch (columns[columnIndex - 1].getSqlType()) {
      case Types.INTEGER: return getInt(columnIndex);
      case Types.BIGINT: return getLong(columnIndex);
      case Types.DOUBLE: return getDouble(columnIndex);
      case Types.DECIMAL: return getBigDecimal(columnIndex);
      case Types.BOOLEAN: return getBoolean(columnIndex);
      case Types.TIMESTAMP: return getTimestamp(columnIndex);
      case Types.DATE: return getDate(columnIndex);
      case Types.VARCHAR: return getString(columnIndex);
      default: return v;
    }
  }

  /**
   * Each label form resolves the column with findColumn and delegates to the index form, so an
   * unknown label throws before any value is read.
   */
  public String getString(String columnLabel) throws SQLException {
    return getString(findColumn(columnLabel));
  }

  public int getInt(String columnLabel) throws SQLException {
    return getInt(findColumn(columnLabel));
  }

  public long getLong(String columnLabel) throws SQLException {
    return getLong(findColumn(columnLabel));
  }

  public double getDouble(String columnLabel) throws SQLException {
    return getDouble(findColumn(columnLabel));
  }

  public boolean getBoolean(String columnLabel) throws SQLException {
    return getBoolean(findColumn(columnLabel));
  }

  public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
    return getBigDecimal(findColumn(columnLabel));
  }

  public Timestamp getTimestamp(String columnLabel) throws SQLException {
    return getTimestamp(findColumn(columnLabel));
  }

  public Date getDate(String columnLabel) throws SQLException {
    return getDate(findColumn(columnLabel));
  }

  public byte[] getBytes(String columnLabel) throws SQLException {
    return getBytes(findColumn(columnLabel));
  }

  public Object getObject(String columnLabel) throws SQLException {
    return getObject(findColumn(columnLabel));
  }

  public Statement getStatement() throws SQLException {
    // Returns the package-assigned field, which may be null.
    return statement;
  }

  public int getType() throws SQLException {
    // The fixed answers for type and concurrency match the forward-only, read-only cursor that
    // next implements.
    return TYPE_FORWARD_ONLY;
  }

  public int getConcurrency() throws SQLException {
    return CONCUR_READ_ONLY;
  }

  public int getFetchSize() throws SQLException {
    // A fetch size of 0 is reported, there are never warnings, and clearWarnings has nothing to
    // clear.
    return 0;
  }

  public SQLWarning getWarnings() throws SQLException {
    return null;
  }

  public void clearWarnings() throws SQLException {
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Delegates to the shared helper in Errors; isWrapperFor answers true only for types this
    // object is an instance of.
    return Errors.unwrap(this, iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }

  /**
   * Every method from here to the end throws the not-supported error immediately, without checking
   * the open flag or the cursor.
   */
  public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { throw Errors.notSupported(); }
  public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { throw Errors.notSupported(); }
  public Array getArray(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public Array getArray(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  @Deprecated
  public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { throw Errors.notSupported(); }
  @Deprecated
  public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException { throw Errors.notSupported(); }
  public Blob getBlob(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public Blob getBlob(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public Clob getClob(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public Clob getClob(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public Date getDate(String columnLabel, Calendar cal) throws SQLException { throw Errors.notSupported(); }
  public Date getDate(int columnIndex, Calendar cal) throws SQLException { throw Errors.notSupported(); }
  public InputStream getAsciiStream(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public InputStream getAsciiStream(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public InputStream getBinaryStream(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public InputStream getBinaryStream(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  @Deprecated
  public InputStream getUnicodeStream(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  @Deprecated
  public InputStream getUnicodeStream(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public NClob getNClob(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public NClob getNClob(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException { throw Errors.notSupported(); }
  public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException { throw Errors.notSupported(); }
  public Reader getCharacterStream(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public Reader getCharacterStream(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public Reader getNCharacterStream(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public Reader getNCharacterStream(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public Ref getRef(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public Ref getRef(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public RowId getRowId(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public RowId getRowId(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public SQLXML getSQLXML(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public SQLXML getSQLXML(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public String getCursorName() throws SQLException { throw Errors.notSupported(); }
  public String getNString(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public String getNString(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public Time getTime(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public Time getTime(String columnLabel, Calendar cal) throws SQLException { throw Errors.notSupported(); }
  /**
   * Time values cannot be read, even though getDate and getTimestamp can convert the same stored
   * objects.
   */
  public Time getTime(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public Time getTime(int columnIndex, Calendar cal) throws SQLException { throw Errors.notSupported(); }
  public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { throw Errors.notSupported(); }
  public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { throw Errors.notSupported(); }
  public URL getURL(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public URL getURL(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  /**
   * Absolute and relative positioning, position queries and moving backwards are all rejected, so
   * next is the only way to move the cursor.
   */
  public boolean absolute(int row) throws SQLException { throw Errors.notSupported(); }
  public boolean first() throws SQLException { throw Errors.notSupported(); }
  public boolean isAfterLast() throws SQLException { throw Errors.notSupported(); }
  public boolean isBeforeFirst() throws SQLException { throw Errors.notSupported(); }
  public boolean isFirst() throws SQLException { throw Errors.notSupported(); }
  public boolean isLast() throws SQLException { throw Errors.notSupported(); }
  public boolean last() throws SQLException { throw Errors.notSupported(); }
  public boolean previous() throws SQLException { throw Errors.notSupported(); }
  public boolean relative(int rows) throws SQLException { throw Errors.notSupported(); }
  public boolean rowDeleted() throws SQLException { throw Errors.notSupported(); }
  public boolean rowInserted() throws SQLException { throw Errors.notSupported(); }
  public boolean rowUpdated() throws SQLException { throw Errors.notSupported(); }
  public byte getByte(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public byte getByte(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public float getFloat(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public float getFloat(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  /**
   * The fetch direction, holdability and current row number cannot be read either.
   */
  public int getFetchDirection() throws SQLException { throw Errors.notSupported(); }
  public int getHoldability() throws SQLException { throw Errors.notSupported(); }
  public int getRow() throws SQLException { throw Errors.notSupported(); }
  public short getShort(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public short getShort(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public void afterLast() throws SQLException { throw Errors.notSupported(); }
  public void beforeFirst() throws SQLException { throw Errors.notSupported(); }
  public void cancelRowUpdates() throws SQLException { throw Errors.notSupported(); }
  public void deleteRow() throws SQLException { throw Errors.notSupported(); }
  public void insertRow() throws SQLException { throw Errors.notSupported(); }
  public void moveToCurrentRow() throws SQLException { throw Errors.notSupported(); }
  public void moveToInsertRow() throws SQLException { throw Errors.notSupported(); }
  public void refreshRow() throws SQLException { throw Errors.notSupported(); }
  /**
   * Setting a fetch direction or size fails, although getFetchSize reports 0.
   */
  public void setFetchDirection(int direction) throws SQLException { throw Errors.notSupported(); }
  public void setFetchSize(int rows) throws SQLException { throw Errors.notSupported(); }
  /**
   * All column update methods fail, in line with getConcurrency reporting read-only.
   */
  public void updateArray(String columnLabel, Array x) throws SQLException { throw Errors.notSupported(); }
  public void updateArray(int columnIndex, Array x) throws SQLException { throw Errors.notSupported(); }
  public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw Errors.notSupported(); }
  public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException { throw Errors.notSupported(); }
  public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw Errors.notSupported(); }
  public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException { throw Errors.notSupported(); }
  public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { throw Errors.notSupported(); }
  public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { throw Errors.notSupported(); }
  public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw Errors.notSupported(); }
  public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException { throw Errors.notSupported(); }
  public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw Errors.notSupported(); }
  public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException { throw Errors.notSupported(); }
  public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateBlob(String columnLabel, Blob x) throws SQLException { throw Errors.notSupported(); }
  public void updateBlob(String columnLabel, InputStream x) throws SQLException { throw Errors.notSupported(); }
  public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateBlob(int columnIndex, Blob x) throws SQLException { throw Errors.notSupported(); }
  public void updateBlob(int columnIndex, InputStream x) throws SQLException { throw Errors.notSupported(); }
  public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateBoolean(String columnLabel, boolean x) throws SQLException { throw Errors.notSupported(); }
  public void updateBoolean(int columnIndex, boolean x) throws SQLException { throw Errors.notSupported(); }
  public void updateByte(String columnLabel, byte x) throws SQLException { throw Errors.notSupported(); }
  public void updateByte(int columnIndex, byte x) throws SQLException { throw Errors.notSupported(); }
  public void updateBytes(String columnLabel, byte[] x) throws SQLException { throw Errors.notSupported(); }
  public void updateBytes(int columnIndex, byte[] x) throws SQLException { throw Errors.notSupported(); }
  public void updateCharacterStream(String columnLabel, Reader x) throws SQLException { throw Errors.notSupported(); }
  public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException { throw Errors.notSupported(); }
  public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw Errors.notSupported(); }
  public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException { throw Errors.notSupported(); }
  public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateClob(String columnLabel, Clob x) throws SQLException { throw Errors.notSupported(); }
  public void updateClob(String columnLabel, Reader x) throws SQLException { throw Errors.notSupported(); }
  public void updateClob(String columnLabel, Reader x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateClob(int columnIndex, Clob x) throws SQLException { throw Errors.notSupported(); }
  public void updateClob(int columnIndex, Reader x) throws SQLException { throw Errors.notSupported(); }
  public void updateClob(int columnIndex, Reader x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateDate(String columnLabel, Date x) throws SQLException { throw Errors.notSupported(); }
  public void updateDate(int columnIndex, Date x) throws SQLException { throw Errors.notSupported(); }
  public void updateDouble(String columnLabel, double x) throws SQLException { throw Errors.notSupported(); }
  public void updateDouble(int columnIndex, double x) throws SQLException { throw Errors.notSupported(); }
  public void updateFloat(String columnLabel, float x) throws SQLException { throw Errors.notSupported(); }
  public void updateFloat(int columnIndex, float x) throws SQLException { throw Errors.notSupported(); }
  public void updateInt(String columnLabel, int x) throws SQLException { throw Errors.notSupported(); }
  public void updateInt(int columnIndex, int x) throws SQLException { throw Errors.notSupported(); }
  public void updateLong(String columnLabel, long x) throws SQLException { throw Errors.notSupported(); }
  public void updateLong(int columnIndex, long x) throws SQLException { throw Errors.notSupported(); }
  public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { throw Errors.notSupported(); }
  public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw Errors.notSupported(); }
  public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateNClob(String columnLabel, NClob x) throws SQLException { throw Errors.notSupported(); }
  public void updateNClob(String columnLabel, Reader x) throws SQLException { throw Errors.notSupported(); }
  public void updateNClob(String columnLabel, Reader x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateNClob(int columnIndex, NClob x) throws SQLException { throw Errors.notSupported(); }
  public void updateNClob(int columnIndex, Reader x) throws SQLException { throw Errors.notSupported(); }
  public void updateNClob(int columnIndex, Reader x, long length) throws SQLException { throw Errors.notSupported(); }
  public void updateNString(String columnLabel, String x) throws SQLException { throw Errors.notSupported(); }
  public void updateNString(int columnIndex, String x) throws SQLException { throw Errors.notSupported(); }
  public void updateNull(String columnLabel) throws SQLException { throw Errors.notSupported(); }
  public void updateNull(int columnIndex) throws SQLException { throw Errors.notSupported(); }
  public void updateObject(String columnLabel, Object x) throws SQLException { throw Errors.notSupported(); }
  public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException { throw Errors.notSupported(); }
  public void updateObject(int columnIndex, Object x) throws SQLException { throw Errors.notSupported(); }
  public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException { throw Errors.notSupported(); }
  public void updateRef(String columnLabel, Ref x) throws SQLException { throw Errors.notSupported(); }
  public void updateRef(int columnIndex, Ref x) throws SQLException { throw Errors.notSupported(); }
  /**
   * updateRow fails as well, so no change made through this result set can reach the stored rows.
   */
  public void updateRow() throws SQLException { throw Errors.notSupported(); }
  public void updateRowId(String columnLabel, RowId x) throws SQLException { throw Errors.notSupported(); }
  public void updateRowId(int columnIndex, RowId x) throws SQLException { throw Errors.notSupported(); }
  public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { throw Errors.notSupported(); }
  public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { throw Errors.notSupported(); }
  public void updateShort(String columnLabel, short x) throws SQLException { throw Errors.notSupported(); }
  public void updateShort(int columnIndex, short x) throws SQLException { throw Errors.notSupported(); }
  public void updateString(String columnLabel, String x) throws SQLException { throw Errors.notSupported(); }
  public void updateString(int columnIndex, String x) throws SQLException { throw Errors.notSupported(); }
  public void updateTime(String columnLabel, Time x) throws SQLException { throw Errors.notSupported(); }
  public void updateTime(int columnIndex, Time x) throws SQLException { throw Errors.notSupported(); }
  public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { throw Errors.notSupported(); }
  public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { throw Errors.notSupported(); }
}
