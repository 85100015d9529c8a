package cdata.jdbc.actcrm;

import NordaTor.BaseConnection;
import NordaTor.BasePreparedStatement;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The ActCRM implementation of the java.sql.PreparedStatement.
 * 
 */
public class ActCRMPreparedStatement extends BasePreparedStatement implements PreparedStatement {

  /**
   * Creates a New ActCRMPreparedStatement.
   * @param sql The SQL statement to be executed.
   * @param connection The Connection that created this ActCRMPreparedStatement.
   * @param type The scrollability of the ResultSet returned by this ActCRMStatement.
   * @param concurrency The updatability of the ResultSet returned by this ActCRMStatement.
   * @param holdability The holdability of the ResultSet returned by this ActCRMStatement.

   */
  public ActCRMPreparedStatement(String sql, BaseConnection connection, int type, int concurrency,
      int holdability, int hostType) throws SQLException {
    // All six arguments, including hostType, are passed on unchanged and in the same order. This
    // class adds no state or behavior of its own.
    super(sql, connection, type, concurrency, holdability, hostType);
  }

}
