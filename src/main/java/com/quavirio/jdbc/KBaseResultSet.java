/*
 * Subtype of java.sql.ResultSet that declares no members of its own.
 */
package com.quavirio.jdbc;

import java.sql.ResultSet;

public interface KBaseResultSet extends ResultSet{
}
