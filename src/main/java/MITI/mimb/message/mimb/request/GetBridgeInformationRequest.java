/*
 * Names the one bridge whose information is asked for, by identifier and display name; JAXB binds
 * both fields to XML, and both start null.
 */
package MITI.mimb.message.mimb.request;

import MITI.mimb.bridge.BridgeId;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Asks for the information and parameters of one bridge.
 */
@XmlRootElement(name = "GetBridgeInformationRequest")
public class GetBridgeInformationRequest extends MimbRequest
{
    private BridgeId bridgeId;
    private String bridgeDisplayName;

    public BridgeId getBridgeId()
    {
        return this.bridgeId;
    }

    public String getBridgeDisplayName()
    {
        return this.bridgeDisplayName;
    }
}
