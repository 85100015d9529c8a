package cdata.jdbc.actcrm;

import NordaTor.aic;
import NordaTor.bic;
import NordaTor.cic;
import NordaTor.qtb;
import NordaTor.rob;
import NordaTor.shc;
import NordaTor.wmb;
import NordaTor.yhc;
import NordaTor.zhc;

import BeltaVik.ConnectionState;
import BeltaVik.ConnectorConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The ActCRM implementation of the java.sql.Connection.
 * 
 */
public class ActCRMConnection extends shc implements Connection {

  /**
   * Creates a new ActCRMConnection.
   * @param props The connection properties: URL, User, Password and PageSize.
   */
  public ActCRMConnection(Properties props) {
    ConnectorConfig config = new ConnectorConfig("ActCRM", "ActCRM", props);
    state = new ConnectionState("ActCRM");
    state.setInfo(config);
    state.applyConfig(config);
  }

  @Override
  public zhc createResultSet(rob plan) throws SQLException {
    return new ActCRMResultSet(plan, this);
  }

  @Override
  public bic createSPResultSet(rob plan) throws SQLException {
    return new ActCRMSPResultSet(plan, this);
  }

  @Override
  public aic createMetaData(wmb[] columns, qtb offset) throws SQLException {
    return new ActCRMResultSetMetaData(this, columns, offset);
  }

  @Override
  protected cic newStatement(int type, int concurrency, int holdability) throws SQLException {
    return new ActCRMStatement(this, type, concurrency, holdability);
  }

  @Override
  protected yhc newPreparedStatement(String sql, int type, int concurrency, int holdability)
      throws SQLException {
    return new ActCRMPreparedStatement(sql, this, type, concurrency, holdability, 0);
  }
}
