package cdata.jdbc.actcrm;

import NordaTor.BaseConnection;
import NordaTor.BaseStatement;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * The ActCRM implementation of the java.sql.Statement.
 * 
 */
public class ActCRMStatement extends BaseStatement implements Statement {

  /**
   * Creates a new New ActCRMStatement.
   * @param connection The Connection that created this ActCRMStatement.
   * @param type The scrollability of the ResultSet returned by this ActCRMStatement.
   * @param concurrency The updatability of the ResultSet returned by this ActCRMStatement.
   * @param holdability The holdability of the ResultSet returned by this ActCRMStatement.
   */
  public ActCRMStatement(BaseConnection connection, int type, int concurrency,
      int holdability) throws SQLException {
    // NO_GENERATED_KEYS is fixed here, so a statement built this way never asks for generated
    // keys.
    super(connection, Statement.NO_GENERATED_KEYS, type, concurrency,
        holdability);
  }

  /**
   * Returns the scrollability of the ResultSet returned by this ActCRMStatement.
   * @return The scrollability of the ResultSet returned by this ActCRMStatement
   */
  @Override
  public int getResultSetType() throws SQLException {
    // Always reports forward-only, whatever type was passed to the constructor.
    return java.sql.ResultSet.TYPE_FORWARD_ONLY;
  }

}
