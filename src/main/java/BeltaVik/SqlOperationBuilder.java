/*
 * Turns a parsed query into a request URL: an endpoint path template filled from the inherited
 * filters map, followed by OData-style $skip, $top, $select, $expand, $orderby and $filter
 * options. visitExpression and visitOrderBy fill the select, expand and order builders, which
 * buildQuery only reads. buildQuery resets filterBuilder and calls visitCondition, which walks the
 * where tree. Each accepted comparison is recorded in filters for the path and, for OData
 * endpoints, also written as $filter text. Flags set while visiting (childOr, orWithIdHandled,
 * hasUnselectable) then decide whether the id goes into the path and which options are appended.
 */
package BeltaVik;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;

public class SqlOperationBuilder extends BaseQueryBuilder {
	
	/**
	 * Set when buildQuery returns early because a plain id filter is served by the path; once true
	 * it stays true for this instance.
	 */
	private boolean idFilterUsed = false;
	/**
	 * Set when an OR touches a path-param column and settings allow other:canHandleOrWithId; the
	 * id then stays out of the path and can be filtered through $filter instead.
	 */
	private boolean orWithIdHandled = false;
	/**
	 * Set for an OR over other:ispathparam columns on a child table; this keeps the id out of the
	 * path and suppresses $filter.
	 */
	private boolean childOr = false;
	
	private StringBuilder selectBuilder;
	private StringBuilder expandBuilder;
	private StringBuilder filterBuilder;
	private StringBuilder orderByBuilder;
	/**
	 * Maps the left-side text of mirror or pseudo columns to the value they were compared with;
	 * exposed through getMirrorFields.
	 */
	private Hashtable mirrorFields = new Hashtable();
	private Hashtable<FilterOperator, String> operatorSymbols;
	/**
	 * Names already put in $select (the expandable name for expandable columns), so each one is
	 * appended only once.
	 */
	ArrayList<String> selectedFields = new ArrayList<String>();
	private boolean analyticsTable;
	private boolean supportsOData;
	/**
	 * Once true, $select and $expand are dropped entirely, because some requested item cannot be
	 * expressed as a field.
	 */
	boolean hasUnselectable = false;
	
	/**
	 * The operator table must exist before any comparison is visited; the builders start empty and
	 * collect comma-prefixed items.
	 */
	public SqlOperationBuilder() {
		initOperatorSymbols();
		
		selectBuilder = new StringBuilder();
		expandBuilder = new StringBuilder();
		filterBuilder = new StringBuilder();
		orderByBuilder = new StringBuilder();
	}
	
