package MITI.bridges.javabridgeinterface;

/**
 * A generic operation given by its name, with key/value options.
 */
public class MimbGenericKeyValueOptions extends MimbGenericOperationOptions
{
    /**
     * @param name the operation name
     */
    public MimbGenericKeyValueOptions(String name)
    {
        super(name);
    }
}
