/*
 * Turns a parsed SQL statement into REST calls against a JSON web API. prepare runs init, which
 * loads the connection settings, then checks the command and fills a SqlOperationBuilder with the
 * table, columns and page size. execute builds URLs from that builder and passes itself to each
 * ctx.submit call. buildJsonBody turns column values into a request body, using formatValue for
 * aggregate columns and the required-column checks. The fields query, table, columns and
 * queryBuilder are set by prepare and read by every later method, so prepare must run first.
 */
package BeltaVik;

import java.util.Enumeration;
import java.util.Hashtable;

public class JsonSqlOperation extends SqlOperationBase {

	/**
	 * Registered on the connection config by init through Strings.setErrorPaths.
	 */
	private static final String[] errorPaths = new String[] { "/json/exceptionMessage", "/json/contactid" };
	private static final String[] exceptionPaths = new String[] { "/json/exceptionType" };

	protected SqlColumns columns;
	protected SqlOperationBuilder queryBuilder;
	protected QueryInfo query;
	/**
	 * Read from the PageSize setting, with 1000 passed to Strings.parseInteger as the fallback.
	 */
	protected Integer pageSize;

	protected TagRuntime runtime = null;
	protected DbConnection connection = null;
	protected Step connectionConfig = null;
	/**
	 * init sets this to the "url" setting plus "/api/"; every request URL is this prefix followed
	 * by the builder's output.
	 */
	protected String baseUrl = "";

	@Override
	public void init(TagRuntime ctx) throws SchemaException {
		super.init(ctx);
		this.runtime = ctx;
		this.connection = (DbConnection)runtime.getObject("connection");
		this.connectionConfig = runtime.getConfig();
		Strings.setErrorPaths(connectionConfig, errorPaths, exceptionPaths);
		Strings.applySettings(ctx.getSettings(), connectionConfig, true);
		ConnectionHelper.configure(ctx, connectionConfig);
		this.pageSize = Strings.parseInteger(connectionConfig.getValue("PageSize"), 1000);
		this.baseUrl = connectionConfig.getValue("url") + "/api/";
	}

	public void prepare(TagRuntime ctx) throws SchemaException {
		init(ctx);

		this.query = (QueryInfo)ctx.getObject("query");

		if(this.query == null) {
			throw ErrorFactory.create(327682, "The SQL statement must not be empty.", new Object[0]);
		}

		// Validate SQL Query type
		SqlCommand cmd = query.getCommand();
		// Only SELECT, INSERT, UPDATE and DELETE pass. Any other command fails with its name as
		// the error argument.
		if (cmd != SqlCommand.SELECT &&
			cmd != SqlCommand.INSERT &&
			cmd != SqlCommand.UPDATE &&
			cmd != SqlCommand.DELETE) {
			throw ErrorFactory.create(327682, "SQL Operation not supported", new Object[] { FilterUtils.commandName(cmd) });
		}

		// Calculate operation from query
		SqlStatement statement = query.getStatement();
		String sql = statement.getText();
		table = FilterUtils.findTable(runtime, sql, true);
		columns = FilterUtils.findColumns(runtime, sql);

		queryBuilder = new SqlOperationBuilder();
		queryBuilder.setConnection(connection);
		queryBuilder.setCommand(cmd);
		queryBuilder.setStatement(statement);
		queryBuilder.setColumns(columns);
		queryBuilder.setSql(sql);
		queryBuilder.setTable(table);
		queryBuilder.setPageSize(pageSize.intValue());
		// The first page is "0"; execute overwrites the index for each SELECT page.
		queryBuilder.setPageIndex("0"); // start at zero
	}


