/*
 * Runs SQL straight through the engine, not through JDBC, against the web API process started once
 * for the whole class. run builds a connection state from the address, a user, a password and a
 * page size of 2, and places it with the parsed query in an execution context. It then collects
 * each record the operation outputs. With no operation given it runs the generic SQL operation,
 * while the upload test passes its own operation plus name/value parameter pairs.
 */
package BeltaVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonSqlOperationTest {

	private static ApiStub api;

	@BeforeAll
	static void start() throws Exception {
		api = ApiStub.start("demo", "secret");
	}

	@AfterAll
	static void stop() {
		api.close();
	}

	/** Runs the statement as the driver joins it and returns the records it outputs. */
	private static List<HeaderMap> run(String sql, String password, Operation operation, String... parameters) throws Exception {
		// PageSize 2 against the five contacts expected below means three pages of records must be
		// read for readsEveryPage to pass.
		ConnectorConfig config = new ConnectorConfig("ActCRM", "ActCRM", Map.of("URL", api.url(), "User", "demo", "Password", password, "PageSize", "2"));
		ConnectionState connection = new ConnectionState("ActCRM");
		connection.setInfo(config);
		connection.applyConfig(config);
		List<HeaderMap> rows = new ArrayList<HeaderMap>();
		ExecutionContext ec = new ExecutionContext((c, data) -> rows.add(data));
		ec.setObject("connection", connection);
		ec.setObject("query", new QueryInfo(sql));
		// Parameters arrive as alternating name and value strings; an odd count makes the last
		// name read past the array and throw.
		for (int i = 0; i < parameters.length; i += 2) {
			ec.getParameters().put(parameters[i], parameters[i + 1]);
		}
		(operation == null ? new RsbOperation(new JsonSqlOperation()) : new RsbOperation(operation)).execute(ec, true);
		return rows;
	}

	private static List<HeaderMap> run(String sql) throws Exception {
		return run(sql, "secret", null);
	}

	@Test
	void readsEveryPage() throws Exception {
		List<HeaderMap> rows = run("SELECT Id, LastName FROM Contacts ORDER BY LastName");
		// All five rows must come back in LastName order, which checks sorting and paging
		// together.
		assertEquals(5, rows.size());
		assertEquals("Berg", rows.get(0).get("LastName"));
		assertEquals("Fischer", rows.get(4).get("LastName"));
	}

	@Test
	void insertsUpdatesAndDeletes() throws Exception {
		// The insert outputs a record with the new Id, and each later statement in this test
		// filters on that Id. UPDATE and DELETE each output one record for the one row they
		// change.
		String id = run("INSERT INTO Contacts (FirstName, LastName) VALUES ('Ada', 'Lovelace')").get(0).get("Id");
		assertEquals("Lovelace", run("SELECT * FROM Contacts WHERE Id = '" + id + "'").get(0).get("LastName"));
		assertEquals(1, run("UPDATE Contacts SET LastName = 'King' WHERE Id = '" + id + "'").size());
		assertEquals("King", run("SELECT * FROM Contacts WHERE Id = '" + id + "'").get(0).get("LastName"));
		assertEquals(1, run("DELETE FROM Contacts WHERE Id = '" + id + "'").size());
		// Once the row is deleted, a lookup by its Id raises an error rather than returning no
		// rows.
		ODataException gone = assertThrows(ODataException.class, () -> run("SELECT * FROM Contacts WHERE Id = '" + id + "'"));
		assertTrue(gone.getMessage().contains("was not found"), gone.getMessage());
	}

	@Test
	void refusesAnInsertWithoutARequiredColumn() {
		ODataException e = assertThrows(ODataException.class, () -> run("INSERT INTO Contacts (FirstName) VALUES ('Ada')"));
		assertEquals("Column LastName is required", e.getMessage());
	}

	@Test
	void uploadsAnAttachment(@TempDir Path dir) throws Exception {
		// "twelve bytes" is 12 single-byte characters, which is why FileSize is expected as the
		// string 12.
		Path file = Files.writeString(dir.resolve("notes.txt"), "twelve bytes");
		List<HeaderMap> rows = run("EXEC UploadAttachment", "secret", new UploadAttachment(),
				"EntityType", "contacts", "EntityId", "c1", "FilePath", file.toString());
		assertEquals(1, rows.size());
		assertEquals("Success", rows.get(0).get("Status"));
		assertEquals("notes.txt", rows.get(0).get("FileName"));
		assertEquals("12", rows.get(0).get("FileSize"));

		// Leaving out both FilePath and Content must fail with this message instead of uploading
		// anything.
		ODataException e = assertThrows(ODataException.class, () -> run("EXEC UploadAttachment", "secret", new UploadAttachment(), "EntityId", "c1"));
		assertEquals("Either FilePath or Content must be provided.", e.getMessage());
	}

	@Test
	void carriesTheWebApiMessageOfAWrongPassword() {
		// With a wrong password, the web API's own message must reach the caller unchanged.
		ODataException e = assertThrows(ODataException.class, () -> run("SELECT * FROM Contacts", "wrong", null));
		assertEquals("Invalid username or password.", e.getMessage());
	}
}
