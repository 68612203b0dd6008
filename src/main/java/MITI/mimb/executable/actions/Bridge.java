package MITI.mimb.executable.actions;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbEnv;
import MITI.util.text.BridgeSpecificationLiteral;

/**
 * An installed bridge loaded for one direction; closing it unloads its Java implementation.
 */
public class Bridge implements AutoCloseable
{
    private final BridgeLoader loader;
    private final BridgeInterface bridgeInterface;
    private final BridgeSpecificationLiteral bridgeSpecs;
    private final String bridgeId;
    private final String displayName;
    private final boolean isExport;

    private Bridge(BridgeLoader loader, BridgeInterface bridgeInterface, BridgeSpecificationLiteral bridgeSpecs,
                   String bridgeId, String displayName, boolean isExport)
    {
        this.loader = loader;
        this.bridgeInterface = bridgeInterface;
        this.bridgeSpecs = bridgeSpecs;
        this.bridgeId = bridgeId;
        this.displayName = displayName;
        this.isExport = isExport;
    }

    /**
     * Loads an installed bridge.
     *
     * @param env         the environment
     * @param bridgeId    the bridge id
     * @param isExport    true for the export side
     * @param displayName the display name, the installed one when null or empty
     * @return the bridge, or null (logged) when it is not installed or not enabled
     * @throws MIRException when the bridge list can't be read or the bridge can't be loaded
     */
    public static Bridge load(MimbEnv env, String bridgeId, boolean isExport, String displayName) throws MIRException
    {
        BridgeLibrary library = MIRModelBridges.load(env.getSetup().getHomeDirectory()).loadBridgeLibrary(bridgeId, isExport);
        if (library == null || !library.isEnabled())
        {
            (isExport ? MIMB.TOOL_EXPORT_TOOL_NOT_SUPPORTED : MIMB.TOOL_IMPORT_TOOL_NOT_SUPPORTED).log(bridgeId);
            return null;
        }
        BridgeLoader loader = new BridgeLoader(env.getSetup().getJavaDirectory());
        return new Bridge(loader, loader.loadBridge(bridgeId, isExport),
                          MIRModelBridges.getBridgeSpecificationLiteral(bridgeId, isExport), bridgeId,
                          displayName == null || displayName.isEmpty() ? library.getDisplayName() : displayName, isExport);
    }

    /**
     * @return the Java implementation, or null when the bridge has none here
     */
    public BridgeInterface getInterface()
    {
        return bridgeInterface;
    }

    /**
     * @return the catalogue entry of the bridge, or null when unknown
     */
    public BridgeSpecificationLiteral getBridgeSpecs()
    {
        return bridgeSpecs;
    }

    /**
     * @return the bridge id
     */
    public String getBridgeId()
    {
        return bridgeId;
    }

    /**
     * @return the display name
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * @return true for the export side
     */
    public boolean isExport()
    {
        return isExport;
    }

    /**
     * Unloads the Java implementation.
     */
    @Override
    public void close() throws MIRException
    {
        loader.unloadBridge(bridgeInterface);
    }
}
