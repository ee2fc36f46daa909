/*
 * Holds one field descriptor; ResultSetImpl uses szFieldName as a column name.
 */
package kbase.struct;

public class HS_TABLE_FIELD
{
	public String szFieldName;
}
