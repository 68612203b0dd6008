package MITI.bridges.javabridgeinterface;

/**
 * A bridge option: its name, value, the text the client gave and the parameter it sets.
 */
public class MimbOption
{
    private final String name;
    private String value;
    private String clientSpecifiedText;
    private Parameter parameter;

    MimbOption(String name, String value, String clientSpecifiedText)
    {
        this.name = name;
        setValue(value);
        setClientSpecifiedText(clientSpecifiedText);
    }

    /**
     * @return the option name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the value, never null
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @param value the value; null is taken as ""
     */
    public void setValue(String value)
    {
        this.value = value == null ? "" : value;
    }

    /**
     * @return the text the client gave (e.g. the path as typed), never null
     */
    public String getClientSpecifiedText()
    {
        return clientSpecifiedText;
    }

    /**
     * @param clientSpecifiedText the text the client gave; null is taken as ""
     */
    public void setClientSpecifiedText(String clientSpecifiedText)
    {
        this.clientSpecifiedText = clientSpecifiedText == null ? "" : clientSpecifiedText;
    }

    /**
     * @return the parameter, null when unknown
     */
    public Parameter getParameter()
    {
        return parameter;
    }

    /**
     * @param parameter the parameter
     */
    public void setParameter(Parameter parameter)
    {
        this.parameter = parameter;
    }
}
