package kbase.struct;

public class TPI_COPYFILE
{
}
