import java.sql.DriverManager;

import com.quavirio.jdbc.Connection;

/**
 * Opens a connection through DriverManager and asks the server for its state and version.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:kbase://localhost:4567", "demo", "demo").unwrap(Connection.class)) {
            System.out.println("server state: " + conn.KBase_CheckServerState());
            System.out.println("version >= 1.0.0: " + conn.versionMeetsMinimum(1, 0, 0));
            System.out.println("version >= 9.0.0: " + conn.versionMeetsMinimum(9, 0, 0));
        }
    }
}
