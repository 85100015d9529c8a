package NordaTor;

/**
 * The first column and the number of columns that a ResultSetMetaData shows.
 */
public class ColumnOffset {
  private final int offset;
  private final int count;

  public ColumnOffset(int offset, int count) {
    this.offset = offset;
    this.count = count;
  }

  public int getOffset() {
    return offset;
  }

  public int getCount() {
    return count;
  }
}
