package BeltaVik;

/**
 * Implements the RSB operation.
 */
public class RsbOperation implements ResultHandler, RunnableTag {

	/**
	 * The name passed to the chain helper.
	 */
	private String name;
	
	/**
	 * The fully-qualified name of the operation to execute.
	 */
	private String resolvedName;

	/**
	 * The operation name as given to the constructor.
	 */
	private String sourceText = "";

	/**
	 * Appended to the source text when the options are parsed.
	 */
	private String suffix = "";

	/**
	 * The options parsed from the source text.
	 */
	private HeaderMap options = new HeaderMap();
	
	/**
	 * The RSB Operation to invoke. This is resolved by the execute() method.
	 */
	private Operation operationRef;

	/**
	 * The chain helper object.
	 */
	private ChainHelper chain = null;
	
	/**
	 * The handler (if there is one, null otherwise).
	 */
	private ResultHandler nextHandler = null;

	/**
	 * The constructor that results in type resolution at compile time.
	 *
	 * @param rsbOperation The RSB operation that is being invoked.
	 */ 
	public RsbOperation(Operation rsbOperation) throws SchemaException {
		// The operation is known up front, so execute skips the lookup. Its source text is empty, so
		// the options parse adds nothing.
		this.operationRef = rsbOperation;
		this.resolvedName = StringUtils.getOperationName(rsbOperation);
		this.name = "RSBOperation";
	}

	/**
	 * The constructor that results in type resolution at runtime.
	 *
	 * @param fullOpName The RSB operation (fully resolved name) that is being invoked.
	 */ 
	public RsbOperation(String fullOpName) throws SchemaException {
		this.sourceText = fullOpName;
		// These options are discarded, because execute replaces the map and parses them again on
		// every run.
		this.resolvedName = StringUtils.parseOperationName(fullOpName, options);
		this.name = resolvedName;
	}



	/**
	 * Executes the operation.
	 *
	 * @param ec The execution context when the operation is executed.
	 * @param haveSoul Not used.
	 *
	 * @exception SchemaException
	 */
	@Override
	public void execute(ExecutionContext ec, boolean haveSoul) throws SchemaException {

		// Get the operation reference.
		options = new HeaderMap();
		if (operationRef == null) {
			operationRef = ec.findOperation(resolvedName);
		}
		StringUtils.parseOperationName(sourceText+suffix, options);

		// Invoke the chain.
		runChain(operationRef, ec);
	}
	
	/**
	 * Runs an individual operation.
	 *
	 * @param operation The Operation object that is being run.
	 * @param ctx The context that is passed into the operation.
	 */
	private void runOperation(Operation operation, OperationContext ctx) throws SchemaException {

		// Check if this is a pragma.
		int pragma = PragmaRegistry.getPragma(operation);
		if (pragma != -1) {
			
			// Set the state and then get the steps registered for the pragma.
			PragmaRegistry.setState(new ResultCursor(((ResultCursor)ctx.getCursor()).getHeaders().copy("*", true)), pragma);
			Step[] steps = PragmaRegistry.getSteps(pragma);
			
			// Run the steps.
			for (int n = 0; n < steps.length; n++) {
			
				ctx.getPipeline().add(steps[n]);
				ctx.process();
			}
			
			return;
		}

		// If this is an interruptible operation get the callback so we can inform it that an operation has been invoked.
		InterruptCallback cb = null;
		// The operation is registered with the callback only while it runs. The finally block
		// removes it even when execute throws.
		if (operation instanceof InterruptibleOperation && ctx.getObject("interruptcallback") != null) {
			
			// Get the callback and add the operation, then remove it when done.
			cb = (InterruptCallback)ctx.getObject("interruptcallback");
			cb.add(((InterruptibleOperation)operation));
		}
		
		// Run the operation.
		try {
			operation.execute(ctx);

		} finally {
			
			// If this is an interruptible operation with a callback then remove the operation from the callback list.
			if (cb != null) {
				
				cb.remove(((InterruptibleOperation)operation));
			}
		}

	}
	
	/**
	 * Runs the operation through the chain helper.
	 *
	 * @param operation The operation to execute.
	 * @param ec The execution context.
	 */
	public void runChain(Operation operation, ExecutionContext ec) throws SchemaException {

		// Create the chain helper. Every location that references this operation will share the same chain helper
		if (chain == null) {

			// Created on the first run and kept, so later runs reuse the first operation's chain
			// name.
			chain = new ChainHelper(null, name);
			String chainName = operation.getChainName();
			if (chainName != null) {
				chain.setChainNames(new String[] {chainName});
			}
		}

		// Info mode only writes the description; the operation is not run.
		if (ec.script.mode != null && ec.script.mode.equals("info")) {

			// Delegate to the chain helper.
			chain.writeInfo(ec);
		}
		else {

			options.merge(ec.getParameters());
			HeaderMap state = chain.invoke(options, ec);
			if (!chain.skipOptions) {
				
				state.merge(options);
			}

			// Stick the result in a state.
			ResultCursor c = new ResultCursor(state);

			// Stick the original message in a state.
			ResultCursor orig = new ResultCursor(ec.getInput());

			// Stuff in the data parameter.
			ResultCursor data = new ResultCursor(ec.getData());
			
			HeaderMap dataHeaders = ec.getData();
			String key = chain.getKey();
			
			// Set the handler that forward() passes the results to.
			nextHandler = ec.getHandler();
			
			if (!StringUtils.isEmpty(key)) {
				
				orig.setKey(key);
			}
			try {
				// _path is visible to the operation only while it runs. The finally block clears
				// it even on failure.
				dataHeaders.put("_path", ec.pathStack.peek());
				// Run the operation.
				runOperation(operation, new OperationContext(ec, c, orig, data, this));
				
			} catch (Exception e) {
				// TagException and TagFlowException pass through unchanged. A SchemaException
				// without a source gets resolvedName as its source, and any other exception is
				// wrapped.
				if (e instanceof TagException) {
					
					throw (TagException)e;
				}
				else if (e instanceof TagFlowException) {

					throw (TagFlowException)e;
				}
				else if (e instanceof SchemaException) {
					
					if (((SchemaException)e).getSource() == null || ((SchemaException)e).getSource().length() == 0) {
						
						throw new SchemaException(StringUtils.toSourceName(resolvedName), ((SchemaException)e).getMessage(), e);
					}
					
					throw (SchemaException)e;
				}
				else {

					throw new SchemaException(StringUtils.toSourceName(resolvedName), e.getMessage(), e);
				}
			} finally  {
				dataHeaders.putValues("_path", null);
			}
		}

	}
	
	@Override
	public void forward(ExecutionContext ec, HeaderMap data) throws SchemaException {

		// Without a handler from a run, forward does nothing.
		if (nextHandler != null) {

			// If the two data maps of the execution context are different, merge one into the other.
			HeaderMap currentData = ec.getCurrentData();
			HeaderMap contextData = ec.getData();
			// Reference comparison, so the maps are merged only when they are distinct objects.
			if (currentData != contextData) {

				currentData.merge(contextData);
			}

			// Invoke the next handler.
			nextHandler.forward(ec, data);
		}

	}
}
