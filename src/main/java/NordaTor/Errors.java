package NordaTor;

import BeltaVik.ODataException;
import cdata.jdbc.actcrm.IDriverSQLException;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Makes the SQLExceptions the driver throws, each an IDriverSQLException.
 */
public final class Errors {
  private Errors() {
  }

  /** The driver SQLException over an engine error. */
  public static SQLException wrap(Throwable t) {
    return t instanceof SQLException e && t instanceof IDriverSQLException ? e : new DriverException(t);
  }

  /** A driver SQLException with the given message. */
  public static SQLException error(String message) {
    return new DriverException(new ODataException(message));
  }

  /** The object itself as the interface it implements, for the JDBC unwrap methods. */
  public static <T> T unwrap(Object self, Class<T> iface) throws SQLException {
    if (iface.isInstance(self)) {
      return iface.cast(self);
    }
    throw error("Not a wrapper for " + iface.getName());
  }

  public static SQLFeatureNotSupportedException notSupported() {
    return new NotSupported();
  }

  private static final class NotSupported extends SQLFeatureNotSupportedException
      implements IDriverSQLException {
    NotSupported() {
      super("Not supported.");
    }

    public boolean containsErrorSource(String source) { return false; }

    public int getErrorCodeFromSource(String source) { return -1; }

    public boolean containsErrorCode(int errorCode) { return false; }

    public String findErrorProperty(String property) { return null; }

    public EngineError unwrap() { return new EngineError(this); }

    public String formatErrorRecords() { return ""; }

    public void visit(Object v) { }
  }
}
