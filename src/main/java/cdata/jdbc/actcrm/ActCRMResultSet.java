package cdata.jdbc.actcrm;

import NordaTor.BaseConnection;
import NordaTor.BaseResultSet;
import NordaTor.QueryPlan;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The ActCRM implementation of the java.sql.ResultSet.
 * 
 */
public class ActCRMResultSet extends BaseResultSet implements ResultSet {

  /**
   * Creates a new ActCRMResultSet.
   * @param queryPlan The QueryPlan to execute.
   * @param connection The Connection that created this ActCRMResultSet.
   */
  ActCRMResultSet(QueryPlan queryPlan, BaseConnection connection) throws SQLException {
    // Package-private, so only code in this package creates one. Both arguments are passed on
    // unchanged.
    super(queryPlan, connection);
  }
}
