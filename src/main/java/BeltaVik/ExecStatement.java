package BeltaVik;

/**
 * Represents an EXEC statement from a sql compilation
 */
public class ExecStatement extends SqlStatement {

/** Constructor - parses an EXEC (or EXECUTE) statement.
    @param wrapper sql compilation source for processing
    @param parent the containing context
  */
	public ExecStatement(TokenizerWrapper wrapper, SqlContext parent) throws Exception {
		super(parent);

		if (!StatementSupport.accept(wrapper, "EXECUTE"))
			wrapper.expect("EXEC");
		StatementSupport.prepare(this, wrapper);

		tableName = StatementSupport.identifier(wrapper);
		if (wrapper.hasMoreTokens() && !wrapper.currentToken().is(";")) {
			do {
				columnNames.add(StatementSupport.identifier(wrapper));
				wrapper.expect("=");
				values.add(StatementSupport.value(wrapper, this));
			} while (StatementSupport.accept(wrapper, ","));
		}
		StatementSupport.end(wrapper);
	}

/** Constructor for cloning
*/
	private ExecStatement(SqlContext parent) {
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
		ExecStatement newS = new ExecStatement((SqlContext)null);
		newS.copyFrom(this);
		return newS;
	}
}