	/**
	 * SELECT reads page after page ($skip/$top) until a short page or LIMIT, and outputs each
	 * record. INSERT and UPDATE send buildJsonBody (POST; PATCH, or PUT where other:updatemethod
	 * is put) and output the record the web API answers with; DELETE outputs the deleted Id.
	 */
	@Override
	public void execute(TagRuntime ctx) throws ODataException {
		prepare(ctx);
		SqlCommand cmd = query.getCommand();
		requestOptions.set("repeatelementxpath", "/json");
		PostData postData = new PostData();
		if (cmd == SqlCommand.SELECT) {
			ODataRequest request = (ODataRequest)query.getStatement();
			int read = 0;
			for (int page = 0; ; page++) {
				if (page > 0) {
					// Later pages rerun prepare, so init and the builder are rebuilt before the
					// page index is set.
					prepare(ctx);
				}
				queryBuilder.setPageIndex(String.valueOf(page));
				String url = queryBuilder.build();
				// Every column listed in other:selectRequired must appear among the builder's
				// filters, or error 393218 names that attribute.
				if (!hasRequiredFields(queryBuilder.filters, "select")) {
					throw ErrorFactory.create(393218, "Column {0} is required", new Object[] { table.getAttribute("other:selectRequired") });
				}
				requestOptions.set("requestType", "GET");
				requestOptions.set("url", baseUrl + url);
				int n = ctx.submit(postData, requestOptions, this);
				read += n;
				// The loop stops when the URL has no $top= paging, when a page comes back short,
				// or when a paging parameter's page size is reached. For example, with pageSize
				// 1000 and pages of 1000, 1000 and 400 records, read ends at 2400 and the third
				// page stops the loop.
				if (!url.contains("$top=") || n < queryBuilder.pageSize || (request.getPagingParam() != null && read >= request.getPageSize())) {
					return;
				}
			}
		}
		// Non-SELECT commands send one request, using the page index "0" set by prepare.
		String url = baseUrl + queryBuilder.build();
		requestOptions.set("url", url);
		if (cmd == SqlCommand.DELETE) {
			requestOptions.set("requestType", "DELETE");
			ctx.submit(postData, requestOptions, this);
			HeaderMap deleted = new HeaderMap();
			// The reported Id comes from the builder's "id" filter and is output only after the
			// DELETE submit returns.
			deleted.put("Id", queryBuilder.filters.get("id").getValue());
			ctx.output(deleted);
			return;
		}
		boolean put = Strings.equalsIgnoreCase(table.getAttribute("other:updatemethod"), "put");
		requestOptions.set("requestType", cmd == SqlCommand.INSERT ? "POST" : put ? "PUT" : "PATCH");
		// The operation name is "insert" or "update", which selects the validation branch in
		// buildJsonBody.
		postData.json = buildJsonBody(columns.getValues(), null, cmd.name().toLowerCase());
		ctx.submit(postData, requestOptions, this);
	}

	/**
	 * Sets each column of the table from its JSON path in the record, or from the WHERE clause
	 * for a path parameter, and outputs the record.
	 */
	@Override
	public void buildOutput(Step step) throws ODataException {
		for (int i = 0; i < columns.size(); i++) {
			ColumnRef column = columns.get(i);
			String path = column.getJsonPath();
			ColumnDescriptor filter = queryBuilder.filters.get(Strings.normalizeKey(column.getName()));
			// A JSON path such as "/json/name" is read from the record as "name". Without a path,
			// the value comes from the filter under the normalized column name, or null if there
			// is none.
			step.set(column.getName(), path != null ? step.get(path.substring("/json/".length())) : filter == null ? null : filter.getValue());
		}
		output.flush();
	}

	public String buildJsonBody(Object obj, String partnerId, String operation) throws SchemaException {
		JsonObjectBuilder body = new JsonObjectBuilder();

		boolean isValid = true;
		String errData = null;
		Hashtable data = (Hashtable)obj;

		// Non-insert operations check other:<operation>Required. Inserts check the
		// other:isRequired columns. The failure is raised only after the loop, so read-only and
		// array errors come first.
		if (table != null) {
			if(!Strings.equalsIgnoreCase(operation, "insert")) {
				isValid = hasRequiredFields(data, operation);
				errData = table.getAttribute("other:"+operation+"Required");
			}
			else{
				errData = missingRequiredColumns(data);
				isValid = errData == null;
			}
		}

		// Sorted keys give the body a stable field order.
		for (String symbol : sortedKeys(data)) {
			ColumnDescriptor col = (ColumnDescriptor)data.get(symbol);
			// On UPDATE, the "id" column is written to /json/id as a string, and other primary-key
			// columns are left out.
			if (query.getCommand() == SqlCommand.UPDATE) {
				if (Strings.equalsIgnoreCase(col.getColumn().getName(), "id")) {
					body.put("/json/id", col.getValue(), JsonType.STRING);
					continue;
				} else if (col.getColumn().isPrimaryKey()) {
					//the column is already taken as id above. Ignore it. 
					continue;
				}
			}
			Object value = col.getValue();

			// A column with no JSON path cannot be written, so it is rejected as read only.
			if(Strings.isEmpty((col.getJsonPath())))
				throw ErrorFactory.create(393220, col.getName() + " field is read only!", new Object[0]);

			if(!Strings.isEmpty(col.getColumn().getAttribute("OTHER:AGGREGATE"))) {

				String val = (String)value;

				String aggregateType = col.getColumn().getAttribute("OTHER:AGGREGATETYPE");
				val = formatValue(val, aggregateType);

				body.put(col.getJsonPath(), val);
			}
			else if(Strings.parseBoolean(col.getColumn().getAttribute("other:isArray"), false)){
				if(Strings.isEmpty((String)value))
					body.put(col.getJsonPath(), null, JsonType.STRING);
				else{

					String val = Strings.normalizeValue((String)value);
					// A bare value is quoted and bracketed, so abc becomes ["abc"]. Already
					// bracketed input is kept, but [a,b] is rejected because its inner text is
					// unquoted and holds a comma. ["a","b"] passes because its inner text starts
					// and ends with a quote.
					if (!Strings.startsWith(val,"[", false) || !Strings.endsWith(val,"]", false)) {
						if (!Strings.startsWith(val,"\"", false) && !Strings.endsWith(val,"\"", false))
							val = "\""+val+"\"";

						val = "["+val+"]";
					}

					String strippedVal = val.substring(1, val.length()-1).trim();

					boolean isQuoted = Strings.startsWith(strippedVal,"\"", false) && Strings.endsWith(strippedVal,"\"", false);

					if (!isQuoted && strippedVal.indexOf(",") >= 0) {
						throw ErrorFactory.create(393220, "Invalid array value for column: " + col.getName(), new Object[0]);
					}

					body.put(col.getJsonPath(), val, JsonType.ARRAY);
				}
			}
			else {
				// Other columns are typed from their data type, with STRING as the fallback.
				body.put(col.getJsonPath(), (String)value, FilterUtils.toJsonType(col.getColumn().getDataType(), JsonType.STRING));
			}
		}

		if(!isValid)
			throw ErrorFactory.create(393218, "Column {0} is required", new Object[] { errData });
		
		return body.toString();
	}

