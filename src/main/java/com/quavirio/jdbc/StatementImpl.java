/*
 * Runs SQL over the connection's native handle and serves as both the plain and the prepared
 * statement. Each execution first closes whatever result the previous one left. It then either
 * opens a record set wrapped in ResultSetImpl, or runs the SQL and keeps the count of affected
 * rows. Prepared parameters are kept as ready SQL literal text keyed by position and spliced into
 * the SQL string at execution, so the server only ever receives plain SQL. Unsupported JDBC
 * features throw SQLFeatureNotSupportedException.
 */
package com.quavirio.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The driver's statement; made with SQL it is the prepared statement, filling ? on the client. */
public class StatementImpl implements Statement, PreparedStatement {
    /**
     * Supplies the native client and the connection handle used by every call.
     */
    private final ConnectionImpl conn;
    /**
     * The SQL given at creation, which the no-argument execute methods fill and run; the methods
     * that take a String ignore it.
     */
    private final String sql;
    /**
     * Literal SQL text for each 1-based parameter index, as built by setObject; entries persist
     * across executions until they are overwritten or cleared.
     */
    private final Map<Integer, String> params = new HashMap<>();
    /**
     * The current open result; getMoreResults closes it and sets it to null before each new
     * execution.
     */
    private ResultSetImpl resultSet;
    /**
     * -1 means no update count is available, as after a query or after getMoreResults.
     */
    private int updateCount = -1;
    /**
     * Passed unchanged to KBase_OpenRecordSet; it stays 0 unless setMaxRows is called.
     */
    private int maxRows;
    /**
     * Set once by close and reported by isClosed.
     */
    private boolean closed;

    StatementImpl(ConnectionImpl conn, String sql) {
        this.conn = conn;
        this.sql = sql;
    }

    /** With ret_tag opens a record set for getResultSet, else runs the SQL for getUpdateCount. */
    public boolean execute(String sql, boolean ret_tag) throws SQLException {
        // Because the prior result is closed first, any ResultSet handed out earlier is closed
        // when this statement runs again.
        getMoreResults();
        if (ret_tag) {
            // For a success, iResult is the record-set handle. check throws on a negative value
            // before ResultSetImpl is built, so resultSet stays null after a failure.
            resultSet = new ResultSetImpl(conn.client, Driver.check(conn.client, conn.client.KBase_OpenRecordSet(conn.hConn, sql, maxRows, false).iResult));
        } else {
            // A non-negative result from KBase_ExecSQL becomes the update count; for example, a
            // two-row INSERT gives 2.
            updateCount = Driver.check(conn.client, conn.client.KBase_ExecSQL(conn.hConn, sql, false));
        }
        // The flag itself is returned, so true means a result set is waiting in getResultSet.
        return ret_tag;
    }

    /**
     * Only SQL whose trimmed text starts with SELECT, in any letter case, runs as a query. For
     * example, "  select 1" opens a record set, while any other opening word goes through
     * KBase_ExecSQL.
     */
    public boolean execute(String sql) throws SQLException { return execute(sql, sql.trim().regionMatches(true, 0, "SELECT", 0, 6)); }

    public ResultSet executeQuery(String sql) throws SQLException {
        // executeQuery always takes the record-set path, whatever the SQL begins with.
        execute(sql, true);
        return resultSet;
    }

    public int executeUpdate(String sql) throws SQLException {
        execute(sql, false);
        return updateCount;
    }

    /** The SQL with each ? outside quotes replaced by its parameter's literal. */
    private String filledSql() throws SQLException {
        StringBuilder filled = new StringBuilder();
        // Holds the quote character currently open, or 0 outside quotes. Single and double quotes
        // both count, and each is closed only by its own kind.
        char quote = 0;
        // Counts the placeholders seen so far, so the n-th ? takes parameter n.
        int n = 0;
        for (char c : sql.toCharArray()) {
            // For example, INSERT INTO notes VALUES (?, ?, '?') with 7 and it's set becomes INSERT
            // INTO notes VALUES (7, 'it''s', '?'); the ? inside quotes stays literal.
            if (quote == 0 && c == '?') {
                String value = params.get(++n);
                // The first unset position fails here, before anything is sent. Set positions
                // beyond the last ? are ignored.
                if (value == null) throw new SQLException("Parameter " + n + " is not set");
                filled.append(value);
                continue;
            }
            // A doubled '' inside a string closes and at once reopens the quote, so escaped quotes
            // leave the state correct.
            if (c == quote) quote = 0;
            else if (quote == 0 && (c == '\'' || c == '"')) quote = c;
            filled.append(c);
        }
        return filled.toString();
    }

