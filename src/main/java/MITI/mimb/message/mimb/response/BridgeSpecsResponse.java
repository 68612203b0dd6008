/*
 * Collects bridge specifications in the order they are added, with no check for duplicates, and is
 * marshalled by toXml from MimbResponse.
 */
package MITI.mimb.message.mimb.response;

import MITI.mimb.bridge.BridgeSpecification;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The specifications of the known bridges.
 */
@XmlRootElement(name = "BridgeSpecsResponse")
public class BridgeSpecsResponse extends MimbResponse
{
    private List<BridgeSpecification> bridgeSpecification = new ArrayList<>();

    public void addBridgeSpec(BridgeSpecification spec)
    {
        this.bridgeSpecification.add(spec);
    }
}
