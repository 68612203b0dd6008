/*
 * Turns a response bean into XML text through one JAXB context, shared by all responses and built
 * on first use.
 */
package MITI.mimb.message.mimb.response;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.StringWriter;

/**
 * A driver-format response. Its XML root element is named after the response's class.
 */
public abstract class MimbResponse
{
    private static JAXBContext context;

    /**
     * The response as XML text.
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
            // JAXB failures are rethrown as an unchecked exception, so callers of toXml need no
            // throws clause.
            throw new IllegalStateException(e);
        }
        return writer.toString();
    }

    /**
     * Synchronized so that concurrent first calls build the context only once.
     */
    private static synchronized JAXBContext getContext() throws JAXBException
    {
        if (context == null)
        {
            // A response class missing from this list is not known to the context, so marshalling
            // it fails.
            context = JAXBContext.newInstance(MimbErrorResponse.class, RunMimbResponse.class, BridgeSpecsResponse.class,
                    BridgeListResponse.class, BridgeInformationResponse.class);
        }
        return context;
    }
}
