/*
 * Holds a server version as major, minor and sub-minor numbers.
 */
package kbase.struct;

public class TPI_SERVER_SYSTEMINFO
{
	public int nMajorVersion;
	public int nMinorVersion;
	public int nSubMinorVersion;
}
