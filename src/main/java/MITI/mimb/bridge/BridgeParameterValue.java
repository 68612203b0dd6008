package MITI.mimb.bridge;

/**
 * A value of a bridge parameter, with the text shown for it when it is one of the possible values.
 */
public class BridgeParameterValue
{
    private String value;
    private String displayValue;

    private BridgeParameterValue()
    {
    }

    public BridgeParameterValue(String value)
    {
        this.value = value;
    }

    public BridgeParameterValue(String value, String displayValue)
    {
        this.value = value;
        this.displayValue = displayValue;
    }
}
