package MITI.bridges.javabridge;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.VersionInfo;
import MITI.util.log.MIRLogger;

/**
 * Information on the Java bridges.
 */
public class JavaBridge
{
    /**
     * Logs (at debug level) the version of the program.
     *
     * @param logger the logger
     */
    public static void printVersionInfos(MIRLogger logger)
    {
        VersionInfo vi = VersionInfo.loadMitiJar(JavaBridge.class);
        if (vi != null)
            BLIB.DBG_DEBUG.log(logger, "Version " + vi.getVersionString()); //NON-NLS
    }
}
