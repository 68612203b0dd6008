package MITI.util.log;

/**
 * Receives the events a logger lets through.
 */
public abstract class LogEventHandler
{
    /**
     * Takes one event.
     *
     * @param event the event
     */
    public abstract void handle(LogEvent event);

    /**
     * Releases what the handler holds; does nothing by default.
     */
    public void close()
    {
    }
}
