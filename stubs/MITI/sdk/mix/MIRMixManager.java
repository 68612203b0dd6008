/*
 * Stand-in for the model file manager of the model SDK (outside code that can't be had).
 */
package MITI.sdk.mix;

import java.io.File;

/**
 * Names the model files of a working directory.
 */
public class MIRMixManager
{
    /**
     * Get the file of a single model.
     *
     * @param dir the working directory
     * @return dir/model.xml
     */
    public static File getModelFile(File dir)
    {
        return new File(dir, "model.xml");
    }

    /**
     * Get the file that lists the models of a multi-model.
     *
     * @param dir the working directory
     * @return dir/multimodel.xml
     */
    public static File getMultiModelFile(File dir)
    {
        return new File(dir, "multimodel.xml");
    }
}
