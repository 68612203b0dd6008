package MITI.mimb.message.mimb.request;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.annotation.XmlAttribute;

import java.io.StringWriter;

import org.w3c.dom.Element;

/**
 * A driver-format request. Its XML root element is named after the request's class and carries
 * format="driver".
 */
public abstract class MimbRequest
{
    private static JAXBContext context;

    @XmlAttribute
    private String format = "driver";
    private String language;

    /**
     * Reads a request from its XML element; the element's name chooses the class.
     */
    public static MimbRequest fromXml(Element element) throws JAXBException
    {
        return (MimbRequest) getContext().createUnmarshaller().unmarshal(element);
    }

    /**
     * The request as XML text.
     */
    public String toXml()
    {
        StringWriter writer = new StringWriter();
        try
        {
            getContext().createMarshaller().marshal(this, writer);
        }
        catch (JAXBException e)
        {
            throw new IllegalStateException(e);
        }
        return writer.toString();
    }

    public String getLanguage()
    {
        return this.language;
    }

    private static synchronized JAXBContext getContext() throws JAXBException
    {
        if (context == null)
        {
            context = JAXBContext.newInstance(StartMimbRequest.class, GetBridgeListRequest.class, GetBridgeSpecsRequest.class,
                    GetBridgeInformationRequest.class, BrowseRequest.class, TestRequest.class, RunMimbExtendedRequest.class,
                    RunMimbGenericOperationRequest.class);
        }
        return context;
    }
}
