package BeltaVik;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the web API's URL for a statement: {@link #build} walks the statement's select list and
 * ORDER BY items through the visit methods, and buildQuery walks its WHERE and assembles the URL
 * from the table's path templates.
 */
public abstract class BaseQueryBuilder {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^}]+)\\}");

	/**
	 * The request of a statement that has no select list, WHERE or ORDER BY (INSERT).
	 */
	private static final ODataRequest NO_REQUEST = new ODataRequest() {
		public FilterCondition getWhere() { return null; }
		public String getPagingParam() { return null; }
		public int getPageSize() { return 0; }
		public List<Expression> getColumns() { return Collections.emptyList(); }
		public List<OrderByItem> getOrderBy() { return Collections.emptyList(); }
	};

	/**
	 * The accepted conditions, by filter name (other:filtername, or the column's name in lower
	 * case).
	 */
	protected Hashtable<String, ColumnDescriptor> filters = new Hashtable<String, ColumnDescriptor>();

	/**
	 * The table definition's name/value pairs.
	 */
	protected Hashtable<String, String> settings = new Hashtable<String, String>();
	protected ODataRequest request = NO_REQUEST;
	protected TableSchema schema;
	protected ArrayList<ValidationError> errors = new ArrayList<ValidationError>();
	protected String entityName;
	protected String tableName;
	protected SqlCommand operation;
	protected String sql;
	protected int pageSize;

	/**
	 * The number of the page to read, from 0.
	 */
	protected String pageIndex = "0";
	protected DbConnection connection;
	protected SqlStatement statement;
	protected SqlColumns columns;

	public abstract String buildQuery() throws ODataException;

	public abstract boolean visitExpression(Expression expr) throws ODataException;

	public abstract boolean visitOrderBy(OrderByItem orderBy) throws ODataException;

	public abstract boolean visitCondition(FilterCondition cond, ArrayList<ColumnDescriptor> args, boolean isNot) throws ODataException;

	public abstract boolean visitComparison(FilterOperator op, FilterContext left, FilterContext right, boolean not, FilterCondition cond) throws ODataException;

	/**
	 * Returns the URL, relative to the web API's root, for the statement.
	 *
	 * @throws ODataException naming the column of the first part of the statement that cannot be
	 * sent
	 */
	public String build() throws ODataException {
		for (Expression column : request.getColumns()) {
			visitExpression(column);
		}
		for (OrderByItem item : request.getOrderBy()) {
			visitOrderBy(item);
		}
		String url = buildQuery();
		if (!errors.isEmpty()) {
			throw ErrorFactory.create(327684, errors.get(0).getMessage(), new Object[0]);
		}
		return url;
	}

	/**
	 * Called for each filter that fills a {placeholder} of the path: a path needs a value.
	 */
	public void visitFilterParam(ColumnDescriptor column) throws ODataException {
		if (Strings.isEmpty(column.getValue())) {
			errors.add(new ValidationError(column.getName(), ErrorType.Where));
		}
	}

	/**
	 * CONTAINS with the value first: visited as CONTAINS(column, value).
	 */
	public boolean visitComparisonContains(ComparisonCondition cmp) throws ODataException {
		return visitCondition(new ComparisonCondition(cmp.getRight(), cmp.getOperatorName(), cmp.getLeft()), null, false);
	}

	/**
	 * A comparison with the value first: visited with its sides swapped, so 5 &lt; x is x &gt; 5.
	 */
	public boolean visitComparisonDefault(ComparisonCondition cmp) throws ODataException {
		String op = cmp.getOperatorName();
		String swapped = op.equals("<") ? ">" : op.equals(">") ? "<" : op.equals("<=") ? ">=" : op.equals(">=") ? "<=" : op;
		if (!(cmp.getRight() instanceof FieldReference)) {
			errors.add(new ValidationError(cmp, ErrorType.Where));
			return false;
		}
		return visitCondition(new ComparisonCondition(cmp.getRight(), swapped, cmp.getLeft()), null, false);
	}

	/**
	 * Picks, among the ';'-separated templates, the one with the most {placeholders} that the
	 * filters fill with a single value, and fills them. Where sendFilters is set (a table that
	 * takes no OData), the other filters follow as query parameters.
	 *
	 * @param encode whether the values are URL-encoded
	 */
	protected String buildSql(Hashtable<String, ColumnDescriptor> filters, String[] templates, boolean encode, boolean sendFilters, String tableName) throws ODataException {
		String template = null;
		int filled = -1;
		for (String candidate : templates) {
			List<String> names = placeholders(candidate);
			boolean all = true;
			for (String name : names) {
				ColumnDescriptor d = filters.get(name);
				all &= d != null && d.getOperator() == FilterOperator.EQUAL;
			}
			if (all && names.size() > filled) {
				template = candidate;
				filled = names.size();
			}
		}
		if (template == null) {
			throw ErrorFactory.create(327685, "The table [{0}] needs the WHERE clause to give {1}.", new Object[] { tableName, placeholders(templates[0]) });
		}
		Set<String> used = new HashSet<String>();
		StringBuilder url = new StringBuilder();
		Matcher m = PLACEHOLDER.matcher(template);
		while (m.find()) {
			ColumnDescriptor d = filters.get(m.group(1));
			visitFilterParam(d);
			used.add(m.group(1));
			String value = Strings.defaultIfEmpty(d.getValue(), "");
			m.appendReplacement(url, Matcher.quoteReplacement(encode ? URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20") : value));
		}
		m.appendTail(url);
		if (sendFilters) {
			String[] names = filters.keySet().toArray(new String[0]);
			Arrays.sort(names);
			for (String name : names) {
				if (!used.contains(name) && filters.get(name).getValue() != null) {
					url.append(url.indexOf("?") < 0 ? "?" : "&").append(name).append("=").append(URLEncoder.encode(filters.get(name).getValue(), StandardCharsets.UTF_8));
				}
			}
		}
		return url.toString();
	}

	private static List<String> placeholders(String template) {
		List<String> names = new ArrayList<String>();
		Matcher m = PLACEHOLDER.matcher(template);
		while (m.find()) {
			names.add(m.group(1));
		}
		return names;
	}

	public void setConnection(DbConnection connection) {
		this.connection = connection;
	}

	public void setCommand(SqlCommand command) {
		this.operation = command;
	}

	public void setStatement(SqlStatement statement) {
		this.statement = statement;
		this.request = statement instanceof ODataRequest ? (ODataRequest)statement : NO_REQUEST;
	}

	public void setColumns(SqlColumns columns) {
		this.columns = columns;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setTable(TableSchema table) {
		this.schema = table;
		this.settings = table.getSettings();
		this.entityName = table.getEntityName();
		this.tableName = table.getTitle();
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
}
