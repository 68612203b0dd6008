package MITI.util.config;

/**
 * Debug flags, set by listing their names, comma-separated, in the environment variable
 * MITI_DEBUG.
 */
public class MitiDebug
{
    /**
     * The debug flags.
     */
    public enum Flag
    {
        /** Keep the temporary files of a run. */
        KEEP_TEMP_FILES
    }

    /**
     * @param flag the flag
     * @return whether MITI_DEBUG lists the flag
     */
    public static boolean getFlag(Flag flag)
    {
        String debug = System.getenv("MITI_DEBUG");
        if (debug != null)
            for (String name : debug.split(","))
                if (name.trim().equals(flag.name()))
                    return true;
        return false;
    }
}
