/*
 * Registers an instance with DriverManager when the class loads and opens connections for URLs
 * that begin with jdbc:actcrm:, in any letter case. connect copies the caller's properties,
 * overlays the semicolon-separated Name=value pairs that follow the prefix, and hands the merged
 * set to a new connection. The other methods report a fixed property list and version 1.0, and
 * refuse a parent logger.
 */
package cdata.jdbc.actcrm;

import NordaTor.Errors;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The ActCRM implementation of the java.sql.Driver. URLs take the form
 * jdbc:actcrm:URL=http://host/;User=user;Password=password;PageSize=100;
 * 
 */
public class ActCRMDriver implements Driver {
  private static final String PREFIX = "jdbc:actcrm:";

  static {
    try {
      DriverManager.registerDriver(new ActCRMDriver());
    } catch (SQLException e) {
      // A registration failure makes class initialization fail instead of leaving a driver that
      // DriverManager cannot find.
      throw new ExceptionInInitializerError(e);
    }
  }

  @Override
  public boolean acceptsURL(String url) throws SQLException {
    // The prefix check ignores case, so JDBC:ActCRM: is accepted too, and a null URL is rejected
    // without throwing.
    return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
  }

  /**
   * Opens a connection; returns null for a URL of another driver.
   * @param url The JDBC URL; its Name=value; pairs win over the given properties.
   * @param info The connection properties.
   */
  @Override
  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      // Returning null rather than throwing lets DriverManager go on to other drivers for this
      // URL.
      return null;
    }
    Properties props = new Properties();
    if (info != null) {
      props.putAll(info);
    }
    for (String pair : url.substring(PREFIX.length()).split(";")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        props.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
      }
    }
    return new ActCRMConnection(props);
  }

  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
    String[][] names = {{"URL", "The root of the web API."}, {"User", "The user name."},
        {"Password", "The password."}, {"PageSize", "The number of records read per page."}};
    DriverPropertyInfo[] result = new DriverPropertyInfo[names.length];
    for (int i = 0; i < names.length; i++) {
      result[i] = new DriverPropertyInfo(names[i][0], info == null ? null : info.getProperty(names[i][0]));
      result[i].description = names[i][1];
      // The first three entries, URL, User and Password, are marked required; PageSize is
      // optional.
      result[i].required = i < 3;
    }
    return result;
  }

  @Override
  public int getMajorVersion() {
    return 1;
  }

  @Override
  public int getMinorVersion() {
    return 0;
  }

  @Override
  public boolean jdbcCompliant() {
    return false;
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw Errors.notSupported();
  }
}
