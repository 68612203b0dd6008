package MITI.bridges.mimb;

/**
 * A bridge installed (listed in conf/ModelBridgeList.xml) for one direction.
 */
public class BridgeLibrary
{
    private final String bridgeId;
    private final String displayName;
    private final boolean enabled;

    BridgeLibrary(String bridgeId, String displayName, boolean enabled)
    {
        this.bridgeId = bridgeId;
        this.displayName = displayName;
        this.enabled = enabled;
    }

    /** @return the bridge id */
    public String getBridgeId()
    {
        return bridgeId;
    }

    /** @return the display name */
    public String getDisplayName()
    {
        return displayName;
    }

    /** @return true when the bridge may be used */
    public boolean isEnabled()
    {
        return enabled;
    }
}
