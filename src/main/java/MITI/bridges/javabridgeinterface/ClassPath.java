package MITI.bridges.javabridgeinterface;

import MITI.util.log.MIRLogger;

/**
 * The class path of a bridge, which the bridge completes in {@link BridgeInterface#configureClassPath}.
 */
public class ClassPath
{
    /**
     * Create the class path of a bridge.
     *
     * @param env     the bridge environment
     * @param logger  the logger
     * @param options the bridge options
     */
    public ClassPath(BridgeEnvironment env, MIRLogger logger, MimbOptions options)
    {
    }
}
