// The host's part: a plain JDBC client that runs one SQL statement through the driver and prints
// the result. Run (see README): java -cp "target/classes:target/dependency/*" examples/RunSql.java "<jdbc url>" "<sql>" [values for ? ...]

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

public class RunSql {
    public static void main(String[] args) throws Exception {
        // With fewer than two arguments there is no URL or SQL to run, so it prints the usage and
        // exits with status 2 before any connection is opened.
        if (args.length < 2) {
            System.err.println("usage: java -cp 'target/classes:target/dependency/*' examples/RunSql.java <jdbc url> <sql> [values for ? ...]");
            System.exit(2);
        }
        // Try-with-resources closes the statement and then the connection, even when preparing or
        // executing throws.
        try (Connection conn = DriverManager.getConnection(args[0]);
             PreparedStatement ps = conn.prepareStatement(args[1])) {
            // Each argument from index 2 binds, as a string, to the next ? in order: args[2] goes
            // to parameter 1, args[3] to parameter 2.
            for (int i = 2; i < args.length; i++) {
                ps.setString(i - 1, args[i]);
            }
            // A false result means the first result is an update count rather than rows, so only
            // that count is printed.
            if (!ps.execute()) {
                System.out.println(ps.getUpdateCount() + " row(s) affected");
                return;
            }
            try (ResultSet rs = ps.getResultSet()) {
                ResultSetMetaData md = rs.getMetaData();
                List<String> cells = new ArrayList<>();
                // JDBC numbers columns from 1; the header uses labels, so a column alias replaces
                // its name.
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    cells.add(md.getColumnLabel(c));
                }
                System.out.println(String.join("\t", cells));
                while (rs.next()) {
                    cells.clear();
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        // String.valueOf prints a SQL NULL, which getString returns as null, as
                        // the text "null".
                        cells.add(String.valueOf(rs.getString(c)));
                    }
                    System.out.println(String.join("\t", cells));
                }
            }
        }
    }
}
