/*
 * Turns SQL into request paths. The url helper parses the text, stores the query in a context, and
 * finds the table through FilterUtils with an OperationContext over empty cursors.
 * SqlOperationBuilder then builds the path with page size 100 and page index "1". The tests check
 * query options, key-based paths, date ranges and refused queries.
 */
package BeltaVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneOffset;
import org.junit.jupiter.api.Test;

class SqlOperationBuilderTest {

	private static String url(String sql) throws Exception {
		QueryInfo query = new QueryInfo(sql);
		ExecutionContext ec = new ExecutionContext(null);
		ec.setObject("query", query);
		TagRuntime runtime = new OperationContext(ec, new ResultCursor(new HeaderMap()), new ResultCursor(new HeaderMap()), new ResultCursor(new HeaderMap()), null);
		SqlOperationBuilder builder = new SqlOperationBuilder();
		builder.setCommand(query.getCommand());
		builder.setStatement(query.getStatement());
		builder.setTable(FilterUtils.findTable(runtime, sql, true));
		builder.setPageSize(100);
		builder.setPageIndex("1");
		return builder.build();
	}

	@Test
	void selectsFiltersOrdersAndPages() throws Exception {
		// With LIMIT 5 and page index 1, skip is 1 × 5 = 5. The $select names come out lower-case,
		// and the doubled quote stays doubled inside $filter.
		assertEquals("contacts?$skip=5&$top=5&$select=firstname,lastname&$orderby=lastName desc&$filter=((LastName+eq+'O''Neil')+or+(contains(Company,'Acme')))",
				url("SELECT FirstName, LastName FROM Contacts WHERE LastName = 'O''Neil' OR CONTAINS(Company, 'Acme') ORDER BY LastName DESC LIMIT 5"));
	}

	@Test
	void fillsPathsFromKeysAndParentKeys() throws Exception {
		// An equality on Id becomes a path segment with no paging options. An equality on
		// ContactId puts the parent key into the path, and paging uses 1 × 100.
		assertEquals("contacts/x?", url("SELECT * FROM Contacts WHERE Id = 'x'"));
		assertEquals("contacts/c1/notes?$skip=100&$top=100", url("SELECT * FROM ContactNotes WHERE ContactId = 'c1'"));
	}

	@Test
	void turnsAnalyticsDatesIntoStartAndEndTimes() throws Exception {
		// The two Date bounds become endtime and starttime options. With no bounds, the range is
		// expected to run from 30 days before today up to today, in UTC.
		assertTrue(url("SELECT * FROM RevenueActualVsPredicted WHERE Date >= '2026-01-15' AND Date <= '2026-02-15'")
				.startsWith("opportunity/analytics/revenue/actual-predicted?endtime=2026-02-15&starttime=2026-01-15&"));
		LocalDate today = LocalDate.now(ZoneOffset.UTC);
		assertTrue(url("SELECT * FROM RevenueActualVsPredicted").startsWith(
				"opportunity/analytics/revenue/actual-predicted?endtime=" + today + "&starttime=" + today.minusDays(30) + "&"));
	}

	@Test
	void refusesWhatTheTableCannotDo() {
		// An OR of two key equalities is refused with a message that names Id, and an insert into
		// ContactNotes is refused as unsupported.
		SchemaException or = assertThrows(SchemaException.class, () -> url("SELECT * FROM Contacts WHERE Id = 'a' OR Id = 'b'"));
		assertTrue(or.getMessage().contains("Id"), or.getMessage());
		SchemaException insert = assertThrows(SchemaException.class, () -> url("INSERT INTO ContactNotes (NoteText) VALUES ('x')"));
		assertEquals("SQL Operation not supported", insert.getMessage());
	}
}
