/*
 * Registers itself with DriverManager when the class loads. On connect it turns a jdbc:kbase URL
 * and the user and password properties into a KBaseClient login, and wraps the returned connection
 * handle in ConnectionImpl. check is the shared gate through which the statement and connection
 * code route native return codes: a negative code becomes an SQLException carrying the client's
 * message for that code.
 */
package com.quavirio.jdbc;

import java.net.URI;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import kbase.KBaseClient;
import kbase.struct.TPI_LOGIN_PARA;
import kbase.struct.TPI_RETURN_RESULT;

/** The driver's start, for URLs jdbc:kbase://HOST:PORT with the user and password properties. */
public class Driver implements java.sql.Driver {
    static {
        try {
            // A failed registration leaves the driver unusable, so it is rethrown as an
            // initializer error rather than ignored.
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A native's result; a negative one is an error code, thrown with its text. */
    static int check(KBaseClient client, int rt) throws SQLException {
        if (rt < 0) throw new SQLException(client.KBase_GetErrorMsg(rt).szValue);
        return rt;
    }

    public java.sql.Connection connect(String url, Properties info) throws SQLException {
        // Returning null for a foreign URL lets DriverManager move on to other registered drivers.
        if (!acceptsURL(url)) return null;
        URI uri = URI.create(url.substring("jdbc:".length()));
        TPI_LOGIN_PARA login = new TPI_LOGIN_PARA();
        // Absent properties become empty strings, never null.
        login.szUserName = info.getProperty("user", "");
        login.szPassword = info.getProperty("password", "");
        KBaseClient client = new KBaseClient();
        TPI_RETURN_RESULT ret = client.KBase_OpenCon(uri.getHost(), uri.getPort(), login, 0);
        return new ConnectionImpl(client, check(client, ret.iResult));
    }

    public boolean acceptsURL(String url) { return url != null && url.startsWith("jdbc:kbase://"); }
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
    public int getMajorVersion() { return 1; }
    public int getMinorVersion() { return 0; }
    public boolean jdbcCompliant() { return false; }
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
