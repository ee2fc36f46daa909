/*
 * Tests server-side services: listing the dictionary files in a numbered folder, and backing up
 * then restoring a deleted table. It also sends messages and data to a node, whose received bytes
 * end up in a file under the data directory.
 */
package com.quavirio.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import kbase.struct.TPI_BACKUP_EX;
import kbase.struct.TPI_RESTORE_EX;

class ServerTest extends ConnectedTest {
    @Test
    void listsDictionaries() throws Exception {
        Path dir = Files.createDirectories(DATA.resolve("dict/3"));
        Files.writeString(dir.resolve("words.dic"), "a");
        Files.writeString(dir.resolve("names.dic"), "b");
        assertEquals("names.dic;words.dic", conn.KBase_KEGetDicts(3).szValue);
    }

    @Test
    void backsUpAndRestores() throws Exception {
        conn.createStatement().executeUpdate("CREATE TABLE kept (x INT); INSERT INTO kept VALUES (42)");
        TPI_BACKUP_EX backup = new TPI_BACKUP_EX();
        backup.szBackupPath = "backup1";
        // The iResult of BackupEx is passed to KBase_QueryEvent with 1000, which must return 1
        // before the table is deleted.
        assertEquals(1, conn.KBase_QueryEvent(conn.KBase_BackupEx(0, 0, backup).iResult, 1000));
        conn.KBase_DeleteTable("kept");
        TPI_RESTORE_EX restore = new TPI_RESTORE_EX();
        restore.szBackupPath = "backup1";
        assertTrue(conn.KBase_RestoreEx(0, 0, restore).iResult > 0);
        ResultSet rs = conn.createStatement().executeQuery("SELECT x FROM kept");
        assertTrue(rs.next());
        assertEquals(42, rs.getInt(1));
        restore.szBackupPath = "nowhere";
        assertTrue(conn.KBase_RestoreEx(0, 0, restore).iResult < 0);
    }

    @Test
    void sendsMessagesAndData() throws Exception {
        assertEquals(5, conn.KBase_SendMessage(0, "n1", "me", "text", new StringBuilder("hello world"), 5).iResult);
        assertEquals(4, conn.KBase_SendData(0, "n1", "bin", "AB".getBytes(), 2, new StringBuilder("cd"), 2).iResult);
        conn.KBase_SendMessageTimeout(0, "n1", "me", "text", new StringBuilder("ef"), 2, 100, 10);
        conn.KBase_SendDataTimeout(0, "n1", "bin", "GH".getBytes(), 1, new StringBuilder("ij"), 2, 100, 10);
        // Only the stated lengths are sent: 5 chars of hello world, then 2 bytes and 2 chars, then
        // 2 chars, then 1 byte and 2 chars, which gives helloABcdefGij.
        assertEquals("helloABcdefGij", Files.readString(DATA.resolve("node/n1")));
    }
}
