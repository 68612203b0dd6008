package MITI.mimb.message.mimb.response;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * The response of a request that ran.
 */
@XmlRootElement(name = "RunMimbResponse")
public class RunMimbResponse extends MimbResponse
{
}
