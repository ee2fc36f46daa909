/*
 * Opens a driver connection, prints the server state and two minimum-version checks, then rebuilds
 * a books table, inserts two rows through one prepared statement and prints them ordered by year.
 * The try-with-resources closes the connection when the block ends, which also releases what it
 * opened.
 */
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import com.quavirio.jdbc.Connection;

/** Connects through DriverManager and asks the stand-in server a few things. */
public class Example {
    public static void main(String[] args) throws Exception {
        // unwrap yields the driver's own Connection interface, which carries
        // KBase_CheckServerState and versionMeetsMinimum; java.sql.Connection has neither.
        try (Connection conn = DriverManager.getConnection("jdbc:kbase://localhost:4567", "demo", "demo").unwrap(Connection.class)) {
            System.out.println("server state: " + conn.KBase_CheckServerState());
            System.out.println("version >= 1.0.0: " + conn.versionMeetsMinimum(1, 0, 0));
            System.out.println("version >= 9.0.0: " + conn.versionMeetsMinimum(9, 0, 0));
            Statement st = conn.createStatement();
            st.executeUpdate("DROP TABLE IF EXISTS books; CREATE TABLE books (title TEXT, year INT)");
            PreparedStatement ps = conn.prepareStatement("INSERT INTO books VALUES (?, ?)");
            ps.setString(1, "Dune");
            ps.setInt(2, 1965);
            ps.executeUpdate();
            // Setting a position again overwrites its previous value, so the same prepared
            // statement inserts a second row without being rebuilt.
            ps.setString(1, "Solaris");
            ps.setInt(2, 1961);
            ps.executeUpdate();
            ResultSet rs = st.executeQuery("SELECT title, year FROM books ORDER BY year");
            while (rs.next()) System.out.println(rs.getString("title") + " " + rs.getInt("year"));
        }
    }
}
