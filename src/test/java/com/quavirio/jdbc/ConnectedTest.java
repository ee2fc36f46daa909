/*
 * Gives every test subclass a fresh driver connection before each test and closes it afterwards.
 * It also exposes the directory named by the KBASE_STUB_DATA environment variable, for tests that
 * place files where the server reads them.
 */
package com.quavirio.jdbc;

import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Each test gets a connection opened through DriverManager. */
abstract class ConnectedTest {
    static final Path DATA = Path.of(System.getenv("KBASE_STUB_DATA"));
    Connection conn;

    static Connection open() throws SQLException {
        return DriverManager.getConnection("jdbc:kbase://localhost:4567", "tester", "secret").unwrap(Connection.class);
    }

    @BeforeEach
    void connect() throws SQLException { conn = open(); }

    @AfterEach
    void close() throws SQLException { conn.close(); }
}
