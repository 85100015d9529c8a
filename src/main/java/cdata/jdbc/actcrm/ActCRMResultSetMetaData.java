package cdata.jdbc.actcrm;

import NordaTor.BaseConnection;
import NordaTor.BaseResultSetMetaData;
import NordaTor.ColumnOffset;
import NordaTor.QueryColumn;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The ActCRM implementation of the java.sql.ResultSetMetaData.
 * 
 */
public class ActCRMResultSetMetaData extends BaseResultSetMetaData implements ResultSetMetaData {

  /**
   * Creates a new ActCRMResultSetMetaData.
   * @param connection The Connection that created this ActCRMResultSetMetaData. 
   * @param columns A collection of QueryColumns that this ActCRMResultSetMetaData will use as its columns. 
   * @param columnOffset The total number of columns.
   */
  ActCRMResultSetMetaData(BaseConnection connection, QueryColumn[] columns, ColumnOffset columnOffset)
      throws SQLException {
    // Package-private, so only code in this package creates one. All three arguments are passed on
    // unchanged and in the same order.
    super(connection, columns, columnOffset);
  }
}
