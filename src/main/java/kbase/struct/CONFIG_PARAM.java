/*
 * Defines CONFIG_PARAM as an empty class, with no fields or methods.
 */
package kbase.struct;

public class CONFIG_PARAM
{
}
