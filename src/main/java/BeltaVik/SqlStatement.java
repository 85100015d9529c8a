package BeltaVik;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement from a sql compilation.
 */
public abstract class SqlStatement {

	/** The containing context. */
	protected final SqlContext parent;
	String text;
	String tableName;
	List<ValueExpression> marks = new ArrayList<>();
	List<String> columnNames = new ArrayList<>();
	List<ValueExpression> values = new ArrayList<>();

/** Constructor.
    @param parent the containing context
  */
	protected SqlStatement(SqlContext parent) {
		this.parent = parent;
	}

/** Runs the statement.
    @param context variable context to refer to
  */
	public abstract void execute(VariableContext context) throws Exception;

	@Override
	public abstract Object clone();

/** Copies the parsed parts of the prototype into this statement.
    @param prototype the statement cloned
  */
	protected void copyFrom(SqlStatement prototype) {
		text = prototype.text;
		tableName = prototype.tableName;
		marks = prototype.marks;
		columnNames = prototype.columnNames;
		values = prototype.values;
	}

	/** @return the statement's SQL text */
	public String getText() {
		return text;
	}

	/** @return the table; for EXEC the procedure */
	public String getTableName() {
		return tableName;
	}

	/** @return the columns an INSERT or UPDATE sets, or the parameters an EXEC names; empty for others */
	public List<String> getColumnNames() {
		return columnNames;
	}

	/** @return the values given to the columns of getColumnNames, in the same order */
	public List<ValueExpression> getValues() {
		return values;
	}

	/** @return the ? marks in order of appearance */
	public List<ValueExpression> getParameterMarks() {
		return marks;
	}
}
