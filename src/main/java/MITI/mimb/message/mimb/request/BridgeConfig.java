/*
 * Holds a bridge identifier, a display name and a list of options, exposed through getters only.
 */
package MITI.mimb.message.mimb.request;

import MITI.mimb.bridge.BridgeId;

import java.util.ArrayList;
import java.util.List;

/**
 * A bridge to run and the options to give it.
 */
public class BridgeConfig
{
    private BridgeId bridgeId;
    /**
     * The display name starts as an empty string and the option list as an empty list, unlike
     * bridgeId, which starts null.
     */
    private String bridgeDisplayName = "";
    private List<BridgeOption> bridgeOption = new ArrayList<>();

    public BridgeId getBridgeId()
    {
        return this.bridgeId;
    }

    public String getBridgeDisplayName()
    {
        return this.bridgeDisplayName;
    }

    public List<BridgeOption> getBridgeOptions()
    {
        return this.bridgeOption;
    }
}
