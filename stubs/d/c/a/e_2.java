// Stand-in for a checked exception of an outside SDK (named d.c.a.e_2 in the first commit), which
// RequestSenderImpl.send throws when the report server cannot be reached or refuses the report.
package d.c.a;

public class e_2 extends Exception
{
    public e_2(String message)
    {
        super(message);
    }

    public e_2(String message, Throwable cause)
    {
        super(message, cause);
    }
}
