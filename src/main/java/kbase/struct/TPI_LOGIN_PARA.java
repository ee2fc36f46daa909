/*
 * Carries the user name and password that Driver passes to KBase_OpenCon.
 */
package kbase.struct;

public class TPI_LOGIN_PARA
{
	public String szUserName;
	public String szPassword;
}
