package MITI.bridges.cache;

/**
 * Flags asking the bridges that keep caches to empty them.
 */
public class MIMBCache
{
    private static boolean resetXmiCache;
    private static boolean resetNativeCache;

    /**
     * @param reset true to empty the cache of imported models
     */
    public static void setResetXmiCache(boolean reset)
    {
        resetXmiCache = reset;
    }

    /**
     * @param reset true to empty the cache of native metadata
     */
    public static void setResetNativeCache(boolean reset)
    {
        resetNativeCache = reset;
    }
}
