package com.quavirio.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class StatementTest {
    @Test
    void createsAndInserts() throws SQLException {
        try (Connection conn = DriverTest.open(); Statement st = conn.createStatement().unwrap(Statement.class)) {
            assertEquals(0, st.executeUpdate("CREATE TABLE pets (name TEXT, age INT)"));
            assertEquals(2, st.executeUpdate("INSERT INTO pets VALUES ('Rex', 3), ('Tom', 5)"));
            PreparedStatement ps = conn.prepareStatement("INSERT INTO pets VALUES (?, ?)");
            ps.setString(1, "Kit");
            ps.setInt(2, 1);
            assertEquals(1, ps.executeUpdate());
            assertFalse(st.execute("DELETE FROM pets WHERE age > 4", false));
            assertEquals(1, st.getUpdateCount());
            assertNull(st.getResultSet());
        }
    }

    @Test
    void queriesRowsByIndexAndName() throws SQLException {
        try (Connection conn = DriverTest.open(); Statement st = conn.createStatement().unwrap(Statement.class)) {
            st.executeUpdate("CREATE TABLE cities (name TEXT, people INT); INSERT INTO cities VALUES ('Oslo', 700), ('Bergen', 290), ('Moss', 50)");
            ResultSet rs = st.executeQuery("SELECT name, people FROM cities ORDER BY people DESC");
            assertEquals("name", rs.getMetaData().getColumnName(1));
            assertEquals("people", rs.getMetaData().getColumnName(2));
            assertTrue(rs.next());
            assertEquals("Oslo", rs.getString(1));
            assertEquals(700, rs.getInt("people"));
            assertTrue(rs.next());
            assertEquals("Bergen", rs.getString("name"));
            assertTrue(rs.next());
            assertFalse(rs.next());
            st.setMaxRows(2);
            assertTrue(st.execute("SELECT name FROM cities ORDER BY name", true));
            rs = st.getResultSet();
            assertTrue(rs.next());
            assertEquals("Bergen", rs.getString("name"));
            assertTrue(rs.next());
            assertEquals("Moss", rs.getString("name"));
            assertFalse(rs.next());
        }
    }

    @Test
    void fillsPlaceholdersAsLiterals() throws SQLException {
        try (Connection conn = DriverTest.open(); Statement st = conn.createStatement().unwrap(Statement.class)) {
            st.executeUpdate("CREATE TABLE notes (id INT, body TEXT, tag TEXT)");
            PreparedStatement ps = conn.clientPrepareStatement("INSERT INTO notes VALUES (?, ?, '?')");
            ps.setLong(1, 7);
            ps.setString(2, "it's");
            ps.executeUpdate();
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
            assertTrue(rs.wasNull());
        }
    }

    @Test
    void reportsErrors() throws SQLException {
        try (Connection conn = DriverTest.open(); Statement st = conn.createStatement().unwrap(Statement.class)) {
            assertEquals("no such table: nowhere", assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM nowhere")).getMessage());
            assertTrue(assertThrows(SQLException.class, () -> st.executeUpdate("INSERT INTO nowhere VALUES (1)")).getMessage().contains("nowhere"));
            PreparedStatement ps = conn.prepareStatement("SELECT ? + ?");
            ps.setInt(1, 1);
            assertEquals("Parameter 2 is not set", assertThrows(SQLException.class, ps::executeQuery).getMessage());
        }
    }
}
