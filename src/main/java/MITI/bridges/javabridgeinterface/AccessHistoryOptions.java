/*
 * Generic operation fixed to the name AccessHistory, which getName and toString return.
 */
package MITI.bridges.javabridgeinterface;

/**
 * The access history operation.
 */
public class AccessHistoryOptions extends MimbGenericOperationOptions
{
    public AccessHistoryOptions()
    {
        super("AccessHistory");
    }
}
