package BeltaVik;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The <code>ColumnLoader</code> class is the superclass of all classes which extract columns information
 * from the internal description of sessions with providers and write them to the stream.
 * It is responsible for format of columns resultset.
 */

public abstract class ColumnLoader extends CommandBase implements SchemaLoader,Operation
{	
	/**
	 * Columns in the order they were added; writeColumns emits one row per entry in this order.
	 */
	protected ArrayList<ColumnInfo> columns = new ArrayList<ColumnInfo>();
	protected boolean includeCustomFields;

	/**
	 * Returns the logical name of this operation.
	 * 
	 * @return always null.
	 */
	@Override
	public String getOperationName()
	{
		return null;
	}

	/**
	 * Initializes column loader and run loading.
	 * 
	 * @param tagRuntime engine runtime environment.
	 * @throws SchemaException if the schema is invalid for some reason.
	 */
	@Override
	public void run(TagRuntime tagRuntime)
	throws SchemaException
	{
		// init has to come first: load reads the connection, request settings and custom-field
		// flag that init prepares.
		init(tagRuntime);
		load();
	}

	/**
	 * Initializes column loader run time.
	 * 
	 * @param tagRuntime engine runtime environment.
	 * @throws SchemaException if this tagclass can't be parsed
	 * 	                    with current tag configuration.
	 */
	public void init(TagRuntime tagRuntime)
	throws SchemaException
	{
		super.configure(tagRuntime);
		// Custom fields are requested unless the IncludeCustomFields property turns them off; true
		// is passed as the default.
		this.includeCustomFields = Strings.toBoolean(connection.getProperty("IncludeCustomFields"), true);
		// load sends the custom-field request with these method and path values.
		this.httpMethod = "get";
		this.path = "/";
	}

	/**
	 * Loads columns information and writes it to the stream with using currently installed writer. 
	 * 
	 * @throws SchemaException if the schema is invalid for some reason.
	 */
	public void load()
	throws SchemaException 
	{
		// Writing comes last, after the parsed columns and the optional custom-field request, so
		// all columns are written in one pass.
		fetchSchema();
		loadColumns();

		if (includeCustomFields)
		{
			request.setEndpoint(endpoint);
			request.setPath(path);
			request.setMethod(httpMethod);
			sendRequest(client, context, this, request);
		}
		
		writeColumns();
	}

	/**
	 * Fetches schema information - architecture of the connected provider.
	 * 
	 * @throws SchemaException if the schema is invalid for some reason.
	 */
	public abstract void fetchSchema()
	throws SchemaException;

	/**
	 * Extracts columns information from the internal description of session. 
	 * 
	 * @throws SchemaException if this tagclass can't be parsed with current tag configuration.
	 */
	public void loadColumns()
	throws SchemaException
	{
		// Descriptions are looked up by the lower-cased table name. This class's getProperties
		// table is empty, so a subclass must supply one or no columns are parsed.
		String output =	 (String) this.getProperties().get(this.tableName.toLowerCase());
		if (Strings.isEmpty(output))return;
		
		ColumnInfo column;
		Step step;
		
		// Any failure while parsing ends the loop and is thrown to the caller.
		try
		{
			StepParser parser = new StepParser(this.connection, null);
			Step[] steps = parser.select(parser.parse(output));
			
			String columnFunction;
			for (int i=0; i<steps.length; i++)
			{
				step = steps[i];
				columnFunction = step.getValue("info:type");
				// Only steps whose info:type is data or input, in any letter case, become columns;
				// other steps are skipped.
				if((columnFunction!=null) && ( ( columnFunction.equalsIgnoreCase("data") ) | ( columnFunction.equalsIgnoreCase("input") ) )) 
				{
					column = new ColumnInfo( step.getValue("info:name"), this.tableName, this.connection.getSchema(),this.connection.getCatalog());
					// is pseudo column
					column.setPseudoColumn(true);
					// retrieve column info
					column = this.readColumnInfo( step ,column);
					// add column to columns list
					this.columns.add(column);
				}
			}
		}
		catch (Exception e)
		{
			throw new SchemaException(this.tableName, e.getMessage(), e);
		}
	}
		
