/*
 * Carries an import bridge configuration, an export bridge configuration and a validation level,
 * and inherits the log level from StartMimbRequest.
 */
package MITI.mimb.message.mimb.request;

import MITI.mimb.driver.ValidationLevel;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Runs an import, an export, or an import followed by an export.
 */
@XmlRootElement(name = "RunMimbExtendedRequest")
public class RunMimbExtendedRequest extends StartMimbRequest
{
    /**
     * JAXB leaves either bridge null when its element is absent from the XML, which is how a
     * request asks for only one of the two runs.
     */
    private BridgeConfig importBridge;
    private BridgeConfig exportBridge;
    private ValidationLevel validationLevel;

    public BridgeConfig getImportBridge()
    {
        return this.importBridge;
    }

    public BridgeConfig getExportBridge()
    {
        return this.exportBridge;
    }

    public ValidationLevel getValidationLevel()
    {
        return this.validationLevel;
    }
}
