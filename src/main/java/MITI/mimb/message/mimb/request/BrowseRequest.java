package MITI.mimb.message.mimb.request;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Asks a bridge to browse the values of one of its parameters into a file.
 */
@XmlRootElement(name = "BrowseRequest")
public class BrowseRequest extends StartMimbRequest
{
    private BridgeConfig bridge;
    private String browseParameterIdentifier;
    private String browseFile;

    public BridgeConfig getBridge()
    {
        return this.bridge;
    }

    public String getBrowseParameterIdentifier()
    {
        return this.browseParameterIdentifier;
    }

    public String getBrowseFile()
    {
        return this.browseFile;
    }
}
