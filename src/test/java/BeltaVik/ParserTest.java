/*
 * Feeds SQL text to QueryInfo and walks the statement trees it yields, checking commands, table
 * and column names, nested conditions, literal values, parameter marks, and the SchemaException
 * raised on bad syntax.
 */
package BeltaVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class ParserTest {

	@Test
	void parsesUse() throws Exception {
		QueryInfo query = new QueryInfo("USE ActCRM");
		assertEquals(SqlCommand.USE, query.getCommand());
		assertEquals("ActCRM", ((UseStatement)query.getStatement()).getDatabaseName());
		// A bare USE with no database name must fail, and the message must begin with the
		// syntax-error wording.
		assertTrue(assertThrows(SchemaException.class, () -> new QueryInfo("USE")).getMessage().startsWith("Syntax error near"));
	}

	@Test
	void parsesSelect() throws Exception {
		SelectStatement select = (SelectStatement)new QueryInfo(
			"select Id, [First Name] FROM Contacts WHERE (Id IN ('a', ?) OR Name LIKE 'O''Brien') AND NOT Age >= -1.5 ORDER BY Name DESC, Id LIMIT 10;").getStatement();
		assertEquals("Contacts", select.getTableName());
		assertEquals(List.of("Id", "First Name"), select.getColumns().stream().map(Expression::getName).toList());
		// The parenthesized OR group becomes the left side of the top-level AND, and NOT Age >=
		// -1.5 becomes its right side.
		CompositeCondition and = (CompositeCondition)select.getWhere();
		assertEquals(LogicalOperator.And, and.getOperator());
		CompositeCondition or = (CompositeCondition)and.getLeft();
		assertEquals(LogicalOperator.Or, or.getOperator());
		ComparisonCondition in = (ComparisonCondition)or.getLeft();
		assertEquals(FilterOperator.IN, in.getFilterOperator());
		List<ValueExpression> items = ((ValueExpression)in.getRight()).getValues();
		assertEquals("a", items.get(0).getValue());
		// Only the ? inside the IN list counts as a parameter mark; the quoted 'a' beside it does
		// not.
		assertEquals(List.of(items.get(1)), select.getParameterMarks());
		// The doubled quote inside 'O''Brien' must come back as a single quote.
		assertEquals("O'Brien", ((ComparisonCondition)or.getRight()).getRight().getName());
		ComparisonCondition age = (ComparisonCondition)((NotCondition)and.getRight()).getCondition();
		assertEquals(FilterOperator.BIGGER_EQUAL, age.getFilterOperator());
		// The minus sign stays part of the numeric literal's text.
		assertEquals("-1.5", age.getRight().getName());
		assertEquals(SortDirection.Desc, select.getOrderBy().get(0).getDirection());
		// Id has no direction keyword, so it is expected to default to ascending.
		assertEquals(SortDirection.Asc, select.getOrderBy().get(1).getDirection());
		assertEquals(10, select.getPageSize());
	}

	@Test
	void parsesInsertUpdateAndExec() throws Exception {
		InsertStatement insert = (InsertStatement)new QueryInfo("INSERT INTO Contacts (Name, Age, Vip) VALUES ('Ann', ?, TRUE)").getStatement();
		assertEquals(List.of("Name", "Age", "Vip"), insert.getColumnNames());
		assertEquals("Ann", insert.getValues().get(0).getValue());
		// The TRUE keyword is expected to be kept as the lower-case text "true".
		assertEquals("true", insert.getValues().get(2).getValue());
		assertEquals(List.of(insert.getValues().get(1)), insert.getParameterMarks());

		// The double-quoted table name and the NULL in SET are both part of what this statement
		// exercises.
		QueryInfo query = new QueryInfo("UPDATE \"Contacts\" SET Name = ?, Age = NULL WHERE Id = ?");
		UpdateStatement update = (UpdateStatement)query.getStatement();
		assertEquals(SqlCommand.UPDATE, query.getCommand());
		assertEquals(List.of("Name", "Age"), update.getColumnNames());
		// A NULL literal gives a value whose getValue is null.
		assertNull(update.getValues().get(1).getValue());
		ComparisonCondition id = (ComparisonCondition)update.getWhere();
		// Marks are expected in text order: the one in SET comes before the one in WHERE.
		assertEquals(List.of(update.getValues().get(0), id.getRight()), update.getParameterMarks());

		// EXECUTE must map to the EXEC command, with its name = value pairs read as column names
		// and values.
		query = new QueryInfo("EXECUTE UploadAttachment EntityType = 'contacts', EntityId = ?");
		ExecStatement exec = (ExecStatement)query.getStatement();
		assertEquals(SqlCommand.EXEC, query.getCommand());
		assertEquals("UploadAttachment", exec.getTableName());
		assertEquals(List.of("EntityType", "EntityId"), exec.getColumnNames());
		assertEquals("contacts", exec.getValues().get(0).getValue());
		assertTrue(exec.getParameterMarks().get(0).isParameter());
	}

	@Test
	void rejectsBadSyntax() {
		Exception e = assertThrows(SchemaException.class, () -> new QueryInfo("SELECT * FROM Contacts WHERE Id = = 1"));
		// 34 is the zero-based index of the second =, where the parse is expected to fail.
		assertEquals("Syntax error near [34]", e.getMessage());
	}
}
