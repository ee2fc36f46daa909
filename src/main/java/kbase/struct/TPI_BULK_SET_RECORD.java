/*
 * Defines TPI_BULK_SET_RECORD as an empty class, with no fields or methods.
 */
package kbase.struct;

public class TPI_BULK_SET_RECORD
{
}
