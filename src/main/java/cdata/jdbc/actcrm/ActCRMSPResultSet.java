package cdata.jdbc.actcrm;

import NordaTor.bic;
import NordaTor.rob;
import NordaTor.shc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The ActCRM implementation of the java.sql.ResultSet.
 * 
 */
public class ActCRMSPResultSet extends bic implements ResultSet {

  /**
   * Creates a new ActCRMSPResultSet
   * @param queryPlan The QueryPlan to execute.
   * @param connection The Connection that created this ActCRMSPResultSet.
   */
  ActCRMSPResultSet(rob queryPlan, shc connection) throws SQLException {
    // Package-private, so only code in this package creates one. Both arguments are passed on
    // unchanged.
    super(queryPlan, connection);
  }

}
