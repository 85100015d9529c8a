package BeltaVik;

/**
 * Represents an INSERT statement from a sql compilation
 */
public class InsertStatement extends SqlStatement {

/** Constructor - parses an INSERT statement.
    @param wrapper sql compilation source for processing
    @param parent the containing context
  */
	public InsertStatement(TokenizerWrapper wrapper, SqlContext parent) throws Exception {
		super(parent);

		wrapper.expect("INSERT");
		StatementSupport.prepare(this, wrapper);

		wrapper.expect("INTO");
		tableName = StatementSupport.identifier(wrapper);
		wrapper.expect("(");
		do {
			columnNames.add(StatementSupport.identifier(wrapper));
		} while (StatementSupport.accept(wrapper, ","));
		wrapper.expect(")");
		wrapper.expect("VALUES");
		wrapper.expect("(");
		do {
			values.add(StatementSupport.value(wrapper, this));
		} while (StatementSupport.accept(wrapper, ","));
		if (values.size() != columnNames.size())
			throw StatementSupport.syntaxError(wrapper);
		wrapper.expect(")");
		StatementSupport.end(wrapper);
	}

/** Constructor for cloning
*/
	private InsertStatement(SqlContext parent) {
		super(parent);
	}

/** Does nothing yet.
@param context variable context to refer to
*/
	@Override
	public void execute(VariableContext context) throws Exception {
	}

	@Override
	public Object clone() {
		InsertStatement newS = new InsertStatement((SqlContext)null);
		newS.copyFrom(this);
		return newS;
	}
}
