package NordaTor;

/**
 * The base of the driver's stored-procedure result set.
 */
public class bic extends zhc {

  /**
   * Creates a new stored-procedure result set.
   * @param plan The query plan of the EXEC statement.
   * @param connection The Connection that created this result set.
   */
  public bic(rob plan, shc connection) {
    super(plan, connection);
  }
}
