/*
 * Checks the connection lifecycle and isValid, that a foreign URL yields null, and that an empty
 * user name is refused with the server's message. It also checks the server state code and
 * versionMeetsMinimum.
 */
package com.quavirio.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class DriverTest extends ConnectedTest {
    @Test
    void connectsAndCloses() throws SQLException {
        assertTrue(conn.isValid(0));
        conn.close();
        assertTrue(conn.isClosed());
        assertFalse(conn.isValid(0));
        assertNull(new Driver().connect("jdbc:other://localhost:4567", new Properties()));
    }

    @Test
    void refusesAnEmptyUserName() {
        SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:kbase://localhost:4567", "", "secret"));
        assertEquals("login refused: the user name is empty", e.getMessage());
    }

    @Test
    void checksTheServerState() {
        assertEquals(1, conn.KBase_CheckServerState());
    }

    @Test
    void comparesTheServerVersionPartByPart() throws SQLException {
        // These bounds imply a server version of 2.5.3. The parts are compared in order, so 2.4.9
        // passes even though its last part is larger.
        assertTrue(conn.versionMeetsMinimum(2, 4, 9));
        assertTrue(conn.versionMeetsMinimum(2, 5, 3));
        assertFalse(conn.versionMeetsMinimum(2, 5, 4));
        assertFalse(conn.versionMeetsMinimum(3, 0, 0));
    }
}
