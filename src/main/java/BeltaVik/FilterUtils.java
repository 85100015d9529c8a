package BeltaVik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Finds a statement's table and columns in the catalog.
 */
public final class FilterUtils {

	/**
	 * The columns of every table, by upper-cased title, read from ActCRM.columns.
	 */
	private static Hashtable<String, List<ColumnRef>> tableColumns;

	private FilterUtils() {
	}

	/**
	 * Returns the table the statement names: the catalog definition whose title equals the name,
	 * or the name plus "Internal". Its entity is the title less a trailing "Internal".
	 *
	 * @param required whether an unknown table is an error rather than null
	 */
	public static TableSchema findTable(TagRuntime runtime, String sql, boolean required) throws SchemaException {
		String name = query(runtime, sql).getStatement().getTableName();
		for (String[] definition : SchemaCatalog.getDefault().getDefinitions()) {
			Hashtable<String, String> settings = new Hashtable<String, String>();
			for (int i = 1; i + 1 < definition.length; i += 2) {
				settings.put(definition[i], definition[i + 1]);
			}
			String title = settings.get("title");
			if (title.equalsIgnoreCase(name) || title.equalsIgnoreCase(name + "Internal")) {
				String entity = title.endsWith("Internal") ? title.substring(0, title.length() - "Internal".length()) : title;
				List<ColumnRef> columns = columns().get(title.toUpperCase());
				return new TableSchema(title, entity, settings, columns == null ? new ArrayList<ColumnRef>() : columns);
			}
		}
		if (required) {
			throw ErrorFactory.create(327683, "The table [{0}] was not found.", new Object[] { name });
		}
		return null;
	}

	/**
	 * Returns the columns of the statement's table, with the values an INSERT, UPDATE or EXEC
	 * gives them.
	 */
	public static SqlColumns findColumns(TagRuntime runtime, String sql) throws SchemaException {
		SqlStatement statement = query(runtime, sql).getStatement();
		TableSchema table = findTable(runtime, sql, true);
		Hashtable<String, ColumnDescriptor> values = new Hashtable<String, ColumnDescriptor>();
		for (int i = 0; i < statement.getColumnNames().size(); i++) {
			ColumnRef column = table.getColumn(statement.getColumnNames().get(i));
			values.put(Strings.normalizeKey(column.getName()), new ColumnDescriptor(column.getName(), statement.getValues().get(i).getValue(), FilterOperator.EQUAL, column));
		}
		return new SqlColumns(table.getColumns(), values);
	}

	/**
	 * Returns the name of a SQL command, e.g. "EXEC".
	 */
	public static String commandName(SqlCommand command) {
		return command == null ? "" : command.name();
	}

	/**
	 * Returns the JSON type a column of the given SQL type is written as.
	 */
	public static JsonType toJsonType(String dataType, JsonType defaultType) {
		switch (Strings.defaultIfEmpty(dataType, "").toLowerCase()) {
			case "int": case "bigint": case "decimal": case "double": return JsonType.NUMBER;
			case "bit": return JsonType.BOOLEAN;
			default: return defaultType;
		}
	}

	private static QueryInfo query(TagRuntime runtime, String sql) throws SchemaException {
		QueryInfo query = runtime == null ? null : (QueryInfo)runtime.getObject("query");
		if (query != null) {
			return query;
		}
		try {
			return new QueryInfo(sql);
		} catch (SchemaException e) {
			throw e;
		} catch (Exception e) {
			throw new SchemaException(null, e.getMessage(), e);
		}
	}

	/**
	 * Reads ActCRM.columns: one line a column, "Table Column type key|- jsonPath|- name=value...",
	 * where the names are other:* attributes without their prefix.
	 */
	private static synchronized Hashtable<String, List<ColumnRef>> columns() throws SchemaException {
		if (tableColumns != null) {
			return tableColumns;
		}
		Hashtable<String, List<ColumnRef>> tables = new Hashtable<String, List<ColumnRef>>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(FilterUtils.class.getResourceAsStream("ActCRM.columns"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.trim().split("\\s+");
				if (f.length < 5 || f[0].startsWith("#")) {
					continue;
				}
				ColumnRef column = new ColumnRef(f[1], f[2], f[3].equals("key"), f[4].equals("-") ? null : f[4]);
				for (int i = 5; i < f.length; i++) {
					int eq = f[i].indexOf('=');
					column.setAttribute("other:" + f[i].substring(0, eq), f[i].substring(eq + 1));
				}
				tables.computeIfAbsent(f[0].toUpperCase(), k -> new ArrayList<ColumnRef>()).add(column);
			}
		} catch (IOException e) {
			throw new SchemaException(null, e.getMessage(), e);
		}
		tableColumns = tables;
		return tables;
	}
}
