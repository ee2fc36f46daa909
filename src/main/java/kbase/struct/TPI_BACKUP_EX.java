/*
 * Carries the backup path handed to KBase_BackupEx, as ServerTest sets it.
 */
package kbase.struct;

public class TPI_BACKUP_EX
{
	public String szBackupPath;
}
