package kbase.struct;

public class TPI_DIRINFO
{
}
