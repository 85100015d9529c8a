/*
 * Turns any throwable into a JDBC SQLException and keeps that throwable as the cause. Message,
 * vendor code and SQLState come from the first engine record gathered along the cause chain. With
 * no record, an SQLException cause supplies its own code and state, and any other throwable gives
 * its message (or toString when the message is null) with code 0. The lookup methods then search
 * all records in chain order, matching sources case-insensitively.
 */
package NordaTor;

import cdata.jdbc.actcrm.IDriverSQLException;

import java.sql.SQLException;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * An SQLException made from an engine error.
 */
public class DriverException extends SQLException implements IDriverSQLException {
  private final EngineError error;

  /**
   * Creates a new DriverException; message and code come from the first engine error along the
   * cause chain, else from the error itself.
   * @param error The engine error.
   */
  public DriverException(Throwable error) {
    this(new EngineError(error));
  }

  private DriverException(EngineError error) {
    super(message(error), state(error), code(error), error.getError());
    this.error = error;
  }

  private static String message(EngineError h) {
    Throwable t = h.getError();
    return !h.getRecords().isEmpty() ? h.getRecords().get(0).message() : t.getMessage() != null ? t.getMessage() : t.toString();
  }

  private static int code(EngineError h) {
    // Code 0 stands for no code: a throwable with no record that is not an SQLException yields 0,
    // which state() then turns into a null SQLState.
    return !h.getRecords().isEmpty() ? h.getRecords().get(0).code() : h.getError() instanceof SQLException e ? e.getErrorCode() : 0;
  }

  private static String state(EngineError h) {
    // With no records, an SQLException cause keeps its own SQLState. Otherwise a nonzero code
    // becomes the state as text, e.g. code 401 gives "401", and code 0 gives null.
    return h.getRecords().isEmpty() && h.getError() instanceof SQLException e ? e.getSQLState() : code(h) != 0 ? String.valueOf(code(h)) : null;
  }

  public boolean containsErrorSource(String source) {
    return error.getRecords().stream().anyMatch(r -> source != null && source.equalsIgnoreCase(r.source()));
  }

  public int getErrorCodeFromSource(String source) {
    // Returns the code of the first record whose source matches, or -1 when none does or source is
    // null.
    return error.getRecords().stream().filter(r -> source != null && source.equalsIgnoreCase(r.source()))
        .mapToInt(EngineError.Record::code).findFirst().orElse(-1);
  }

  public boolean containsErrorCode(int errorCode) {
    return error.getRecords().stream().anyMatch(r -> r.code() == errorCode);
  }

  public String findErrorProperty(String property) {
    // Records are searched in cause-chain order and property keys case-insensitively, and the
    // first match wins.
    for (EngineError.Record r : error.getRecords()) {
      for (Map.Entry<String, String> p : r.properties().entrySet()) {
        if (p.getKey().equalsIgnoreCase(property)) {
          return p.getValue();
        }
      }
    }
    return null;
  }

  public EngineError unwrap() {
    return error;
  }

  public String formatErrorRecords() {
    return error.getRecords().stream()
        .map(r -> "[" + (r.source() == null ? "" : r.source()) + "] " + r.code() + ": " + r.message())
        .collect(Collectors.joining("\n"));
  }

  @SuppressWarnings("unchecked")
  public void visit(Object v) {
    // Any other visitor type is ignored; a Consumer receives each EngineError.Record through an
    // unchecked cast.
    if (v instanceof Consumer) {
      error.getRecords().forEach((Consumer<Object>) v);
    }
  }
}
