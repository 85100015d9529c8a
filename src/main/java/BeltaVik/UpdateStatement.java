package BeltaVik;

/**
 * Represents an UPDATE statement from a sql compilation
 */
public class UpdateStatement extends SqlStatement implements ODataRequest {

	private FilterCondition where;

/** Constructor - parses an UPDATE statement.
    @param wrapper sql compilation source for processing
    @param parent the containing context
  */
	public UpdateStatement(TokenizerWrapper wrapper, SqlContext parent) throws Exception {
		super(parent);

		wrapper.expect("UPDATE");
		StatementSupport.prepare(this, wrapper);

		tableName = StatementSupport.identifier(wrapper);
		wrapper.expect("SET");
		do {
			columnNames.add(StatementSupport.identifier(wrapper));
			wrapper.expect("=");
			values.add(StatementSupport.value(wrapper, this));
		} while (StatementSupport.accept(wrapper, ","));
		where = StatementSupport.where(wrapper, this);
		StatementSupport.end(wrapper);
	}

/** Constructor for cloning
*/
	private UpdateStatement(SqlContext parent) {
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
		UpdateStatement newS = new UpdateStatement((SqlContext)null);
		newS.copyFrom(this);
		return newS;
	}

	@Override
	protected void copyFrom(SqlStatement prototype) {
		super.copyFrom(prototype);
		UpdateStatement statement = (UpdateStatement)prototype;

		where = statement.where;
	}
}
