package MITI.bridges.javabridgeinterface;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A generic operation run by a bridge: its name, output folder and options.
 */
public abstract class MimbGenericOperationOptions
{
    private final String name;
    private String outputPath;
    private final Map<String, String> options = new LinkedHashMap<>();

    /**
     * @param name the operation name
     */
    protected MimbGenericOperationOptions(String name)
    {
        this.name = name;
    }

    /**
     * Adds options.
     *
     * @param options the options by name, may be null
     */
    public void valueOf(Map<String, String> options)
    {
        if (options != null)
            this.options.putAll(options);
    }

    /**
     * @param outputPath the path of the output folder
     */
    public void setOutputPath(String outputPath)
    {
        this.outputPath = outputPath;
    }

    /**
     * @return the output folder
     */
    public File getOutputDir()
    {
        return new File(outputPath);
    }

    /**
     * @return the operation name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the options by name, in order
     */
    public Map<String, String> getOptions()
    {
        return options;
    }

    @Override
    public String toString()
    {
        return name + " " + options; //NON-NLS
    }
}