	/**
	 * Accepts three shapes: a bracketed list of objects is returned unchanged. Brace-delimited
	 * text is returned as is for type "object" and wrapped in brackets otherwise. Anything else is
	 * split on commas, and each item becomes an object holding the item, quotes removed, at
	 * /json/id.
	 */
	private String formatValue(String value, String type) throws SchemaException {
		// Check if data is in the format of [{m_iD:165763},{m_iD:114049},{m_iD:114057}]
		if (StringUtils.matches("^\\[\\s*(\\{[^}]*\\}\\s*,\\s*)*\\{[^}]*\\}\\s*\\]$", value)) {
			return value;
		}
		// Check if data is in the format of {m_iD:165763},{m_iD:114049},{m_iD:114057}
		else if((Strings.startsWith(value , "{" , true) && Strings.endsWith(value , "}" , true))){
			if(Strings.equalsIgnoreCase(type , "object")){
				return value;
			} else {
				return "[" + value + "]";
			}
		}
		// Otherwise the data is in the format of 'a11', 'a12', 'a13'
		else {
			String[] idList = value.split(",");
			StringBuilder formattedString = new StringBuilder("[");
			for(String id : idList){
				JsonObjectBuilder body = new JsonObjectBuilder();
				id = id.replace("'" , "");
				body.put("/json/id", id, JsonType.STRING);
				formattedString.append(body).append(",");
			}

			// split always yields at least one item, so a trailing comma exists and is replaced by
			// the closing bracket.
			int index = formattedString.lastIndexOf(",");
			formattedString.replace(index , index+1 , "]");
			return formattedString.toString();
		}
	}

    /**
     * Copies the hashtable keys into an array and orders them with Strings.sort.
     */
    private String[] sortedKeys(Hashtable<String, ColumnDescriptor> data) {
        String[] symbols;

		symbols = new String[data.size()];
		Enumeration e = data.keys();
		int i = 0;
		while (e.hasMoreElements()) {
			symbols[i] = (String)e.nextElement();
			i++;
		} 
		return Strings.sort(symbols);
    }

  

	/**
	 * Returns false at the first name in the comma list whose normalized key is absent from data.
	 * An empty or missing attribute returns true.
	 */
	public boolean hasRequiredFields(Hashtable<String, ColumnDescriptor> data, String operation) throws SchemaException {
		String cols = table.getAttribute("other:"+operation+"Required");
		if(!Strings.isEmpty(cols)) {
			String[] fields = Strings.split(cols, ",");
			for (String field : fields) {
				String key = Strings.normalizeKey(field);
				if(!data.containsKey(key))
					return false;
			}
		}

		return true;
	}


	/**
	 * Lists the names of every required column, joined by ", ", not just the missing ones. The
	 * list is returned only when at least one is missing, so with A and B required and B absent,
	 * the result is "A, B"; when none is missing, the result is null.
	 */
	private String missingRequiredColumns(Hashtable<String, ColumnDescriptor> data) throws SchemaException {
		int i;

		StringBuilder stringBuilder = new StringBuilder();
		boolean anyMissing = false;
		for(i = 0; i < columns.size(); ++i) {
			ColumnRef colRef = columns.get(i);
			if(Strings.parseBoolean(colRef.getAttribute("other:isRequired"), false)) {

				if(stringBuilder.length() > 0 )
					stringBuilder.append(", ");

				stringBuilder.append(colRef.getName());

				String colName = Strings.normalizeKey(colRef.getName());
				if (!data.containsKey(colName)){
					anyMissing = true;
				}
			}
		}

		if(anyMissing)
			return stringBuilder.toString();
		else
			return null;
	}


}
