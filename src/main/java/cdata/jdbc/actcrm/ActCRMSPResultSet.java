package cdata.jdbc.actcrm;

import NordaTor.BaseConnection;
import NordaTor.BaseSPResultSet;
import NordaTor.QueryPlan;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The ActCRM implementation of the java.sql.ResultSet.
 * 
 */
public class ActCRMSPResultSet extends BaseSPResultSet implements ResultSet {

  /**
   * Creates a new ActCRMSPResultSet
   * @param queryPlan The QueryPlan to execute.
   * @param connection The Connection that created this ActCRMSPResultSet.
   */
  ActCRMSPResultSet(QueryPlan queryPlan, BaseConnection connection) throws SQLException {
    // Package-private, so only code in this package creates one. Both arguments are passed on
    // unchanged.
    super(queryPlan, connection);
  }

}
