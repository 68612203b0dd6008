package MITI.bridges.javabridgeinterface;

import MITI.MIRException;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * The Java implementation of a bridge (import or export), loaded by {@link BridgeLoader}.
 */
public interface BridgeInterface
{
    /**
     * @return the parameters of the bridge
     * @throws MIRException when the parameters can't be built
     */
    Parameters getParameters() throws MIRException;

    /**
     * @param bridgeId the bridge id
     * @return the specification of the bridge
     * @throws MIRException when the specification can't be built
     */
    BridgeSpecification getSpecification(String bridgeId) throws MIRException;

    /**
     * Runs the bridge: an import writes the model into dir, an export reads it from dir.
     *
     * @param bridgeId the bridge id
     * @param dir      the model directory
     * @param options  the bridge options
     * @param env      the bridge environment
     * @param logger   the logger
     * @return true on success
     * @throws MIRException on failure
     */
    boolean run(String bridgeId, File dir, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException;

    /**
     * Tests the bridge options without running the bridge.
     *
     * @param bridgeId the bridge id
     * @param options  the bridge options
     * @param env      the bridge environment
     * @param logger   the logger
     * @return true when the test passed
     * @throws MIRException on failure
     */
    boolean test(String bridgeId, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException;

    /**
     * Writes the values a parameter can take into a file.
     *
     * @param bridgeId            the bridge id
     * @param browseFile          the file to write
     * @param parameterIdentifier the name of the parameter browsed
     * @param options             the bridge options
     * @param env                 the bridge environment
     * @param logger              the logger
     * @return true on success
     * @throws MIRException on failure
     */
    boolean browse(String bridgeId, File browseFile, String parameterIdentifier, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException;

    /**
     * Completes the class path of the bridge (downloading what it needs).
     *
     * @param classPath the class path
     * @param options   the bridge options
     * @param env       the bridge environment
     * @param logger    the logger
     * @throws MIRException on failure
     */
    void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException;
}
