/*
 * Describes one directory entry: its name, its size in bytes and whether it is a directory.
 */
package kbase.struct;

public class TPI_DIRINFO
{
	public String szFileName;
	public long lFileSize;
	public boolean bIsDir;
}
