package MITI.util.log;

/**
 * A logger that writes nowhere and keeps the events it lets through.
 */
public class BufferedLogger extends MIRLogger
{
    /**
     * Builds an empty logger at the info level.
     */
    public BufferedLogger()
    {
        super(new BufferedLogEventHandler());
    }

    /**
     * Forgets the events kept so far.
     */
    public void clearEvents()
    {
        getEvents().clear();
    }
}
