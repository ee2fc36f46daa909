/*
 * Tests file transfer and folder operations on the server through the driver Connection, keeping
 * local copies in a JUnit temporary directory. Server paths are relative names. The list helper
 * renders KBase_GetServerDirList entries as name, size and directory flag, so they can be compared
 * as text.
 */
package com.quavirio.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kbase.struct.TPI_DISKINFO;

class FileTest extends ConnectedTest {
    @TempDir
    Path local;

    String path(String name) {
        return local.resolve(name).toString();
    }

    String list(String dir) {
        // The arguments after the directory are passed as 0, 10 and 0, and each entry is rendered
        // as "name size isDir".
        return Arrays.toString(Arrays.stream(conn.KBase_GetServerDirList(dir, 0, 10, 0)).map(d -> d.szFileName + " " + d.lFileSize + " " + d.bIsDir).toArray());
    }

    @Test
    void uploadsAndDownloads() throws Exception {
        Files.write(local.resolve("up.bin"), new byte[] {1, 2, 0, 3});
        // WriteFile takes the server path first and the local path second; ReadFile takes the
        // local path first and the server path second.
        assertEquals(0, conn.KBase_WriteFile("up.bin", path("up.bin")));
        assertEquals(0, conn.KBase_ReadFile(path("down.bin"), "up.bin"));
        // The zero byte in the middle shows the round trip keeps the bytes exactly, rather than
        // treating them as text.
        assertArrayEquals(new byte[] {1, 2, 0, 3}, Files.readAllBytes(local.resolve("down.bin")));
    }

    @Test
    void copiesAndListsFolders() throws Exception {
        Files.writeString(local.resolve("a.txt"), "abc");
        Files.writeString(local.resolve("b.txt"), "hello");
        assertEquals(0, conn.KBase_MakeDir("files"));
        assertEquals(0, conn.KBase_MakeDir("files/box"));
        conn.KBase_WriteFile("files/box/a.txt", path("a.txt"));
        conn.KBase_WriteFile("files/box/b.txt", path("b.txt"));
        assertEquals(0, conn.KBase_CopyDir("files/copy", "files/box"));
        // Folder sizes vary, so only the folder entries are matched, with \d+ standing for each
        // size.
        assertTrue(list("files").matches("\\[box \\d+ true, copy \\d+ true\\]"), list("files"));
        assertEquals("[a.txt 3 false, b.txt 5 false]", list("files/box"));
        assertEquals("[a.txt 3 false, b.txt 5 false]", list("files/copy"));
    }

    @Test
    void removesFoldersByPattern() {
        for (String dir : new String[] {"trash", "trash/old1", "trash/old2", "trash/old2/deep", "trash/keep"}) conn.KBase_MakeDir(dir);
        // Only the two direct children matching old* are counted, even though old2 holds a nested
        // folder.
        assertEquals(2, conn.KBase_RemoveDir("trash/old*"));
        assertTrue(list("trash").matches("\\[keep \\d+ true\\]"), list("trash"));
    }

    @Test
    void reportsDisks() {
        TPI_DISKINFO[] disks = conn.KBase_GetServerDiskInfo(4);
        assertEquals(1, disks.length);
        assertTrue(disks[0].lTotalBytes > 0 && disks[0].lFreeBytes <= disks[0].lTotalBytes);
    }

    @Test
    void failsToDownloadAMissingFile() {
        assertTrue(conn.KBase_ReadFile(path("none.bin"), "none.bin") < 0);
    }
}
