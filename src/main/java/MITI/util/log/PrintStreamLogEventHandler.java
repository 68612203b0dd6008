package MITI.util.log;

import java.io.PrintStream;

/**
 * Writes each event as one line "SEVERITY: message", followed by the stack trace of its cause when
 * the event has one.
 */
public class PrintStreamLogEventHandler extends LogEventHandler
{
    /** The stream written to. */
    protected final PrintStream out;

    /**
     * @param out the stream to write to
     */
    public PrintStreamLogEventHandler(PrintStream out)
    {
        this.out = out;
    }

    @Override
    public void handle(LogEvent event)
    {
        out.println(event.getSeverityName() + ": " + event.getMessage());
        if (event.getThrowable() != null)
            event.getThrowable().printStackTrace(out);
        out.flush();
    }

    /**
     * Closes the stream.
     */
    @Override
    public void close()
    {
        out.close();
    }
}
