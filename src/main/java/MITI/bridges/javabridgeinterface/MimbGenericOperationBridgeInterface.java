package MITI.bridges.javabridgeinterface;

import MITI.MIRException;
import MITI.util.log.MIRLogger;

/**
 * A bridge that can also run generic operations (data quality, access history, ...).
 */
public interface MimbGenericOperationBridgeInterface extends BridgeInterface
{
    /**
     * Runs a generic operation.
     *
     * @param bridgeId  the bridge id
     * @param options   the bridge options
     * @param env       the bridge environment
     * @param operation the operation, its options and output folder
     * @param logger    the logger
     * @throws MIRException on failure
     */
    void runGenericOperation(String bridgeId, MimbOptions options, BridgeEnvironment env, MimbGenericOperationOptions operation, MIRLogger logger) throws MIRException;
}
