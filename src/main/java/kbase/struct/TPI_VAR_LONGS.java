/*
 * Defines TPI_VAR_LONGS as an empty class, with no fields or methods.
 */
package kbase.struct;

public class TPI_VAR_LONGS
{
}
