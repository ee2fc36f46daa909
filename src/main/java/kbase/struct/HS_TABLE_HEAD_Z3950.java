/*
 * Defines HS_TABLE_HEAD_Z3950 as an empty class, with no fields or methods.
 */
package kbase.struct;

public class HS_TABLE_HEAD_Z3950
{
}
