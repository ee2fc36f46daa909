/*
 * Defines RECORDSET as an empty class, with no fields or methods.
 */
package kbase.struct;

public class RECORDSET
{
}
