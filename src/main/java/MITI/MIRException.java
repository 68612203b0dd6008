package MITI;

/**
 * A failure that the program reports to its caller.
 */
public class MIRException extends Exception
{
    /**
     * @param message what went wrong
     */
    public MIRException(String message)
    {
        super(message);
    }

    /**
     * @param message what went wrong
     * @param cause the exception that caused it
     */
    public MIRException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