    /**
     * Each call fills the SQL again, so parameter changes between executions take effect. execute
     * chooses query or update from the SELECT prefix of the filled text.
     */
    public boolean execute() throws SQLException { return execute(filledSql()); }
    public ResultSet executeQuery() throws SQLException { return executeQuery(filledSql()); }
    public int executeUpdate() throws SQLException { return executeUpdate(filledSql()); }

    public void setObject(int parameterIndex, Object x) {
        // null becomes NULL, and numbers and booleans use their toString form, such as 1965 or
        // true. Anything else becomes a quoted string with each inner ' doubled, so it's becomes
        // 'it''s'; dates and times therefore go in as quoted toString text.
        params.put(parameterIndex, x == null ? "NULL" : x instanceof Number || x instanceof Boolean ? x.toString() : "'" + x.toString().replace("'", "''") + "'");
    }

    /**
     * Type, scale and length hints are ignored; only the value's Java type decides the literal.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType) { setObject(parameterIndex, x); }
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) { setObject(parameterIndex, x); }
    public void setNull(int parameterIndex, int sqlType) { setObject(parameterIndex, null); }
    public void setNull(int parameterIndex, int sqlType, String typeName) { setObject(parameterIndex, null); }
    public void setBoolean(int parameterIndex, boolean x) { setObject(parameterIndex, x); }
    public void setByte(int parameterIndex, byte x) { setObject(parameterIndex, x); }
    public void setShort(int parameterIndex, short x) { setObject(parameterIndex, x); }
    public void setInt(int parameterIndex, int x) { setObject(parameterIndex, x); }
    public void setLong(int parameterIndex, long x) { setObject(parameterIndex, x); }
    public void setFloat(int parameterIndex, float x) { setObject(parameterIndex, x); }
    public void setDouble(int parameterIndex, double x) { setObject(parameterIndex, x); }
    public void setBigDecimal(int parameterIndex, BigDecimal x) { setObject(parameterIndex, x); }
    public void setString(int parameterIndex, String x) { setObject(parameterIndex, x); }
    public void setNString(int parameterIndex, String value) { setObject(parameterIndex, value); }
    public void setDate(int parameterIndex, Date x) { setObject(parameterIndex, x); }
    public void setTime(int parameterIndex, Time x) { setObject(parameterIndex, x); }
    public void setTimestamp(int parameterIndex, Timestamp x) { setObject(parameterIndex, x); }
    /**
     * Clears every position, so the next execution fails unless each ? is set again.
     */
    public void clearParameters() { params.clear(); }

    /** Closes the open result set; the driver's statements give one result each. */
    public boolean getMoreResults() {
        // Closing the result set reaches RecordSource.close, which releases the native record set.
        if (resultSet != null) resultSet.close();
        resultSet = null;
        updateCount = -1;
        // Always false, since a statement never holds a further result.
        return false;
    }

    public void close() {
        // Any open record set is released through getMoreResults before the statement is marked
        // closed.
        getMoreResults();
        closed = true;
    }

    public boolean isClosed() { return closed; }
    public ResultSet getResultSet() { return resultSet; }
    public int getUpdateCount() { return updateCount; }
    public int getMaxRows() { return maxRows; }
    public void setMaxRows(int max) { maxRows = max; }
    public java.sql.Connection getConnection() { return conn; }
    /**
     * No warnings are kept, so the result is always null.
     */
    public SQLWarning getWarnings() { return null; }
    public void clearWarnings() {}

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Succeeds for any interface this class implements, including the driver's Statement,
        // which is how callers reach execute(String, boolean).
        if (iface.isInstance(this)) return iface.cast(this);
        throw new SQLException("Not a wrapper for " + iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }

    /**
     * The rest of the JDBC surface, including batches, timeouts, generated keys, streams and LOBs,
     * throws SQLFeatureNotSupportedException.
     */
    public int getMaxFieldSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setMaxFieldSize(int max) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setEscapeProcessing(boolean enable) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getQueryTimeout() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setQueryTimeout(int seconds) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void cancel() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCursorName(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setFetchDirection(int direction) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getFetchDirection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setFetchSize(int rows) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getFetchSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getResultSetConcurrency() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getResultSetType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getResultSetHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void addBatch(String sql) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void addBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void clearBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int[] executeBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean getMoreResults(int current) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getGeneratedKeys() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int executeUpdate(String sql, String[] columnNames) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean execute(String sql, int[] columnIndexes) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean execute(String sql, String[] columnNames) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setPoolable(boolean poolable) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isPoolable() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void closeOnCompletion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isCloseOnCompletion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSetMetaData getMetaData() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ParameterMetaData getParameterMetaData() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBytes(int parameterIndex, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setURL(int parameterIndex, URL x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setRowId(int parameterIndex, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setRef(int parameterIndex, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setArray(int parameterIndex, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int parameterIndex, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int parameterIndex, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int parameterIndex, NClob value) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
