/*
 * Defines HS_FIELD_MAP_ITEM as an empty class, with no fields or methods.
 */
package kbase.struct;

public class HS_FIELD_MAP_ITEM
{
}
