/*
 * Defines USP_FIELDINFO_RET as an empty class, with no fields or methods.
 */
package kbase.struct;

public class USP_FIELDINFO_RET
{
}
