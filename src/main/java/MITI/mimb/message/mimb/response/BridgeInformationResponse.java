/*
 * Wraps one bridge description, set through setBridge, which toXml from MimbResponse marshals as
 * the response body.
 */
package MITI.mimb.message.mimb.response;

import MITI.mimb.bridge.Bridge;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * The information and parameters of one bridge.
 */
@XmlRootElement(name = "BridgeInformationResponse")
public class BridgeInformationResponse extends MimbResponse
{
    private Bridge bridge;

    public void setBridge(Bridge bridge)
    {
        this.bridge = bridge;
    }
}
