package MITI.util;

import java.io.File;

/**
 * Lets another process stop this one by creating a file.
 */
public class Shutdown
{
    /**
     * Starts a daemon thread that ends the process (exit code 1) once the file exists.
     *
     * @param file the file to watch for
     */
    public static void listen(File file)
    {
        Thread thread = new Thread(() -> {
            try
            {
                while (!file.exists())
                    Thread.sleep(1000);
                System.exit(1);
            }
            catch (InterruptedException e)
            {
                // stop watching
            }
        }, "shutdown-listener");
        thread.setDaemon(true);
        thread.start();
    }
}
