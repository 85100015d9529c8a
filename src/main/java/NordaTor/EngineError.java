package NordaTor;

import BeltaVik.ODataException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The engine error under a driver SQLException, with one record per engine error along its cause
 * chain.
 */
public class EngineError {
  /** One engine error: where it came from, its code, its message and its properties. */
  public record Record(String source, int code, String message, Map<String, String> properties) {
  }

  private final Throwable error;
  private final List<Record> records = new ArrayList<>();

  public EngineError(Throwable error) {
    this.error = error;
    Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    for (Throwable t = error; t != null && seen.add(t); t = t.getCause()) {
      if (t instanceof ODataException e) {
        records.add(new Record(e.getSource(), e.getCode(), e.getMessage(), e.getProperties()));
      }
    }
  }

  public Throwable getError() {
    return error;
  }

  public List<Record> getRecords() {
    return records;
  }
}
