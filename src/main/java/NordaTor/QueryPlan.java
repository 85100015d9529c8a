package NordaTor;

import BeltaVik.ColumnRef;
import BeltaVik.EmptyExpression;
import BeltaVik.ExecutionContext;
import BeltaVik.Expression;
import BeltaVik.FilterUtils;
import BeltaVik.HeaderMap;
import BeltaVik.JsonSqlOperation;
import BeltaVik.ODataRequest;
import BeltaVik.QueryInfo;
import BeltaVik.RsbOperation;
import BeltaVik.SqlCommand;
import BeltaVik.SqlStatement;
import BeltaVik.TableSchema;
import BeltaVik.ValueExpression;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * The plan of one SQL statement: runs it and holds its columns and rows, or its update count.
 */
public class QueryPlan {
  protected BaseConnection connection;
  protected String sql;
  protected List<Object> parameters;
  protected boolean query, procedure;
  protected int updateCount = -1;
  protected QueryColumn[] columns = new QueryColumn[0];
  protected List<Object[]> rows = new ArrayList<>();

  /**
   * Creates a new plan.
   * @param connection The Connection that runs it.
   * @param sql The SQL statement.
   * @param parameters The values of the statement's ? marks, in order.
   */
  public QueryPlan(BaseConnection connection, String sql, List<Object> parameters) {
    this.connection = connection;
    this.sql = sql;
    this.parameters = parameters;
  }

  /**
   * Runs the statement: parses it, binds the ? marks (a stream goes to the operation as
   * "stream:content"), and runs it through RsbOperation with the connection's state, collecting
   * the records it outputs.
   */
  public void execute() throws SQLException {
    try {
      QueryInfo info = new QueryInfo(sql);
      SqlCommand command = info.getCommand();
      List<HeaderMap> records = new ArrayList<>();
      ExecutionContext ec = new ExecutionContext((context, data) -> records.add(data));
      ec.setObject("connection", connection.getState());
      ec.setObject("query", info);
      List<ValueExpression> marks = info.getStatement().getParameterMarks();
      for (int i = 0; i < marks.size(); i++) {
        Object value = i < parameters.size() ? parameters.get(i) : null;
        if (value instanceof InputStream) {
          ec.setObject("stream:content", value);
        } else if (value != null) {
          marks.get(i).setValue(value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString());
        }
      }
      procedure = command == SqlCommand.EXEC;
      query = procedure || command == SqlCommand.SELECT;
      if (command == SqlCommand.USE) {
        info.getStatement().execute(null);
        updateCount = 0;
        return;
      }
      if (procedure) {
        SqlStatement exec = info.getStatement();
        for (int i = 0; i < exec.getColumnNames().size(); i++) {
          ec.getParameters().put(exec.getColumnNames().get(i), exec.getValues().get(i).getValue());
        }
        new RsbOperation(exec.getTableName()).execute(ec, true);
      } else {
        new RsbOperation(new JsonSqlOperation()).execute(ec, true);
      }
      if (!query) {
        updateCount = records.size();
        return;
      }
      columns = procedure ? recordColumns(records) : selectColumns(info);
      for (HeaderMap record : records) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < row.length; i++) {
          row[i] = record.get(columns[i].getName());
        }
        rows.add(row);
      }
    } catch (Exception e) {
      throw Errors.wrap(e);
    }
  }

  /** The columns of a SELECT's list, or all its table's columns for *. */
  private QueryColumn[] selectColumns(QueryInfo info) throws Exception {
    TableSchema table = FilterUtils.findTable(null, sql, true);
    List<QueryColumn> list = new ArrayList<>();
    for (Expression expr : ((ODataRequest) info.getStatement()).getColumns()) {
      if (expr instanceof EmptyExpression) {
        for (ColumnRef column : table.getColumns()) {
          list.add(new QueryColumn(column.getName(), column.getTypeCode(), column.getDataType()));
        }
      } else {
        ColumnRef column = table.getColumn(expr.getName());
        list.add(new QueryColumn(column.getName(), column.getTypeCode(), column.getDataType()));
      }
    }
    return list.toArray(new QueryColumn[0]);
  }

  /** The columns a procedure's first record holds, as text. */
  private static QueryColumn[] recordColumns(List<HeaderMap> records) {
    List<QueryColumn> list = new ArrayList<>();
    if (!records.isEmpty()) {
      for (String name : records.get(0).getNames()) {
        list.add(new QueryColumn(name, Types.VARCHAR, "varchar"));
      }
    }
    return list.toArray(new QueryColumn[0]);
  }

  /** Whether the statement returns rows (SELECT or EXEC). */
  public boolean isQuery() {
    return query;
  }

  /** Whether the statement is an EXEC. */
  public boolean isProcedure() {
    return procedure;
  }

  /** The number of rows changed; -1 for a query. */
  public int getUpdateCount() {
    return updateCount;
  }

  public QueryColumn[] getColumns() {
    return columns;
  }

  public List<Object[]> getRows() {
    return rows;
  }
}