	@Override
	public String buildQuery() throws ODataException {
		
		// Only the text that visitCondition builds during this call ends up in $filter.
		filterBuilder = new StringBuilder();
		
		// Both flags are re-read from settings on each call; these values replace anything passed
		// to the setters.
		analyticsTable = Strings.toBoolean(settings.get("other:isAnalyticsTable"), false);
		supportsOData = Strings.toBoolean(settings.get("other:supportsOData"), true);
		    
		//filters		
		boolean hasFilters = request.getWhere() != null && visitCondition(request.getWhere(), null, false);
		
		// Collapses the date bounds that visitComparison recorded for analytics tables into a
		// start/end pair. Strict bounds move one day inward, and a missing bound becomes today or
		// 30 days before the other bound. For example, only smaller_end = D gives end D-1 and
		// start D-30.
		if (Strings.toBoolean(settings.get("other:isDateFilterRequired"), false))
		{
		    // A plain date key is dropped; only starttime and endtime, added below, carry the
		    // range.
		    filters.remove("date");
		    DateValue start;
		    DateValue end;
		    if (filters.containsKey("start"))
		    {
		        start = DateValue.parse(filters.get("start").getValue(), false, true);
		        filters.remove("start");
		        if (filters.containsKey("end"))
		        {
		            end = DateValue.parse(filters.get("end").getValue(), false, true);
		            filters.remove("end");
		        }
		        else if (filters.containsKey("smaller_end"))
		        {
		            end = DateValue.parse(filters.get("smaller_end").getValue(), false, true);
		            // smaller_end is exclusive, so the last included day is the one before it.
		            end.addDays(-1);
		        }
		        else
		            end = DateValue.today();

		        filters.remove("smaller_end");			        
		    }
		    else if (filters.containsKey("end"))
		    {
		        end = DateValue.parse(filters.get("end").getValue(), false, true);
		        if (filters.containsKey("greater_start"))
		        {
		            start = DateValue.parse(filters.get("greater_start").getValue(), false, true);
		            // greater_start is exclusive, so the first included day is the one after it.
		            start.addDays(1);
		            filters.remove("greater_start");
		        }
		        else
		        {
		            // With only an inclusive upper bound, the range spans the 30 days up to it.
		            start = DateValue.parse(filters.get("end").getValue(), false, true);
		            start.addDays(-30);
		        }

		        filters.remove("end");
		    }
		    else if (filters.containsKey("greater_start"))
		    {
		        start = DateValue.parse(filters.get("greater_start").getValue(), false, true);
		        start.addDays(1);
		        if (filters.containsKey("smaller_end"))
		        {
		            end = DateValue.parse(filters.get("smaller_end").getValue(), false, true);
		            end.addDays(-1);
		            filters.remove("smaller_end");
		        }
		        else
		            end = DateValue.today();

					filters.remove("greater_start");			        
		    }
		    else if (filters.containsKey("smaller_end"))
		    {
		        end = DateValue.parse(filters.get("smaller_end").getValue(), false, true);
		        end.addDays(-1);
		        // Here start is 30 days before smaller_end itself, not before the shifted end.
		        start = DateValue.parse(filters.get("smaller_end").getValue(), false, true);
		        start.addDays(-30);
		        filters.remove("smaller_end");
		    }
		    else if (filters.containsKey("date_equals"))
		    {
		        start = DateValue.parse(filters.get("date_equals").getValue(), false, true);
		        // start and end are the same object, which gives a one-day range; neither is
		        // shifted afterwards.
		        end = start;
		        filters.remove("date_equals");
		    }
		    else
		    {
		        // With no bound at all, the range is the last 30 days through today.
		        start = DateValue.today();
		        end = DateValue.today();
		        start.addDays(-30);
		    }

		    // Both bounds are stored as EQUAL filters with names start and end in yyyy-MM-dd form,
		    // for the path template to use.
		    filters.put("starttime", new ColumnDescriptor("start", start.format("yyyy-MM-dd"), FilterOperator.EQUAL,null));
		    filters.put("endtime", new ColumnDescriptor("end", end.format("yyyy-MM-dd"), FilterOperator.EQUAL, null));
		}
		
		//templates
		String[] templates = Strings.split(EndpointRegistry.getEndpoints(entityName).paths.get(QueryUtils.toOperationKey(operation)), ";");

		// A null result means the endpoint has no path template for this operation.
		if (templates==null)
			throw ErrorFactory.create(327682, "SQL Operation not supported", new Object[]{QueryUtils.toOperationKey(operation)});

		// When an OR with the id is handled through $filter, the id filter is taken out so
		// buildSql cannot place it in the path. It is put back afterwards so the checks below
		// still see it.
		ColumnDescriptor idFilter = null;
		if ((orWithIdHandled || childOr) && filters.containsKey("id"))
			 idFilter = filters.remove("id");
			
		sql = buildSql(filters, templates, true, analyticsTable || !supportsOData, tableName);
		
		if (idFilter!=null)
			filters.put("id", idFilter);
		
		// Guarantees a '?', so each later option can test for a trailing '?' to decide whether it
		// needs a '&' prefix; e.g. "/items" becomes "/items?" and "$top=50" is then appended
		// directly.
		sql += (Strings.contains(sql, "?", true) ? "" : "?");
		sql += (Strings.containsIgnoreCase(entityName,"OpportunityNotes") ? "format=auto" : "");
		
		// A plain id filter, not part of a handled OR, is answered by the path alone, so no
		// paging, select or filter options are added.
		if (filters.containsKey("id") && !orWithIdHandled && !childOr)
		{
			idFilterUsed = true;
			return sql;
		}
			
		// Without OData support, the URL ends at the filled path template.
		if (!supportsOData)
			return sql;
			
		// pageSize comes from the request only when it carries a paging parameter; e.g. pageIndex
		// "2" with pageSize 50 gives $skip=100&$top=50.
		if (operation == SqlCommand.SELECT && Strings.toBoolean(settings.get("other:supportsPagination"), true))
		{
			pageSize = request.getPagingParam() != null ? request.getPageSize() : pageSize;
			sql += (Strings.endsWith(sql, "?", true) ? "" : "&") + "$skip=" + Integer.parseInt(pageIndex) * pageSize;
			sql += (Strings.endsWith(sql, "?", true) ? "" : "&") + "$top=" + pageSize;
		}
					
		// substring(1) drops the leading comma that each append adds, so ",name,email" becomes
		// name,email.
		if (!Strings.isEmpty(selectBuilder.toString()) && !hasUnselectable)
			sql += (Strings.endsWith(sql, "?", true) ? "" : "&") + "$select=" + selectBuilder.substring(1);
		if (!Strings.isEmpty(expandBuilder.toString()) && !hasUnselectable)
			sql += (Strings.endsWith(sql, "?", true) ? "" : "&") + "$expand=" + expandBuilder.substring(1);
		
		String order = orderByBuilder.toString();
		if (!Strings.isEmpty(order))
			sql += (Strings.endsWith(sql, "?", true) ? "" : "&") + "$orderby=" + Strings.escapeQuotes(order);
		// $filter is left out for analytics tables, which receive their dates through the path,
		// and for child-table ORs; the visitor text is wrapped in one pair of parentheses.
		if (hasFilters && !analyticsTable && !childOr && !Strings.isEmpty(filterBuilder.toString()))
			sql += (Strings.endsWith(sql, "?", true) ? "" : "&") + "$filter=(" + filterBuilder.toString() + ")";
		
		return sql;
	}

