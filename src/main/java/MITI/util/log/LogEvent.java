package MITI.util.log;

/**
 * One logged message with its severity.
 */
public class LogEvent
{
    /** Severity of errors, the lowest level. */
    public static final int ERROR = 1;
    /** Severity of warnings. */
    public static final int WARNING = 2;
    /** Severity of information, the level a logger starts at. */
    public static final int INFO = 3;
    /** Severity of debug messages. */
    public static final int DEBUG = 5;

    private final int severity;
    private final String message;
    private final Throwable throwable;

    /**
     * @param severity the severity (1 error, 2 warning, 3 info, 5 debug)
     * @param message the message
     * @param throwable the cause, may be null
     */
    public LogEvent(int severity, String message, Throwable throwable)
    {
        this.severity = severity;
        this.message = message;
        this.throwable = throwable;
    }

    /**
     * @return the severity
     */
    public int getSeverity()
    {
        return severity;
    }

    /**
     * @return ERROR, WARNING, INFO or DEBUG
     */
    public String getSeverityName()
    {
        return severity <= ERROR ? "ERROR" : severity == WARNING ? "WARNING" : severity < DEBUG ? "INFO" : "DEBUG";
    }

    /**
     * @return the message
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * @return the cause, or null
     */
    public Throwable getThrowable()
    {
        return throwable;
    }
}
