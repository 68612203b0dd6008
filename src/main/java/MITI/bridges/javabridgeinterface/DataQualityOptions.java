/*
 * Generic operation fixed to the name DataQuality, which getName returns.
 */
package MITI.bridges.javabridgeinterface;

/**
 * The data quality operation.
 */
public class DataQualityOptions extends MimbGenericOperationOptions
{
    public DataQualityOptions()
    {
        super("DataQuality");
    }
}
