package MITI.bridges.javabridgeinterface;

import MITI.MIRException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Loads the Java implementation of a bridge from its folder in the java directory. The folder
 * holds bridge.properties (keys import.class and export.class) and the bridge's jar files.
 */
public class BridgeLoader
{
    private final File javaDirectory;

    // class loader of each loaded bridge
    private final Map<BridgeInterface, URLClassLoader> loaders = new HashMap<>();

    /**
     * Create a bridge loader.
     *
     * @param javaDirectory the directory holding one folder per bridge
     */
    public BridgeLoader(File javaDirectory)
    {
        this.javaDirectory = javaDirectory;
    }

    /**
     * Gets the id of the bridge that implements an id: "A.B" names the sub-bridge B of bridge A.
     *
     * @param id the id
     * @return the part before the first '.', else the id
     */
    public static String getBridgeId(String id)
    {
        int i = id.indexOf('.');
        return i < 0 ? id : id.substring(0, i);
    }

    /**
     * Loads a bridge.
     *
     * @param bridgeId the bridge id
     * @param isExport true for the export side
     * @return a new instance of the bridge, or null when it has no Java implementation here
     * @throws MIRException when the bridge class can't be loaded or made
     */
    public BridgeInterface loadBridge(String bridgeId, boolean isExport) throws MIRException
    {
        File folder = new File(javaDirectory, getBridgeId(bridgeId));
        File file = new File(folder, "bridge.properties");
        if (!file.isFile())
            return null;

        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file))
        {
            properties.load(in);
        }
        catch (IOException e)
        {
            throw new MIRException(file.getPath() + ": " + e.getMessage(), e);
        }
        String className = properties.getProperty(isExport ? "export.class" : "import.class");
        if (className == null)
            return null;

        try
        {
            List<URL> urls = new ArrayList<>();
            for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar")))
                urls.add(jar.toURI().toURL());
            URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), BridgeLoader.class.getClassLoader());
            BridgeInterface bridge = (BridgeInterface) Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
            loaders.put(bridge, loader);
            return bridge;
        }
        catch (Exception | LinkageError e)
        {
            throw new MIRException("Cannot load bridge " + bridgeId + " (" + className + "): " + e, e);
        }
    }

    /**
     * Unloads a bridge loaded by this loader: closes its class loader.
     *
     * @param bridge the bridge
     * @throws MIRException when the class loader can't be closed
     */
    public void unloadBridge(BridgeInterface bridge) throws MIRException
    {
        URLClassLoader loader = loaders.remove(bridge);
        try
        {
            if (loader != null)
                loader.close();
        }
        catch (IOException e)
        {
            throw new MIRException(e.getMessage(), e);
        }
    }
}
