/*
 * Adapts a native record-set handle to a JDBC ResultSet. The constructor registers one VARCHAR
 * column for each field the client reports. RecordSource then feeds rows to SimpleResultSet on
 * demand, reading every field as text and advancing the native cursor after each row.
 */
package com.quavirio.jdbc;

import java.sql.Types;
import java.util.Arrays;

import org.h2.tools.SimpleResultSet;
import org.h2.tools.SimpleRowSource;

import kbase.KBaseClient;
import kbase.struct.HS_TABLE_FIELD;

/** The driver's result set; SimpleResultSet supplies the getters, findColumn and getMetaData. */
public class ResultSetImpl extends SimpleResultSet implements KBaseResultSet {
    ResultSetImpl(KBaseClient client, int hSet) {
        super(new RecordSource(client, hSet));
        // The descriptors must exist before KBase_GetFieldInfo can fill in their names.
        HS_TABLE_FIELD[] fields = new HS_TABLE_FIELD[client.KBase_GetFieldCount(hSet)];
        Arrays.setAll(fields, i -> new HS_TABLE_FIELD());
        client.KBase_GetFieldInfo(hSet, fields, fields.length);
        for (HS_TABLE_FIELD field : fields) addColumn(field.szFieldName, Types.VARCHAR, 0, 0);
    }

    /** Reads the record set, which opens on its first row; SimpleResultSet's close calls close. */
    private record RecordSource(KBaseClient client, int hSet) implements SimpleRowSource {
        public Object[] readRow() {
            // A null return tells SimpleResultSet that no rows remain.
            if (client.KBase_IsEOF(hSet)) return null;
            Object[] row = new Object[client.KBase_GetFieldCount(hSet)];
            Arrays.setAll(row, i -> client.KBase_GetFieldValue(hSet, i).szValue);
            client.KBase_MoveNext(hSet);
            return row;
        }

        public void close() { client.KBase_CloseRecordSet(hSet); }
        public void reset() { client.KBase_MoveFirst(hSet); }
    }
}
