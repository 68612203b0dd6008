/*
 * Describes one bridge: the public constructor fixes its BridgeId, and setters fill in the names,
 * info and parameter list afterwards; each stays null until set.
 */
package MITI.mimb.bridge;

import java.util.List;

/**
 * An installed bridge: its identifier, names, optional information and parameters.
 */
public class Bridge
{
    private BridgeId bridgeId;
    private String displayName;
    private String description;
    private BridgeInfo info;
    private List<BridgeParameter> bridgeParameter;

    private Bridge()
    {
    }

    public Bridge(BridgeId bridgeId)
    {
        this.bridgeId = bridgeId;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setInfo(BridgeInfo info)
    {
        this.info = info;
    }

    /**
     * The list is stored by reference, so the caller's later changes to it show here.
     */
    public void setBridgeParameters(List<BridgeParameter> bridgeParameters)
    {
        this.bridgeParameter = bridgeParameters;
    }
}
