package MITI.mimb.message.mimb.request;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Asks a bridge to test its parameters.
 */
@XmlRootElement(name = "TestRequest")
public class TestRequest extends StartMimbRequest
{
    private BridgeConfig bridge;

    public BridgeConfig getBridge()
    {
        return this.bridge;
    }
}
