/*
 * Defines TPI_SERVER_SYSTEMINFO_EX as an empty class, with no fields or methods.
 */
package kbase.struct;

public class TPI_SERVER_SYSTEMINFO_EX
{
}