	/**
	 * Adds one selected column to $select, and also to $expand when it has OTHER:EXPANDABLE;
	 * returns false only for an empty expression. getColumn is called for every named expression.
	 */
	@Override
	public boolean visitExpression(Expression expr) throws ODataException
	{
		if (expr instanceof EmptyExpression)
			return false;

		if (expr instanceof LiteralExpression)
		{
			// A literal cannot be selected by name, so the whole $select is abandoned.
			hasUnselectable = true;
			return true;
		}

		String name = expr.getName();
		ColumnRef col = schema.getColumn(name);
		// Excluded columns abandon $select, while pseudo and mirror columns are simply skipped.
		if (Strings.toBoolean(col.getAttribute("other:excludeInSelect"), false))
			hasUnselectable = true;
		else if (!Strings.toBoolean(col.getAttribute("other:isPseudo"), false) && !Strings.toBoolean(col.getAttribute("other:mirror"), false)) 
		{
			String fieldName = Strings.isEmpty(col.getAttribute("OTHER:FIELDNAME")) ? name : col.getAttribute("OTHER:FIELDNAME");
			String expandable = col.getAttribute("OTHER:EXPANDABLE");

			if (Strings.toBoolean(col.getAttribute("other:isCustomFields"), false) || Strings.containsIgnoreCase(fieldName, "customfields"))
			{
				hasUnselectable = true;
			}
			else if (!selectedFields.contains(fieldName) && !selectedFields.contains(expandable)) {
				if (!Strings.isEmpty(expandable))
				{
					expandBuilder.append("," + expandable.toLowerCase());
					fieldName = expandable;
				}

				selectBuilder.append("," + fieldName.toLowerCase());
				selectedFields.add(fieldName);
			}
		}

		return true;
	}	
	
