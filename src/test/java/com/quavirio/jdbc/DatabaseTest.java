/*
 * Exercises the database calls on the driver Connection. It creates databases and checks them from
 * a second connection, lists a database's tables and deletes a table. It also imports SQL and
 * tab-separated files from the data directory, and checks the negative codes and messages returned
 * for unknown names.
 */
package com.quavirio.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kbase.struct.TPI_RETURN_RESULT;

class DatabaseTest extends ConnectedTest {
    @Test
    void createsDatabases() throws Exception {
        assertEquals(0, conn.KBase_CreateDataBase("shop"));
        assertEquals(0, conn.KBase_CreateDataBase("hr"));
        // Creating a name that already exists must give a negative code instead of succeeding.
        assertTrue(conn.KBase_CreateDataBase("hr") < 0);
        // A separate connection shows the databases are visible beyond the session that made them;
        // main must already exist as well.
        try (Connection other = open()) {
            List<String> names = Arrays.asList(other.KBase_GetAllDatabaseName().szValue.split(";"));
            assertTrue(names.containsAll(List.of("main", "shop", "hr")), names.toString());
        }
    }

    @Test
    void listsTablesOfADatabase() throws Exception {
        conn.KBase_CreateDataBase("lib");
        conn.createStatement().executeUpdate("CREATE TABLE lib.books (title TEXT); CREATE TABLE lib.authors (name TEXT)");
        // The table count comes back in iResult, and the names, separated by semicolons in
        // creation order, come back in szValue.
        TPI_RETURN_RESULT list = conn.KBase_GetTablesListInDBEx("lib", -1, 0);
        assertEquals(2, list.iResult);
        assertEquals("books;authors", list.szValue);
        assertEquals("books;authors", conn.KBase_GetTablesQueryInDB("lib").szValue);
    }

    @Test
    void deletesATable() throws Exception {
        conn.createStatement().executeUpdate("CREATE TABLE lonely (x INT)");
        // The table created without a database prefix is found as main.lonely, and it can be
        // deleted by its bare name.
        assertTrue(conn.KBase_TableNameExists("main.lonely") > 0);
        assertEquals(0, conn.KBase_DeleteTable("lonely"));
        assertTrue(conn.KBase_TableNameExists("lonely") < 0);
    }

    @Test
    void importsTableFiles() throws Exception {
        Files.writeString(DATA.resolve("plants.sql"), "CREATE TABLE plants (name TEXT); INSERT INTO plants VALUES ('fern'), ('moss');");
        Files.writeString(DATA.resolve("animals.tsv"), "name\tlegs\ncat\t4\nhen\t2\n");
        // The .sql file runs as a script. The first line of the .tsv file names the columns, and
        // its two data rows make ImportTable2 return 2.
        assertTrue(conn.KBase_ImportTable("plants.sql") >= 0);
        assertEquals(2, conn.KBase_ImportTable2("main.animals", "animals.tsv"));
        ResultSet rs = conn.createStatement().executeQuery("SELECT (SELECT group_concat(name) FROM plants), group_concat(name || legs) FROM animals");
        assertTrue(rs.next());
        assertEquals("fern,moss", rs.getString(1));
        assertEquals("cat4,hen2", rs.getString(2));
    }

    @Test
    void reportsUnknownDatabasesAndFiles() {
        TPI_RETURN_RESULT list = conn.KBase_GetTablesQueryInDB("nowhere");
        assertTrue(list.iResult < 0);
        assertTrue(list.szValue.contains("nowhere"), list.szValue);
        assertTrue(conn.KBase_ImportTable("missing.sql") < 0);
        assertTrue(conn.KBase_ImportTable2("main.ghosts", "missing.tsv") < 0);
    }
}
