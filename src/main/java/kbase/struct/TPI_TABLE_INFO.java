/*
 * Defines TPI_TABLE_INFO as an empty class, with no fields or methods.
 */
package kbase.struct;

public class TPI_TABLE_INFO
{
}
