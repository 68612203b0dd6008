package MITI.mimb.message.mimb.request;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Asks for the specifications of all known bridges.
 */
@XmlRootElement(name = "GetBridgeSpecsRequest")
public class GetBridgeSpecsRequest extends MimbRequest
{
}
