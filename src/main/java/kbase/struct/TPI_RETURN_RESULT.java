/*
 * Pairs a native result code, negative on error, with a text value.
 */
package kbase.struct;

public class TPI_RETURN_RESULT
{
	public int iResult;
	public String szValue;
}
