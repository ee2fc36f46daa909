/*
 * Defines HS_ACCOUNT_DBNAME as an empty class, with no fields or methods.
 */
package kbase.struct;

public class HS_ACCOUNT_DBNAME
{
}
