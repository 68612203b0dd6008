package MITI.util.log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the events in memory, in the order they come.
 */
public class BufferedLogEventHandler extends LogEventHandler
{
    private final List<LogEvent> events = new ArrayList<>();

    @Override
    public void handle(LogEvent event)
    {
        events.add(event);
    }

    /**
     * @return the events kept so far (the list itself)
     */
    public List<LogEvent> getEvents()
    {
        return events;
    }
}
