package MITI.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A version read from a properties file (keys version and date).
 */
public class VersionInfo
{
    private final String component;
    private final String versionNumber;
    private final String date;

    private VersionInfo(String component, Properties properties)
    {
        this.component = component;
        this.versionNumber = properties.getProperty("version", "");
        this.date = properties.getProperty("date", "");
    }

    /**
     * Reads the version that the build writes into the resource MITI/version.properties.
     *
     * @param c a class whose class loader holds the resource
     * @return the version, or null when that loader has none
     */
    public static VersionInfo loadMitiJar(Class<?> c)
    {
        ClassLoader loader = c.getClassLoader();
        return loader == null ? null : load("", loader.getResourceAsStream("MITI/version.properties"));
    }

    /**
     * Reads the patch file home/conf/&lt;component&gt;.patch.
     *
     * @param home the home directory
     * @param component the patched component
     * @return the patch's version, or null when there is no patch file
     */
    public static VersionInfo loadPatch(File home, String component)
    {
        try
        {
            return load(component, new FileInputStream(new File(home, "conf/" + component + ".patch")));
        }
        catch (FileNotFoundException e)
        {
            return null;
        }
    }

    private static VersionInfo load(String component, InputStream in)
    {
        if (in == null)
            return null;
        try (InputStream stream = in)
        {
            Properties properties = new Properties();
            properties.load(stream);
            return new VersionInfo(component, properties);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * @return the component name ("" for the program itself)
     */
    public String getComponent()
    {
        return component;
    }

    /**
     * @return the version number
     */
    public String getVersionNumber()
    {
        return versionNumber;
    }

    /**
     * @return the date, "" when none
     */
    public String getDate()
    {
        return date;
    }

    /**
     * @return the version number
     */
    public String getVersionString()
    {
        return versionNumber;
    }

    /**
     * @return the version number, followed by the date when there is one
     */
    @Override
    public String toString()
    {
        return date.isEmpty() ? versionNumber : versionNumber + " " + date;
    }
}
