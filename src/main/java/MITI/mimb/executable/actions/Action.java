package MITI.mimb.executable.actions;

import MITI.mimb.executable.MimbEnv;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.oem.OEM;
import MITI.util.DateUtil;
import MITI.util.MiscParams;
import MITI.util.log.BufferedLogger;
import MITI.util.log.LogEvent;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * An action performed by the MIMB executable. This class is the root of all possible commands used from the MIMB executable.
 */
public abstract class Action
{
    public static final String BO_FILE = "File";
    public static final String BO_DIRECTORY = "Directory";
    public static final String BO_MISCELLANEOUS = "Miscellaneous";
    public static final String BO_FILE_DIRECTORY = "File/Directory";

    protected MimbEnv env; // mimb environment
    protected RequestHandler<?,?> handler; // corresponding request handler

    protected boolean disableLog;

    protected File dir; // current directory

    protected UserOptions userOptions = new UserOptions(); // bridge/server options

    private MiscParams miscParams = null;

    /**
     * Create a new Action for a specified handler
     *
     * @param handler the handler
     */
    public Action(RequestHandler<?,?> handler)
    {
        this.env = handler.getEnv();
        this.handler = handler;
        disableLog = false;
    }

    /**
     * Executes the action. Don't override this method, but override {@link #run()} instead.
     *
     * @return true if the action execution was successful
     */
    public boolean execute()
    {
        boolean success = false;

        // When disableLog is set, run() logs into a buffer. The buffer is replayed to the original
        // logger only on failure, so successful silent runs leave no output.
        MIRLogger logger = MIRLogger.getLogger();
        BufferedLogger bufferedLogger = new BufferedLogger();
        // The buffer uses the real logger's level, so replayed events are filtered as if they had
        // been logged directly.
        bufferedLogger.setLocalLevel(logger.getLevel());
        try
        {
            if (disableLog)
            {
                MIRLogger.setLogger(bufferedLogger);
            }

            success = run();
        }
        finally
        {
            // If run() throws, success still holds its initial false, so buffered events are
            // replayed while the exception propagates.
            if (disableLog && !success)
            {
                for(LogEvent ev : bufferedLogger.getEvents())
                {
                    logger.log(ev);
                }
                bufferedLogger.clearEvents();
            }

            // The original logger is reinstated unconditionally, including when it was never
            // replaced.
            MIRLogger.setLogger(logger);

            // User options are restored after every execution, including when run() throws.
            userOptions.restore();
        }

        return success;
    }

    /**
     * Abstract method to be implemented by an action.
     *
     * @return true if the action execution was successful
     */
    protected abstract boolean run();

    /**
     * Gets the oem token
     * @return the oem token
     */
    protected String getOemToken()
    {
        return OEM.getOemToken(env.getOemCode());
    }

    /**
     * Gets the working directory.
     *
     * @return the working directory
     */
    public File getDirectory()
    {
        return dir;
    }

    /**
     * Sets the working directory.
     *
     * @param dir the directory
     */
    public void setDirectory(File dir)
    {
        this.dir = dir;
    }

    public MiscParams getMiscParams()
    {
        return miscParams;
    }

    public void setMiscParams(MiscParams miscParams)
    {
        this.miscParams = miscParams;
    }


    /**
     * Get the current date enclosed in angle brackets
     *
     * @return the date
     */
    public String getCurrentDate()
    {
        return "<" + DateUtil.formatSimpleDate(System.currentTimeMillis(), false) + ">";
    }

    public static boolean isMitiBridge(String bridgeId)
    {
        // Exact, case-sensitive match; bridgeId must not be null.
        return bridgeId.equals("MetaIntegrationXml")
               || bridgeId.equals("MetaIntegrationMultiModelXml")
               || bridgeId.equals("MetaIntegrationXmlExport.MetaIntegrationDataModelXml");
    }
}