	/**
	 * Appends "field asc" or "field desc", comma-separated, only for columns flagged
	 * other:supportsOrderby; any other column returns false and stays out of $orderby.
	 */
	@Override
	public boolean visitOrderBy(OrderByItem orderBy) throws ODataException 
	{
		String name = orderBy.getName();
		if (Strings.toBoolean(schema.getColumn(name).getAttribute("other:supportsOrderby"), false))
		{
			if (orderByBuilder.length() > 0)
				orderByBuilder.append(",");

			orderByBuilder.append(Strings.toFieldName(name)).append(" ").append((orderBy.getDirection() == SortDirection.Asc ? "asc" : "desc"));

			return true; 
		}
		
		return false;
	}

	/**
	 * Walks the where tree recursively, writing $filter text into filterBuilder. It returns false
	 * when any leaf is refused, and a refused leaf adds a ValidationError.
	 */
	@Override
	public boolean visitCondition(FilterCondition cond, ArrayList<ColumnDescriptor> args, boolean isNot) throws ODataException 
	{
		if (cond instanceof CompositeCondition) 
		{
			CompositeCondition cmp = (CompositeCondition)cond;
			boolean leftRes;
			
			ArrayList leftArgs = new ArrayList();

			LogicalOperator logicalOp = cmp.getOperator();
			boolean isChildTable = Strings.toBoolean(settings.get("other:isChildTable"), false);
			
			// A child-table OR over other:ispathparam columns is noted here, so the path-param
			// check below does not refuse it.
			if (logicalOp == LogicalOperator.Or && isChildTable && isPathParamCondition(cond, true))
			{				
				childOr = true;
			}
					
			// An OR with a path-param column on either side cannot be placed in a path; it is
			// allowed only when the endpoint can take OR with the id or when it is a child-table
			// OR, and is refused otherwise.
			if (logicalOp == LogicalOperator.Or && (isPathParamCondition(cmp.getLeft(), false) || isPathParamCondition(cmp.getRight(), false)))
			{					
				if (Strings.toBoolean(settings.get("other:canHandleOrWithId"), false))
				{
					orWithIdHandled = true;
				}				
				else if (!childOr)
				{
					errors.add(new ValidationError(cond, ErrorType.Where));
					return false;
				}
			}
					
			// Each side is built into its own fresh builder and then combined as (L)+op+(R), with
			// op the lowercased operator name. A side that produced no text is dropped, and the
			// other side is kept alone.
			filterBuilder = new StringBuilder();
			leftRes = visitCondition(cmp.getLeft(), leftArgs, isNot);
			StringBuilder leftBuilder = filterBuilder;
			filterBuilder = new StringBuilder();

			boolean rightRes = visitCondition(cmp.getRight(), args, isNot);
			StringBuilder rightBuilder = filterBuilder;
			filterBuilder = new StringBuilder();

			if (leftBuilder.length()>0 && rightBuilder.length()>0) {
				filterBuilder.append("(").append(leftBuilder).append(")+").append(QueryUtils.toOperatorName(cmp).toLowerCase()).append("+(").append(rightBuilder).append(")");
			} else if (leftBuilder.length()>0) {
				filterBuilder.append(leftBuilder);
			} else if (rightBuilder.length()>0)
				filterBuilder.append(rightBuilder);
			
			// Both sides are always visited before the results are combined, so errors from each
			// side are collected.
			return rightRes && leftRes;
		}

		if (cond instanceof NotCondition) {
			NotCondition not = (NotCondition)cond;
			// NOT is passed down to the whole subtree, and visitComparison refuses every
			// comparison that receives it.
			return visitCondition(not.getCondition(), args, true);
		}

		// Anything that is neither composite nor NOT is cast to a comparison; any other type would
		// throw here.
		ComparisonCondition cmp = (ComparisonCondition)cond;
        if (cmp.getLeft() instanceof FieldReference)
		{
			FieldReference cr = (FieldReference)cmp.getLeft();
			
			try {
				// Only checks that the field exists; an unknown name adds a Where error and
				// refuses the condition.
				schema.getColumn(cr.getName());
			}
			catch (ODataException ee) {
				errors.add(new ValidationError(cr, ErrorType.Where));
				return false;
			}
		}

		if (cmp.getLeft() instanceof ValueExpression) 
		{
			if (cmp.getOperatorName().toUpperCase().equals("CONTAINS"))
				return visitComparisonContains(cmp);
			
			return visitComparisonDefault(cmp);
		}

		FilterOperator op = cmp.getFilterOperator();
		FilterContext left = new FilterContext(), right = new FilterContext();

		// resolveComparison fills the left and right contexts; false means the comparison could
		// not be resolved against the schema.
		if (QueryUtils.resolveComparison(cmp, left, right,schema, op, "other:internalname"))
			return visitComparison(op, left, right, isNot, cond);
		else
		{
			errors.add(new ValidationError(cond, ErrorType.Where));
			return false;
		}
	}
	
