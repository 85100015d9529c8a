/*
 * Binds the shared base connection to this driver. The constructor turns the connection properties
 * into a connector configuration and a new connection state. Each factory override hands the base
 * class a driver-specific result set, procedure result set, metadata, statement or prepared
 * statement that is given this connection.
 */
package cdata.jdbc.actcrm;

import NordaTor.BaseConnection;
import NordaTor.BasePreparedStatement;
import NordaTor.BaseResultSet;
import NordaTor.BaseResultSetMetaData;
import NordaTor.BaseSPResultSet;
import NordaTor.BaseStatement;
import NordaTor.ColumnOffset;
import NordaTor.QueryColumn;
import NordaTor.QueryPlan;

import BeltaVik.ConnectionState;
import BeltaVik.ConnectorConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The ActCRM implementation of the java.sql.Connection.
 * 
 */
public class ActCRMConnection extends BaseConnection implements Connection {

  /**
   * Creates a new ActCRMConnection.
   * @param props The connection properties: URL, User, Password and PageSize.
   */
  public ActCRMConnection(Properties props) {
    ConnectorConfig config = new ConnectorConfig("ActCRM", "ActCRM", props);
    // Each connection builds its own state object from its own properties, so two connections do
    // not share one state.
    state = new ConnectionState("ActCRM");
    state.setInfo(config);
    // The same configuration is first stored on the state with setInfo and then applied to it.
    state.applyConfig(config);
  }

  @Override
  public BaseResultSet createResultSet(QueryPlan plan) throws SQLException {
    return new ActCRMResultSet(plan, this);
  }

  @Override
  public BaseSPResultSet createSPResultSet(QueryPlan plan) throws SQLException {
    return new ActCRMSPResultSet(plan, this);
  }

  @Override
  public BaseResultSetMetaData createMetaData(QueryColumn[] columns, ColumnOffset offset) throws SQLException {
    // The columns and offset pass through unchanged, so the metadata shows exactly the window the
    // caller chose.
    return new ActCRMResultSetMetaData(this, columns, offset);
  }

  @Override
  protected BaseStatement newStatement(int type, int concurrency, int holdability) throws SQLException {
    return new ActCRMStatement(this, type, concurrency, holdability);
  }

  @Override
  protected BasePreparedStatement newPreparedStatement(String sql, int type, int concurrency, int holdability)
      throws SQLException {
    return new ActCRMPreparedStatement(sql, this, type, concurrency, holdability, 0);
  }
}
