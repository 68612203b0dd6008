package MITI.mimb.message.mimb.response;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * The response of a failed request: the return code and its message.
 */
@XmlRootElement(name = "MimbErrorResponse")
public class MimbErrorResponse extends MimbResponse
{
    private int errorCode;
    private String errorMessage;

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
