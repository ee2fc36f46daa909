/*
 * Defines KBASE_FILE_REC_OUTPUT as an empty class, with no fields or methods.
 */
package kbase.struct;

public class KBASE_FILE_REC_OUTPUT
{
}
