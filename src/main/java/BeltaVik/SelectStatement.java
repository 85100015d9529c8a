package BeltaVik;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a SELECT statement from a sql compilation
 */
public class SelectStatement extends SqlStatement implements ODataRequest {

	private List<Expression> columns = new ArrayList<>();
	private FilterCondition where;
	private List<OrderByItem> orderBy = new ArrayList<>();
	private String pagingParam;

/** Constructor - parses a SELECT statement.
    @param wrapper sql compilation source for processing
    @param parent the containing context
  */
	public SelectStatement(TokenizerWrapper wrapper, SqlContext parent) throws Exception {
		super(parent);

		wrapper.expect("SELECT");
		StatementSupport.prepare(this, wrapper);

		if (StatementSupport.accept(wrapper, "*")) {
			columns.add(new EmptyExpression());
		} else {
			do {
				columns.add(StatementSupport.operand(wrapper, this, true));
			} while (StatementSupport.accept(wrapper, ","));
		}
		wrapper.expect("FROM");
		tableName = StatementSupport.identifier(wrapper);
		where = StatementSupport.where(wrapper, this);
		if (StatementSupport.accept(wrapper, "ORDER")) {
			wrapper.expect("BY");
			do {
				orderBy.add(new OrderByItem(StatementSupport.identifier(wrapper),
					!StatementSupport.accept(wrapper, "ASC") && StatementSupport.accept(wrapper, "DESC") ? SortDirection.Desc : SortDirection.Asc));
			} while (StatementSupport.accept(wrapper, ","));
		}
		if (StatementSupport.accept(wrapper, "LIMIT")) {
			pagingParam = wrapper.currentToken().value;
			if (wrapper.currentToken().kind != TokenKind.NUMBER || !pagingParam.matches("\\d{1,9}"))
				throw StatementSupport.syntaxError(wrapper);
			wrapper.nextToken();
		}
		StatementSupport.end(wrapper);
	}

/** Constructor for cloning
*/
	private SelectStatement(SqlContext parent) {
		super(parent);
	}

/** Does nothing yet.
@param context variable context to refer to
*/
	@Override
	public void execute(VariableContext context) throws Exception {
	}

	@Override
	public FilterCondition getWhere() {
		return where;
	}

	@Override
	public String getPagingParam() {
		return pagingParam;
	}

	@Override
	public List<Expression> getColumns() {
		return columns;
	}

	@Override
	public List<OrderByItem> getOrderBy() {
		return orderBy;
	}

	@Override
	public Object clone() {
		SelectStatement newS = new SelectStatement((SqlContext)null);
		newS.copyFrom(this);
		return newS;
	}

	@Override
	protected void copyFrom(SqlStatement prototype) {
		super.copyFrom(prototype);
		SelectStatement statement = (SelectStatement)prototype;

		columns = statement.columns;
		where = statement.where;
		orderBy = statement.orderBy;
		pagingParam = statement.pagingParam;
	}
}
