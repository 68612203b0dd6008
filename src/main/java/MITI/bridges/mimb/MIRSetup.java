package MITI.bridges.mimb;

import MITI.MIRException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The home (setup) directory of the program and the folders in it.
 */
public class MIRSetup
{
    private final File home;
    private final String modelBridgeXmlConversationDirectory;

    private MIRSetup(File home, String modelBridgeXmlConversationDirectory)
    {
        this.home = home;
        this.modelBridgeXmlConversationDirectory = modelBridgeXmlConversationDirectory;
    }

    /**
     * Loads the setup of a home directory, with the optional conf/conf.properties.
     *
     * @param home the home directory
     * @return the setup
     * @throws MIRException when home has no conf directory or conf.properties can't be read
     */
    public static MIRSetup loadSetup(File home) throws MIRException
    {
        File conf = new File(home, "conf");
        if (!conf.isDirectory())
            throw new MIRException("Not a setup directory (no conf directory): " + home.getAbsolutePath());
        Properties properties = new Properties();
        File file = new File(conf, "conf.properties");
        if (file.isFile())
        {
            try (InputStream in = new FileInputStream(file))
            {
                properties.load(in);
            }
            catch (IOException e)
            {
                throw new MIRException(file.getPath() + ": " + e.getMessage(), e);
            }
        }
        return new MIRSetup(home, properties.getProperty("ModelBridgeXmlConversationDirectory", ""));
    }

    /** @return the home directory */
    public File getHomeDirectory()
    {
        return home;
    }

    /** @return home/conf */
    public File getConfDirectory()
    {
        return new File(home, "conf");
    }

    /** @return home/java, the bridge plug-ins */
    public File getJavaDirectory()
    {
        return new File(home, "java");
    }

    /** @return home/data */
    public File getDataDirectory()
    {
        return new File(home, "data");
    }

    /** @return home/data/temp */
    public File getTempDirectory()
    {
        return new File(getDataDirectory(), "temp");
    }

    /** @return home/data/download/MIMB, where drivers are downloaded */
    public File getDownloadDirectory()
    {
        return new File(getDataDirectory(), "download/MIMB");
    }

    /** @return home/data/params, the parameter files */
    public File getDataParamsDirectory()
    {
        return new File(getDataDirectory(), "params");
    }

    /** @return the folder where XML conversations are kept, "" when none */
    public String getModelBridgeXmlConversationDirectory()
    {
        return modelBridgeXmlConversationDirectory;
    }
}
