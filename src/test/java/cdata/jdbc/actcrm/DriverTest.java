/*
 * Runs the driver end to end through DriverManager against one ApiStub, which is started before
 * all tests and closed after them, using PageSize=2 in every connection. The tests cover
 * connection validity, selects with filters, ordering, limits and parameters, an
 * insert-update-delete round trip, attachment uploads from a file path and from a stream, result
 * metadata, USE, and the error raised for a bad login.
 */
package cdata.jdbc.actcrm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BeltaVik.ApiStub;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DriverTest {
  private static ApiStub stub;

  @BeforeAll
  static void startStub() throws Exception {
    stub = ApiStub.start("demo", "secret");
  }

  @AfterAll
  static void stopStub() {
    stub.close();
  }

  /**
   * Only the password varies, so the same helper serves both the good login and the rejected one.
   */
  private static Connection connect(String password) throws SQLException {
    return DriverManager.getConnection(
        "jdbc:actcrm:URL=" + stub.url() + ";User=demo;Password=" + password + ";PageSize=2;");
  }

  @Test
  void connects() throws Exception {
    try (Connection conn = connect("secret")) {
      assertTrue(conn.isValid(5));
    }
  }

  @Test
  void selectsWithWhereOrderByAndLimit() throws Exception {
    // Only the first row after sorting the Acme contacts by last name descending may come back.
    try (Connection conn = connect("secret"); Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery("SELECT Id, FirstName, LastName FROM Contacts"
            + " WHERE Company = 'Acme' ORDER BY LastName DESC LIMIT 1")) {
      assertTrue(rs.next());
      assertEquals("c2", rs.getString("Id"));
      assertEquals("Carter", rs.getString("LastName"));
      assertFalse(rs.next());
    }
  }

  @Test
  void selectsWithParameter() throws Exception {
    try (Connection conn = connect("secret");
        PreparedStatement ps = conn.prepareStatement("SELECT Id, FirstName FROM Contacts WHERE Id = ?")) {
      ps.setString(1, "c1");
      try (ResultSet rs = ps.executeQuery()) {
        assertTrue(rs.next());
        assertEquals("Anna", rs.getString("FirstName"));
        assertFalse(rs.next());
      }
    }
  }

  @Test
  void insertsUpdatesAndDeletes() throws Exception {
    // A nanoTime-based value keeps each run's new contact distinct, so the lookup by this value
    // finds only this row.
    String email = "test." + System.nanoTime() + "@example.com";
    try (Connection conn = connect("secret")) {
      assertEquals(1, update(conn, "INSERT INTO Contacts (FirstName, LastName, EmailAddress) VALUES (?, ?, ?)",
          "Test", "Person", email));
      // The new Id is read back by selecting on the unique email value, because executeUpdate
      // returns only a count.
      String id;
      try (PreparedStatement ps = conn.prepareStatement("SELECT Id FROM Contacts WHERE EmailAddress = ?")) {
        ps.setString(1, email);
        try (ResultSet rs = ps.executeQuery()) {
          assertTrue(rs.next());
          id = rs.getString(1);
        }
      }
      assertEquals(1, update(conn, "UPDATE Contacts SET LastName = ? WHERE Id = ?", "Changed", id));
      assertEquals(1, update(conn, "DELETE FROM Contacts WHERE Id = ?", id));
    }
  }

  /**
   * Binds each value as a string to positions 1 to n, in order, and returns the update count.
   */
  private static int update(Connection conn, String sql, String... values) throws SQLException {
    try (PreparedStatement ps = conn.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++) {
        ps.setString(i + 1, values[i]);
      }
      return ps.executeUpdate();
    }
  }

  @Test
  void uploadsAttachmentFromFile(@TempDir Path dir) throws Exception {
    // The file holds 5 bytes, and JUnit removes the temporary folder after the test.
    Path file = Files.writeString(dir.resolve("note.txt"), "hello");
    try (Connection conn = connect("secret"); Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery("EXEC UploadAttachment EntityType='contacts', EntityId='c1',"
            + " FilePath='" + file + "'")) {
      assertTrue(rs.next());
      assertEquals("Success", rs.getString("Status"));
      // The reported name is expected to be the bare file name, without its directory.
      assertEquals("note.txt", rs.getString("FileName"));
      assertFalse(rs.next());
    }
  }

  @Test
  void uploadsAttachmentFromStream() throws Exception {
    try (Connection conn = connect("secret"); PreparedStatement ps = conn.prepareStatement(
        "EXEC UploadAttachment EntityType='contacts', EntityId='c1', FileName='a.txt', Content=?")) {
      // The content comes from a stream bound to the ?, while FileName is given as a literal in
      // the statement.
      ps.setBinaryStream(1, new ByteArrayInputStream("hello".getBytes(StandardCharsets.UTF_8)));
      try (ResultSet rs = ps.executeQuery()) {
        assertTrue(rs.next());
        assertEquals("Success", rs.getString("Status"));
        assertEquals("a.txt", rs.getString("FileName"));
      }
    }
  }

  @Test
  void describesResultColumns() throws Exception {
    try (Connection conn = connect("secret"); Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery("SELECT Id, FirstName, Created FROM Contacts")) {
      ResultSetMetaData md = rs.getMetaData();
      assertEquals(3, md.getColumnCount());
      assertEquals("Id", md.getColumnLabel(1));
      assertEquals("FirstName", md.getColumnLabel(2));
      // Created is expected as TIMESTAMP and FirstName as VARCHAR.
      assertEquals(Types.VARCHAR, md.getColumnType(2));
      assertEquals(Types.TIMESTAMP, md.getColumnType(3));
    }
  }

  @Test
  void usesCatalog() throws Exception {
    try (Connection conn = connect("secret"); Statement stmt = conn.createStatement()) {
      // execute returns false because USE produces no result set.
      assertFalse(stmt.execute("USE ActCRM"));
    }
  }

  @Test
  void reportsWrongPassword() throws Exception {
    // Opening the connection with the wrong password is not expected to fail; the error comes only
    // when the first query reaches the stub.
    try (Connection conn = connect("wrong"); Statement stmt = conn.createStatement()) {
      SQLException e = assertThrows(SQLException.class,
          () -> stmt.executeQuery("SELECT Id FROM Contacts"));
      assertInstanceOf(IDriverSQLException.class, e);
      assertTrue(e.getMessage().contains("Invalid username or password."), e.getMessage());
      // The driver exception must expose the stub's exceptionType value as its ExceptionType error
      // property.
      assertEquals("UnauthorizedAccessException", ((IDriverSQLException) e).findErrorProperty("ExceptionType"));
    }
  }
}