	// true if the condition refers to a path-param column; with onlyIspathparam the column must also be flagged other:ispathparam
	private boolean isPathParamCondition(FilterCondition cond, boolean onlyIspathparam)
	{
		if (cond instanceof CompositeCondition)
		{
			CompositeCondition cmp = (CompositeCondition)cond;
			return isPathParamCondition(cmp.getLeft(), onlyIspathparam) || isPathParamCondition(cmp.getRight(), onlyIspathparam);
		}
	
		if (cond instanceof NotCondition)
		{
			NotCondition not = (NotCondition)cond;
			return isPathParamCondition(not.getCondition(), onlyIspathparam);
		}
	
		if (!(cond instanceof ComparisonCondition))
			return false;
	
		ComparisonCondition cmp = (ComparisonCondition)cond;
		FieldReference key = null;
	
		// The left operand is checked first and then the right, so a comparison with the field on
		// the right also counts.
		if (cmp.getLeft() instanceof FieldReference)
			key = (FieldReference)cmp.getLeft();
		else if (cmp.getRight() instanceof FieldReference)
			key = (FieldReference)cmp.getRight();
			
		if (key==null) 
			return false;
	
		try {
			ColumnRef column = schema.getColumn(key.getName());
			return column.isPathParam() && (!onlyIspathparam || Strings.toBoolean(column.getAttribute("other:ispathparam"), false));
		}
		catch (ODataException ee) {
			return false;
		}
	}
	
	@Override
	public void visitFilterParam(ColumnDescriptor column) throws ODataException
	{
		// After the base handling, a column with other:insertName gets its value replaced by a
		// "/json/<name>" reference; e.g. insertName "title" gives "/json/title".
		super.visitFilterParam(column);
		
		String insName = column.getColumn().getAttribute("other:insertName");
		if (!Strings.isEmpty(insName))
			column.setValue("/json/" + insName);			
	}
	
	/**
	 * With a supported-operators list, only the column's operator list decides. Without one, IS, IS_NOT, LIKE, IN
	 * and NOT_IN are refused, CONTAINS needs VARCHAR, and BOOLEAN allows only EQUAL.
	 */
	public boolean isOperatorSupported(FilterOperator op, FilterContext left, String supportedOperators)
	{
		// The argument only selects this branch; the list that is checked is read again from the
		// column's other:supportedoperators.
		if (!Strings.isEmpty(supportedOperators))
			return QueryUtils.supportsOperator(left.column.getAttribute("other:supportedoperators"), op);
		else if (op == FilterOperator.IS || op == FilterOperator.IS_NOT || op == FilterOperator.LIKE || op == FilterOperator.IN || op == FilterOperator.NOT_IN)
			return false;
		else if (op == FilterOperator.CONTAINS && left.column().getTypeCode() != Types.VARCHAR)
			return false;
		else if (left.column().getTypeCode() == Types.BOOLEAN && op != FilterOperator.EQUAL)
			return false;

		return true;
	}
	
