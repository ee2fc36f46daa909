/*
 * Adds to java.sql.Statement an execute overload taking an extra boolean flag.
 */
package com.quavirio.jdbc;

import java.sql.SQLException;

public interface Statement extends java.sql.Statement {
    boolean execute(String sql, boolean ret_tag)
        throws SQLException;
}
