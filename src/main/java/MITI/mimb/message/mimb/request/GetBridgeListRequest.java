package MITI.mimb.message.mimb.request;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Asks for the installed bridges of one direction, optionally with their specifications.
 */
@XmlRootElement(name = "GetBridgeListRequest")
public class GetBridgeListRequest extends MimbRequest
{
    private boolean export;
    private boolean withSpecification;

    public boolean isExport()
    {
        return this.export;
    }

    public boolean withSpecification()
    {
        return this.withSpecification;
    }
}
