/*
 * Carries the backup path that KBase_RestoreEx reads, as ServerTest sets it.
 */
package kbase.struct;

public class TPI_RESTORE_EX
{
	public String szBackupPath;
}
