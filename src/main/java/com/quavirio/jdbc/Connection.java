/*
 * Declares the driver's own connection type: everything in java.sql.Connection, plus
 * vendor-specific operations typed with structures from kbase.struct. The additions fall into
 * server and file-system access, table and database management, backup and restore, and message or
 * data sending. Most return either an int or a TPI_RETURN_RESULT; a few return arrays of info
 * structures.
 */
package com.quavirio.jdbc;

import java.sql.SQLException;

import kbase.struct.TPI_BACKUP_EX;
import kbase.struct.TPI_DIRINFO;
import kbase.struct.TPI_DISKINFO;
import kbase.struct.TPI_RESTORE_EX;
import kbase.struct.TPI_RETURN_RESULT;

public interface Connection extends java.sql.Connection{
    public java.sql.PreparedStatement clientPrepareStatement(String sql)
            throws SQLException;
    /**
     * Only this and clientPrepareStatement declare SQLException; none of the KBase_ methods below
     * declare any checked exception.
     */
    public boolean versionMeetsMinimum(int major, int minor, int subminor)
            throws SQLException;
    /**
     * The KBase_ methods declare no checked exceptions, so callers must read outcomes from the int
     * or struct they return.
     */
    public TPI_RETURN_RESULT KBase_GetAllDatabaseName();
    public TPI_DISKINFO[] KBase_GetServerDiskInfo(int ni);
    public TPI_DIRINFO[] KBase_GetServerDirList(String fname, int dir, int fs, int mode);
    public int KBase_WriteFile(String dst_file, String src_file);
    public int KBase_ReadFile(String dst_file, String src_file);
    public int KBase_CopyDir(String dst_dir, String src_dir);
    public int KBase_MakeDir(String wildcards);
    public int KBase_RemoveDir(String wildcards);
    public int KBase_DeleteTable(String source_table_name);
    public int KBase_TableNameExists(String source_table_name);
    public int KBase_CreateDataBase(String dbname);
    public int KBase_ImportTable(String path);
    public int KBase_ImportTable2(String full_table_name, String path);
    public TPI_RETURN_RESULT KBase_GetTablesQueryInDB(String dbname);
    public TPI_RETURN_RESULT KBase_GetTablesListInDBEx(String dbname, int flag, int id);
    public int KBase_CheckServerState();
    public TPI_RETURN_RESULT KBase_KEGetDicts(int dicttype);
    public TPI_RETURN_RESULT KBase_BackupEx(int flag, int expiration, TPI_BACKUP_EX pinfo);
    public TPI_RETURN_RESULT KBase_RestoreEx(int id, int timeout, TPI_RESTORE_EX restoreInfo);
    public int KBase_QueryEvent(int event_id, int timeout);
    /**
     * Payload goes in a mutable StringBuilder with its length passed as a separate int.
     */
    public TPI_RETURN_RESULT KBase_SendMessage(int flags, String title, String from, String type, StringBuilder data, int length);
    public TPI_RETURN_RESULT KBase_SendData(int flags, String title, String type, byte[] buffer, int bufferLength, StringBuilder data, int dataLength);
    /**
     * Same parameters as KBase_SendMessage, with timeout and interval appended at the end.
     */
    public TPI_RETURN_RESULT KBase_SendMessageTimeout(int flags, String title, String from, String type, StringBuilder data, int length, int timeout, int interval);
    /**
     * Same parameters as KBase_SendData, with timeout and interval appended at the end.
     */
    public TPI_RETURN_RESULT KBase_SendDataTimeout(int flags, String title, String type, byte[] buffer, int bufferLength, StringBuilder data, int dataLength, int timeout, int interval);
}
