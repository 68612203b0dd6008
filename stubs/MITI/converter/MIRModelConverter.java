/*
 * Stand-in for the model converters (outside code that can't be had): they hand the model on unchanged.
 */
package MITI.converter;

import MITI.sdk.mix.MIRMixManager;

import java.io.File;

/**
 * Converts the model of a working directory for an export bridge.
 */
public abstract class MIRModelConverter
{
    /**
     * Set the subset of the model to convert; the stand-in converts nothing, so it takes no subset.
     *
     * @param value the subset, may be null
     */
    public void setSubsetValue(String value)
    {
    }

    /**
     * Convert the model of a working directory, which stays as it is.
     *
     * @param dir the working directory
     * @return true when dir holds a model or a multi-model file
     */
    public boolean run(File dir)
    {
        return MIRMixManager.getModelFile(dir).exists() || MIRMixManager.getMultiModelFile(dir).exists();
    }
}
