package NordaTor;

/**
 * The base of the driver's stored-procedure result set.
 */
public class BaseSPResultSet extends BaseResultSet {

  /**
   * Creates a new stored-procedure result set.
   * @param plan The query plan of the EXEC statement.
   * @param connection The Connection that created this result set.
   */
  public BaseSPResultSet(QueryPlan plan, BaseConnection connection) {
    super(plan, connection);
  }
}
