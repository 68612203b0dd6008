package MITI.bridges.javabridgeinterface;

import MITI.bridges.mimb.MIRSetup;
import MITI.sdk.validation.MIRValidationLevel;

/**
 * What a bridge is given about the program it runs in.
 */
public class BridgeEnvironment
{
    private final MIRSetup setup;
    private final String oemToken;
    private final MIRValidationLevel.Enum validationLevel;

    /**
     * Create a bridge environment.
     *
     * @param setup           the setup
     * @param oemToken        the OEM token, may be null
     * @param validationLevel the validation level of the model
     */
    public BridgeEnvironment(MIRSetup setup, String oemToken, MIRValidationLevel.Enum validationLevel)
    {
        this.setup = setup;
        this.oemToken = oemToken;
        this.validationLevel = validationLevel;
    }

    /**
     * @return the setup
     */
    public MIRSetup getSetup()
    {
        return setup;
    }

    /**
     * @return the OEM token, may be null
     */
    public String getOemToken()
    {
        return oemToken;
    }

    /**
     * @return the validation level
     */
    public MIRValidationLevel.Enum getValidationLevel()
    {
        return validationLevel;
    }
}