	/**
	 * Parses the specified column sub-industry and extracts metadata information. 
	 * 
	 * @param columnStep the DOM structure of the column sub-industry.
	 * @param column the column representation which should contain extracted metadata.
	 * @return extracted metadata representation.
	 * @throws SchemaException if the schema is invalid for some reason.
	 */
	public ColumnInfo readColumnInfo(Step columnStep, ColumnInfo column)
	throws SchemaException
	{
		// Absent attributes fall back to defaults: not a key, data type string, column size -1.
		// writeColumn leaves ColumnSize out for -1.
		column.key = Strings.toBoolean(columnStep.getValue("info:iskey"), false);
		column.dataType = Strings.valueOrDefault(columnStep.getValue("info:datatype"), "string");
		column.description = Strings.valueOrDefault(columnStep.getValue("info:description"), "");
		column.filterable = Strings.toBoolean(columnStep.getValue("info:filterable"), false);
		column.internalName = Strings.valueOrDefault(columnStep.getValue("other:internalname"), "");
		column.filterName = Strings.valueOrDefault(columnStep.getValue("other:filtername"), "");
		column.aggregate = Strings.valueOrDefault(columnStep.getValue("other:aggregate"), "");
		column.columnSize = Strings.toInt(columnStep.getValue("info:columnsize"), -1);
		column.readOnly = Strings.toBoolean(columnStep.getValue("info:isreadonly"), false);
		column.required = Strings.toBoolean(columnStep.getValue("info:required"), false);
		column.otherRequired = Strings.toBoolean(columnStep.getValue("other:isrequired"), false);
		column.references = Strings.valueOrDefault(columnStep.getValue("info:references"), "");

		StringBuilder sb = new StringBuilder();
		// Repeated info:value entries are joined with commas, so a, b and c give a,b,c. With none,
		// values are left unset.
		for (int j=0; j<columnStep.getCount("info:value"); j++)
		{
			if (j>0)
			{
				sb.append(",");
			}
			sb.append(columnStep.getValueAt("info:value", j));
		}
		if (sb.length()>0)
		{
			column.setValues(sb.toString());
		}
		column.input = Strings.matches(columnStep.getValue("info:type"), "input");
		column.precision = Strings.valueOrDefault(columnStep.getValue("info:precision"), "");
		column.scale = Strings.valueOrDefault(columnStep.getValue("info:scale"), "");
		
		// Every other:* attribute is also kept as an extra property under its full name and
		// written after the fixed fields.
		String [] attributes = columnStep.getNames("other:*");
		for (String s : attributes)
		{
			column.setProperty(s,  columnStep.getValue(s));
		}
		return column;
	}
	
	/**
	 * Returns a set of the tag class configuration properties.
	 * 
	 * @return properties of the tag class configuration.
	 */
	public Hashtable getProperties()
	{
		// A new empty table on every call; subclasses override this to supply column descriptions.
		return new Hashtable();
	}

	/**
	 * Writes added to the list columns metadata to the stream with currently installed writer.
	 * 
	 * @throws SchemaException if the schema is invalid for some reason.
	 */
	public void writeColumns()
	throws SchemaException
	{
		ColumnInfo column;
		Step resultOutput = out.getStep(); 
		// The output step gets fresh attributes and children only when there is something to write
		// and it is still empty.
		if (this.columns.size()>0 && resultOutput.isEmpty())
		{
			resultOutput.setAttributes(new HashMap());
			resultOutput.setChildren(new Vector());
		}
		for (Iterator iterator = this.columns.iterator(); iterator.hasNext();)
		{
			column = (ColumnInfo) iterator.next();
			writeColumn(column);
		}
	}	
	
	/**
	 * Writes column metadata to the stream with currently installed writer.
	 * 
	 * @param column the column representation which should contain extracted metadata.
	 * @throws SchemaException if the schema is invalid for some reason.
	 */
	public void writeColumn(ColumnInfo column)
	throws SchemaException 
	{
		// Columns missing a table, schema or catalog name take it from this loader and its
		// connection before writing.
		if (Strings.isEmpty(column.getTableName()))
		{
			column.setTableName(this.tableName);
		}
		if (Strings.isEmpty(column.getSchemaName()))
		{
			column.setSchemaName(this.connection.getSchema());
		}
		if (Strings.isEmpty(column.getCatalogName()))
		{
			column.setCatalogName(this.connection.getCatalog());
		}
		
		out.write("TableName", column.getTableName());
		out.write("BaseSchemaName", column.getSchemaName());
		out.write("BaseCatalogName", column.getCatalogName());
		out.write("IsKey", column.isKey() + "");
		out.write("IsReadOnly", column.isReadOnly() + "");
		// IsRequired falls back to isMarkedRequired when the required flag is false.
		if (column.isRequired())
		{
			out.write("IsRequired", column.isRequired() + "");
		}
		else
		{
			out.write("IsRequired", column.isMarkedRequired() + "");
		}
		out.write("IsHidden", column.isHidden() + "");
	
		out.write("ColumnName", column.getColumnName());
		out.write("DataTypeName", column.getDataTypeName());
		out.write("IsPseudoColumn", column.isPseudoColumn() + "");
		out.write("other:internalname", column.getInternalName());
		out.write("other:filterable", column.isFilterable() + "");
		out.write("other:filtername", column.getFilterName());
		out.write("other:aggregate", column.getAggregate());
		out.write("Description", column.getDescription());
		out.write("Values", column.getValues());
		out.write("References", column.getReferences());
		out.write("NumericPrecision", column.getPrecision());
		out.write("NumericScale", column.getScale());
		
		// Optional values are written only when set; ColumnSize is skipped for the -1 default.
		if (column.getNullable() != null) 
		{
			out.write("IsNullable", Strings.asString(column.getNullable()));
		}
		if (column.getStandardColumn() != null) 
		{
			out.write("IsStandardColumn", Strings.asString(column.getStandardColumn()));
		}
		
		if(column.getColumnSize() > -1)
		{
			out.write("ColumnSize", column.getColumnSize() + "");
		}

		Enumeration keys = column.getExtraProperties().keys();
		String key;
		while (keys.hasMoreElements())
		{
			key = (String) keys.nextElement();
			out.write(key, (String) column.getExtraProperties().get(key));
		}
		// Each column ends its own row, so one row is written per column.
		out.endRow();
	}
}
