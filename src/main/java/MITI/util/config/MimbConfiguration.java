package MITI.util.config;

import java.io.File;

/**
 * Where the program's home directory is.
 */
public class MimbConfiguration
{
    /**
     * @return the directory named by the environment variable MIMB_HOME, else the current
     *         directory
     */
    public static File getMimbHome()
    {
        String home = System.getenv("MIMB_HOME");
        return new File(home == null || home.isEmpty() ? System.getProperty("user.dir") : home);
    }
}
