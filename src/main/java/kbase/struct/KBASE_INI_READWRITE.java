/*
 * Defines KBASE_INI_READWRITE as an empty class, with no fields or methods.
 */
package kbase.struct;

public class KBASE_INI_READWRITE
{
}
