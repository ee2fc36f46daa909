/*
 * Defines KBASE_TABLE_STORAGESPACE as an empty class, with no fields or methods.
 */
package kbase.struct;

public class KBASE_TABLE_STORAGESPACE
{
}
