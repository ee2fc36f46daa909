/*
 * Defines TPI_EVENT_RUNTYPE as an empty class, with no fields or methods.
 */
package kbase.struct;

public class TPI_EVENT_RUNTYPE
{
}
