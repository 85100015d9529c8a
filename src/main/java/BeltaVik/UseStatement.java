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
 public UseStatement(ConnectionWrapper wrapper, SqlContext parent) throws Exception {
  super(parent);

	// USE
	wrapper.executeQuery("USE");
	StatementSupport.prepare(this, wrapper);

	databaseName = wrapper.currentToken().value;

	if (!wrapper.hasResult() || databaseName == null) {
		throw wrapper.lookupResult(Messages.format("Syntax error near [{0}]", wrapper.getRowCount()));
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
