package MITI.util.os;

/**
 * The operating system, from the system properties.
 */
public class OsInfo
{
    /**
     * @return the system's name
     */
    public String getName()
    {
        return System.getProperty("os.name");
    }

    /**
     * @return the system's version
     */
    public String getVersion()
    {
        return System.getProperty("os.version");
    }

    /**
     * @return the system's architecture
     */
    public String getArch()
    {
        return System.getProperty("os.arch");
    }
}
