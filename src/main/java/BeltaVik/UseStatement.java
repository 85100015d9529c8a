package BeltaVik;

/**
 * Represents a USE statement from a sql compilation
 */
public class UseStatement extends SqlStatement {

  private String databaseName;

/** Constructor - parses a USE statement.
    @param wrapper sql compilation source for processing
    @param parent the containing context
  */
 public UseStatement(TokenizerWrapper wrapper, SqlContext parent) throws Exception {
  super(parent);

	// USE
	wrapper.expect("USE");
	StatementSupport.prepare(this, wrapper);

	databaseName = wrapper.currentToken().value;

	if (!wrapper.hasMoreTokens() || databaseName == null) {
		throw wrapper.newError(Messages.format(StatementSupport.SYNTAX_ERROR, wrapper.getPosition()));
	}
 }

/** Constructor for cloning
*/
private UseStatement(SqlContext parent) {
  super(parent);
}

/** Does nothing yet.
@param context variable context to refer to
*/
@Override
public void execute(VariableContext context) throws Exception {
}


public String getDatabaseName() {
	return databaseName;
}

@Override
public Object clone() {
  UseStatement newS = new UseStatement((SqlContext)null);
  newS.copyFrom(this);
  return newS;
 }

@Override
protected void copyFrom(SqlStatement prototype) {
  super.copyFrom(prototype);
  UseStatement statement = (UseStatement)prototype;

  databaseName = statement.databaseName;
}
}
