/*
 * Pairs a source path with a destination path in two public fields.
 */
package kbase.struct;

public class TPI_COPYFILE
{
	public String szSrcPath;
	public String szDstPath;
}
