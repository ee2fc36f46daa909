/*
 * Defines TPI_OPEN_RECORDSET as an empty class, with no fields or methods.
 */
package kbase.struct;

public class TPI_OPEN_RECORDSET
{
}
