/*
 * Describes one disk by name, with its total and free byte counts.
 */
package kbase.struct;

public class TPI_DISKINFO
{
	public String szDiskName;
	public long lTotalBytes;
	public long lFreeBytes;
}
