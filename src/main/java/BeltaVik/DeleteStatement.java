package BeltaVik;

/**
 * Represents a DELETE statement from a sql compilation
 */
public class DeleteStatement extends SqlStatement implements ODataRequest {

	private FilterCondition where;

/** Constructor - parses a DELETE statement.
    @param wrapper sql compilation source for processing
    @param parent the containing context
  */
	public DeleteStatement(TokenizerWrapper wrapper, SqlContext parent) throws Exception {
		super(parent);

		wrapper.expect("DELETE");
		StatementSupport.prepare(this, wrapper);

		wrapper.expect("FROM");
		tableName = StatementSupport.identifier(wrapper);
		where = StatementSupport.where(wrapper, this);
		StatementSupport.end(wrapper);
	}

/** Constructor for cloning
*/
	private DeleteStatement(SqlContext parent) {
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
	public Object clone() {
		DeleteStatement newS = new DeleteStatement((SqlContext)null);
		newS.copyFrom(this);
		return newS;
	}

	@Override
	protected void copyFrom(SqlStatement prototype) {
		super.copyFrom(prototype);
		where = ((DeleteStatement)prototype).where;
	}
}
