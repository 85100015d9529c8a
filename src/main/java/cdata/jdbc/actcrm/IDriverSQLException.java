/*
 * Declares methods for testing error sources and codes, looking up error properties, formatting
 * error records and returning an EngineError.
 */
package cdata.jdbc.actcrm;

import NordaTor.EngineError;

public interface IDriverSQLException {
  public boolean containsErrorSource(String error);

  public int getErrorCodeFromSource(String error);

  public boolean containsErrorCode(int errorCode);

  public String findErrorProperty(String property);

  public EngineError unwrap();

  public String formatErrorRecords();

  public void visit(Object v) throws Exception;
}
