/*
 * Collects the bridges of one direction for marshalling; each addBridge call appends to the list,
 * so call order and duplicates are kept.
 */
package MITI.mimb.message.mimb.response;

import MITI.mimb.bridge.Bridge;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed bridges of one direction.
 */
@XmlRootElement(name = "BridgeListResponse")
public class BridgeListResponse extends MimbResponse
{
    private boolean export;
    private List<Bridge> bridge = new ArrayList<>();

    public void setIsExport(boolean isExport)
    {
        this.export = isExport;
    }

    public void addBridge(Bridge bridge)
    {
        this.bridge.add(bridge);
    }
}