	/**
	 * Decides whether one comparison is accepted and records it in filters for the path templates.
	 * For OData endpoints that are not analytics tables, it also appends the comparison's $filter
	 * text.
	 */
	@Override
	public boolean visitComparison(FilterOperator op, FilterContext left, FilterContext right, boolean not,FilterCondition cond) throws ODataException
	{
		boolean accepted = true;

		// A column with an operator list is checked against that list; a column without one must
		// be flagged other:filterable.
		if (!Strings.isEmpty(left.column.getAttribute("other:supportedoperators")))
			accepted = isOperatorSupported(op, left, left.column.getAttribute("other:supportedoperators"));
		else if (!Strings.toBoolean(left.column.getAttribute("other:filterable"), false))
			accepted = false;

		if (not)
			accepted = false;
		
		// A refused IN is accepted again when the column's list allows EQUAL. This does not happen
		// on analytics tables, or on path params unless OR with the id is handled. It also applies
		// to an IN that was refused under NOT.
		if (!accepted && op == FilterOperator.IN)
		{
			if (!analyticsTable && !Strings.isEmpty(left.column.getAttribute("other:supportedoperators")) && (!left.column().isPathParam() || orWithIdHandled))
				accepted = QueryUtils.supportsOperator(left.column.getAttribute("other:supportedoperators"), FilterOperator.EQUAL);
		}

		if (!accepted)
			errors.add(new ValidationError(cond, ErrorType.Where));

		if (accepted)
		{
			String name = "";

			// On analytics tables, each date operator maps to a bound key that buildQuery later
			// turns into starttime and endtime; operators not listed here leave the name empty.
			if (analyticsTable && Strings.containsIgnoreCase(left.getDataType(), "Date"))
			{
				if (op == FilterOperator.BIGGER_EQUAL)
					name = "start";
				else if (op == FilterOperator.BIGGER)
					name = "greater_start";
				else if (op == FilterOperator.SMALLER_EQUAL)
					name = "end";
				else if (op == FilterOperator.SMALLER)
					name = "smaller_end";
				else if (op == FilterOperator.EQUAL)
					name = "date_equals";
			}
			else
				name = Strings.defaultIfEmpty(left.column.getAttribute("other:filtername"), left.text.toLowerCase());

			// For other tables the key is other:filtername or the lowercased left text; a second
			// comparison on the same key replaces the first.
			filters.put(name, new ColumnDescriptor(name, right.text, op, left.column));
			
			if (Strings.toBoolean(left.column().getAttribute("other:mirror"), false))
				mirrorFields.put(left.text, right.text);

			if (!analyticsTable && supportsOData)
			{				
				String fullName = left.text;
				ColumnRef cr = left.column();
				
				// A pseudo column keeps its value in mirrorFields, and its $filter text becomes a
				// Created not-equal condition with a fixed timestamp.
				if (Strings.toBoolean(cr.getAttribute("other:isPseudo"), false))
				{
					mirrorFields.put(left.text, right.text);
					fullName = "Created";
					cr = schema.getColumn("Created");
					op = FilterOperator.NOT_EQUAL;
					right.text = "1970-01-01T14:49:23Z";
				}
				
				// Path-param columns are served by the path template, so they get no $filter text.
				if (Strings.toBoolean(cr.getAttribute("other:ispathparam"), false))
					return accepted;
												
				boolean isCustomFields = Strings.toBoolean(cr.getAttribute("other:isCustomFields"), false);
				boolean isExpandable = !Strings.isEmpty(cr.getAttribute("OTHER:EXPANDABLE"));
				
				if (isCustomFields || isExpandable)
				{
					if (isExpandable)
						fullName = cr.getAttribute("OTHER:FIELDNAME");
					
					if (!isCustomFields || op != FilterOperator.CONTAINS) // underscores become path separators
					{
						// For example, Address_City becomes Address/City; a custom-fields CONTAINS
						// keeps its underscores. Because the loop runs only while the index is
						// above 0, an underscore at index 0 stops it.
						int startIndex = fullName.indexOf("_");
					
						while (startIndex > 0)
						{
							fullName = fullName.substring(0, startIndex) + "/" + fullName.substring(startIndex+1);						
							startIndex = fullName.indexOf("_");
						}
					}
				}
				
				String text = "";
				
				// Values are quoted per type into a parenthesized list; e.g. VARCHAR values x and
				// y give "( 'x', 'y')".
				if (right.values != null) 
				{			
					StringBuilder items = new StringBuilder();
					
					items.append("(");
					for (String i : right.values)
					{
						if (cr.getTypeCode() == Types.TIMESTAMP)
							items.append(" '").append(DateValue.parse(i, false, true).format("yyyy-MM-dd'T'HH:mm:ssZ")).append("',");
						else if (cr.getTypeCode() == Types.VARCHAR && !Strings.containsIgnoreCase(cr.getAttribute("other:isGuid"), "true"))
							items.append(" '").append(Strings.escapeQuotes(i)).append("'").append(",");
						else
							items.append(" ").append(i).append(",");
					}
					
					// Removes the comma left after the last item.
					items.setLength(items.length() - 1);					
					text = items.append(")").toString();
				}
				else if (right.text == null) 
				{
					text = "null";
				}
				else if (cr.getTypeCode() == Types.TIMESTAMP)
					text = DateValue.parse(right.text, false, true).format("yyyy-MM-dd'T'HH:mm:ssZ");
				else if (cr.getTypeCode() == Types.VARCHAR && !Strings.containsIgnoreCase(cr.getAttribute("other:isGuid"), "true"))
					text = "'" + Strings.escapeQuotes(right.text) + "'";
				else
					text = right.text;
				
				// CONTAINS uses the escaped raw right.text, not the type-formatted text.
				if (op == FilterOperator.CONTAINS) 
					filterBuilder.append("contains(").append(fullName).append(",").append("'" + Strings.escapeQuotes(right.text) + "')");
				else if (op == FilterOperator.IN && right.values != null && (!left.column().isPathParam() || orWithIdHandled))
				{
					StringBuilder items = new StringBuilder();
					
					for (String i : right.values)
					{
						String item;
						
						if (cr.getTypeCode() == Types.TIMESTAMP)
							item = DateValue.parse(i, false, true).format("yyyy-MM-dd'T'HH:mm:ssZ");
						else if (cr.getTypeCode() == Types.VARCHAR && !Strings.containsIgnoreCase(cr.getAttribute("other:isGuid"), "true"))
							item = "'" + Strings.escapeQuotes(i) + "'";
						else
							item = i;
						
						if (items.length() > 0)
							items.append("+or+");
										
						items.append("(").append(fullName).append("+eq+").append(item).append(")");
					}
					
					filterBuilder.append(items);
				}
				else 
				{
					// An operator with no symbol is refused at this point, but no ValidationError
					// is added and its filters entry has already been stored.
					if (operatorSymbols.get(op) == null)
						accepted = false;
					else			
						filterBuilder.append(fullName).append(operatorSymbols.get(op)).append(text);
				}
			}			
		}

		return accepted;
	}

