package MITI.mimb.message.mimb.request;

/**
 * A bridge option: the parameter's name, its value, and the text the client gave for it.
 */
public class BridgeOption
{
    private String name;
    private String value;
    private String clientText;

    public String getName()
    {
        return this.name;
    }

    public String getValue()
    {
        return this.value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getClientText()
    {
        return this.clientText;
    }

    public void setClientSpecifiedText(String clientText)
    {
        this.clientText = clientText;
    }
}
