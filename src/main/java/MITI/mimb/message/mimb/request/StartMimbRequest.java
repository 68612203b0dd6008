package MITI.mimb.message.mimb.request;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * A request that sets the log level; the base of the requests that run a bridge.
 */
@XmlRootElement(name = "StartMimbRequest")
public class StartMimbRequest extends MimbRequest
{
    private int logLevel;

    public int getLogLevel()
    {
        return this.logLevel;
    }
}
