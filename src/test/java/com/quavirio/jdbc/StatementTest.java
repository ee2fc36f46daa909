/*
 * Tests the statement against real SQL. It covers update counts, choosing query or update through
 * the execute flag, and reading rows by index and by name with a row limit. It also covers filling
 * placeholders as literals and the messages of SQL and parameter errors.
 */
package com.quavirio.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatementTest extends ConnectedTest {
    Statement st;

    @BeforeEach
    void createStatement() throws SQLException {
        // Unwrapping to the driver's Statement exposes execute(String, boolean).
        st = conn.createStatement().unwrap(Statement.class);
    }

    @Test
    void createsAndInserts() throws SQLException {
        // CREATE reports 0 rows and a two-row INSERT reports 2.
        assertEquals(0, st.executeUpdate("CREATE TABLE pets (name TEXT, age INT)"));
        assertEquals(2, st.executeUpdate("INSERT INTO pets VALUES ('Rex', 3), ('Tom', 5)"));
        assertFalse(st.execute("DELETE FROM pets WHERE age > 4", false));
        assertEquals(1, st.getUpdateCount());
    }

    @Test
    void queriesRowsByIndexAndName() throws SQLException {
        st.executeUpdate("CREATE TABLE cities (name TEXT, people INT); INSERT INTO cities VALUES ('Oslo', 700), ('Bergen', 290), ('Moss', 50)");
        ResultSet rs = st.executeQuery("SELECT name, people FROM cities ORDER BY people DESC");
        assertEquals("people", rs.getMetaData().getColumnName(2));
        assertTrue(rs.next());
        assertEquals("Oslo", rs.getString(1));
        assertEquals(700, rs.getInt("people"));
        assertTrue(rs.next() && rs.next());
        assertFalse(rs.next());
        // With two rows allowed, Oslo, the third city in name order, never arrives, and Moss comes
        // second after Bergen.
        st.setMaxRows(2);
        assertTrue(st.execute("SELECT name FROM cities ORDER BY name", true));
        rs = st.getResultSet();
        assertTrue(rs.next() && rs.next());
        assertEquals("Moss", rs.getString("name"));
        assertFalse(rs.next());
    }

    @Test
    void fillsPlaceholdersAsLiterals() throws SQLException {
        st.executeUpdate("CREATE TABLE notes (id INT, body TEXT, tag TEXT)");
        // The quoted '?' is left alone, so only two parameters are expected.
        PreparedStatement ps = conn.prepareStatement("INSERT INTO notes VALUES (?, ?, '?')");
        ps.setLong(1, 7);
        // it's is sent as 'it''s' and reads back unchanged.
        ps.setString(2, "it's");
        assertEquals(1, ps.executeUpdate());
        // After clearing, both positions must be set again; setNull makes the body NULL.
        ps.clearParameters();
        ps.setObject(1, 8);
        ps.setNull(2, java.sql.Types.VARCHAR);
        ps.executeUpdate();
        ResultSet rs = st.executeQuery("SELECT body, tag FROM notes ORDER BY id");
        assertTrue(rs.next());
        assertEquals("it's", rs.getString(1));
        assertEquals("?", rs.getString(2));
        assertTrue(rs.next());
        assertNull(rs.getString(1));
    }

    @Test
    void reportsErrors() throws SQLException {
        // The server's message reaches the SQLException text unchanged on both the query path and
        // the update path, since DELETE does not start with SELECT.
        assertEquals("no such table: nowhere", assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM nowhere")).getMessage());
        assertEquals("no such table: nowhere", assertThrows(SQLException.class, () -> st.execute("DELETE FROM nowhere")).getMessage());
        // Only the first of the two placeholders is set, so filling fails before anything is sent.
        PreparedStatement ps = conn.clientPrepareStatement("SELECT ? + ?");
        ps.setInt(1, 1);
        assertEquals("Parameter 2 is not set", assertThrows(SQLException.class, ps::executeQuery).getMessage());
    }
}
