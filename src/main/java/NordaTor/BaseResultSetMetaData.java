/*
 * Answers JDBC column-metadata calls for a window of a column array. A ColumnOffset gives the
 * first array index and the count, and each 1-based index is range-checked against that count and
 * then shifted by the offset. Name, label, type and type name come from the QueryColumn. Class
 * name, precision, scale, display size, signedness and case sensitivity are derived from the
 * java.sql.Types code alone. The remaining flags are fixed answers that still validate the index
 * first.
 */
package NordaTor;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The base of the driver's java.sql.ResultSetMetaData: describes a range of result columns.
 */
public class BaseResultSetMetaData implements ResultSetMetaData {
  private final BaseConnection connection;
  private final QueryColumn[] columns;
  /**
   * Selects the visible slice of columns; its count, not columns.length, bounds the valid indexes.
   */
  private final ColumnOffset offset;

  /**
   * Creates a new result-set metadata.
   * @param connection The Connection that created this metadata.
   * @param columns The columns of the result.
   * @param offset The first column shown and the number of columns.
   */
  public BaseResultSetMetaData(BaseConnection connection, QueryColumn[] columns, ColumnOffset offset) {
    this.connection = connection;
    this.columns = columns;
    this.offset = offset;
  }

  /**
   * Maps a 1-based JDBC index into the array: with offset 3 and count 2, index 1 reads columns[3]
   * and index 2 reads columns[4], while index 0 or 3 throws a driver SQLException before the array
   * is touched. The count must therefore not exceed columns.length minus the offset.
   */
  private QueryColumn column(int column) throws SQLException {
    if (column < 1 || column > offset.getCount()) {
      throw Errors.error("Column index out of range: " + column);
    }
    return columns[offset.getOffset() + column - 1];
  }

  public int getColumnCount() throws SQLException {
    return offset.getCount();
  }

  public String getColumnLabel(int column) throws SQLException {
    return column(column).getName();
  }

  public String getColumnName(int column) throws SQLException {
    return column(column).getName();
  }

  public int getColumnType(int column) throws SQLException {
    return column(column).getSqlType();
  }

  public String getColumnTypeName(int column) throws SQLException {
    return column(column).getTypeName();
  }

  public String getColumnClassName(int column) throws SQLException {
    // Type codes not listed here, such as CHAR or NUMERIC, map to java.lang.Object, and VARCHAR is
    // the only code mapped to String.
    switch (getColumnType(column)) {
      case Types.INTEGER: return Integer.class.getName();
      case Types.BIGINT: return Long.class.getName();
      case Types.DOUBLE: return Double.class.getName();
      case Types.DECIMAL: return java.math.BigDecimal.class.getName();
      case Types.BOOLEAN: return Boolean.class.getName();
      case Types.TIMESTAMP: return java.sql.Timestamp.class.getName();
      case Types.DATE: return java.sql.Date.class.getName();
      case Types.VARCHAR: return String.class.getName();
      default: return Object.class.getName();
    }
  }

  /**
   * Precision is fixed per type code, and anything unlisted, VARCHAR included, reports 2000.
   * TIMESTAMP's 23 fits yyyy-mm-dd hh:mm:ss.fff, matching the scale of 3 below, and DATE's 10 fits
   * yyyy-mm-dd.
   */
  public int getPrecision(int column) throws SQLException {
    switch (getColumnType(column)) {
      case Types.INTEGER: return 10;
      case Types.BIGINT: return 19;
      case Types.DOUBLE: return 15;
      case Types.DECIMAL: return 38;
      case Types.BOOLEAN: return 1;
      case Types.TIMESTAMP: return 23;
      case Types.DATE: return 10;
      default: return 2000;
    }
  }

  public int getScale(int column) throws SQLException {
    // Only timestamps report fractional digits, three of them; every other type reports 0, DECIMAL
    // included.
    return getColumnType(column) == Types.TIMESTAMP ? 3 : 0;
  }

  public int getColumnDisplaySize(int column) throws SQLException {
    // Display width reuses precision, so a VARCHAR shows as 2000 characters and an INTEGER as 10.
    return getPrecision(column);
  }

  public boolean isSigned(int column) throws SQLException {
    int type = getColumnType(column);
    return type == Types.INTEGER || type == Types.BIGINT || type == Types.DOUBLE || type == Types.DECIMAL;
  }

  public int isNullable(int column) throws SQLException {
    // The lookup is made only so that a bad index throws; its result is discarded, and every valid
    // column reports nullable.
    column(column);
    return columnNullable;
  }

  public boolean isSearchable(int column) throws SQLException {
    column(column);
    return true;
  }

  public boolean isReadOnly(int column) throws SQLException {
    column(column);
    return true;
  }

  public boolean isAutoIncrement(int column) throws SQLException {
    column(column);
    return false;
  }

  public boolean isCaseSensitive(int column) throws SQLException {
    // Only VARCHAR columns report true; the type lookup also validates the index.
    return getColumnType(column) == Types.VARCHAR;
  }

  public boolean isCurrency(int column) throws SQLException {
    column(column);
    return false;
  }

  public boolean isWritable(int column) throws SQLException {
    column(column);
    return false;
  }

  public boolean isDefinitelyWritable(int column) throws SQLException {
    column(column);
    return false;
  }

  public String getTableName(int column) throws SQLException {
    column(column);
    // Table, schema and catalog names are empty strings rather than null for any valid index.
    return "";
  }

  public String getSchemaName(int column) throws SQLException {
    column(column);
    return "";
  }

  public String getCatalogName(int column) throws SQLException {
    column(column);
    return "";
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Succeeds only when this object already is an instance of iface; otherwise Errors.unwrap
    // throws a driver SQLException.
    return Errors.unwrap(this, iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }
}
