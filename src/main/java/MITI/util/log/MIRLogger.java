package MITI.util.log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Filters events by level and hands them to its handlers. Levels: 1 error, 2 warning, 3 info
 * (the starting level), 5 debug, 6 everything; an event is kept when its severity is at most the
 * level. Below the debug level, events reach the handlers without their cause's stack trace.
 */
public class MIRLogger
{
    private static MIRLogger current;

    private final List<LogEventHandler> handlers = new ArrayList<>();
    private final BufferedLogEventHandler buffer;
    private int level = LogEvent.INFO;

    /**
     * Builds a logger over the buffer and the other handlers (null ones are left out).
     *
     * @param buffer the handler that keeps the events, may be null
     * @param others the other handlers
     */
    protected MIRLogger(BufferedLogEventHandler buffer, LogEventHandler... others)
    {
        this.buffer = buffer;
        if (buffer != null)
            handlers.add(buffer);
        for (LogEventHandler handler : others)
            if (handler != null)
                handlers.add(handler);
    }

    /**
     * Builds a logger over the given handlers and makes it the current one.
     *
     * @param defaultHandler the main handler, may be null
     * @param buffer the handler whose events {@link #getEvents()} returns, may be null
     * @param troubleshooting the troubleshooting package's handler, may be null
     * @return the new logger
     */
    public static MIRLogger init(LogEventHandler defaultHandler, BufferedLogEventHandler buffer, LogEventHandler troubleshooting)
    {
        current = new MIRLogger(buffer, defaultHandler, troubleshooting);
        return current;
    }

    /**
     * @return the current logger; one writing to stderr when none was made
     */
    public static MIRLogger getLogger()
    {
        if (current == null)
            current = new MIRLogger(null, new PrintStreamLogEventHandler(System.err));
        return current;
    }

    /**
     * @param logger the logger to make current
     */
    public static void setLogger(MIRLogger logger)
    {
        current = logger;
    }

    /**
     * @return the level
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * @param level the new level
     */
    public void setLocalLevel(int level)
    {
        this.level = level;
    }

    /**
     * Hands the event to each handler when its severity is within the level.
     *
     * @param event the event
     */
    public void log(LogEvent event)
    {
        if (event.getSeverity() > level)
            return;
        if (event.getThrowable() != null && level < LogEvent.DEBUG)
            event = new LogEvent(event.getSeverity(), event.getMessage(), null);
        for (LogEventHandler handler : handlers)
            handler.handle(event);
    }

    /**
     * @return the buffer's events; empty without a buffer
     */
    public Collection<LogEvent> getEvents()
    {
        return buffer == null ? Collections.<LogEvent>emptyList() : buffer.getEvents();
    }
}