	/**
	 * '+' stands for a space in the query string; "+in+" is used only when IN is not expanded into
	 * equalities.
	 */
	private void initOperatorSymbols() {
		operatorSymbols = new Hashtable<FilterOperator, String>();

		operatorSymbols.put(FilterOperator.EQUAL, "+eq+");
		operatorSymbols.put(FilterOperator.NOT_EQUAL, "+ne+");
		operatorSymbols.put(FilterOperator.SMALLER, "+lt+");
		operatorSymbols.put(FilterOperator.BIGGER, "+gt+");
		operatorSymbols.put(FilterOperator.SMALLER_EQUAL, "+le+");
		operatorSymbols.put(FilterOperator.BIGGER_EQUAL, "+ge+");
		operatorSymbols.put(FilterOperator.CONTAINS, "contains");
		operatorSymbols.put(FilterOperator.IN, "+in+");
	}

	/**
	 * buildQuery overwrites this from settings on each call.
	 */
	public void setAnalyticsTable(boolean analyticsTable) {
		this.analyticsTable = analyticsTable;
	}

	/**
	 * buildQuery overwrites this from settings on each call.
	 */
	public void setSupportsOData(boolean supportsOData) {
		this.supportsOData = supportsOData;
	}

	/**
	 * Returns the live table, not a copy, so a caller's changes affect this builder.
	 */
	public Hashtable getMirrorFields() {
		return mirrorFields;
	}

	public boolean getIdFilterUsed() {
		return idFilterUsed;
	}
}
