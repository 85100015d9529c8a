package NordaTor;

/**
 * A column of a result: its name and its type.
 */
public class QueryColumn {
  private final String name;
  private final int sqlType;
  private final String typeName;

  /**
   * Creates a new column.
   * @param name The column's name, also its label.
   * @param sqlType The column's type as a java.sql.Types code.
   * @param typeName The column's type name.
   */
  public QueryColumn(String name, int sqlType, String typeName) {
    this.name = name;
    this.sqlType = sqlType;
    this.typeName = typeName;
  }

  public String getName() {
    return name;
  }

  public int getSqlType() {
    return sqlType;
  }

  public String getTypeName() {
    return typeName;
  }
}
